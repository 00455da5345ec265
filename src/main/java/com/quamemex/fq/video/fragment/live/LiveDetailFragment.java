/*
 * Shows one course session from the watch list and course data held by the LivePlayerUtils
 * singleton, either as a live stream or as a replay (liveState 1 means live). initView mounts the
 * shared player view under a mask, then requests live room info. Its callback sets up definitions
 * and the player, then requests chat room info, whose callback starts SocketService and connects
 * chat. Playback starts only after the course agreement check, directly or through a String event
 * in handleSignState. Socket traffic arrives as EvenLiveData events on the main thread and is
 * routed to the danmaku overlay, the online count and the tab fragments. onDestroy saves progress
 * for non-live playback and stops the socket service.
 */
package com.quamemex.fq.video.fragment.live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import com.warrioren.and.R;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliyun.player.source.UrlSource;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.getui.gs.sdk.GsManager;
import com.quamemex.fq.base.BaseFragment;
import com.quamemex.fq.bean.AgreementByCourseIdBean;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.GoodsShareBean;
import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.bean.LiveChatRoomInfo;
import com.quamemex.fq.bean.LiveDefinitionBean;
import com.quamemex.fq.bean.LiveRoomInfo;
import com.quamemex.fq.bean.LiveTabMegBean;
import com.quamemex.fq.bean.PresentBean;
import com.quamemex.fq.bean.VideoProgressBean;
import com.quamemex.fq.bean.WatListInfo;
import com.quamemex.fq.dialog.BottomGiftDialog;
import com.quamemex.fq.dialog.EmotionInputDialog;
import com.quamemex.fq.dialog.LiveHintPlayDialog;
import com.quamemex.fq.dialog.NewLoadingDialog;
import com.quamemex.fq.evenBus.EvenLiveData;
import com.quamemex.fq.helper.LiveHelper;
import com.quamemex.fq.http.BaseCallback;
import com.quamemex.fq.http.SingleHttp;
import com.quamemex.fq.service.SocketService;
import com.quamemex.fq.share.dialog.GoodsShareDialog;
import com.quamemex.fq.utils.BitmapUtils;
import com.quamemex.fq.utils.DanMuUtils;
import com.quamemex.fq.utils.DisplayUtil;
import com.quamemex.fq.utils.EvenBusUtils;
import com.quamemex.fq.utils.GeTuiEventManager;
import com.quamemex.fq.utils.LiveChatTextSpan;
import com.quamemex.fq.utils.LogUtils;
import com.quamemex.fq.utils.ShareUtils;
import com.quamemex.fq.utils.StatusBarUtil;
import com.quamemex.fq.utils.ToastUtils;
import com.quamemex.fq.video.model.AliVodPlayerConfig;
import com.quamemex.fq.video.model.AliVodVideoInfo;
import com.quamemex.fq.video.utils.LivePlayerUtils;
import com.quamemex.fq.video.view.AliVodPlayerView;
import com.quamemex.fq.video.view.popwindow.LiveDefinitionPopupWindow;
import com.quamemex.fq.widget.TitleView;
import com.lqr.emoji.IEmotionSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播课程详情页面
 */
public class LiveDetailFragment extends BaseFragment implements IEmotionSelectedListener {

    // 蒙版
    private TextView tvVideoBg;
    /**
     * Container that initLiveView() fills with the player view and then the mask TextView.
     */
    @BindView(R.id.rl_live)
    RelativeLayout rlLive;

    //聊天
    private LiveChatFragment mChatFragment;
    //tab标题
    private String[] name;
    //滑动选项卡
    @BindView(R.id.slide_tab)
    SlidingTabLayout slideTab;
    //viewpager
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    //弹幕
    @BindView(R.id.danmaku_view)
    DanmakuView danmakuView;
    /**
     * Gets bottom padding equal to the navigation bar height in initView when the device has one.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    //弹幕控制器
    private DanMuUtils danMuUtils;
    //弹幕数量
    private int danMuNumber = 0;
    //在线人数显示比例
    private float peopleRoportion = 1.0f;
    //直播在线人数
    private int liveOnLineNumber = 0;
    //IM重新查询次数
    private int numberRepalySocket = 0;
    //直播视频
    private AliVodVideoInfo aliVodVideoInfo;
    /**
     * Taken from the LivePlayerUtils singleton in initLiveView() rather than built here, so the
     * same player instance can live outside this fragment.
     */
    private AliVodPlayerView aliVodPlayerView;
    //直播地址
    private String liveUrl = "https://stream7.iqilu.com/10339/upload_transcode/202002/18/20200218093206z8V1JuPlpe.mp4";
    private LiveDefinitionPopupWindow liveDefinitionPopupWindow;
    //直播fragment
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //获取直播信息
    private WatListInfo wateList;
    //拉流地址
    private LiveRoomInfo.PullUrlBean pullUrlBean;
    /**
     * Read from LivePlayerUtils in initView; supplies cover URLs, progress fields, the share event
     * attribute and gift dialog data.
     */
    private CourseInfoBean courseInfoBean;
    private RePlayChapterFragment mRePlayChapterFragment;
    /**
     * Replaced with a new dialog on every showPrsentDialog call.
     */
    private BottomGiftDialog bottomGiftDialog;
    private LiveAskFragment mLiveAskFragment;
    private LiveNoticeFragment mLiveNoticeFragment;
    private LiveDataFragment mLiveDataFragment;
    private LiveTeacherFragment mLiveTeacherFragment;

