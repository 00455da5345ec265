/*
 * Serializable holder of a service agent id and display name, mutable through setters.
 */
package com.quamemex.fq.bean;

import java.io.Serializable;

/**
 * The customer-service chat to open.
 */
public class ChatCustomerServicedIdBean implements Serializable {
    /**
     * Both fields stay null until set; Serializable lets the bean ride in an Intent extra.
     */
    private String customerServiceId;
    private String name;

    public String getCustomerServiceId() { return customerServiceId; }

    public void setCustomerServiceId(String customerServiceId) { this.customerServiceId = customerServiceId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
