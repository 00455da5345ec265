/*
 * Places a call straight away with ACTION_CALL, which needs the CALL_PHONE permission granted.
 */
package com.quamemex.fq.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallUtils {
    public static void callPhone(Activity activity, String phoneNumber) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }
}
