/*
 * Both checkPermission overloads share request and differ only in their callback interface.
 * Failure is reported at once when anything is missing, while the system dialog is still showing.
 * The user's real answer therefore arrives later, in the activity's onRequestPermissionsResult
 * under REQUEST_CODE.
 */
package com.quamemex.fq.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: success when all are granted, else the missing ones are requested.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 0x300;

    public interface PermissionCheckResult {
        void onSuccess();

        void onFail();
    }

    public interface OnPermissionsResultListener {
        void PermissionsSuccess();

        void PermissoonsFailer();
    }

    public static void checkPermission(Activity activity, PermissionCheckResult result, String... permissions) {
        if (request(activity, permissions)) result.onSuccess();
        else result.onFail();
    }

    public static void checkPermission(Activity activity, OnPermissionsResultListener listener, String... permissions) {
        if (request(activity, permissions)) listener.PermissionsSuccess();
        else listener.PermissoonsFailer();
    }

    private static boolean request(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions not yet granted are collected, so a partly granted set asks
            // only for the rest.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array counts as all granted and succeeds at once.
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
