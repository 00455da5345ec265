/*
 * Builds a plain list dialog from the presents given at construction, one row per present labelled
 * with its tag, and passes the chosen PresentBean to the registered listener.
 */
package com.quamemex.fq.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.PresentBean;
import com.quamemex.fq.video.view.AliVodPlayerView;

import java.util.List;

/**
 * Lists the room's presents; choosing one tells the listener.
 */
public class BottomGiftDialog {
    public interface OnClickPresentListener {
        void onClickPresent(PresentBean present);
    }

    private final Activity activity;
    private final List<PresentBean> presents;
    private OnClickPresentListener listener;

    public BottomGiftDialog(Activity activity, boolean live, List<PresentBean> presents, String toUserId, String channelId,
                            String courseId, CourseInfoBean course, AliVodPlayerView player) {
        this.activity = activity;
        this.presents = presents;
    }

    public void setOnClickPresentListener(OnClickPresentListener listener) {
        this.listener = listener;
    }

    /**
     * The row index which equals the present's position in presents, so a tap maps straight back
     * to its bean; the listener must be set before any row is tapped.
     */
    public void show() {
        String[] names = new String[presents.size()];
        for (int i = 0; i < names.length; i++) names[i] = "礼物 " + presents.get(i).getPresentTag();
        new AlertDialog.Builder(activity).setTitle("送礼物")
                .setItems(names, (d, which) -> listener.onClickPresent(presents.get(which))).show();
    }
}
