/*
 * Binds fragment_base_layout: a content frame plus three ViewStub placeholders for the loading,
 * empty and error states, each wrapped in a ViewStubProxy so it is inflated only when first
 * needed.
 */
package com.quamemex.fq.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.warrioren.and.R;

/**
 * Binding of fragment_base_layout (no variables).
 */
public class FragmentBaseLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final ViewStubProxy loadingViewStub, emptyViewStub, errorViewSub;

    public FragmentBaseLayoutBinding(View root) {
        super(root);
        frameLayout = root.findViewById(R.id.frameLayout);
        loadingViewStub = new ViewStubProxy((ViewStub) root.findViewById(R.id.loadingViewStub));
        emptyViewStub = new ViewStubProxy((ViewStub) root.findViewById(R.id.emptyViewStub));
        errorViewSub = new ViewStubProxy((ViewStub) root.findViewById(R.id.errorViewSub));
    }

    /**
     * The layout declares no variables, so every id is reported as unhandled.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
