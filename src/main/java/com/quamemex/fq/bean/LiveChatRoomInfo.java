package com.quamemex.fq.bean;

/**
 * The chat room of a live room: its socket address and the server time.
 */
public class LiveChatRoomInfo {
    private String chatRoomUrl;
    private long timestamp;

    public String getChatRoomUrl() { return chatRoomUrl; }

    public void setChatRoomUrl(String chatRoomUrl) { this.chatRoomUrl = chatRoomUrl; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
