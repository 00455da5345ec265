/*
 * Coupon-use callback that gets the clicked TextView, an int, the DiscountBean and its
 * DiscountAdapter.
 */
package com.quamemex.fq.dialog;

import android.widget.TextView;

import com.quamemex.fq.bean.DiscountBean;
import com.quamemex.fq.ui.user.adapter.DiscountAdapter;

public interface OnUseCouponListener {
    void onUseClick(TextView item_get,int not_get, DiscountBean item, DiscountAdapter adapter);
}
