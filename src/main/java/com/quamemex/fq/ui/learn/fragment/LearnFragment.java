/*
 * Shows the user's learning records in four pager tabs (all, live, video, audio) and lets them
 * switch to a grouped view hosted in frameContainer. The records LiveData drives most of it: an
 * empty result puts a fallback list fragment in the container, and a non-empty one splits the
 * records by course type, then builds the tabs once and updates them in place afterwards. The
 * list/group mode lives in isGroup and groupFlag, is read from shared preferences in initView, and
 * is saved on every toggle and in onDestroy. getLearnCourse is called again when the page becomes
 * visible, on resume, on login events with msgCode 15 and on RxBus events with code 3.
 */
package com.quamemex.fq.ui.learn.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getui.gs.sdk.GsManager;
import com.warrioren.and.R;
import com.quamemex.fq.adapter.ViewPagerFragmentAdapter;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.fragment.LazyCommFragment;
import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.LearnListBean;
import com.quamemex.fq.calculator.utils.SharePreferencesUtil;
import com.quamemex.fq.databinding.FragmentLearnBinding;
import com.quamemex.fq.evenBus.LoginSucceedData;
import com.quamemex.fq.rxBus.BaseEvent;
import com.quamemex.fq.rxBus.RxBus;
import com.quamemex.fq.ui.home.fragment.Classify2LevelListFragment;
import com.quamemex.fq.ui.learn.viewModel.LearnViewModel;
import com.quamemex.fq.ui.msg.activity.MsgDetailActivity;
import com.quamemex.fq.utils.CallUtils;
import com.quamemex.fq.utils.PermissionUtils;
import com.quamemex.fq.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnFragment extends LazyCommFragment<FragmentLearnBinding, LearnViewModel> {
    /**
     * Tab labels in pager order: all, live, video, audio. The four fragments in mfragmentList must
     * keep this same order.
     */
    private String[] titles = {"全部", "直播", "视频", "音频"};
    private List<Fragment> mfragmentList = new ArrayList<>();
    /**
     * Grouped mode when true; kept in shared preferences under "isGroup".
     */
    private boolean isGroup = false;
    private boolean isFirst = true;
    private boolean isFirstVisible = true;
    /**
     * 0 in list mode and 1 in grouped mode; switchGroup reads it to decide which way to toggle.
     */
    private int groupFlag = 0;
    /**
     * Set by the records observer; decides whether leaving grouped mode hides the container or
     * fills it with the fallback list.
     */
    private boolean hasLearnRecord;

    @Override
    public int initViewModelId() {
        return 13;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_learn;
    }

    public static LearnFragment newInstance() {
        return new LearnFragment();
    }

    @Override
    protected void initView() {
        // The current field value is the default, so on first use with no saved value the fragment
        // starts in list mode.
        isGroup = (boolean) SharePreferencesUtil.getData(getContext(), "isGroup", isGroup);
        mDataBinding.setEventHandler(new EventHandler());
        EventBus.getDefault().register(this);
        // isFirst keeps the LiveData observers from being added a second time if initView runs
        // again on this instance.
        if (isFirst) {
            if (isGroup) {
                initLiveData();
                groupFlag = 0;
            } else {
                groupFlag = 0;
                initLiveData();
            }
            isFirst = false;
        }
        RxBus.getIntance().subscribe(this, BaseEvent.class, baseEvent -> {
            if (baseEvent.getCode() == 3) {
                mViewModel.getLearnCourse();
            }
        });
    }

    @Override
    protected void fetchData(boolean isRefresh) {

    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the page becomes visible once its view exists; only the first time
        // shows the loading view.
        if (isVisibleToUser && isViewInitiated) {
            if (isFirstVisible) {
                showLoadingView();
                isFirstVisible = false;
            }
            mViewModel.getLearnCourse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser && isViewInitiated && isDataInitiated) {
            mViewModel.getLearnCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceedEvent(LoginSucceedData event) {
        // Only login events with msgCode 15 reload the records; other codes are ignored.
        if (event.msgCode == 15) {
            Log.i("fzg88", "onLoginSucceedEvent getLearnCourse");
            mViewModel.getLearnCourse();
        }
    }

    /**
     * Instance is set on the data binding in initView; its switchGroup forwards to the private
     * toggle.
     */
    public class EventHandler {

        public void switchGroup() {
            LearnFragment.this.switchGroup();
        }
    }

    private void initViewPager() {
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mfragmentList);
        // The limit equals the page count, so all four record pages stay alive instead of being
        // destroyed while off screen.
        mDataBinding.viewPager.setOffscreenPageLimit(titles.length);
        mDataBinding.viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                int padding = UiUtils.dip2px(8);
                // Horizontal padding is 8dp and vertical padding is half of that, 4dp.
                simplePagerTitleView.setPadding(padding, padding / 2, padding, padding / 2);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_theme));
                simplePagerTitleView.setTextSize(14);
                // Tapping a title jumps the pager to the same index, since titles and fragments
                // share one order.
                simplePagerTitleView.setOnClickListener(v -> mDataBinding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(UiUtils.dip2px(3));
                linePagerIndicator.setLineWidth(UiUtils.dip2px(40));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.text_theme));
                return linePagerIndicator;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPager);
    }

    /**
     * From list mode (flag 0) it shows ExpandFragment in the container. From grouped mode it hides
     * the container when records exist, or puts the fallback list there when there are none. Each
     * toggle saves the new mode to preferences and reports an event named after that mode through
     * GsManager.
     */
    private void switchGroup() {
        if (groupFlag == 0) {
            groupFlag = 1;
            mDataBinding.learnGroup.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.list_icon));
            mDataBinding.frameContainer.setVisibility(View.VISIBLE);
            switchFragment(ExpandFragment.newInstance());
            mDataBinding.learnGroup.setText("列表");
            isGroup = true;
            GsManager.getInstance().onEvent("学习-分组", null);
        } else {
            groupFlag = 0;
            mDataBinding.learnGroup.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.group_icon));
            if (hasLearnRecord) {
                mDataBinding.frameContainer.setVisibility(View.GONE);
            } else {
                switchFragment(Classify2LevelListFragment.crateInstance("", true));
            }
            mDataBinding.learnGroup.setText("分组");
            isGroup = false;
            GsManager.getInstance().onEvent("学习-列表", null);
        }
        SharePreferencesUtil.saveData(getContext(), "isGroup", isGroup);
    }

    public void switchFragment(Fragment targetFragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        boolean hasAdd = false;
        //遍历判断要显示的fragment之前是否add过
        for (Fragment fragment : manager.getFragments()) {
            // Fragments are matched by class name, so any instance of the same class counts as
            // already added and is the one shown; the other pages of the container are hidden.
            if (fragment.getClass().getName().equals(targetFragment.getClass().getName())) {
                hasAdd = true;
                targetFragment = fragment;
            } else if (fragment.getId() == R.id.frameContainer) {
                transaction.hide(fragment);
            }
        }
        //还没有被添加过，就去添加
        if (!hasAdd) {
            // When an instance of the same class already exists, the freshly created
            // targetFragment is dropped and the existing one is shown, so the new instance's
            // arguments never take effect.
            transaction.add(R.id.frameContainer, targetFragment);
        } else {
            //已经被添加了，进行显示
            transaction.show(targetFragment);
        }
        // commit schedules the transaction; it is not applied synchronously.
        transaction.commit();
    }

    private void initLiveData() {
        mViewModel.recordsLiveData.observe(this, records -> {
            // A load that succeeds hides the error view of an earlier failed one.
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            // With no records the tabs are never built. The container shows the fallback list
            // instead, and the label still reflects the saved mode. The group button is disabled
            // for a logged-in user and enabled otherwise.
            if (records == null || records.size() == 0) {
                hasLearnRecord = false;
                switchFragment(Classify2LevelListFragment.crateInstance("", true));
                if (AppUtils.isLogin()) {
                    mDataBinding.learnGroup.setEnabled(false);
                } else {
                    mDataBinding.learnGroup.setEnabled(true);
                }
                mDataBinding.frameContainer.setVisibility(View.VISIBLE);
                if (isGroup) {
                    mDataBinding.learnGroup.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.list_icon));
                    mDataBinding.learnGroup.setText("列表");
                } else {
                    mDataBinding.learnGroup.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.group_icon));
                    mDataBinding.learnGroup.setText("分组");
                }
                return;
            }
            if (isGroup) {//第一次进入分组状态或者本来就是在分组状态下切换tab
                // If the container is hidden, it is made visible and performClick runs the group
                // button's click handler. Otherwise groupFlag is reset to 0 so that switchGroup
                // always takes its list-to-group branch and shows ExpandFragment.
                if (mDataBinding.frameContainer.getVisibility() == View.GONE) {
                    mDataBinding.frameContainer.setVisibility(View.VISIBLE);
                    mDataBinding.learnGroup.performClick();
                } else {
                    groupFlag = 0;
                    switchGroup();
                }
            } else {
                mDataBinding.frameContainer.setVisibility(View.GONE);
            }
            mDataBinding.learnGroup.setEnabled(true);
            List<LearnListBean> liveRecords = new ArrayList<>();
            List<LearnListBean> videoRecords = new ArrayList<>();
            List<LearnListBean> audioRecords = new ArrayList<>();
            hasLearnRecord = true;
            // Each record lands in at most one of the typed lists: type 3 goes to live, 1 to video
            // and 2 to audio; any other type appears only under all. For example, types [1, 3, 5]
            // give all 3, live 1, video 1, audio 0.
            for (LearnListBean recordBean : records) {
                if (recordBean.getCourseType() == 3) {
                    liveRecords.add(recordBean);
                }
                if (recordBean.getCourseType() == 1) {
                    videoRecords.add(recordBean);
                }
                if (recordBean.getCourseType() == 2) {
                    audioRecords.add(recordBean);
                }
            }
            // The first non-empty result creates the four pages and the pager. Later results push
            // the new lists into the same pages by index, and that index order must match titles.
            if (mfragmentList.size() == 0) {
                mfragmentList.add(LearnRecordFragment.newInstance(0, records));
                mfragmentList.add(LearnRecordFragment.newInstance(3, liveRecords));
                mfragmentList.add(LearnRecordFragment.newInstance(1, videoRecords));
                mfragmentList.add(LearnRecordFragment.newInstance(2, audioRecords));
                Log.i("fzg88", "initViewPager");
                initViewPager();
            } else {
                ((LearnRecordFragment) mfragmentList.get(0)).setRecords(records);
                ((LearnRecordFragment) mfragmentList.get(1)).setRecords(liveRecords);
                ((LearnRecordFragment) mfragmentList.get(2)).setRecords(videoRecords);
                ((LearnRecordFragment) mfragmentList.get(3)).setRecords(audioRecords);
                Log.i("fzg88", "no initViewPager");
            }

        });
        mViewModel.serviceLiveData.observe(this, data -> {
            // A non-null service result opens the message detail screen; null falls back to
            // dialing the service phone number.
            if (data != null) {
                MsgDetailActivity.startActivityTo(requireActivity(), data);
            } else {
                callPhone();
            }
        });
        mViewModel.statusLiveData.observe(this,status->{
            // Only status 1 shows the error view; other values leave it as it is.
            if (status == 1){
                onError();
            }
        });
    }

    private void callPhone() {
        String phoneNumber = getPhoneNumber();
        // Nothing happens when app config has no "servicePhoneNumber" entry or its value is empty.
        // A denied CALL_PHONE permission is also ignored.
        if (TextUtils.isEmpty(phoneNumber)) return;
        PermissionUtils.checkPermission(getActivity(), new PermissionUtils.OnPermissionsResultListener() {
            @Override
            public void PermissionsSuccess() {
                CallUtils.callPhone(LearnFragment.this.getActivity(), phoneNumber);
            }

            @Override
            public void PermissoonsFailer() {

            }
        }, Manifest.permission.CALL_PHONE);
    }

    private String getPhoneNumber() {
        AppConfigBean appConfig = AppUtils.getAppConfig("servicePhoneNumber");
        if (appConfig != null) {
            return appConfig.getConfigValue();
        }
        return null;
    }

    /**
     * Cached because a ViewStub can be inflated only once; later errors just make this view
     * visible again.
     */
    private View mErrorView;

    private void onError() {
        if(mErrorView==null) {
            mErrorView = mDataBinding.errorViewSub.getViewStub().inflate();
        }
        mErrorView.setVisibility(View.VISIBLE);
        // Setting a null listener still makes the view clickable, so taps on the error view are
        // consumed with no action rather than reaching views behind it.
        mErrorView.setOnClickListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the mode once more and unregisters from both buses subscribed in initView.
        SharePreferencesUtil.saveData(getContext(), "isGroup", isGroup);
        EventBus.getDefault().unregister(this);
        RxBus.getIntance().unSubscribe(this);
    }
}
