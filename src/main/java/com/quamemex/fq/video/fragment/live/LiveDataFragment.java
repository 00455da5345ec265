/*
 * Material tab that shows only an empty TextView with padding.
 */
package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


/**
 * The room's material tab (made by the room, not shown).
 */
public class LiveDataFragment extends Fragment {
    public static LiveDataFragment newInstance() {
        return new LiveDataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // The padding is 24 raw pixels on each side, not scaled by density, so it looks smaller on
        // denser screens.
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
