/*
 * Gathers app-wide helpers around one lazily created holder of the application context: screen and
 * system-bar measurement, status bar styling, login session state and flags stored through
 * SPUtils, and a few package queries. Most methods are static, but initAppContext must run before
 * getVersionName, getVersionCode or anything else that goes through getmInstance, which returns
 * null until then. Session state lives under SPUtils keys such as isLogin, loginBean, userInfoBean
 * and geTuiBean; the logout-style methods clear those keys and then stop the audio, live and chat
 * components. Status text colour takes one of three paths after probing the system build, and the
 * standard path pads the content view by navigationHeight, which only getNavigationBarHeight fills
 * in.
 */
package com.quamemex.fq.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.bean.LoginBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.quamemex.fq.common.BuildProperties;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.http.ChatWebSocketClient;
import com.quamemex.fq.http.SingleHttp;
import com.quamemex.fq.listener.SmallAudioListener;
import com.quamemex.fq.ui.user.activity.LoginActivity;
import com.quamemex.fq.ui.user.activity.MessageLoginActivity;
import com.quamemex.fq.ui.user.activity.ModificationPassWordActivity;
import com.quamemex.fq.ui.user.activity.VerificationCodeActivity;
import com.quamemex.fq.utils.ARouterUtils;
import com.quamemex.fq.utils.ActivityMangers;
import com.quamemex.fq.utils.AudioPlayerUtils;
import com.quamemex.fq.utils.SPUtils;
import com.quamemex.fq.utils.ToastUtils;
import com.quamemex.fq.video.enums.EAliVodSpeed;
import com.quamemex.fq.video.enums.EAliVodTimer;
import com.quamemex.fq.video.utils.LivePlayerUtils;
import com.quamemex.fq.video.view.AliAudioPlayerView;
import com.warrioren.and.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppUtils {

    private Context mContext;
    /**
     * Singleton set once by initAppContext and null until then, so the instance methods and the
     * version getters cannot be used before that call.
     */
    private static AppUtils mInstance = null;
    public static HashMap<String, String> cookie;
    // 默认头像资源
    private int[] headDefaultDrawables = {
            R.drawable.head_default_1,
            R.drawable.head_default_2,
            R.drawable.head_default_3,
            R.drawable.head_default_4,
            R.drawable.head_default_5,
            R.drawable.head_default_6,
            R.drawable.head_default_7
    };

    private AppUtils(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public static AppUtils getmInstance() {
        return mInstance;
    }

    /**
     * Double-checked creation guarded by App.class, so a second call keeps the first instance. The
     * application context is stored rather than the argument, so an Activity passed here is not
     * retained.
     */
    static void initAppContext(Context context) {
        if (mInstance == null) {
            synchronized (App.class) {
                if (mInstance == null) {
                    mInstance = new AppUtils(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Written by getNavigationBarHeight and read by setStatusTextColor as bottom padding; it is 0
     * until getNavigationBarHeight has run at least once.
     */
    private static int navigationHeight = 0;
    /**
     * Written by getActivityHeightAndWith with the display's full pixel size.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * 获取虚拟按键高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimen navigation_bar_height by name. The assignment also stores
        // the result in navigationHeight as a side effect, which changes the padding that
        // setStatusTextColor applies later.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return navigationHeight = resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status bar height resource id from the platform's internal R$dimen class
            // by reflection. Any failure along the way is logged and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object inst = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id, not a size; the next line converts it to
            // pixels.
            int temp = Integer.parseInt(field.get(inst).toString());
            result = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the platform bool config_showNavigationBar. If that resource is missing, the
        // id is 0 and the value stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property qemu.hw.mainkeys overrides the resource result: "1" forces false
            // and "0" forces true. Any other value, null, or a reflection failure keeps the
            // resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        // getMetrics reports the app's usable display area, which can be smaller than the real
        // screen. getActivityHeightAndWith uses getRealMetrics to get the full size.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * @param activity
     * @param colored  :是否着色
     * @param dark     为 false 时状态栏字体设为深色
     */
    public static void setStatusBar(Activity activity, boolean colored, boolean dark) {
        // On API 21+, content is laid out behind the status bar, and the bar is coloured white
        // when colored is true or made transparent otherwise. On API 19–20 only the translucent
        // flag is set, so colored has no effect there.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (colored) {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            activity.getWindow().setAttributes(params);
        }

        // When dark is false on API 23+, this call replaces the flags set above.
        // SYSTEM_UI_FLAG_LAYOUT_STABLE is dropped, LAYOUT_FULLSCREEN is kept, and the
        // light-status-bar flag is added. When dark is true, the earlier flags stay as they are.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!dark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 获取activity的高度和宽度
     *
     * @param activity
     */
    public static void getActivityHeightAndWith(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // 获取屏幕的真实高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics, available from API 17, includes the system bars. Older versions fall
        // back to getMetrics, which may leave them out.
        if (android.os.Build.VERSION.SDK_INT >= 17)
            display.getRealMetrics(dm);
        else
            display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    /**
     * Reads a bit value from a vendor-specific static field of WindowManager.LayoutParams, then
     * sets or clears that bit in a hidden flags field of this window's attributes object, both by
     * reflection. Where the fields are absent, the exception is only logged. Example: origin
     * 0b0100 and value 0b0010 give 0b0110 when setting and 0b0100 when clearing.
     */
    private static void processFlyMe(boolean isLightStatusBar, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int origin = field.getInt(lp);
            if (isLightStatusBar) {
                field.set(lp,origin | value);
            } else {
                field.set(lp, (~value) & origin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a dark-mode flag constant from a vendor LayoutParams class and calls the window's
     * setExtraFlags(int, int) by reflection. The first argument is the flag or 0, and the second
     * is always the flag. Where the class or method is absent, the exception is only logged.
     */
    private static void processMIUI(boolean isLightStatusBar, Activity activity) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            method.invoke(window, isLightStatusBar ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when BuildProperties holds a value for any one of the three keys declared
     * below. An IOException while reading them yields false.
     */
    public static boolean isMIUI() {
        boolean result = false;
        try {
            BuildProperties buildProperties = BuildProperties.newInstance();
            boolean miuiVc = buildProperties.getProperty(KEY_MIUI_VERSION_CODE, null) != null;
            boolean miuiVn = buildProperties.getProperty(KEY_MIUI_VERSION_NAME, null) != null;
            boolean miuiSb = buildProperties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
            result = miuiVc || miuiVn || miuiSb;
        } catch (IOException e) {

        }
        return result;
    }

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * True exactly when Build exposes a public method named hasSmartBar. The lookup throws when
     * the method does not exist, and every exception maps to false.
     */
    public static boolean isFlyme() {
        boolean result = false;
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                result = true;
            }
        } catch (final Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * The probes run in order, so a build that matches isFlyme never reaches the isMIUI check.
     * Only the last branch uses the standard system UI flags, and only that branch applies bottom
     * padding.
     */
    public static void setStatusTextColor(boolean isLightStatusBar, Activity activity) {
        if (isFlyme()) {
            processFlyMe(isLightStatusBar, activity);
        } else if (isMIUI()) {
            processMIUI(isLightStatusBar, activity);
        } else {
            if (isLightStatusBar) {
                // The light status bar is applied only on API 23+, where
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; below that, this branch leaves the flags
                // unchanged.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // Pads the content view by the cached navigationHeight so that fullscreen-laid-out
            // content stays clear of the navigation bar. If getNavigationBarHeight was never
            // called, the padding is 0.
            activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, navigationHeight);
        }
    }

    /**
     * Closes the four screens of the login flow through ActivityMangers.
     */
    public static void finishAboutLogin() {
        ActivityMangers.getAppManager().finishActivity(LoginActivity.class);
        ActivityMangers.getAppManager().finishActivity(MessageLoginActivity.class);
        ActivityMangers.getAppManager().finishActivity(ModificationPassWordActivity.class);
        ActivityMangers.getAppManager().finishActivity(VerificationCodeActivity.class);
    }

    public static void finishAllActivity() {
        ActivityMangers.getAppManager().finishAllActivity();
    }

    public static void setIsLogin(boolean isLogin) {
        SPUtils.putBoolean("isLogin", isLogin);
    }

    public static boolean isLogin() {
        return SPUtils.getBoolean("isLogin", false);
    }

    /**
     * Full sign-out. It clears the stored session data, turns off the gesture lock, closes every
     * activity and reopens the main screen. It then stops the live player, resets and pauses the
     * audio player, hides the small audio views and closes the chat socket.
     */
    public static void loginOut() {
        AppUtils.setIsLogin(false);
        // The stored LoginBean is edited rather than replaced, so its other fields survive; only
        // cert, mobile and time are blanked.
        LoginBean loginBean = getLoginBean();
        loginBean.setCert("");
        loginBean.setMobile("");
        loginBean.setTime(null);
        AppUtils.setLoginBean(loginBean);
        // Storing a fresh UserInfoBean changes the approve flag only when that bean's
        // getRealNameAuthc is non-null; see setUserInfoBean.
        AppUtils.setUserInfoBean(new UserInfoBean());
        AppUtils.setGestureLock(false);
        AppUtils.setGeTuiBean(new GeTuiBean());
        AppUtils.finishAllActivity();
        AppUtils.clearAllShareCourseDialog();
        ARouterUtils.gotoMainActivity();
        LivePlayerUtils.getInstance().onDestory();
        // Resets speed and timer through EAliVodSpeed.getIndex(2) and EAliVodTimer.getIndex(5),
        // turns looping off and pauses, then calls isShow(false) on each registered small-audio
        // listener. All of this is skipped when no player view exists, but onDestroy below still
        // runs.
        AliAudioPlayerView aliVodPlayerView = AudioPlayerUtils.getInstance().getAliVodPlayerView();
        if (aliVodPlayerView != null) {
            aliVodPlayerView.onControlSpeed(EAliVodSpeed.getIndex(2));
            aliVodPlayerView.onControlTimer(EAliVodTimer.getIndex(5));
            aliVodPlayerView.onControlLoop(false);
            aliVodPlayerView.pause();
            List<SmallAudioListener.OnSmallAudioVisListener> onSmallAudioVisListeners = SmallAudioListener.getInstance().getOnSmallAudioVisListeners();
            if (onSmallAudioVisListeners != null && onSmallAudioVisListeners.size() > 0) {
                for (int i = 0; i < onSmallAudioVisListeners.size(); i++) {
                    onSmallAudioVisListeners.get(i).isShow(false);
                }
            }
        }
        AudioPlayerUtils.getInstance().onDestroy();
        ChatWebSocketClient.getInstance().close();
    }

    /**
     * Clears the same stored session data as loginOut but leaves the gesture lock, the open
     * activities and navigation untouched. The chat socket is closed before the players are
     * stopped.
     */
    public static void clearLogin() {
        AppUtils.setIsLogin(false);
        AppUtils.setGeTuiBean(new GeTuiBean());
        LoginBean loginBean = getLoginBean();
        loginBean.setCert("");
        loginBean.setMobile("");
        loginBean.setTime(null);
        AppUtils.setLoginBean(loginBean);
        AppUtils.setUserInfoBean(new UserInfoBean());
        AppUtils.clearAllShareCourseDialog();
        ChatWebSocketClient.getInstance().close();
        AliAudioPlayerView aliVodPlayerView = AudioPlayerUtils.getInstance().getAliVodPlayerView();
        if (aliVodPlayerView != null) {
            aliVodPlayerView.onControlSpeed(EAliVodSpeed.getIndex(2));
            aliVodPlayerView.onControlTimer(EAliVodTimer.getIndex(5));
            aliVodPlayerView.onControlLoop(false);
            aliVodPlayerView.pause();
            List<SmallAudioListener.OnSmallAudioVisListener> onSmallAudioVisListeners = SmallAudioListener.getInstance().getOnSmallAudioVisListeners();
            if (onSmallAudioVisListeners != null && onSmallAudioVisListeners.size() > 0) {
                for (int i = 0; i < onSmallAudioVisListeners.size(); i++) {
                    onSmallAudioVisListeners.get(i).isShow(false);
                }
            }
        }
        AudioPlayerUtils.getInstance().onDestroy();
        LivePlayerUtils.getInstance().onDestory();
    }

    /**
     * Same steps as clearLogin, except that the chat socket is closed last, after both players are
     * stopped.
     */
    public static void clearGTLogin() {
        AppUtils.setIsLogin(false);
        AppUtils.setGeTuiBean(new GeTuiBean());
        LoginBean loginBean = getLoginBean();
        loginBean.setCert("");
        loginBean.setMobile("");
        loginBean.setTime(null);
        AppUtils.setLoginBean(loginBean);
        AppUtils.setUserInfoBean(new UserInfoBean());
        AppUtils.clearAllShareCourseDialog();
        AliAudioPlayerView aliVodPlayerView = AudioPlayerUtils.getInstance().getAliVodPlayerView();
        if (aliVodPlayerView != null) {
            aliVodPlayerView.onControlSpeed(EAliVodSpeed.getIndex(2));
            aliVodPlayerView.onControlTimer(EAliVodTimer.getIndex(5));
            aliVodPlayerView.onControlLoop(false);
            aliVodPlayerView.pause();
            List<SmallAudioListener.OnSmallAudioVisListener> onSmallAudioVisListeners = SmallAudioListener.getInstance().getOnSmallAudioVisListeners();
            if (onSmallAudioVisListeners != null && onSmallAudioVisListeners.size() > 0) {
                for (int i = 0; i < onSmallAudioVisListeners.size(); i++) {
                    onSmallAudioVisListeners.get(i).isShow(false);
                }
            }
        }
        AudioPlayerUtils.getInstance().onDestroy();
        LivePlayerUtils.getInstance().onDestory();
        ChatWebSocketClient.getInstance().close();
    }

    public static void setLoginBean(LoginBean loginBean) {
        SPUtils.putData("loginBean", loginBean);
    }

    /**
     * Never returns null: a missing stored bean gives a new empty LoginBean, which the logout
     * paths then edit and save.
     */
    public static LoginBean getLoginBean() {
        LoginBean loginBean = SPUtils.getData("loginBean", LoginBean.class);
        return loginBean == null ? new LoginBean() : loginBean;
    }

    public static void setUserInfoBean(UserInfoBean userInfoBean) {
        // A null bean is stored as given and leaves the approve flag unchanged. Otherwise, approve
        // is overwritten from getRealNameAuthc whenever that value is non-null.
        SPUtils.putData("userInfoBean", userInfoBean);
        if (userInfoBean != null && userInfoBean.getRealNameAuthc() != null)
            setApprove(userInfoBean.getRealNameAuthc());
    }

    public static UserInfoBean getUserInfoBean() {
        UserInfoBean userInfoBean = SPUtils.getData("userInfoBean", UserInfoBean.class);
        return userInfoBean == null ? new UserInfoBean() : userInfoBean;
    }

    public static void setGeTuiBean(GeTuiBean geTuiBean) {
        SPUtils.putData("geTuiBean", geTuiBean);
    }

    public static GeTuiBean getGeTuiBean() {
        // Unlike the login and user-info getters, this has no empty-bean fallback, so a null from
        // SPUtils reaches the caller.
        return SPUtils.getData("geTuiBean", GeTuiBean.class);
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyText(Activity activity, String copyStr, boolean isShowToast) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", copyStr);

        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        if (isShowToast) ToastUtils.show("已复制到剪贴板!");
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyText(Activity activity, String copyStr) {
        // Shows the confirmation toast by default.
        copyText(activity, copyStr, true);
    }


    /**
     * Returns true when the user is not logged in, after opening the login screen with argument 0.
     * Callers therefore go on only when it returns false.
     */
    public static Boolean checkLogin() {
        if (!isLogin()) {
            ARouterUtils.gotoLoginActivity(0);
            return true;
        }
        return false;
    }

    /**
     * Flags the my, learn and course-detail screens to reload their data and closes the login-flow
     * screens. It then asks SingleHttp to refresh user info and run singLogin, and resets the
     * audio player the same way the logout paths do.
     */
    public static void loginSuccessTodo() {
        Config.isLoadDataAgainMy = true;
        Config.isLoadDataAgainLearn = true;
        Config.isLoadDataAgainCourseDetail = true;
        AppUtils.finishAboutLogin();
        SingleHttp.getInstance().initUserInfo();
        SingleHttp.getInstance().singLogin();
        AliAudioPlayerView aliVodPlayerView = AudioPlayerUtils.getInstance().getAliVodPlayerView();
        if (aliVodPlayerView != null) {
            aliVodPlayerView.onControlSpeed(EAliVodSpeed.getIndex(2));
            aliVodPlayerView.onControlTimer(EAliVodTimer.getIndex(5));
            aliVodPlayerView.onControlLoop(false);
            aliVodPlayerView.pause();
            List<SmallAudioListener.OnSmallAudioVisListener> onSmallAudioVisListeners = SmallAudioListener.getInstance().getOnSmallAudioVisListeners();
            if (onSmallAudioVisListeners != null && onSmallAudioVisListeners.size() > 0) {
                for (int i = 0; i < onSmallAudioVisListeners.size(); i++) {
                    onSmallAudioVisListeners.get(i).isShow(false);
                }
            }
        }
    }

    public static void setDeviceId(String clientId) {
        // Stores the id with every hyphen removed, so "ab-12-cd" becomes "ab12cd"; clientId must
        // be non-null.
        SPUtils.putString("clientId", clientId.replace("-", ""));
    }

    public static String getDeviceId() {
        return SPUtils.getString("clientId");
    }



    public static void setGestureLock(boolean isOK) {
        SPUtils.putBoolean("GestureLock", isOK);
    }

    public static boolean getGestureLock() {
        return SPUtils.getBoolean("GestureLock", false);
    }

    public static boolean isApprove() {
        return SPUtils.getBoolean("approve", false);
    }

    public static void setApprove(boolean approve) {
        SPUtils.putBoolean("approve", approve);
    }


    public static boolean isFirstPractice() {
        return SPUtils.getBoolean("isFirstPractice", true);
    }

    public static void setIsFirstPractice() {
        SPUtils.putBoolean("isFirstPractice", false);
    }

    public static boolean isFirstPracticeCase() {
        return SPUtils.getBoolean("isFirstPracticeCase", true);
    }

    public static void setIsFirstPracticeCase() {
        SPUtils.putBoolean("isFirstPracticeCase", false);
    }


    public static String getVersionName() {
        // Requires initAppContext to have run first. Returns null if the package lookup fails.
        PackageManager pm = getmInstance().getContext().getPackageManager();
        String versionName = null;
        try {
            versionName = pm.getPackageInfo(getmInstance().getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        PackageManager pm = getmInstance().getContext().getPackageManager();
        // 100 is what comes back when the package lookup fails.
        int versionCode = 100;
        try {
            versionCode = pm.getPackageInfo(getmInstance().getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void setAppUpdate(boolean update) {
        SPUtils.putBoolean("isAppUpdate", update);
    }

    public static boolean isAppUpdate() {
        return SPUtils.getBoolean("isAppUpdate", false);
    }

    public static boolean isFirstStart() {
        // Reading also writes false, so the first call returns true and later calls return false
        // unless the key is reset elsewhere.
        boolean isFirstStart = SPUtils.getBoolean("isFirstStart", true);
        SPUtils.putBoolean("isFirstStart", false);
        return isFirstStart;
    }

    public static boolean isShowPrivacyDialog() {
        // Nothing in this class writes this key, so the result stays true unless it is set
        // elsewhere.
        return SPUtils.getBoolean("isShowPrivacyDialog", true);
    }

    public static void setAppConfig(String key, AppConfigBean data) {
        // The caller chooses the SPUtils key, so several configs can be kept under different keys.
        SPUtils.putData(key, data);
    }

    public static AppConfigBean getAppConfig(String key) {
        return SPUtils.getData(key, AppConfigBean.class);
    }


    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    public static boolean isAllScreenDevice(Context context) {
        // The result is computed on the first call and cached in the two fields. On API below 21,
        // or when no WindowManager is available, the cached value stays false.
        if (mHasCheckAllScreen) return mIsAllScreenDevice;
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            return false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            // Orientation is normalised so that height is the longer side. Example: 1080×2340
            // gives 2340/1080 ≈ 2.17, which is at least 1.97, so true; 1080×1920 gives ≈ 1.78, so
            // false.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    public static void setShareCurseDialog(String id, boolean isCanShare) {
        // Reads the whole id-to-flag map, updates one entry and writes the map back. It calls put
        // on the result directly, so it relies on getHashMapData returning a non-null map.
        Map<String, Boolean> map = SPUtils.getHashMapData("isCanShare");
        map.put(id, isCanShare);
        SPUtils.putHashMapData("isCanShare", map);
    }

    public static boolean getShareCurseDialog(String id) {
        Map<String, Boolean> map = SPUtils.getHashMapData("isCanShare");
        // Ids with no entry, including every id after clearAllShareCourseDialog, default to true.
        if (!map.isEmpty() && map.containsKey(id)) {
            return map.get(id);
        }
        return true;
    }

    public static void clearAllShareCourseDialog() {
        // Removes the whole map, so every id reverts to the default true in getShareCurseDialog.
        // All three logout paths call this.
        SPUtils.remove("isCanShare");
    }

    public int getHeadDefaultDrawable() {
        Random random = new Random();
        // The bound 7 must match headDefaultDrawables.length, or the index can fall outside the
        // array or skip entries.
        int index = random.nextInt(7);
        return headDefaultDrawables[index];
    }

    public int getHeadDefaultDrawableHash(String name) {
        // Maps a name to a fixed avatar. The remainder lies in -6..6 for seven entries, and
        // Math.abs folds it into 0..6. Example: a hashCode of -15 gives -15 % 7 = -1, so index 1.
        // The same name always gets the same drawable, and name must be non-null.
        int index = Math.abs(name.hashCode() % headDefaultDrawables.length);
        return headDefaultDrawables[index];
    }

    public String getChannelName() {
        // Returns null when there is no context, no metadata, or any exception during the lookup.
        if (mContext == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // When metadata exists but lacks GT_INSTALL_CHANNEL, String.valueOf turns
                        // the missing value into the text "null" rather than a null reference.
                        channelName = String.valueOf(applicationInfo.metaData.get("GT_INSTALL_CHANNEL"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelName;
    }
}
