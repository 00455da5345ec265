package com.quamemex.fq.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.warrioren.and.R;

/**
 * The list's load-more item.
 */
public class BottomView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.layout_small_text;
    }

    @Override
    public String getStatusText(int status) {
        return status == STATUS_END ? "我也是有底线的" : status == STATUS_FAIL ? "加载失败，点击重试" : "正在加载...";
    }
}
