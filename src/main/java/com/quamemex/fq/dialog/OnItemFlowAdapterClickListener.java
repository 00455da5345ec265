/*
 * Callbacks from a SKU flow adapter. Each passes the SkusBean, and all except onItemClick also
 * pass a number.
 */
package com.quamemex.fq.dialog;

import com.quamemex.fq.bean.EntityShopDetailBean;

public interface OnItemFlowAdapterClickListener {
    void onNumberChange(EntityShopDetailBean.SkusBean skusBean, int number);
    void onItemClick(EntityShopDetailBean.SkusBean skusBean);
    void onAtOnceBuy(EntityShopDetailBean.SkusBean skusBean, int number);
    void onJoinBuyCar(EntityShopDetailBean.SkusBean skusBean, int number);
}
