package com.quamemex.fq.utils;

import com.quamemex.fq.bean.GeTuiBean;

/**
 * Holds the one screen to tell when the session ended elsewhere.
 */
public class LoginUtils {
    private static final LoginUtils INSTANCE = new LoginUtils();
    private OnReLoginListener onReLoginListener;

    public static LoginUtils getInstance() {
        return INSTANCE;
    }

    public void setOnReLoginListener(OnReLoginListener listener) {
        onReLoginListener = listener;
    }

    public interface OnReLoginListener {
        void onReLogin(GeTuiBean geTuiBean);
    }
}
