/*
 * Looks up the learn screen's pager, indicator, group toggle, service button, container and error
 * stub once in the constructor, then wires the clicks: setEventHandler sends group taps to the
 * fragment's handler, and setVariable sends service taps to the view model.
 */
package com.quamemex.fq.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;

import com.quamemex.fq.ui.learn.fragment.LearnFragment;
import com.quamemex.fq.ui.learn.viewModel.LearnViewModel;
import com.quamemex.fq.widget.DrawableTextView;
import com.warrioren.and.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of fragment_learn: variable 13 is the view model (the service button calls it), and the
 * event handler takes the group toggle's taps.
 */
public class FragmentLearnBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final MagicIndicator magicIndicator;
    public final DrawableTextView learnGroup;
    public final View learnService;
    public final FrameLayout frameContainer;
    public final ViewStubProxy errorViewSub;

    public FragmentLearnBinding(View root) {
        super(root);
        viewPager = root.findViewById(R.id.viewPager);
        magicIndicator = root.findViewById(R.id.magicIndicator);
        learnGroup = root.findViewById(R.id.learnGroup);
        learnService = root.findViewById(R.id.learnService);
        frameContainer = root.findViewById(R.id.frameContainer);
        errorViewSub = new ViewStubProxy((ViewStub) root.findViewById(R.id.errorViewSub));
    }

    /**
     * Each call replaces the group toggle's click listener; the handler must be non-null, since a
     * tap calls it directly.
     */
    public void setEventHandler(LearnFragment.EventHandler handler) {
        learnGroup.setOnClickListener(v -> handler.switchGroup());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false so the caller knows the value was not taken; for id 13, a
        // value that is not a LearnViewModel throws ClassCastException at the cast.
        if (variableId != 13) return false;
        LearnViewModel viewModel = (LearnViewModel) value;
        learnService.setOnClickListener(v -> viewModel.contactService());
        return true;
    }
}
