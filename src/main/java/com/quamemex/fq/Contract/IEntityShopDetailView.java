/*
 * Declares the callbacks a physical-goods detail screen implements for goods detail, cart, coupon,
 * group-buy and customer service results. Only the customer service id request has a failure
 * callback.
 */
package com.quamemex.fq.Contract;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.bean.BuyCarBean;
import com.quamemex.fq.bean.ChatCustomerServicedIdBean;
import com.quamemex.fq.bean.DiscountListBean;
import com.quamemex.fq.bean.EntityShopDetailBean;
import com.quamemex.fq.bean.PinTFoundListBean;

import java.util.List;

interface IEntityShopDetailView extends IBaseView {

    void getGoodsDetailSuccess(EntityShopDetailBean data);

    void addShopCarSuccess();

    void myShopCarData(List<BuyCarBean> data);

    void userReceiveCouponsSuccess();

    void getUserCouponsReceiveSuccess(DiscountListBean data);

    void getPingTFoundList(List<PinTFoundListBean> data);

    void getKeFuIdSuccess(ChatCustomerServicedIdBean data);

    void getKeFuIdFailed(String msg);

    /**
     * The result is typed as Object, so implementers must cast it before reading any field.
     */
    void getPingTIsBuy(Object data);
}
