/*
 * Read-only holder of one address's id, recipient, phone and region parts.
 */
package com.quamemex.fq.bean;

import java.io.Serializable;

/**
 * A delivery address of the user, as the address picker returns it.
 */
public class AddressBean implements Serializable {
    /**
     * There are no setters, so values come only from code that writes fields directly, such as
     * Java deserialization. Serializable lets the bean travel as an Intent extra.
     */
    private String locationId;
    private String name;
    private String phone;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String address;

    public String getLocationId() { return locationId; }

    public String getName() { return name; }

    public String getPhone() { return phone; }

    public String getProvinceName() { return provinceName; }

    public String getCityName() { return cityName; }

    public String getAreaName() { return areaName; }

    public String getAddress() { return address; }
}
