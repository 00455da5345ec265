/*
 * Serializable holder of a carrier name, a tracking number and the parcel's list of trail steps.
 */
package com.quamemex.fq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A parcel handed to the logistics page.
 */
public class MyOrderListBean implements Serializable {
    private String expressName;
    private String expressNo;
    /**
     * For the bean to serialize, the list stored here must itself be serializable, as ArrayList
     * is; LogisticsBean already is.
     */
    private List<LogisticsBean> expressdata;

    public String getExpressName() { return expressName; }

    public void setExpressName(String expressName) { this.expressName = expressName; }

    public String getExpressNo() { return expressNo; }

    public void setExpressNo(String expressNo) { this.expressNo = expressNo; }

    public void setExpressdata(List<LogisticsBean> expressdata) { this.expressdata = expressdata; }
}
