package com.quamemex.fq.utils;

import com.tencent.tauth.IUiListener;

/**
 * QQ sharing; myIUiListener gets the share result.
 */
public class ShareUtils {
    private static final ShareUtils INSTANCE = new ShareUtils();
    public IUiListener myIUiListener;

    public static ShareUtils getInstance() {
        return INSTANCE;
    }
}
