package com.quamemex.fq.ui.user.beans;

/**
 * One order of the user's order list.
 */
public class MyOrderOuter {
    private String orderNo;
    private String goodsName;
    private double orderAmount;

    public String getOrderNo() { return orderNo; }

    public String getGoodsName() { return goodsName; }

    public double getOrderAmount() { return orderAmount; }
}
