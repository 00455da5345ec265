package com.quamemex.fq.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quamemex.fq.app.AppUtils;
import com.warrioren.and.R;

/**
 * The list's empty view; 0 for the icon or text takes the default.
 */
public class EmptyView {
    private static final EmptyView INSTANCE = new EmptyView();

    public static EmptyView getInstance() {
        return INSTANCE;
    }

    public View getNoContentView(int resIcon, int resStr) {
        Context context = AppUtils.getmInstance().getContext();
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(resStr == 0 ? "暂无内容" : context.getString(resStr));
        view.setCompoundDrawablesWithIntrinsicBounds(0, resIcon == 0 ? R.drawable.icon_nocontent_default : resIcon, 0, 0);
        return view;
    }
}
