/*
 * Hosts the app's main screen: a four-page pager driven by a bottom tab bar, with two floating
 * mini-player bars (audio and live video) above the pages. initView sets everything up in order:
 * it registers for EventBus, builds the page list, attaches the adapter, runs the permission,
 * notification and push-notice checks, adds the mini-player fragments, and registers listeners on
 * shared singletons, which onDestroy removes again. Page changes come from tab clicks, the
 * singleton position listener, NavigationBus events and a "parameters" bundle in the launch
 * intent. EvenLiveData events and the audio visibility callback keep audio and live playback from
 * running together, and pager scroll gestures slide both bars by a cached offset.
 */
package com.quamemex.fq.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quamemex.fq.adapter.ViewPagerFragmentAdapter;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.BaseActivity;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.dialog.ConfirmDialog;
import com.quamemex.fq.evenBus.EvenLiveData;
import com.quamemex.fq.evenBus.NavigationBus;
import com.quamemex.fq.http.ChatWebSocketClient;
import com.quamemex.fq.http.SingleHttp;
import com.quamemex.fq.listener.AudioVideoPlayListener;
import com.quamemex.fq.listener.MainActivityListener;
import com.quamemex.fq.listener.OnItemClickListener;
import com.quamemex.fq.listener.OnMyGestureDetectorListener;
import com.quamemex.fq.listener.SmallAudioListener;
import com.quamemex.fq.service.LockService;
import com.quamemex.fq.ui.home.fragment.HomeFragment;
import com.quamemex.fq.ui.learn.fragment.LearnFragment;
import com.quamemex.fq.ui.user.activity.ForgetActivity;
import com.quamemex.fq.ui.user.activity.LoginActivity;
import com.quamemex.fq.ui.question.fragment.QuestionLibraryFragment;
import com.quamemex.fq.ui.user.fragment.MineFragment;
import com.quamemex.fq.utils.AnimatorUtils;
import com.quamemex.fq.utils.ARouterUtils;
import com.quamemex.fq.utils.AudioPlayerUtils;
import com.quamemex.fq.utils.PermissionUtils;
import com.quamemex.fq.utils.ShareUtils;
import com.quamemex.fq.utils.StatusBarUtil;
import com.quamemex.fq.video.fragment.SmallAudioFragment;
import com.quamemex.fq.video.fragment.live.SmallLiveFragment;
import com.quamemex.fq.video.utils.DensityUtil;
import com.quamemex.fq.video.utils.LivePlayerUtils;
import com.quamemex.fq.widget.CustomViewPager;
import com.quamemex.fq.widget.HomeTabView;
import com.tencent.tauth.Tencent;
import com.warrioren.and.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements OnItemClickListener, OnMyGestureDetectorListener {

    /**
     * Request code matched in onRequestPermissionsResult to pick out the answer to
     * requestPermissions.
     */
    private final static int REQUEST_PERMISSION = 0;

    @BindView(R.id.vp_home)
    CustomViewPager vpHome;
    @BindView(R.id.tab_bottom)
    HomeTabView tabBottom;
    @BindView(R.id.content_audio)
    FrameLayout contentAudio;
    @BindView(R.id.rl_audio)
    LinearLayout rlAudio;
    @BindView(R.id.rl_live)
    LinearLayout rlLive;

    /**
     * Mini-player fragments are created once per activity instance; the null checks in initView
     * rely on these fields.
     */
    private SmallAudioFragment smallAudioFragment;
    private SmallLiveFragment smallLiveFragment;
    /**
     * The listener fields keep the exact instances registered on the singletons, so onDestroy can
     * remove those same objects.
     */
    private SmallAudioListener.OnSmallAudioVisListener smallAudioVisListener;
    private AudioVideoPlayListener.OnCurrentPlayPositionListener playPositionListener;
    private MainActivityListener.OnSelectPositionListener selectPositionListener;

    private HomeFragment homeFragment;
    private QuestionLibraryFragment libraryFragment;
    private MineFragment myFragment;
    /**
     * Page order in this list is the pager index used everywhere else: 0 home, 1 learn, 2 question
     * library, 3 mine.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Time of the last back press that showed the exit toast. The starting value of 0 makes the
     * first press always show the toast.
     */
    private long exitTime = 0;
    private String[] title = {"发现", "学习", "我的"};

    @Override
    protected void getIntentData(Intent intent) {
        geTuiBean = (GeTuiBean) intent.getSerializableExtra(ARouterUtils.KEY_GETUI_BEAN);
        // The pager is bound only after getIntentData; initView calls this again once it is.
        if (vpHome == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("parameters");
        if (bundle != null) {
            // Only the first entry of "f" is used, as the page index. A non-numeric entry makes
            // Integer.valueOf throw NumberFormatException.
            ArrayList<String> arrayList = bundle.getStringArrayList("f");
            if (arrayList != null && arrayList.size() > 0) {
                String tab = arrayList.get(0);
                // The page is changed only when it differs from the current one, so a repeated
                // intent does not set the same page again.
                if (Integer.valueOf(tab) != vpHome.getCurrentItem()) {
                    vpHome.setCurrentItem(Integer.valueOf(tab));
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Registration comes first so that NavigationBus and EvenLiveData events posted during
        // setup can reach this activity.
        EventBus.getDefault().register(this);
        initTabData();
        //设置viewPager
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpHome.setAdapter(adapter);
        // With four pages a limit of 4 covers every page, so no page is destroyed while the user
        // swipes.
        vpHome.setOffscreenPageLimit(4);
        vpHome.setOnMyGestureDetectorListener(this); //监听滑动事件
        tabBottom.setOnItemClickListener(this);
        initGT();

        if (smallAudioFragment == null) {
            smallAudioFragment = SmallAudioFragment.newInstance(0);
            addFragment(R.id.content_audio, smallAudioFragment);
            // The bar starts visible if audio is already playing, for example when playback began
            // before this activity was created.
            rlAudio.setVisibility(AudioPlayerUtils.getInstance().audioIsPlaying() ? View.VISIBLE : View.GONE);
            // When the audio bar is shown, the live stream is stopped, so audio and live never
            // play together from this path. The rlAudio check means a callback arriving while the
            // view is not bound does nothing.
            SmallAudioListener.getInstance().setOnSmallAudioVisListener(smallAudioVisListener = isShow -> {
                if (rlAudio != null) {
                    if (isShow) { //显示的时候，关流
                        LivePlayerUtils.getInstance().onDestory();
                    }
                    rlAudio.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            });
            AudioVideoPlayListener.getInstance().addOnCurrentPlayPositionListener(playPositionListener = new AudioVideoPlayListener.OnCurrentPlayPositionListener() {
                @Override
                public void videoCurrentPos(long pos, long duration) {
                    // Progress is a whole percentage by integer division, e.g. pos 30000 of
                    // duration 120000 gives 3000000 / 120000 = 25. A zero duration leaves 0 and
                    // avoids dividing by zero.
                    long percent = 0;
                    if (duration != 0) {
                        percent = (100 * pos) / duration;
                    }
                    if (smallAudioFragment != null) {
                        smallAudioFragment.setPro(percent);
                    }
                }

                @Override
                public void audioCurrentPos(long pos, long duration) {
                    long percent = 0;
                    if (duration != 0) {
                        percent = (100 * pos) / duration;
                    }
                    if (smallAudioFragment != null) {
                        smallAudioFragment.setPro(percent);
                    }
                }
            });
        }

        if (smallLiveFragment == null) {
            smallLiveFragment = SmallLiveFragment.newInstance();
            replaceFragment(R.id.content_live, smallLiveFragment);
            rlLive.setVisibility(LivePlayerUtils.getInstance().audioIsPlaying() ? View.VISIBLE : View.GONE);
        }

        // The method reference is kept in a field because onDestroy must remove the same object.
        MainActivityListener.getInstance().setOnSelectPositionListener(selectPositionListener = MainActivity.this::selectPosition);

        // The bean is set by getIntentData. If it is present and the user is not logged in, both
        // players are stopped, and a dialog that cannot be dismissed offers only password recovery
        // or login.
        if (geTuiBean != null && !AppUtils.isLogin()) {
            onDestroyPlayer();
            LivePlayerUtils.getInstance().onDestory();
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCancelable(false);
            dialog.setTitle(geTuiBean.getTitle()).setContent(geTuiBean.getDesc()).setBtLeft("找回密码").setBtRight("重新登录").setOnConfirmDialogClickListener(new ConfirmDialog.OnConfirmDialogClickListener() {
                @Override
                public void onLeftClick() {
                    startAct(ForgetActivity.class);
                }

                @Override
                public void onRightClick() {
                    startAct(LoginActivity.class);
                }
            }).show();
        }


        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initPer();
        initService();
        SingleHttp.getInstance().initUserInfo();
        // This runs last, once vpHome is bound and has its adapter, so the page index from the
        // launch intent can be applied.
        getIntentData(getIntent());
    }

    private Intent lockService;

    private void initService() {
        // The Intent is kept so onDestroy stops the same service it started here.
        lockService = new Intent(this, LockService.class);
        startService(lockService);
    }

    private void onDestroyPlayer() {
        AudioPlayerUtils.getInstance().onDestroy();
        if (rlAudio != null) {
            rlAudio.setVisibility(View.GONE);
        }
    }

    public void intent2Classify() {
        // Relies on initTabData having created homeFragment; before initView this would throw
        // NullPointerException.
        homeFragment.intent2Classify();
    }

    private void initPer() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/quamemex/encryptedApp.dat";
        PermissionUtils.checkPermission(this, new PermissionUtils.PermissionCheckResult() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private int contentAudioHeight;

    private int getContentAudioHeight() {
        // A measure spec of 0 is UNSPECIFIED with size 0, so the bar reports its natural height
        // even while it is GONE. 15 dp is added as margin.
        rlAudio.measure(0, 0);
        contentAudioHeight = rlAudio.getMeasuredHeight() + DensityUtil.dip2px(this, 15);
        return contentAudioHeight;
    }

    GeTuiBean geTuiBean;

    private void initGT() {
        requestPermissions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            checkNotificationEnabled();
        }
        checkSo();
        initNotificationManager();
        // This local bean comes from AppUtils storage and hides the intent-derived field of the
        // same name.
        GeTuiBean geTuiBean = AppUtils.getGeTuiBean();
        // Logging out stores an empty bean, so only a bean with a notice in it restarts the session.
        if (geTuiBean != null && geTuiBean.getTitle() != null) {
            showDialog(geTuiBean);
        }

    }

    /**
     * 动态申请权限
     */
    private void requestPermissions() {
        PackageManager pkgManager = getPackageManager();

        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Runtime requests only exist from API 23; the request is made if either of the two
        // permissions is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!sdCardWritePermission || !phoneSatePermission)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Success needs exactly two results, both granted. Any denial only logs; nothing else
            // depends on the outcome.
            if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            } else {
                Log.e(TAG, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                        + "functions will not work");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检测通知权限
     */
    private void checkNotificationEnabled() {
        boolean isOpened = isNotificationEnabled(MainActivity.this);
        Log.i(TAG, "is notification enabled: " + isOpened);
        if (!isOpened) {
            // The dialog is shown only when notifications are off, and it is rebuilt on every
            // initView.
            goSetting();
        }
    }

    private void goSetting() {
        android.view.LayoutInflater factory = android.view.LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_notification_permission, null);
        android.app.AlertDialog dia = new android.app.AlertDialog.Builder(this).create();
        dia.setCancelable(false);
        // show() runs before the window content is replaced, so the custom layout replaces the
        // AlertDialog's own. The buttons can be found only after that.
        dia.show();
        dia.getWindow().setContentView(view);
        dia.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Opens this app's details page in system settings, where the user can enable
            // notifications.
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(localIntent);
            dia.dismiss();
        });
        dia.findViewById(R.id.iv_close).setOnClickListener(v -> dia.dismiss());
    }


    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 检测 libgetuiext3.so
     */
    private void checkSo() {
        File file = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext3.so");
        Log.e(TAG, "libgetuiext3.so exist = " + file.exists());
    }

    /**
     * 初始化通知通道
     */
    private void initNotificationManager() {
        // 通知渠道的id
        String id = "chat";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "普通消息";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // NotificationChannel exists only from API 26. Creating a channel whose id already exists
        // does not change its importance, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(id, name.toString(), importance);
        }
    }

    /**
     * 创建渠道
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private void initTabData() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            // The list is cleared rather than replaced so the adapter's reference stays valid and
            // pages are never added twice.
            fragmentList.clear();
        }
        // The home, library and mine fragments are reused if they already exist, but a new
        // LearnFragment is created on every call.
        if (homeFragment == null)
            homeFragment = HomeFragment.newInstance();
        if (libraryFragment == null)
            libraryFragment = QuestionLibraryFragment.newInstance();
        if (myFragment == null)
            myFragment = MineFragment.newInstance();
        fragmentList.add(homeFragment);
        fragmentList.add(LearnFragment.newInstance());
        fragmentList.add(libraryFragment);
        fragmentList.add(myFragment);
    }


    @Override
    public void setStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A press more than 2000 ms after the last recorded one shows the toast and restarts
            // the window; a second press inside it finishes the activity. Either way the key is
            // consumed.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // On any OK result the home page reloads, and the mine page refreshes only when the
            // user info's update index is non-zero.
            if (myFragment != null && AppUtils.getUserInfoBean().getUpDateIndex() != 0) {
                myFragment.initData();
            }
            if (homeFragment != null) {
                homeFragment.reLoadView();
            }
        }
        // Every result goes to the Tencent SDK. For request 10100 with one of the listed result
        // codes, the data is also handed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.getInstance().myIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, ShareUtils.getInstance().myIUiListener);
            }
        }
    }

    @Override
    public void onScroll(boolean show) {
        // The offset is computed once and cached. If the measured height is 120 px and dip2px(15)
        // gives 30, getContentAudioHeight stores 150 and this line overwrites it with 180.
        if (contentAudioHeight == 0) {
            contentAudioHeight = getContentAudioHeight() + DensityUtil.dip2px(this, 15);
        }
        // The same target offset is passed for both bars: the full offset when show is true, back
        // to 0 otherwise.
        AnimatorUtils.getInstance().translationY(rlAudio, new float[]{show ? contentAudioHeight : 0});
        AnimatorUtils.getInstance().translationY(rlLive, new float[]{show ? contentAudioHeight : 0});
    }

    @Override
    public void onDismiss() {
    }

    public void selectPosition(int index) {
        Log.i("fzg666", "selectPosition=" + index);
        if (vpHome != null) {
            // Passing false switches pages without a smooth-scroll animation. The tab bar is
            // updated here too, since this path does not start from a tab click.
            vpHome.setCurrentItem(index, false);
            tabBottom.selectPosition(index);
        }

    }

    @Override
    protected void onDestroy() {
        // The service started in initService is stopped here. The bus registration and the
        // singletons' listeners from initView are removed so that no events reach a destroyed
        // activity.
        stopService(lockService);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SmallAudioListener.getInstance().getOnSmallAudioVisListeners().remove(smallAudioVisListener);
        AudioVideoPlayListener.getInstance().removeOnCurrentPlayPositionListener(playPositionListener);
        MainActivityListener.getInstance().removeOnSelectPositionListener(selectPositionListener);
        // The shared chat socket is closed along with the listeners.
        ChatWebSocketClient.getInstance().close();
    }

    @Override
    public void ItemClick(int position) {
        // Tab clicks only move the pager; the tab bar handles its own selection.
        vpHome.setCurrentItem(position, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigationEvent(NavigationBus event) {
        // Indices 0 to 3 map straight to pages; any other index is ignored.
        switch (event.getNavIndex()) {
            case 0:
                selectPosition(0);
                break;
            case 1:
                selectPosition(1);
                break;
            case 2:
                selectPosition(2);
                break;
            case 3:
                selectPosition(3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenLiveData event) {
        switch (event.liveCode) {
            // Code 10 only hides the live bar and leaves audio as it is.
            case 10:
                if (rlLive != null) {
                    rlLive.setVisibility(View.GONE);
                }
                break;
            case 9:
                if (rlLive != null) {
                    rlLive.setVisibility(View.VISIBLE);
                }
                // Code 9 stops audio and tells every registered audio-visibility listener to hide,
                // including this activity's own, which hides rlAudio. Only then does it start the
                // live video in the mini fragment.
                AudioPlayerUtils.getInstance().onDestroy();
                List<SmallAudioListener.OnSmallAudioVisListener> listener = SmallAudioListener.getInstance().getOnSmallAudioVisListeners();
                if (listener != null && listener.size() > 0) {
                    for (int i = 0; i < listener.size(); i++) {
                        listener.get(i).isShow(false);
                    }
                }
                if (smallLiveFragment != null) {
                    smallLiveFragment.initVideo();
                }
                break;
        }
    }
}
