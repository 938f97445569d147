/*
 * Requests run in two steps that share the static pendingCallback. checkPermissions calls back at
 * once when nothing is missing; otherwise it stores the callback and asks the activity for only
 * the missing permissions. onRequestPermissionsResult, reached through BaseActivity, takes the
 * stored callback, clears it and reports either a grant or the denied list. Only one request can
 * wait at a time, since a second call overwrites the stored callback.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Checks runtime permissions and asks the system for the missing ones. The system's answer comes
 * back through BaseActivity.onRequestPermissionsResult.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 4201;

    /**
     * The callback of the request that is waiting for the system's answer.
     */
    public static PermissionCallback pendingCallback;

    /**
     * No rationale is shown and no options are read: callers pass null for both.
     */
    public static void checkPermissions(Context context, String[] permissions, String rationale, Object options, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        // context must be an Activity from here on, or the cast fails; this point is reached only
        // when something is missing.
        pendingCallback = callback;
        ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // An answer with another request code, or a repeated answer after the callback was used,
        // is ignored.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pendingCallback = null;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result entry counts as denied; for example {READ,
            // WRITE} with results {GRANTED, DENIED} gives denied = [WRITE].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // A request that the user cancelled comes back with no permissions at all.
        if (permissions.length > 0 && denied.isEmpty()) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(context, denied);
        }
    }
}
