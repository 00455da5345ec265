/*
 * Carries one invoice as read-only fields: the order it belongs to, the amounts, the courier name,
 * number and tracking steps, the buyer's invoicing details and a delivery location. It is
 * Serializable so it can travel in an Intent or Bundle. It has getters only, with no setters and
 * no constructor that takes values.
 */
package com.quamemex.fq.ui.user.beans;

import com.quamemex.fq.bean.LogisticsBean;

import java.io.Serializable;
import java.util.List;

/**
 * One invoice. State: 1 in review, 2 approved, 3 being issued, 4 shipping, 5 done, 6 rejected.
 * Org type 1 enterprise, 2 government; invoice type 1 electronic, 2 paper.
 */
public class InvoiceDetailBean implements Serializable {
    /**
     * Codes 1 to 6 as listed on the class. Any other value has no meaning given here.
     */
    private int state;
    private String orderNo;
    private double orderAmount;
    private double invoiceAmount;
    private String expressName;
    private String expressNo;
    /**
     * Serializing this object needs each LogisticsBean in the list to be Serializable as well, or
     * writing it throws NotSerializableException.
     */
    private List<LogisticsBean> expressData;
    private int orgType;
    private int invoiceType;
    private String name;
    private String taxId;
    private String phone;
    private String registerAddr;
    private String accountName;
    private String account;
    private String remark;
    private String email;
    /**
     * The same rule holds here: a non-null LocationBean must itself be Serializable for this
     * object to be written.
     */
    private LocationBean location;

    public int getState() { return state; }

    public String getOrderNo() { return orderNo; }

    public double getOrderAmount() { return orderAmount; }

    public double getInvoiceAmount() { return invoiceAmount; }

    public String getExpressName() { return expressName; }

    public String getExpressNo() { return expressNo; }

    public List<LogisticsBean> getExpressData() { return expressData; }

    public int getOrgType() { return orgType; }

    public int getInvoiceType() { return invoiceType; }

    public String getName() { return name; }

    public String getTaxId() { return taxId; }

    public String getPhone() { return phone; }

    public String getRegisterAddr() { return registerAddr; }

    public String getAccountName() { return accountName; }

    public String getAccount() { return account; }

    public String getRemark() { return remark; }

    public String getEmail() { return email; }

    public LocationBean getLocation() { return location; }
}
