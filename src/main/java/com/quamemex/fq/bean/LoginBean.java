package com.quamemex.fq.bean;

/**
 * The session: cert is the token the API is called with.
 */
public class LoginBean {
    private String cert;
    private String mobile;
    private Long time;

    public String getCert() { return cert; }

    public void setCert(String cert) { this.cert = cert; }

    public String getMobile() { return mobile; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public Long getTime() { return time; }

    public void setTime(Long time) { this.time = time; }
}