    //SocketService 是否启动服务启动
    private boolean isStartService = false;
    /**
     * Created only when the course has at least one agreement; otherwise playback starts without
     * it.
     */
    private NewLoadingDialog mNewDialogLoading;
    private EmotionInputDialog emotionInputDialog;
    /**
     * Set from the live room info; used to request chat room info and to accept only question
     * messages (cmd "9") for this channel.
     */
    private String channeld;//频道id
    private String toUserId;
    /**
     * Any value other than 1 is treated as a replay by initLiveView(LiveRoomInfo) and
     * initFragment.
     */
    private int liveState = 1; //直播状态   1直播中
    private List<PresentBean> presentBeanList = new ArrayList<>();
    private String courseId;
    private String coursewareId;
    private LiveChatRoomInfo liveChatRoomInfo;
    private String mSkuId;
    /**
     * Chosen in initLiveView(LiveRoomInfo) from the saved definition label; set only on the live
     * path.
     */
    private String originaLiveUrl;//当前清晰度的直播地址
    private VideoProgressBean videoProgressBean;//课程进度信息
    private boolean isFirst = true;
    /**
     * Last position reported by the player's INFO_POSITION event; saveProgressVideo sends it.
     */
    private int videoCurrentTime = 0;
    /**
     * Filled by initDefinition with only the pull URLs that are non-empty.
     */
    private List<LiveDefinitionBean> definition;
    private GoodsShareDialog shareDialog;
    private boolean isOpenDanMu = true;//弹幕开关
    /**
     * Indexed with presentTag - 1 in detailMessage, so a present tag of 1 selects giftId[0].
     */
    private int[] giftId;//礼物id
    private ArrayMap<String, String> msgIdMap = new ArrayMap<>();

    /**
     * Takes no arguments; getBundle ignores its bundle, and all session data comes from
     * LivePlayerUtils in initView.
     */
    public static LiveDetailFragment newInstance() {
        return new LiveDetailFragment();
    }


    @Override
    protected TitleView getTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after startService has run and chat room info has arrived is code 8 posted, which
        // makes the socket recheck its connection when the page resumes; before that nothing is
        // sent.
        if (isStartService) {
            if (liveChatRoomInfo != null) {
                LogUtils.e("SocketClient检查长连接");
                EvenBusUtils.connectSocket(8);
            }
        }
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    /**
     * 播放视频保存
     */
    public void saveProgressVideo() {
        // Live playback has no position worth saving, so nothing is saved when the player config
        // is live; without a watch list there are no ids, so nothing is saved either.
        if (aliVodPlayerView != null){
            AliVodPlayerConfig playerConfig = aliVodPlayerView.getPlayerConfig();
            if (playerConfig != null && playerConfig.isLive()){
                return;
            }
        }
        if (wateList == null) {
            return;
        }

        // A new bean is built on every call; course fields are filled only when courseInfoBean
        // exists, and the courseware name taken from it is overwritten below by the watch-list
        // title.
        videoProgressBean = new VideoProgressBean();
        //课程ID
        videoProgressBean.setCourseId(wateList.getCourseId());
        if (courseInfoBean != null) {
            //课程名称
            videoProgressBean.setCourseName(courseInfoBean.getCourseName());
            //课程type
            videoProgressBean.setCourseType(courseInfoBean.getType());
            //课程封面
            videoProgressBean.setCoverThumbUrl(courseInfoBean.getCoverUrl());
            //课时名称
            videoProgressBean.setCoursewareName(courseInfoBean.getLiveCoursewareName());
            videoProgressBean.setGoodsId(courseInfoBean.getGoodsId());
        }
        //章节ID
        videoProgressBean.setChapterId(wateList.getChapterId());
        //章节名称
        videoProgressBean.setChapterName(wateList.getChapterName());
        //课时ID
        videoProgressBean.setCoursewareId(coursewareId);
        //课时名称
        videoProgressBean.setCoursewareName(wateList.getTitle());
        videoProgressBean.setTypeId(wateList.getTypeId());
        //保存播放记录
        SingleHttp.getInstance().saveVideoProgress(videoCurrentTime, videoProgressBean);
    }

