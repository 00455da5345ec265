/*
 * Shows one type of order in a list that can be refreshed and paged, with the type and an IM flag
 * taken from the arguments. Tapping an order either sends it as a message and closes the activity,
 * when the view model says it is ready, or opens the order detail. A posted "orderRefreshEvent"
 * string reloads the list.
 */
package com.quamemex.fq.ui.user.fragment;

import android.os.Bundle;

import com.warrioren.and.R;
import com.quamemex.fq.base.fragment.LazyListFragment;
import com.quamemex.fq.ui.user.beans.MyOrderOuter;
import com.quamemex.fq.ui.user.model.MyOrderViewModel;
import com.quamemex.fq.utils.ARouterUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends LazyListFragment<MyOrderViewModel> {

    private int type;
    /**
     * False when the one-argument newInstance was used, because getBoolean returns false for a
     * missing key.
     */
    private boolean fromIM;

    public static MyOrderFragment newInstance(int type) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyOrderFragment newInstance(int type, boolean fromIM) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("fromIM", fromIM);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        if (bundle!=null){
            type = bundle.getInt("type");
            fromIM = bundle.getBoolean("fromIM");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Passed to the view model before the click listener is attached, so its ready check can
        // take it into account.
        mViewModel.setFromIM(fromIM);

        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);

        mDataBinding.recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        mViewModel.liveAdapter.getValue()
                .setOnItemClickListener((adapter, view, position) -> {

                    MyOrderOuter order = (MyOrderOuter) adapter.getData().get(position);
                    String orderNo = order.getOrderNo();

                    // If the order is sent as a message, the activity closes and no detail screen
                    // opens.
                    if (mViewModel.isReadySendOrderMsg()) {
                        mViewModel.sendOrderMsg(order);

                        // 发完消息，自动退出
                        requireActivity().finish();

                    } else {
                        ARouterUtils.gotoOrderDetailActivity(0, orderNo);
                    }
                });
    }

    @Override
    public void fetchData() {
        mViewModel.autoRefresh();
    }

    @Override
    protected void onRefresh() {
        // Both refresh and load-more pass the type from the arguments, so every page stays within
        // the same order type.
        mViewModel.getNewDatas(type);
    }

    @Override
    protected void onLoadMore() {
        mViewModel.getMoreDatas(type);
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected boolean enableRefresh() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Other strings on the bus, such as invoice numbers, are ignored here.
        if ("orderRefreshEvent".equals(msg)) {
            mViewModel.getNewDatas(type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
