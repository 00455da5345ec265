package com.quamemex.fq.video.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.aliyun.player.source.UrlSource;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.WatListInfo;
import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.utils.SPUtils;
import com.quamemex.fq.video.fragment.live.LiveDetailFragment;
import com.quamemex.fq.video.model.AliVodVideoInfo;
import com.quamemex.fq.video.view.AliVodPlayerView;

/**
 * Owns the one live player and what the live room is opened with (watch info, course); the
 * background-play settings. Nothing plays until a live room starts the player.
 */
public class LivePlayerUtils {
    private static final LivePlayerUtils INSTANCE = new LivePlayerUtils();
    /** A gift's welcome text; {name} is the sender. */
    public final String LIVE_WELCOME_PRESENT = "{name} 送出了礼物";
    private AliVodPlayerView videoPlayer;
    private WatListInfo wateList;
    private CourseInfoBean courseInfoBean;

    public static LivePlayerUtils getInstance() {
        return INSTANCE;
    }

    /** The definition label chosen for live streams: 流畅, 标清, 高清 or 超清. */
    public static String getLivePlaySetting() {
        String label = SPUtils.getString("livePlaySetting");
        return label == null || label.isEmpty() ? "高清" : label;
    }

    /** Whether leaving a live room still shows the background-play hint (once). */
    public static boolean getIsOpenDialogBackGroundPlay() {
        return SPUtils.getBoolean("isOpenDialogBackGroundPlay", true);
    }

    public static void setIsOpenDialogBackGroundPlay(boolean open) {
        SPUtils.putBoolean("isOpenDialogBackGroundPlay", open);
    }

    /** Whether a live class goes on playing after leaving the room. */
    public static boolean getLiveBackPlay() {
        return SPUtils.getBoolean("liveBackPlay", true);
    }

    /** Opens the live room (live or replay) of the watch info and course. */
    public void openLiveRoom(Context context, WatListInfo info, CourseInfoBean course) {
        wateList = info;
        courseInfoBean = course;
        CommonActivity.start(context, LiveDetailFragment.class, null);
    }

    /** Makes the player on first use; a kept player leaves its old parent. */
    public void initVideo(Activity activity) {
        if (videoPlayer == null) {
            videoPlayer = new AliVodPlayerView(activity);
        } else if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
    }

    public AliVodPlayerView getVideoPlayer() {
        return videoPlayer;
    }

    public WatListInfo getWateList() {
        return wateList;
    }

    public void setWateList(WatListInfo wateList) {
        this.wateList = wateList;
    }

    public CourseInfoBean getCourseInfoBean() {
        return courseInfoBean;
    }

    public void setCourseInfoBean(CourseInfoBean courseInfoBean) {
        this.courseInfoBean = courseInfoBean;
    }

    public void setAliVodVideoInfo(AliVodVideoInfo info) {
        videoPlayer.setVideoInfo(info);
    }

    /** A replay plays the courseware's video of the course. */
    public void setVideoInfo(String courseId, String coursewareId) {
        AliVodVideoInfo info = new AliVodVideoInfo();
        UrlSource source = new UrlSource();
        source.setUri("vod://" + courseId + "/" + coursewareId);
        info.setTitle(wateList == null ? "" : wateList.getTitle());
        info.setUrlSource(source);
        videoPlayer.setVideoInfo(info);
    }

    public boolean audioIsPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /** Whether a live stream (not a replay) is playing. */
    public boolean isLIvePlay() {
        return audioIsPlaying() && videoPlayer.getPlayerConfig() != null && videoPlayer.getPlayerConfig().isLive();
    }

    public void onDestory() {
        if (videoPlayer != null) {
            videoPlayer.release();
            if (videoPlayer.getParent() != null) ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            videoPlayer = null;
        }
    }
}
