package com.quamemex.fq.utils;

import android.content.Intent;

import com.quamemex.fq.app.App;
import com.quamemex.fq.bean.GoodsShareBean;
import com.tencent.tauth.IUiListener;

/**
 * QQ sharing; myIUiListener gets the share result.
 */
public class ShareUtils {
    private static final ShareUtils INSTANCE = new ShareUtils();
    public IUiListener myIUiListener;

    public static ShareUtils getInstance() {
        return INSTANCE;
    }

    /** Shares a course through the system share sheet (type: the target, unused there). */
    public void shareGoods(GoodsShareBean bean, int type) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.getTitle())
                .putExtra(Intent.EXTRA_TEXT, bean.getContent() + " " + bean.getUrl());
        App.getInstance().startActivity(Intent.createChooser(send, bean.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