    //开启聊天服务
    private void startService() {
        // The page may already be closing when the chat room callback arrives; the service is not
        // started then.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }
        SocketService.startService(getActivity());
        isStartService = true;
        // Runs connectChat one second after the service start request, on the danmaku view's
        // handler.
        danmakuView.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectChat();
            }
        }, 1000);
    }

    //链接聊天
    private void connectChat() {
        // liveChatRoomInfo is non-null here because connectChat is reached only from the chat room
        // success callback, either directly or through startService.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setChannelId(channeld);
        liveChatBean.setTime(liveChatRoomInfo.getTimestamp());
        liveChatBean.setAddr(liveChatRoomInfo.getChatRoomUrl());
        // Code 2 hands the channel id, timestamp and chat room address to the socket layer through
        // EventBus.
        EvenBusUtils.setLiveMessage(2, liveChatBean);
        LogUtils.e("SocketClient", "LiveDetailFragment==>initView开启聊天服务");
    }

    //初始化播放器和蒙版
    private void initLiveView() {
        // Both the player and the mask are 240dp tall; the mask is added second, so RelativeLayout
        // draws it on top until onFirstFrameStart hides it.
        LivePlayerUtils.getInstance().initVideo(getActivity());
        aliVodPlayerView = LivePlayerUtils.getInstance().getVideoPlayer();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(240));
        aliVodPlayerView.setLayoutParams(params);
        rlLive.addView(aliVodPlayerView);

        //蒙版
        tvVideoBg = new TextView(getContext());
        tvVideoBg.setGravity(Gravity.CENTER);
        tvVideoBg.setBackgroundResource(R.drawable.bg_video_mask);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(240));
        tvVideoBg.setLayoutParams(params1);
        tvVideoBg.setText("正在准备...");
        tvVideoBg.setTextSize(16);
        tvVideoBg.setTextColor(getContext().getResources().getColor(R.color.white));
        rlLive.addView(tvVideoBg);
    }

    @Override
    protected void initView(View view) {
        // Padding keeps the bottom content clear of an on-screen navigation bar.
        if (StatusBarUtil.checkDeviceHasNavigationBar(getActivity())){
            rlRoot.setPadding(0, 0, 0, StatusBarUtil.getNavigationBarHeightIfRoom(getActivity()));
        }
        wateList = LivePlayerUtils.getInstance().getWateList();
        courseInfoBean = LivePlayerUtils.getInstance().getCourseInfoBean();

        // Without a watch list, the method returns before EventBus registration, the player and
        // the tabs, so the page stays empty.
        if (wateList == null) {
            return;
        }
        liveState = wateList.getState();
        courseId = wateList.getCourseId();
        coursewareId = wateList.getCoursewareId();

        // Registration happens before the network chain starts, so the agreement result
        // (handleSignState) and socket events are not missed.
        EventBus.getDefault().register(this);
        // Must run before getLiveData and initListener, which both use aliVodPlayerView and
        // tvVideoBg.
        initLiveView();
        getLiveData();
        initFragment();
        playDanmu();
        initListener();
    }

    //获取直播信息
    private void getLiveData() {
        // The state goes out as a string, for example liveState 1 becomes "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("coursewareId", coursewareId);
        map.put("state", "" + liveState);
        map.put("courseId", courseId);
        // The success handler runs three steps in order: build the definition list, configure the
        // player (which then runs the agreement check), and request chat room info.
        SingleHttp.getInstance().getLiveRoomInfo(map, new BaseCallback<LiveRoomInfo>(getActivity()) {
            @Override
            public void onSuccess(LiveRoomInfo liveRoomInfo) {
                channeld = liveRoomInfo.getChannelId();
                pullUrlBean = liveRoomInfo.getPullUrl();
                //初始化清晰度弹窗
                initDefinition(pullUrlBean);
                //初始化播放控件
                initLiveView(liveRoomInfo);
                //获取聊天室信息
                setChatRoomInfo(channeld);
            }
        });
    }

    /**
     * 获取课程协议
     *
     * @param courseId
     */
    public void getAgreementByCourseId(String courseId) {
        // With an empty course id neither the dialog nor startPlay runs, so playback does not
        // start automatically.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        SingleHttp.getInstance().getAgreementByCourseId(courseId, new BaseCallback<List<AgreementByCourseIdBean>>(getActivity()) {

            @Override
            public void onFailure(String errorMessage) {
                // A failed agreement request closes the whole activity rather than playing without
                // the check.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onSuccess(List<AgreementByCourseIdBean> agreementByCourseIdBean) {
                //有课程协议
                if (agreementByCourseIdBean != null && agreementByCourseIdBean.size() > 0) {
                    mNewDialogLoading = NewLoadingDialog.newInstance();
                    mNewDialogLoading.setAgreementByCourseIdBeanList(agreementByCourseIdBean);
                    mNewDialogLoading.show(getActivity());
                } else {
                    startPlay();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSignState(String message) {
        // Receives any String posted on the default bus; "success" starts playback and every other
        // value closes the activity.
        if ("success".equals(message)){
            startPlay();
        }else {
            getActivity().finish();
        }
    }

    /**
     * 获取聊天室信息
     */
    private void setChatRoomInfo(String liveRoomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("liveRoomId", liveRoomId);
        // On first use (isServiceReplay false) this starts the socket service and loads share
        // info; after a code 14 retry has set isServiceReplay, it only reconnects chat using the
        // fresh room info.
        SingleHttp.getInstance().getChatRoomInfo(map, new BaseCallback<LiveChatRoomInfo>(getActivity()) {
            @Override
            public void onSuccess(LiveChatRoomInfo chatRoomInfo) {
                liveChatRoomInfo = chatRoomInfo;
                if (isServiceReplay) {
                    connectChat();
                } else {
                    //开启聊天服务
                    startService();
                    //获取分享信息
                    getShareGoodsInfo();
                }
            }
        });
    }

    //播放器设置
    private void initLiveView(LiveRoomInfo liveRoomInfo) {
        AliVodPlayerConfig aliVodPlayerConfig = new AliVodPlayerConfig();
        // setLive decides whether saveProgressVideo skips saving; setLiveVideo below receives
        // false for live and true for replay, and goBack reads it to decide on the background-play
        // hint.
        aliVodPlayerConfig.setLive(liveState == 1);

        //获取默认清晰度
        String videoDefinition = LivePlayerUtils.getLivePlaySetting();
        if (liveState == 1) {//直播
            aliVodPlayerConfig.setLiveVideo(false);
            aliVodVideoInfo = new AliVodVideoInfo();
            //预先设置直播配置项
            aliVodPlayerView.setPlayerConfig(aliVodPlayerConfig);
            aliVodPlayerView.fullScreenControlView.setFooterTvDefinition(videoDefinition);
            aliVodPlayerView.miniScreenControlView.setFooterTvDefinition(videoDefinition);

            // Maps the saved definition label to one pull URL; any label not matched, including an
            // unset one, falls to getLld. For example a saved "高清" selects getLhd.
            switch (videoDefinition) {
                case "标清":
                    originaLiveUrl = pullUrlBean.getLsd();
                    break;
                case "超清":
                    originaLiveUrl = pullUrlBean.getLud();
                    break;
                case "高清":
                    originaLiveUrl = pullUrlBean.getLhd();
                    break;
                default:
                    originaLiveUrl = pullUrlBean.getLld();
                    break;
            }
            UrlSource urlSource = new UrlSource();
            LogUtils.e("originaLiveUrl" + originaLiveUrl);
            LogUtils.e("originaLiveUrl" + coursewareId);
            LogUtils.e("originaLiveUrl" + courseId);
            urlSource.setUri(originaLiveUrl);
            aliVodVideoInfo.setTitle(liveRoomInfo.getLiveTitle());
            GsManager.getInstance().onEvent("直播详情-" + liveRoomInfo.getLiveTitle(), null);
            // The live image URL is used as cover when present; otherwise the course cover URL is
            // used.
            if (courseInfoBean.getLiveImageUrl() != null) {
                aliVodVideoInfo.setCoverUrl(courseInfoBean.getLiveImageUrl());
            } else {
                aliVodVideoInfo.setCoverUrl(courseInfoBean.getCoverUrl());
            }
            aliVodVideoInfo.setUrlSource(urlSource);
            LivePlayerUtils.getInstance().setAliVodVideoInfo(aliVodVideoInfo);
        } else {//回放
            aliVodPlayerConfig.setLiveVideo(true);
            aliVodPlayerView.setPlayerConfig(aliVodPlayerConfig);
            // Replays are not built from a pull URL here; LivePlayerUtils is given the course and
            // courseware ids instead.
            LivePlayerUtils.getInstance().setVideoInfo(courseId, coursewareId);
        }

        aliVodPlayerView.setLoop(false);
        aliVodPlayerView.switchScale();

        // Runs last, after the player config is set, because its outcome may call startPlay right
        // away.
        getAgreementByCourseId(courseId);
    }

    private void startPlay() {
        if (aliVodPlayerView != null) {
            // loadStart runs 500 ms later on the player view's handler, not immediately.
            aliVodPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aliVodPlayerView.loadStart();
                }
            }, 500);
        }
    }

    //初始化滚动弹幕
    private void playDanmu() {
        // Gift ids are read once here and used by detailMessage for every gift danmaku.
        giftId = LiveHelper.getGiftId();
        danMuUtils = new DanMuUtils(getContext(), danmakuView);
    }

    //初始化直播fragment
    private void initFragment() {
        // Both layouts end up with four pages in tab order: live is chat, notice, ask, teacher;
        // replay is chapter, notice, ask, teacher, so position 2 is always the ask tab.
        if (liveState == 1) {
            mChatFragment = LiveChatFragment.newInstance();
            fragments.add(mChatFragment);
            name = new String[]{"聊天", "通知", "提问", "讲师"};
        } else {
            name = new String[]{"目录", "通知", "提问", "讲师"};
        }
        if (liveState != 1) {
            mRePlayChapterFragment = RePlayChapterFragment.newInstance();
            fragments.add(mRePlayChapterFragment);
        }
        mLiveNoticeFragment = LiveNoticeFragment.newInstance();
        mLiveAskFragment = LiveAskFragment.newInstance();
        mLiveDataFragment = LiveDataFragment.newInstance();
        mLiveTeacherFragment = LiveTeacherFragment.newInstance();
        fragments.add(mLiveNoticeFragment);
        fragments.add(mLiveAskFragment);
        fragments.add(mLiveTeacherFragment);
        slideTab.setViewPager(viewPager, name, getActivity(), fragments);
        // With the limit equal to the page count, no page is destroyed when swiped away, so
        // detailMessage can keep forwarding notices and questions to tabs that are off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < fragments.size(); i++) {
            MsgView msgView = slideTab.getMsgView(i);
            if (null != msgView) {
                // Gives each tab's badge the same background, text size and single line before any
                // badge is shown.
                msgView.setBackgroundColor(getActivity().getResources().getColor(R.drawable.notification_template_icon_bg));
                msgView.setTextSize(9);
                msgView.setLines(1);
            }
        }
    }

    private void toShare() {
        // Nothing is shown without a SKU id.
        if (TextUtils.isEmpty(mSkuId)) {
            return;
        }
        shareDialog = new GoodsShareDialog(getActivity(), mSkuId);
        shareDialog.show();
        if (courseInfoBean != null) {
            GeTuiEventManager.gsManagerEnentAttribute("课程详情-分享", "课程名称", courseInfoBean.getCourseName());
        }
    }

    /**
     * Returns the same list the pager uses, not a copy.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    private void initListener() {
        aliVodPlayerView.addAliVodPlayerViewListener(new AliVodPlayerView.AliVodPlayerViewListener() {

            @Override
            public void onFirstFrameStart(AliVodPlayerView aliVodPlayerView) {
                // The mask text and style are reset, then the mask is hidden once the first frame
                // is shown.
                tvVideoBg.setText("正在跳转...");
                tvVideoBg.setTextColor(getContext().getResources().getColor(R.color.white));
                tvVideoBg.setBackgroundResource(R.drawable.bg_video_mask);
                tvVideoBg.setVisibility(View.GONE);
            }

            @Override
            public void onHiddenCover(AliVodPlayerView aliVodPlayerView) {

            }

            @Override
            public void onNetWork(AliVodPlayerView aliVodPlayerView) {

            }

            @Override
            public void onBackPressed() {
                goBack();
            }

            @Override
            public void onFullScreen(boolean on) {
                // Toggles the window's FLAG_FULLSCREEN to match the player's full-screen state.
                if (on) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onClickFullScreen(boolean on) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onClickSpeed(TextView textView) {

            }

            @Override
            public void onClickQuality(TextView textView) {

            }

            @Override
            public void onClickStartTrybutton(TextView textView) {

            }

            @Override
            public void onClickStart(TextView textView) {

            }

            @Override
            public void onClickReplay(TextView textView) {

            }

            @Override
            public void onChangeSpeedListener(TextView textView) {

            }

            @Override
            public void onInfo(int what, int extra) {
                // Only INFO_POSITION events are kept; their extra value is the position later
                // passed to saveVideoProgress.
                if (what == AliVodPlayerView.INFO_POSITION) {
                    videoCurrentTime = extra;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //获取分享图片并分享
    private void getBitmap(int type, GoodsShareBean item) {
        // Sharing needs an image; nothing happens when the image URL is empty.
        if (TextUtils.isEmpty(item.getImage())) {
            return;
        }
        BitmapUtils.returnBitMap(item.getImage(), bitmap -> {
            if (getActivity() != null) {
                item.setThumb(bitmap);
                //在主线程里操作
                getActivity().runOnUiThread(() -> ShareUtils.getInstance().shareGoods(item, type));
                // The success report is sent right after the share is posted to the UI thread, not
                // after the share completes.
                SingleHttp.getInstance().shareSuccess(courseId);
            }
        });
    }

    private void showPrsentDialog() {
        if (bottomGiftDialog != null) {
            bottomGiftDialog = null;
        }
        // Builds a new dialog with the current present list, user, channel, course and player each
        // time it opens.
        bottomGiftDialog = new BottomGiftDialog(getActivity(), true, presentBeanList, toUserId, channeld, courseId, courseInfoBean, aliVodPlayerView);
        bottomGiftDialog.setOnClickPresentListener(presentBean -> {
            // A chosen present goes out as cmd "2" with message type 3 and the current time;
            // detailMessage treats type 3 as a gift danmaku.
            LiveChatBean liveChatBean = new LiveChatBean();
            liveChatBean.setCmd("2");
            liveChatBean.setMsgType(3);
            liveChatBean.setPresent(presentBean);
            liveChatBean.setTime(System.currentTimeMillis());
            EvenBusUtils.sendLiveMessage(liveChatBean);
        });
        bottomGiftDialog.show();
    }

    // 设置tab消息提示
    public void setSlideTabTitle(int pos, int num, boolean isOk) {
        if (slideTab == null) {
            return;
        }
        if (isOk) {
            // Position 2, the ask tab, gets a fixed 23x17dp bold "new" label instead of a count;
            // other positions show the count, for example showMsg(0, 5) puts 5 on the first tab.
            if (pos == 2) {
                MsgView msgView = slideTab.getMsgView(pos);
                msgView.setVisibility(View.VISIBLE);
                msgView.setWidth(DisplayUtil.dip2px(23));
                msgView.setHeight(DisplayUtil.dip2px(17));
                msgView.setText("new");
                msgView.setCornerRadius(1);
                msgView.setBackground(requireContext().getResources().getDrawable(R.drawable.shape_tab_new));
                msgView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                msgView.setTextColor(requireContext().getResources().getColor(R.color.white));
                slideTab.setMsgMargin(pos, 33, 8);
            } else {
                slideTab.showMsg(pos, num);
                slideTab.setMsgMargin(pos, 30, 8);
            }
        } else {
            // Hiding mirrors showing: the ask tab's custom view is set to GONE, other tabs use
            // hideMsg.
            if (pos == 2) {
                slideTab.getMsgView(pos).setVisibility(View.GONE);
            } else {
                slideTab.hideMsg(pos);
            }
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        // Emoji and sticker selections are only logged.
        LogUtils.e("onEmojiSelected" + key);
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
        LogUtils.e("onStickerSelected" + categoryName);
    }

    @Override
    public void onDestroy() {
        // Progress is saved first, while the player view and watch list are still set.
        saveProgressVideo();
        super.onDestroy();
        destroy();
    }


    /**
     * Also called from the code 14 failure path, so it may run before onDestroy.
     */
    private void destroy() {
        if (danmakuView != null) {
            // The danmaku view is released and cleared, so the later onDestroy call skips it.
            danmakuView.release();
            danmakuView = null;
        }
        //关闭聊天服务
        if (getActivity() != null) {
            // Code 3 is sent before the service is stopped; both reconnect flags are reset.
            EvenBusUtils.connectSocket(3);
            SocketService.stopService(getActivity());
            isStartService = false;
            isServiceReplay = false;
            LogUtils.e("SocketClient", "LiveDetailFragment==>onDestroy关闭聊天服务");
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * False until the first code 14 retry; from then on setChatRoomInfo only reconnects chat.
     */
    private boolean isServiceReplay;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenLiveData evenLiveData) {
        // Codes handled: 5 socket message, 12 and 11 danmaku transparency on and off, 7 tab badge
        // update, 14 chat room re-request; other codes are ignored.
        switch (evenLiveData.liveCode) {
            case 5:
                LiveChatBean liveChatBean = evenLiveData.liveChatBean;
                if (liveChatBean != null) {
                    // A socket message shows the link works, so reconnects count from 0 again.
                    numberRepalySocket = 0;
                    detailMessage(liveChatBean);
                }
                break;
            case 12:
                danMuUtils.setTransparency(true);
                break;
            case 11:
                danMuUtils.setTransparency(false);
                break;
            case 7:
                LiveTabMegBean liveTabMegBean = evenLiveData.liveTabMegBean;
                if (liveTabMegBean != null) {
                    setSlideTabTitle(liveTabMegBean.getPosition(), liveTabMegBean.getCount(), liveTabMegBean.isShow());
                }
                break;
            case 14:
                // Up to four reconnect lookups in a row are allowed; a socket message resets the
                // counter. It is checked before it is incremented, so values 0 to 3 retry, and the
                // fifth code 14 event in a row (counter at 4) tears down and closes the page.
                if (numberRepalySocket > 3) {
                    ToastUtils.showLong("房间信息获取失败!");
                    LivePlayerUtils.getInstance().onDestory();
                    destroy();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
                // The room is requested again with the same channel id, and setting
                // isServiceReplay makes its success call connectChat instead of starting the
                // service again.
                setChatRoomInfo(channeld);
                LogUtils.e("socket重新鉴权直播流地");
                numberRepalySocket += 1;
                isServiceReplay = true;
                break;
        }
    }

    private void detailMessage(LiveChatBean liveChatBean) {
        // Danmaku is drawn only when the helper and a context exist; the forbidden flag and cmd
        // handling below run either way.
        if (danMuUtils != null && getContext() != null) {
            switch (liveChatBean.getMsgType()) {
                case 1://文本消息
                    if (TextUtils.isEmpty(liveChatBean.getContent())) {
                        break;
                    }
                    // Your own text uses a different colour resource from other users' white text;
                    // empty text adds no danmaku.
                    if (liveChatBean.isSelf()) {
                        danMuUtils.addDanmaku(liveChatBean.getContent(), R.drawable.notification_template_icon_bg);
                    } else {
                        danMuUtils.addDanmaku(liveChatBean.getContent(), R.color.white);
                    }
                    LogUtils.e("addDanmaku发送弹幕+");
                    break;
                case 3://礼物
                    PresentBean present = liveChatBean.getPresent();
                    int presentTag = present.getPresentTag();
                    String welcome = LiveChatTextSpan.replaceTextSpan(LivePlayerUtils.getInstance().LIVE_WELCOME_PRESENT, liveChatBean.getSender()).toString();
                    // The present tag is 1-based: tag 3 selects giftId[2]. The welcome text comes
                    // from the LIVE_WELCOME_PRESENT template filled with the sender.
                    danMuUtils.addGift(welcome, liveChatBean.getPresent().getpNum(), giftId[presentTag - 1]);
                    LogUtils.e("addImage发送弹幕+");
                    break;
            }
        }
        // 禁言状态
        if (liveChatBean.getForbidden() == 1) {
            if (mChatFragment != null) {
                mChatFragment.setChatKeyBoard(true);
            }
        } else {
            if (mChatFragment != null) {
                mChatFragment.setChatKeyBoard(false);
            }
        }

        switch (liveChatBean.getCmd()) {
            // Cmd "1" and "4" both refresh the online count; with "1" your own message is also
            // added to chat.
            case "1"://在线人数
                setOnLineNumber(liveChatBean);
                if (liveChatBean.isSelf()) {
                    if (mChatFragment != null) {
                        mChatFragment.sendChatMessage(liveChatBean);
                    }
                }
                break;
            case "4"://在线人数
                setOnLineNumber(liveChatBean);
                break;
            case "2":
            case "0":
                if (mChatFragment != null) {
                    mChatFragment.sendChatMessage(liveChatBean);
                }
                break;
            case "10"://删除消息
                if (mChatFragment != null) {
                    mChatFragment.delChatMessage(liveChatBean.getContent());
                }
                break;
            case "7"://踢出直播间
                // Being kicked out destroys the shared player before closing, so no background
                // playback goes on.
                ToastUtils.showLong("您已被踢出直播间，请稍后再试!");
                LivePlayerUtils.getInstance().onDestory();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case "3"://通知
                if (mLiveNoticeFragment != null) {
                    mLiveNoticeFragment.setNoticeMessage(liveChatBean);
                }

                if (mChatFragment != null) {
                    mChatFragment.sendChatMessage(liveChatBean);
                }
                break;
            case "9"://提问
                LogUtils.e("接收到问答消息"+liveChatBean.getCoursewareId()+"askQuestion"+liveChatBean.getChannelId());
                // Questions are shown only when both the channel id and the courseware id match
                // this page.
                if (liveChatBean.getChannelId().equals(channeld) && liveChatBean.getCoursewareId().equals(coursewareId)){
                    if (mLiveAskFragment != null) {
                        mLiveAskFragment.setAskMessage(liveChatBean);
                        LogUtils.e("发送给问答页面"+liveChatBean.getCoursewareId()+"askQuestion"+liveChatBean.getChannelId());
                    }
                }
                break;
            case "11"://提示后关闭页面
                if (getActivity() != null) {
                    // The message content is shown as a toast, then the player is destroyed and
                    // the page is closed.
                    ToastUtils.showLong(liveChatBean.getContent());
                    LivePlayerUtils.getInstance().onDestory();
                    getActivity().finish();
                }
                break;
        }
    }

    private void setOnLineNumber(LiveChatBean liveChatBean) {
        // The shown count is ceil(stored count × peopleRoportion). With the ratio at 1.0, a stored
        // 120 shows 120. A null bean redraws the stored value.
        if (liveChatBean == null) {
            aliVodPlayerView.setLivePeopleNumber((int) Math.ceil(liveOnLineNumber * peopleRoportion));
        } else {
            if (liveOnLineNumber != liveChatBean.getOnline()) {
                // An online value of 0 never replaces the stored count but still redraws it; a
                // value equal to the stored count causes no redraw.
                if (liveChatBean.getOnline() != 0) {
                    liveOnLineNumber = liveChatBean.getOnline();
                }
                aliVodPlayerView.setLivePeopleNumber((int) Math.ceil(liveOnLineNumber * peopleRoportion));
            }
        }
    }

    /**
     * 点击返回按钮
     */
    public void goBack() {
        //开启后台播放弹框
        if (LivePlayerUtils.getIsOpenDialogBackGroundPlay()
                && aliVodPlayerView != null && aliVodPlayerView.getPlayerConfig() != null
                && !aliVodPlayerView.getPlayerConfig().isLiveVideo()
        ) {
            // Reached only when the hint setting is on and the player config has isLiveVideo
            // false, which initLiveView sets for live streams. The hint appears once, the setting
            // is cleared, and the page stays open for the next back press.
            LiveHintPlayDialog liveHintPlayDialog = new LiveHintPlayDialog(getActivity());
            liveHintPlayDialog.show();
            LivePlayerUtils.setIsOpenDialogBackGroundPlay(false);
            return;
        }
        if (getActivity() != null) {
            // Code 9 is sent so the player keeps running when the background-play setting is on
            // and it is playing; otherwise the shared player is destroyed. The activity closes in
            // both cases.
            if (LivePlayerUtils.getLiveBackPlay() && LivePlayerUtils.getInstance().isLIvePlay()) {
                EvenBusUtils.senLiveCode(9);
                GsManager.getInstance().onEvent("视频播放器-后台播放", null);
            } else {
                LivePlayerUtils.getInstance().onDestory();
            }
            getActivity().finish();
        }
    }


    public List<LiveDefinitionBean> initDefinition(LiveRoomInfo.PullUrlBean pullUrlBean) {
        // Entries are added in a fixed order (getLld, getLsd, getLhd, getLud) and empty URLs are
        // skipped, so if only getLsd and getLhd are set the list has two entries in that order.
        List<LiveDefinitionBean> listVideo = new ArrayList<>();
        if (!TextUtils.isEmpty(pullUrlBean.getLld())) {
            LiveDefinitionBean liveDefinitionBean = new LiveDefinitionBean();
            liveDefinitionBean.setName("流畅");
            liveDefinitionBean.setUrl(pullUrlBean.getLld());
            listVideo.add(liveDefinitionBean);
        }

        if (!TextUtils.isEmpty(pullUrlBean.getLsd())) {
            LiveDefinitionBean liveDefinitionBean = new LiveDefinitionBean();
            liveDefinitionBean.setName("标清");
            liveDefinitionBean.setUrl(pullUrlBean.getLsd());
            listVideo.add(liveDefinitionBean);
        }

        if (!TextUtils.isEmpty(pullUrlBean.getLhd())) {
            LiveDefinitionBean liveDefinitionBean = new LiveDefinitionBean();
            liveDefinitionBean.setName("高清");
            liveDefinitionBean.setUrl(pullUrlBean.getLhd());
            listVideo.add(liveDefinitionBean);
        }

        if (!TextUtils.isEmpty(pullUrlBean.getLud())) {
            LiveDefinitionBean liveDefinitionBean = new LiveDefinitionBean();
            liveDefinitionBean.setName("超清");
            liveDefinitionBean.setUrl(pullUrlBean.getLud());
            listVideo.add(liveDefinitionBean);
        }

        definition = listVideo;
        return listVideo;
    }

    private void getShareGoodsInfo() {
        // The callback gets no activity, and the result goes to the player together with whatever
        // shareDialog holds at that time.
        SingleHttp.getInstance().getShareGoodInfo(courseId, new BaseCallback<GoodsShareBean>(null) {
            @Override
            public void onSuccess(GoodsShareBean goodsShareBean) {
                aliVodPlayerView.initShareData(goodsShareBean, shareDialog);
            }
        });
    }

}
