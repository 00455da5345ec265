package com.quamemex.fq.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.warrioren.and.R;

/**
 * The bindings of the data-binding layouts, by layout id (what the data-binding compiler generates).
 */
public class DataBinderMapperImpl {
    public static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.fragment_base_layout) return new FragmentBaseLayoutBinding(root);
        if (layoutId == R.layout.fragment_learn) return new FragmentLearnBinding(root);
        if (layoutId == R.layout.fragment_list_layout) return new FragmentListLayoutBinding(root);
        return null;
    }
}
