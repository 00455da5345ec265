package com.quamemex.fq.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells, once, that a live class goes on playing in the background after leaving the room.
 */
public class LiveHintPlayDialog {
    private final AlertDialog dialog;

    public LiveHintPlayDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).setTitle("后台播放")
                .setMessage("离开直播间后直播将在后台继续播放，可在首页的小窗关闭。")
                .setPositiveButton("知道了", null).create();
    }

    public void show() {
        dialog.show();
    }
}
