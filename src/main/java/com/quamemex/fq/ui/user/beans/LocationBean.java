package com.quamemex.fq.ui.user.beans;

import com.quamemex.fq.bean.AddressBean;

/**
 * An invoice's delivery address.
 */
public class LocationBean extends AddressBean {
}
