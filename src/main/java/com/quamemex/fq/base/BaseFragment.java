/*
 * Gives fragments a shared shell. onCreate passes non-null arguments to getBundle. onCreateView
 * wraps the subclass layout in a base view, binds it with ButterKnife, makes the title's left
 * button finish the host with RESULT_OK, then calls initView. Empty, error and loading overlays
 * are inflated from stubs in that base view on first use and cached until the next onCreateView.
 * The error overlay asks a BaseActivity host whether the network is connected and treats any other
 * host as offline; tapping its small text calls reloadData. showContent hides every overlay and
 * shows the content frame.
 */
package com.quamemex.fq.base;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quamemex.fq.utils.ToastUtils;
import com.quamemex.fq.widget.TitleView;
import com.warrioren.and.R;

public abstract class BaseFragment extends Fragment {

    private FrameLayout mContent;
    /**
     * The view returned by the last onCreateView. All stub lookups go through it, so overlays can
     * be shown only after the view exists.
     */
    private View rootView;
    private Unbinder bind;
    /**
     * Static and separate from the counter in BaseActivity, so all fragments share one timestamp.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private View emptyView;
    private View loadingView;
    private ImageView loadImage;
    private View errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments were set, and then getBundle is not called.
        Bundle arguments = getArguments();
        if (arguments != null) {
            getBundle(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // Checked before anything is inflated, so a missing layout fails fast.
        if (getLayoutId() == 0) {
            throw new IllegalStateException("请初始化布局");
        }

        View view = inflater.inflate(R.layout.fragment_base, container, false);
        mContent = view.findViewById(R.id.base_fragment_contentLayout);
        rootView = view;
        // A new view has its own overlay stubs, so the overlays of an earlier view are dropped.
        emptyView = errorView = loadingView = null;
        // Inflating with a null parent drops the layout root's own layout params, so the frame's
        // default params apply to it.
        mContent.addView(View.inflate(getContext(), getLayoutId(), null));
        bind = ButterKnife.bind(this, mContent);
        // getTitle may return null when the layout has no title bar.
        TitleView title = getTitle();
        if (title != null) {
            title.setLeftClickListener(v -> {
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
            );
        }
        // initView gets the base view, not the root of the subclass layout.
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void getBundle(Bundle bundle);

    protected abstract TitleView getTitle();

    protected void showToast(String toast) {
        ToastUtils.show(toast);
    }

    /**
     * Unbinds here rather than in onDestroyView. The null check covers a fragment whose view was
     * never created. Any pending toast is also cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bind) {
            bind.unbind();
        }
        ToastUtils.cancel();
    }

    /**
     * Same rule as BaseActivity.isFastClick: true when under 1000 ms since the previous call, and
     * every call resets the time.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime < FAST_CLICK_DELAY_TIME);
        lastClickTime = time;
        return flag;
    }

    /**
     * 显示空视图
     *
     * @param obj 传1时铺满父布局
     */
    protected void showEmptyView(int... obj) {
        // getContext is null when the fragment is not attached, and then nothing is shown.
        if (getContext() == null) {
            return;
        }
        hideLoadingView();

        // A freshly inflated stub is already visible, so setVisibility is needed only when the
        // view is reused.
        if (emptyView == null) {
            emptyView = ((ViewStub) rootView.findViewById(R.id.base_empty_content_id)).inflate();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        View mView = emptyView.findViewById(R.id.common_state_layout);
        if (obj.length > 0 && obj[0] == 1) {
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(relativeLayout);
        }
        mView.setOnClickListener(null);
        Log.i("fzg", "baseFragment_showEmptyView=" + this.getClass().getName());

        if (emptyView.getVisibility() == View.VISIBLE) {
            Log.i("fzg", "showEmptyView is VISIBLE");
        } else {
            Log.i("fzg", "showEmptyView is GONE");
        }

    }

    /**
     * Like showEmptyView, but first puts text in the state layout's error_layout_item2_id label.
     */
    protected void showEmptyView(String text, int... item) {
        if (getContext() == null) {
            return;
        }
        hideLoadingView();

        if (emptyView == null) {
            emptyView = ((ViewStub) rootView.findViewById(R.id.base_empty_content_id)).inflate();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        View mView = emptyView.findViewById(R.id.common_state_layout);
        TextView tv = mView.findViewById(R.id.error_layout_item2_id);
        tv.setText(text);
        if (item.length > 0 && item[0] == 1) {
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(relativeLayout);
        }
        mView.setOnClickListener(null);
        Log.i("fzg", "baseFragment_showEmptyView=" + this.getClass().getName());

        if (emptyView.getVisibility() == View.VISIBLE) {
            Log.i("fzg", "showEmptyView is VISIBLE");
        } else {
            Log.i("fzg", "showEmptyView is GONE");
        }

    }

    /**
     * 隐藏空视图
     */
    protected void hideEmptyView() {
        Log.i("fzg", "baseFragment_hideEmptyView");
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showErrorView(int... obj) {
        Log.i("fzg", "showErrorView=" + this.getClass().getName());
        hideLoadingView();
        if (errorView == null) {
            errorView = ((ViewStub) rootView.findViewById(R.id.base_error_content_id)).inflate();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        View closeLoadinView = errorView.findViewById(R.id.error_layout_small_id);
        ImageView bgView = errorView.findViewById(R.id.tv_bgView);
        TextView errorBigTv = errorView.findViewById(R.id.error_layout_big_id);
        TextView errorSmallTv = errorView.findViewById(R.id.error_layout_small_id);
        View mlayout = errorView.findViewById(R.id.error_layout_id);

        if (obj.length > 0 && obj[0] == 1) {
            LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mlayout.setLayoutParams(relativeLayout);
        }
        // isNetState starts false, so a host that is not a BaseActivity always gets the no-network
        // wording.
        boolean isNetState = false;
        BaseActivity activity = null;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof BaseActivity) {
            activity = (BaseActivity) fragmentActivity;
            isNetState = activity.isNetConnect();
        }
        if (isNetState) {
            bgView.setImageResource(R.drawable.icon_error);
            errorBigTv.setText("哎呀！出错了！");
            errorSmallTv.setText("找不到请求的页面，请点击屏幕刷新");
        } else {
            bgView.setImageResource(R.drawable.icon_no_network);
            errorBigTv.setText("无法连接到网络");
            errorSmallTv.setText("请检查网络设置后重试，或者直接反馈给我们");
        }
        // The small text view is also the retry target. Setting the listener on every call
        // replaces the previous one, so one tap runs reloadData once and then hides the overlay.
        closeLoadinView.setOnClickListener(v -> {
            reloadData();
            hideErrorView();
        });
    }

    /**
     * 隐藏错误图
     */
    protected void hideErrorView() {
        Log.i("fzg", "hideErrorView=" + this.getClass().getName());

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 重新加载数据
     */
    protected void reloadData() {
        // By default this only calls showViewLoadingAnim, which does nothing here; subclasses
        // override either one to fetch data again.
        showViewLoadingAnim();
    }

    protected void showViewLoadingAnim() {
    }

    protected void cloaseViewLoaingAnim() {
    }

    /**
     * 显示内容
     */

    protected void showContent() {
        // Hides every overlay before showing the frame, so content and overlays are not visible
        // together.
        hideErrorView();
        hideEmptyView();
        hideLoadingView();
        mContent.setVisibility(View.VISIBLE);
        Log.i("fzg", "showContent");

    }

    /**
     * 隐藏内容
     */
    protected void hideContent() {
        // Leaves the overlays as they are; only the content frame is hidden.
        mContent.setVisibility(View.GONE);
    }

    /**
     * 显示加载页面
     *
     * @param obj 传1时铺满父布局
     */
    protected void showLoadingView(int... obj) {
        // Hides the error and empty overlays first, the reverse of showEmptyView and
        // showErrorView, which hide the loading overlay.
        hideErrorView();
        hideEmptyView();

        if (loadingView == null) {
            loadingView = ((ViewStub) rootView.findViewById(R.id.base_loading_content_id)).inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        RelativeLayout mlayout = loadingView.findViewById(R.id.base_loading_layout_id);
        if (mlayout != null) {
            mlayout.setOnClickListener(null);
        }
        loadImage = loadingView.findViewById(R.id.base_loading_id);
        if (obj.length > 0 && obj[0] == 1) {
            LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (mlayout != null) {
                mlayout.setLayoutParams(relativeLayout);
            }

        }
        // loadImage's background must be an AnimationDrawable or the cast fails. hideLoadingView
        // stops the same drawable later.
        AnimationDrawable anim = (AnimationDrawable) loadImage.getBackground();
        anim.start();
        Log.i("fzg", "baseFragment_showLoadingView=" + this.getClass().getName());
    }

    protected void hideLoadingView() {
        // Acts only while the overlay is visible, so repeat calls do nothing.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            AnimationDrawable anim = (AnimationDrawable) loadImage.getBackground();
            anim.stop();
            loadingView.setVisibility(View.GONE);
            Log.i("fzg", "baseFragment_hideLoadingView=" + this.getClass().getName());

        }
    }
}
