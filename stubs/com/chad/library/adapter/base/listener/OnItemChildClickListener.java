// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): reports a tap on a registered child view of a row.
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private float downX, downY;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            View item = rv.findChildViewUnder(e.getX(), e.getY());
            if (item == null || Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) return false;
            BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(item);
            int[] rvAt = new int[2], at = new int[2];
            rv.getLocationOnScreen(rvAt);
            float x = e.getX() + rvAt[0], y = e.getY() + rvAt[1];
            for (int id : holder.getChildClickViewIds()) {
                View child = holder.getView(id);
                child.getLocationOnScreen(at);
                if (child.isShown() && x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()) {
                    onSimpleItemChildClick((BaseQuickAdapter) rv.getAdapter(), child, holder.getAdapterPosition());
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
