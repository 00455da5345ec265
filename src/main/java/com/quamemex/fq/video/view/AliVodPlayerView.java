package com.quamemex.fq.video.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.quamemex.fq.bean.GoodsShareBean;
import com.quamemex.fq.share.dialog.GoodsShareDialog;
import com.quamemex.fq.video.model.AliVodPlayerConfig;
import com.quamemex.fq.video.model.AliVodVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player view: the player, a top bar (back, title, online count) and the control bar
 * of the small or the full-screen mode (definition, full screen).
 */
public class AliVodPlayerView extends FrameLayout implements AliPlayer.Listener {
    /** onInfo's what for the play position; extra is the position in seconds. */
    public static final int INFO_POSITION = 2;

    public final ControlView fullScreenControlView;
    public final ControlView miniScreenControlView;
    private final AliPlayer player = new AliPlayer(this);
    private final List<AliVodPlayerViewListener> listeners = new ArrayList<>();
    private final TextView titleView;
    private final TextView peopleView;
    private AliVodPlayerConfig playerConfig;
    private boolean fullScreen;
    private boolean scaleFill;
    private GoodsShareBean shareBean;
    private GoodsShareDialog shareDialog;

    public AliVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        LinearLayout top = new LinearLayout(context);
        TextView back = text(context, "返回");
        back.setOnClickListener(v -> {
            for (AliVodPlayerViewListener l : new ArrayList<>(listeners)) l.onBackPressed();
        });
        titleView = text(context, "");
        peopleView = text(context, "");
        top.addView(back);
        top.addView(titleView);
        top.addView(peopleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        miniScreenControlView = new ControlView(context);
        fullScreenControlView = new ControlView(context);
        fullScreenControlView.setVisibility(GONE);
        addView(miniScreenControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(fullScreenControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context, String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setPadding(16, 8, 16, 8);
        return t;
    }

    public AliVodPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(AliVodPlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setVideoInfo(AliVodVideoInfo info) {
        titleView.setText(info.getTitle());
        player.setDataSource(info.getUrlSource());
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    /** Switches between fitting the video in and filling the view with it. */
    public void switchScale() {
        scaleFill = !scaleFill;
    }

    public void loadStart() {
        player.prepare();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.release();
    }

    /** The one player outlives its rooms: only the latest room's listener hears it. */
    public void addAliVodPlayerViewListener(AliVodPlayerViewListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void setLivePeopleNumber(int number) {
        peopleView.setText(number + "人在线");
    }

    public void initShareData(GoodsShareBean bean, GoodsShareDialog dialog) {
        shareBean = bean;
        shareDialog = dialog;
    }

    private void toggleFullScreen() {
        fullScreen = !fullScreen;
        fullScreenControlView.setVisibility(fullScreen ? VISIBLE : GONE);
        miniScreenControlView.setVisibility(fullScreen ? GONE : VISIBLE);
        for (AliVodPlayerViewListener l : listeners) {
            l.onClickFullScreen(fullScreen);
            l.onFullScreen(fullScreen);
        }
    }

    @Override
    public void onPrepared() {
        player.start();
        for (AliVodPlayerViewListener l : listeners) l.onPlayerStateChanged(true, 3);
    }

    @Override
    public void onFirstFrame() {
        for (AliVodPlayerViewListener l : listeners) l.onFirstFrameStart(this);
    }

    @Override
    public void onPosition(long positionMs) {
        for (AliVodPlayerViewListener l : listeners) l.onInfo(INFO_POSITION, (int) (positionMs / 1000));
    }

    /** A control bar: the definition shown and the full-screen switch. */
    public class ControlView extends LinearLayout {
        private final TextView tvDefinition;

        ControlView(Context context) {
            super(context);
            tvDefinition = text(context, "");
            tvDefinition.setOnClickListener(v -> {
                for (AliVodPlayerViewListener l : listeners) l.onClickQuality(tvDefinition);
            });
            TextView full = text(context, "全屏");
            full.setOnClickListener(v -> toggleFullScreen());
            addView(tvDefinition);
            addView(full);
        }

        public void setFooterTvDefinition(String definition) {
            tvDefinition.setText(definition);
        }

        public TextView getFooterTvDefinition() {
            return tvDefinition;
        }
    }

    public interface AliVodPlayerViewListener {
        void onFirstFrameStart(AliVodPlayerView view);

        void onHiddenCover(AliVodPlayerView view);

        void onNetWork(AliVodPlayerView view);

        void onBackPressed();

        void onFullScreen(boolean on);

        void onClickFullScreen(boolean on);

        void onPlayerStateChanged(boolean playWhenReady, int state);

        void onClickSpeed(TextView view);

        void onClickQuality(TextView view);

        void onClickStartTrybutton(TextView view);

        void onClickStart(TextView view);

        void onClickReplay(TextView view);

        void onChangeSpeedListener(TextView view);

        void onInfo(int what, int extra);
    }
}
