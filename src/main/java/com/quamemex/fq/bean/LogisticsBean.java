package com.quamemex.fq.bean;

import java.io.Serializable;

/**
 * One step of a parcel's trail.
 */
public class LogisticsBean implements Serializable {
    private String time;
    private String status;

    public String getTime() { return time; }

    public String getStatus() { return status; }
}
