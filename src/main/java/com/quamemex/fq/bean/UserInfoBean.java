/*
 * Mutable holder of a user's id, avatar, nickname, name, live-manager flag, real-name flag and an
 * update index.
 */
package com.quamemex.fq.bean;

public class UserInfoBean {
    private String id;
    private String avatar;
    private String nickName;
    /**
     * Primitive, so an unset flag reads as false.
     */
    private boolean liveManger;
    private String name;
    /**
     * A boxed Boolean with three states: true, false, and null when unknown. Unboxing null into a
     * boolean throws NullPointerException.
     */
    private Boolean realNameAuthc;
    /**
     * Defaults to 0 when it is never set.
     */
    private int upDateIndex;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Boolean getRealNameAuthc() { return realNameAuthc; }

    public void setRealNameAuthc(Boolean realNameAuthc) { this.realNameAuthc = realNameAuthc; }

    public int getUpDateIndex() { return upDateIndex; }

    public void setUpDateIndex(int upDateIndex) { this.upDateIndex = upDateIndex; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getNickName() { return nickName; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public boolean isLiveManger() { return liveManger; }

    public void setLiveManger(boolean liveManger) { this.liveManger = liveManger; }
}
