/*
 * Supplies the order list's adapter, divider and layout manager to BaseListViewModel and loads
 * orders of a given type ten at a time. One page field is shared by both loads. When the list is
 * opened from a chat, a tapped order can also be posted on the EventBus. A first load reports
 * through the base loading, empty and error views; a later load reports through setMoreDatas or
 * status 8.
 */
package com.quamemex.fq.ui.user.model;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.base.model.BaseListViewModel;
import com.quamemex.fq.http.ApiService;
import com.quamemex.fq.ui.user.beans.MyOrderOuter;
import com.quamemex.fq.utils.StringUtil;
import com.quamemex.fq.utils.ToastUtils;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The user's orders of one type, a page at a time: page 1 replaces the list, later pages append,
 * and a page that brings nothing (or fails) is asked for again by the next load-more.
 */
public class MyOrderViewModel extends BaseListViewModel {
    /**
     * Both requests send this size as the number of orders per page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The page last requested. getNewDatas resets it to 1, and getMoreDatas raises it before each
     * request and lowers it again when nothing came.
     */
    private int page = 1;
    private boolean fromIM;

    public MyOrderViewModel(Application application) {
        super(application);
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // Each row shows the order number, the goods name and the amount as
        // StringUtil.keepTwoShipment formats it, prefixed with ¥. The adapter starts with no data.
        return new BaseQuickAdapter<MyOrderOuter, BaseViewHolder>(R.layout.item_my_order, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderOuter item) {
                ((TextView) helper.itemView.findViewById(R.id.orderNoTv)).setText(item.getOrderNo());
                ((TextView) helper.itemView.findViewById(R.id.goodsNameTv)).setText(item.getGoodsName());
                ((TextView) helper.itemView.findViewById(R.id.orderAmountTv)).setText("¥" + StringUtil.keepTwoShipment(item.getOrderAmount()));
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration() {
        return new DividerItemDecoration(getApplication(), DividerItemDecoration.VERTICAL);
    }

    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(getApplication());
    }

    /** Opened from a chat to pick an order: a tap sends it there. */
    public void setFromIM(boolean fromIM) {
        this.fromIM = fromIM;
    }

    public boolean isReadySendOrderMsg() {
        return fromIM;
    }

    /** Hands the order to the chat that opened this list. */
    public void sendOrderMsg(MyOrderOuter order) {
        // Posts the order object itself on the default EventBus, so subscribers for MyOrderOuter
        // receive it.
        EventBus.getDefault().post(order);
    }

    public void getNewDatas(int type) {
        // Resetting here means a refresh after several load-mores starts paging again from page 1.
        page = 1;
        addSubscribe(getApiService(ApiService.class).getOrders(type, 1, PAGE_SIZE).compose(schedulersTransformer()).subscribe(o -> {
            BaseResponse<List<MyOrderOuter>> response = (BaseResponse<List<MyOrderOuter>>) o;
            if (!response.isSuccess()) {
                showErrorView();
            } else if (response.getData() == null || response.getData().isEmpty()) {
                showEmptyView();
            } else {
                hideLoadingView();
                setNewDatas(response.getData());
            }
        }, e -> showErrorView()));
    }

    public void getMoreDatas(int type) {
        // Raised before the request so the call asks for the next page; after a first load, 1
        // becomes 2.
        page++;
        addSubscribe(getApiService(ApiService.class).getOrders(type, page, PAGE_SIZE).compose(schedulersTransformer()).subscribe(o -> {
            BaseResponse<List<MyOrderOuter>> response = (BaseResponse<List<MyOrderOuter>>) o;
            List<MyOrderOuter> list = response.isSuccess() ? response.getData() : null;
            if (list == null || list.isEmpty()) {
                // Undoes the increment so the next load-more asks for the same page again. If page
                // 3 comes back empty, page drops back to 2 and the next call asks for 3 again.
                page--;
            }
            // The list is passed on even when null or empty, leaving the base class to end the
            // load-more.
            setMoreDatas(list);
        }, e -> {
            // A transport error also undoes the increment, sets refresh status 8 and shows a
            // "network error" toast.
            page--;
            refreshStatusLiveData.setValue(8);
            ToastUtils.show("网络错误");
        }));
    }
}
