/*
 * Gives activities a shared base. onCreate sets a common base layout, styles the status bar, reads
 * the intent through getIntentData, then inflates the subclass layout from getLayoutId into the
 * content frame, binds it with ButterKnife and calls initView. It registers a wifi-type receiver
 * and a connectivity receiver, and joins the activity manager, the login utility and the
 * float-window utility. onDestroy unregisters both receivers, the float-window listener and the
 * binding. Connectivity callbacks keep isHaveNet, which sets the error overlay's wording. Empty,
 * error and loading overlays are inflated from view stubs on first use, and a forced-relogin
 * callback closes all activities and routes to the main screen.
 */
package com.quamemex.fq.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.dialog.NewLoadingDialog;
import com.quamemex.fq.http.ChatWebSocketClient;
import com.quamemex.fq.http.SingleHttp;
import com.quamemex.fq.receiver.NetworkConnectChangedReceiver;
import com.quamemex.fq.receiver.WifiTypeReceiver;
import com.quamemex.fq.utils.ARouterUtils;
import com.quamemex.fq.utils.ActivityMangers;
import com.quamemex.fq.utils.AudioPlayerUtils;
import com.quamemex.fq.utils.FloatWindowUtils;
import com.quamemex.fq.utils.LogUtils;
import com.quamemex.fq.utils.LoginUtils;
import com.quamemex.fq.utils.NetUtils;
import com.quamemex.fq.utils.StatusBarUtil;
import com.quamemex.fq.utils.ToastUtils;
import com.imuxuan.floatingview.FloatingView;
import com.warrioren.and.R;

