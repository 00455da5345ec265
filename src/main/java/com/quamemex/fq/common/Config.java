package com.quamemex.fq.common;

/**
 * App-wide settings and reload flags.
 */
public class Config {
    /** The study API; a local stand-in server answers on this machine. */
    public static String BASE_URL = "http://127.0.0.1:8765/";
    /** The app-wide chat socket. */
    public static String CHAT_SOCKET_URL = "ws://127.0.0.1:8765/chat";
    public static boolean isLoadDataAgainMy;
    public static boolean isLoadDataAgainLearn;
    public static boolean isLoadDataAgainCourseDetail;
    public static boolean isShowFloatWindow;
}
