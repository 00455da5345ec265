/*
 * Mutable holder of one chat message: sender details, channel and courseware, content, kind, an
 * optional gift and room counters.
 */
package com.quamemex.fq.bean;

/**
 * A live chat message (JSON on the chat socket); cmd tells its kind, msgType 1 text, 3 gift.
 */
public class LiveChatBean {
    /**
     * addr is a plain string with no format checks here.
     */
    private String addr;
    /**
     * time is a primitive long, so an unset value is 0 rather than null.
     */
    private long time;
    private String channelId;
    private String coursewareId;
    private int style;
    private String userId;
    /**
     * headPic and sender are stored as given; nothing here checks that they are set.
     */
    private String headPic;
    private String sender;
    private String msgId;
    private String cmd;
    private String content;
    /**
     * self defaults to false when it is never set.
     */
    private boolean self;
    /**
     * msgType defaults to 0, which is neither 1 nor 3, so an unset type matches no listed kind.
     */
    private int msgType;
    /**
     * present stays null until set, so code handling a gift message must check it before reading
     * the tag or count.
     */
    private PresentBean present;
    /**
     * forbidden and online are ints that default to 0; nothing here limits their range.
     */
    private int forbidden;
    private int online;

    public String getAddr() { return addr; }

    public void setAddr(String addr) { this.addr = addr; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getCoursewareId() { return coursewareId; }

    public void setCoursewareId(String coursewareId) { this.coursewareId = coursewareId; }

    public int getStyle() { return style; }

    public void setStyle(int style) { this.style = style; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getHeadPic() { return headPic; }

    public void setHeadPic(String headPic) { this.headPic = headPic; }

    public String getSender() { return sender; }

    public void setSender(String sender) { this.sender = sender; }

    public String getMsgId() { return msgId; }

    public void setMsgId(String msgId) { this.msgId = msgId; }

    public String getCmd() { return cmd; }

    public void setCmd(String cmd) { this.cmd = cmd; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public boolean isSelf() { return self; }

    public void setSelf(boolean self) { this.self = self; }

    public int getMsgType() { return msgType; }

    public void setMsgType(int msgType) { this.msgType = msgType; }

    public PresentBean getPresent() { return present; }

    public void setPresent(PresentBean present) { this.present = present; }

    public int getForbidden() { return forbidden; }

    public void setForbidden(int forbidden) { this.forbidden = forbidden; }

    public int getOnline() { return online; }

    public void setOnline(int online) { this.online = online; }
}
