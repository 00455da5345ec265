package com.quamemex.fq.constant;

/**
 * Page codes of the common host screen (ARouterUtils.gotoCommonActivity).
 */
public class ARouterConstant {
    /** After-sale service of an order. */
    public static final int ORDER_SERVICE = 1054;
}