public abstract class BaseActivity extends AppCompatActivity implements LoginUtils.OnReLoginListener,
        NetworkConnectChangedReceiver.OnNetworkConnectChangedListener, FloatWindowUtils.OnFloatWindowListener {

    //Activity简写名
    public String TAG = getClass().getSimpleName() + "=====>";
    private WifiTypeReceiver wifiTypeReceiver;
    private IntentFilter intentFilter;
    private TextView tvDesc;

    /**
     * Static, so one timestamp is shared by every BaseActivity instance: a click in one activity
     * counts toward the fast-click window of the next.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    //网络有无切换广播
    private NetworkConnectChangedReceiver netBroadcastReceiver;
    /**
     * Starts as true, so a first report of a working connection makes no change in
     * OnNetworkConnectChanged and shows no toast.
     */
    private Boolean isHaveNet = true;

    public boolean canLandScape() {
        return true;
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
    }

    private FrameLayout frameLayout;

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private NewLoadingDialog mNewDialogLoading;

    /**
     * Set by initContent during onCreate and released in onDestroy.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle bundle) {

        LogUtils.d(TAG, "onCreate");
        // Removes the fragment_tag entry from a restored state bundle before super.onCreate reads
        // that bundle.
        if (bundle != null) {
            bundle.remove("fragment_tag");
        }
        super.onCreate(bundle);
        // The base layout supplies the content frame, the tv_desc label and the overlay view
        // stubs; subclass layouts go inside the frame through initContent rather than replacing
        // this layout.
        setContentView(R.layout.activity_base);

        // Fills route-injected fields from the intent before getIntentData and initView run, so
        // subclasses can read them there.
        ARouter.getInstance().inject(this);

        initTitleBar();

        frameLayout = findViewById(R.id.base_contentLayout);
        tvDesc = findViewById(R.id.tv_desc);
        wifiTypeReceiver = new WifiTypeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.hj.jinkao.fx_project.wifi_type");
        registerReceiver(wifiTypeReceiver, intentFilter);
        // Config.isShowFloatWindow only sets the starting visibility; floatWindow can later hide
        // the label but never makes it visible again.
        if (Config.isShowFloatWindow) {
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        TextView viewById = findViewById(R.id.tv_title_name);

        // getIntentData runs before initContent, so anything a subclass stores from the extras is
        // ready when initView runs.
        Intent intent = getIntent();
        if (intent != null) {
            getIntentData(intent);
        }

        // getLayoutId must return a nonzero layout resource, or initContent throws
        // IllegalStateException.
        initContent(getLayoutId());
        ActivityMangers.getAppManager().addActivity(this);

        LoginUtils.getInstance().setOnReLoginListener(this);
        registerBroadcastReceiver();

        // Removed again in onDestroy.
        FloatWindowUtils.getInstance().addOnFloatWindowListener(this);
    }

    /**
     * 初始化状态栏
     */
    public void initTitleBar() {
        StatusBarUtil.setTranslucentStatus(this);
        // When setStatusBarDarkTheme reports failure, the bar is tinted with 0x55000000 instead:
        // black at alpha 0x55 out of 0xFF.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        setStatusBar();
    }

    private void initContent(int layoutId) {
        if (layoutId == 0) {
            throw new IllegalStateException("请初始化布局");
        }
        // Inflating with attachToRoot false lets the frame's layout params apply to the child
        // before it is added by hand on the next line.
        View contentView = LayoutInflater.from(this).inflate(layoutId, frameLayout, false);
        frameLayout.addView(contentView);
        // Binding against the frame happens before initView, so bound fields are already set when
        // the subclass uses them.
        bind = ButterKnife.bind(this, frameLayout);
        initView();
    }

    /**
     * Overridable; initTitleBar calls it last, after the translucent status bar and the fallback
     * tint have been applied.
     */
    public void setStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected abstract void initView();

    /**
     * No-op by default; onCreate calls it only when getIntent() is non-null.
     */
    protected void getIntentData(Intent intent) {
        ;
    }

    protected void startAct(Class<? extends android.app.Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void showToast(String toast) {
        ToastUtils.show(toast);
    }


    /**
     * Holds only the transaction from the most recent addFragment call.
     */
    private FragmentTransaction fragmentTransaction;

    protected void addFragment(int id, Fragment fragment) {
        // 每次提交都需要新的事务
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // commit() schedules the change instead of running it at once, and throws if called after
        // the activity has saved its state.
        fragmentTransaction.add(id, fragment).commit();
    }

    protected void replaceFragment(int id, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commit();
    }

    /**
     * 显示自定义加载中对话框 NewLoading
     **/
    public void showLoadingDialog() {
        if (mNewDialogLoading == null) {
            mNewDialogLoading = new NewLoadingDialog(this);
        }
        mNewDialogLoading.show();
    }

    /**
     * 隐藏自定义加载中对话框 NewLoading
     **/
    public void hideLoadingDialog() {
        // Does nothing when showLoadingDialog was never called.
        if (mNewDialogLoading != null) {
            mNewDialogLoading.dismiss();
        }
    }

    @Override
    protected void onStart() {
        // Attaching here and detaching in onStop ties the floating view to the activity that is
        // currently started.
        super.onStart();
        LogUtils.d(TAG, "onStart");
        //activity添加悬浮窗
        FloatingView.get().attach(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            /**隐藏软键盘**/
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        //移除悬浮窗
        FloatingView.get().detach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity back to the activity manager it was added to in onCreate.
        ActivityMangers.getAppManager().finishActivity(this);
        bind.unbind();
        FloatWindowUtils.getInstance().removeOnFloatWindowListener(this);
        LogUtils.d(TAG, "onDestroy");
        // Each receiver field is set right before it is registered, so a non-null field means
        // there is a registration to undo.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        if (wifiTypeReceiver != null) {
            unregisterReceiver(wifiTypeReceiver);
        }
    }

    /**
     * On show, the text is updated only while the label is already visible, so a hidden label
     * stays hidden; on hide, the label goes GONE.
     */
    @Override
    public void floatWindow(boolean isShowFloatWindow, String text) {
        if (isShowFloatWindow) {
            if (tvDesc.getVisibility() == View.VISIBLE) {
                LogUtils.e("floatWindow2222222false" + text);
                tvDesc.setText(text);
            }
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when less than 1000 ms passed since the previous call. Calls at 5000 and 5600
     * ms return false then true; a third at 6700 ms returns false, because every call, fast or
     * not, resets lastClickTime.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime < FAST_CLICK_DELAY_TIME);
        lastClickTime = time;
        return flag;
    }

    /**
     * runOnUiThread runs the work at once if already on the main thread and posts it there
     * otherwise.
     */
    @Override
    public void onReLogin(final GeTuiBean geTuiBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(geTuiBean);
            }
        });
    }

    /**
     * No dialog is built here. It logs out through singLoginOut, finishes every managed activity,
     * stops audio playback, then routes to the main activity with the push payload.
     */
    public void showDialog(GeTuiBean geTuiBean) {
        //退出清除数据
        SingleHttp.getInstance().singLoginOut();
        // 关闭全部界面
        ActivityMangers.getAppManager().finishAllActivity();
        //停止音频播放
        AudioPlayerUtils.getInstance().onDestroy();
        ARouterUtils.gotoMainActivity(geTuiBean);

    }

    /**
     * The null check means a repeat call does not register a second connectivity receiver.
     */
    private void registerBroadcastReceiver() {
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetworkConnectChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
            netBroadcastReceiver.setOnNetworkConnectChangedListener(this);
        }
    }

    /**
     * Acts only when the state changes. With isHaveNet true, a disconnected report toasts and
     * stores false, and a second disconnected report returns early. A later connected report
     * toasts and, if logged in, restarts the chat websocket.
     */
    @Override
    public void OnNetworkConnectChanged(boolean isConnected, NetUtils.NetState netState) {
        if (isHaveNet == isConnected) {
            return;
        } else {
            if (isConnected) {
                ToastUtils.show(true, "网络已恢复");
                if (AppUtils.isLogin()) {
                    ChatWebSocketClient.getInstance().initChatWebSocket();
                }
            } else {
                ToastUtils.show(true, "网络无连接");
            }
        }
        isHaveNet = isConnected;
    }

    //返回当前网络是否可用
    public boolean isNetConnect() {
        // The last state seen by OnNetworkConnectChanged; true until a disconnected report
        // arrives.
        return isHaveNet;
    }

    /**
     * Forces fontScale to 1 on every call, so sp-sized text renders as if the system font size
     * were the default.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Cached because a ViewStub can be inflated only once; after that it leaves the hierarchy and
     * findViewById on its id returns null.
     */
    private View emptyView;
    private View errorView;
    private View loadingView;
    private ImageView loadingImageView;
    private TextView loadContent;
    private View viewTop;


    /**
     * 显示空视图
     *
     * @param obj 传1时铺满父布局
     */
    protected void showEmptyView(int... obj) {
        // Hides the loading overlay first, so the two are never shown together from this path.
        hideLoadingView();
        Log.i("fzg", "showEmptyView");
        if (emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.base_empty_content_id)).inflate();
        }
        View mView = emptyView.findViewById(R.id.common_state_layout);

        // Passing 1 as the first argument sets the state layout to match_parent. No argument or
        // another value leaves its params alone, including a size set by an earlier call.
        if (obj.length > 0 && obj[0] == 1) {
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(relativeLayout);
        }
        // setOnClickListener marks the view clickable even with a null listener, so the overlay
        // takes taps instead of passing them to the content below.
        mView.setOnClickListener(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空视图
     */
    protected void hideEmptyView() {
        Log.i("fzg", "hideEmptyView");
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示错误图
     *
     * @param obj 传1时铺满父布局
     */
    protected void showErrorView(int... obj) {
        // Hides the loading overlay before showing the error overlay.
        Log.i("fzg", "showErrorView");
        hideLoadingView();
        if (errorView == null) {
            errorView = ((ViewStub) findViewById(R.id.base_error_content_id)).inflate();
        }
        errorView.setVisibility(View.VISIBLE);

        View mView = errorView.findViewById(R.id.error_layout_small_id);
        ImageView bgView = errorView.findViewById(R.id.tv_bgView);
        TextView errorBigTv = errorView.findViewById(R.id.error_layout_big_id);
        TextView errorSmallTv = errorView.findViewById(R.id.error_layout_small_id);
        View mlayout = errorView.findViewById(R.id.error_layout_id);

        if (obj.length > 0 && obj[0] == 1) {
            LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mlayout.setLayoutParams(relativeLayout);
        }

        // Connected shows the generic error icon and text; disconnected shows the no-network icon
        // and message.
        if (isHaveNet) {
            bgView.setImageResource(R.drawable.icon_error);
            errorBigTv.setText("哎呀！出错了！");
            errorSmallTv.setText("找不到请求的页面，请点击屏幕刷新");
        } else {
            bgView.setImageResource(R.drawable.icon_no_network);
            errorBigTv.setText("无法连接到网络");
            errorSmallTv.setText("请检查网络设置后重试，或者直接反馈给我们");
        }
    }

    /**
     * 隐藏错误图
     */
    protected void hideErrorView() {
        Log.i("fzg", "hideErrorView");
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示加载页面
     *
     * @param obj 传1时铺满父布局
     */
    protected void showLoadingView(int... obj) {
        // Unlike the empty and error overlays, this does not hide the others first.
        Log.i("fzg", "showLoadingView");
        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.base_loading_content_id)).inflate();
        }
        loadingView.setVisibility(View.VISIBLE);

        RelativeLayout mlayout = loadingView.findViewById(R.id.base_loading_layout_id);
        mlayout.setOnClickListener(null);

        loadingImageView = loadingView.findViewById(R.id.base_loading_id);

        if (obj.length > 0 && obj[0] == 1) {
            LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mlayout.setLayoutParams(relativeLayout);
        }

        // The image background must be an AnimationDrawable or the cast fails. The view is kept in
        // loadingImageView because hideLoadingView stops this same drawable.
        AnimationDrawable anim = (AnimationDrawable) loadingImageView.getBackground();
        anim.start();
    }

    /**
     * Same as the overload above, but also sets the loading label to content as given.
     */
    protected void showLoadingView(String content, int... obj) {
        Log.i("fzg", "showLoadingView");
        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.base_loading_content_id)).inflate();
        }
        loadingView.setVisibility(View.VISIBLE);

        RelativeLayout mlayout = loadingView.findViewById(R.id.base_loading_layout_id);
        mlayout.setOnClickListener(null);

        loadingImageView = loadingView.findViewById(R.id.base_loading_id);
        loadContent = loadingView.findViewById(R.id.loading_content);

        loadContent.setText(content);

        if (obj.length > 0 && obj[0] == 1) {
            LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mlayout.setLayoutParams(relativeLayout);
        }

        AnimationDrawable anim = (AnimationDrawable) loadingImageView.getBackground();
        anim.start();
    }

    /**
     * 显示提问加载页面
     *
     * @param obj 传1时铺满父布局并隐藏顶部
     */
    protected void showLoadingViewQuestion(String content, int... obj) {
        // Shares the loading stub with showLoadingView, so whichever call ran last decides the
        // label and layout.
        Log.i("fzg", "showLoadingView");
        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.base_loading_content_id)).inflate();
        }
        loadingView.setVisibility(View.VISIBLE);

        RelativeLayout mlayout = loadingView.findViewById(R.id.base_loading_layout_id);
        mlayout.setOnClickListener(null);

        loadingImageView = loadingView.findViewById(R.id.base_loading_id);
        viewTop = loadingView.findViewById(R.id.common_top_layout);
        loadContent = loadingView.findViewById(R.id.loading_content);
        // An empty or null content keeps the label from the previous call.
        if (!TextUtils.isEmpty(content)) {
            loadContent.setText(content);
        }
        // Reset to visible first, so an earlier full-screen call does not leave the top hidden;
        // passing 1 hides it again and sets match_parent.
        viewTop.setVisibility(View.VISIBLE);
        if (obj.length > 0 && obj[0] == 1) {
            viewTop.setVisibility(View.GONE);
            LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mlayout.setLayoutParams(relativeLayout);
        }

        AnimationDrawable anim = (AnimationDrawable) loadingImageView.getBackground();
        anim.start();
    }

    /**
     * 隐藏加载页面
     */
    protected void hideLoadingView() {
        Log.i("fzg", "hideLoadingView");
        // Acts only while the overlay is visible, so repeat calls do nothing. It stops the
        // drawable of whichever show method ran last.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            AnimationDrawable anim = (AnimationDrawable) loadingImageView.getBackground();
            anim.stop();
            loadingView.setVisibility(View.GONE);
        }
    }
}
