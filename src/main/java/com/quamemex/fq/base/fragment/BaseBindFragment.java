/*
 * Base fragment that inflates a shared data-binding shell, passes the fragment arguments and page
 * setup to subclasses, and shows loading, empty and error overlays on demand. onCreateView
 * inflates the shell and resets the cached overlays. It then passes non-null arguments to
 * getBundle and calls initPage, so a subclass's initPage can already use mBaseBinding. Each
 * overlay lives in a view stub of the shell. The stub is inflated on the first show call, and
 * after that the view is only switched between visible and gone. The empty and error show methods
 * first hide the loading overlay.
 */
package com.quamemex.fq.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.warrioren.and.R;
import com.quamemex.fq.databinding.FragmentBaseLayoutBinding;

public abstract class BaseBindFragment extends Fragment
{
    /**
     * 承载类
     */
    protected Context mContext;
    /**
     * Set only by the Activity overload of onAttach, while mContext is set by the Context
     * overload.
     */
    protected Activity mHostActivity;
    /**
     * Shell binding, null until onCreateView runs and replaced by each new view.
     */
    protected FragmentBaseLayoutBinding mBaseBinding;
    /**
     * Each overlay stays null until its show method first inflates its stub. A ViewStub can be
     * inflated only once, so later calls reuse the cached view.
     */
    private View mEmptyView, mErrorView, mLoadingView;
    /**
     * Looked up again on every showLoadingView call. hideLoadingView reads it only when
     * mLoadingView is non-null, which means showLoadingView has already set it.
     */
    private ImageView animationIv;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mHostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, because the framework adds the returned
        // root itself.
        mBaseBinding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_base_layout, container, false);
        // A new view has its own overlay stubs, so the overlays of an earlier view are dropped.
        mEmptyView = mErrorView = mLoadingView = null;
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Arguments are read before initPage, so subclasses can use them while building the
            // page.
            getBundle(bundle);
        }
        initPage();
        return mBaseBinding.getRoot();
    }

    abstract protected void getBundle(Bundle bundle);

    /**
     * 初始化
     */
    abstract protected void initPage();

    protected void showLoadingView()
    {
        if (mLoadingView == null)
        {
            // The first call swaps the stub for the inflated loading layout, and later calls only
            // make it visible again.
            mLoadingView = mBaseBinding.loadingViewStub.getViewStub().inflate();
        } else
        {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        // Setting even a null listener makes the view clickable, so taps on the overlay do not
        // reach the content below it.
        mLoadingView.setOnClickListener(null);
        animationIv = mLoadingView.findViewById(R.id.iv_loading);
        // The iv_loading background must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) animationIv.getBackground();
        drawable.start();
        Log.i("fzg", "baseBindActivity_showLoadingView=" + this.getClass().getName());
    }

    protected void hideLoadingView()
    {
        // Skips when the overlay was never shown or is already gone, so repeated calls do nothing.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE)
        {
            AnimationDrawable drawable = (AnimationDrawable) animationIv.getBackground();
            drawable.stop();
            mLoadingView.setVisibility(View.GONE);
            Log.i("fzg", "baseBindActivity_hideLoadingView=" + this.getClass().getName());
        }
    }

    protected void showEmptyView()
    {
        hideLoadingView();
        if (mEmptyView == null)
        {
            mEmptyView = mBaseBinding.emptyViewStub.getViewStub().inflate();
        }
        ImageView iv = mEmptyView.findViewById(R.id.empty_icon);
        TextView tv = mEmptyView.findViewById(R.id.empty_text);
        // Icon, text and background are reset on every call, which undoes whatever an earlier call
        // to the three-argument overload set.
        iv.setBackgroundResource(R.drawable.icon_nocontent_default);
        tv.setText("暂时没有数据~");
        mEmptyView.setOnClickListener(null);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
        Log.i("fzg", "baseBindActivity_showEmptyView=" + this.getClass().getName());
    }

    /**
     * colorId is a color resource id, not a color value, because it goes through
     * getResources().getColor.
     */
    protected void showEmptyView(int iconResourceId, String text, int colorId)
    {
        hideLoadingView();
        if (mEmptyView == null)
        {
            mEmptyView = mBaseBinding.emptyViewStub.getViewStub().inflate();
        }
        ImageView iv = mEmptyView.findViewById(R.id.empty_icon);
        TextView tv = mEmptyView.findViewById(R.id.empty_text);
        tv.setText(text);
        iv.setBackgroundResource(iconResourceId);
        mEmptyView.setBackgroundColor(getResources().getColor(colorId));
        mEmptyView.setOnClickListener(null);
        mEmptyView.setVisibility(View.VISIBLE);
        Log.i("fzg", "baseBindActivity_showEmptyView=" + this.getClass().getName());
    }

    protected void hideEmptyView()
    {
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE)
        {
            mEmptyView.setVisibility(View.GONE);
            Log.i("fzg", "baseBindActivity_hideEmptyView=" + this.getClass().getName());
        }
    }

    protected void showErrorView()
    {
        // The error overlay gets no icon or text here and is only made visible over the content.
        hideLoadingView();
        if (mErrorView == null)
        {
            mErrorView = mBaseBinding.errorViewSub.getViewStub().inflate();
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(null);
    }

    protected void hideErrorView()
    {
        // Unlike the other hide methods it does not check visibility first, and setting GONE again
        // changes nothing on screen.
        if (mErrorView != null)
        {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Null when onCreateView never ran.
        if (mBaseBinding != null)
        {
            mBaseBinding.unbind();
        }
    }
}
