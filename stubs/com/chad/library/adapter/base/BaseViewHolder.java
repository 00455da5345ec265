// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): row view holder with child-click ids.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    /** Marks the views whose taps reach an OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        // Only records the ids, unlike the library, which also makes each view clickable and sets
        // its click listener.
        for (int id : viewIds) childClickViewIds.add(id);
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }
}
