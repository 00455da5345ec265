// Stand-in for SmartRefreshLayout 1.x (not served): the classic text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";
    protected TextView mTitleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        addView(mTitleText);
    }

    /**
     * This stub ignores the size. ClassicsFooter uses it to size its arrow and progress drawables.
     */
    public ClassicsFooter setDrawableSize(float size) {
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mTitleText.setText(noMoreData ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLING);
    }
}
