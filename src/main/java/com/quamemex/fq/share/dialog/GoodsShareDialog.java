/*
 * Fetches one course's share data through SingleHttp and passes it to ShareUtils once the reply
 * arrives. Nothing else happens here, and failures are left to whatever BaseCallback does with
 * them.
 */
package com.quamemex.fq.share.dialog;

import android.app.Activity;

import com.quamemex.fq.bean.GoodsShareBean;
import com.quamemex.fq.http.BaseCallback;
import com.quamemex.fq.http.SingleHttp;
import com.quamemex.fq.utils.ShareUtils;

/**
 * Shares a course: loads its share info and hands it to the system share sheet.
 */
public class GoodsShareDialog {
    private final Activity activity;
    private final String courseId;

    public GoodsShareDialog(Activity activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    public void show() {
        SingleHttp.getInstance().getShareGoodInfo(courseId, new BaseCallback<GoodsShareBean>(activity) {
            @Override
            public void onSuccess(GoodsShareBean bean) {
                ShareUtils.getInstance().shareGoods(bean, 0);
            }
        });
    }
}
