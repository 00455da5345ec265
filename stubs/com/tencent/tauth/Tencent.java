// Stand-in for the QQ open SDK (not served): without QQ on the device no result is ever handled.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
