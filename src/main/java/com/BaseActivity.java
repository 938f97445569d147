/*
 * Every screen extending this class first runs the platform handling of a permission answer and
 * then PermissionHelper's, which matches the request code and calls the waiting callback.
 */
package com;

import android.app.Activity;

/**
 * Base of the app's screens. It hands the answer to a permission request on to PermissionHelper, so
 * that no screen needs to override onRequestPermissionsResult.
 */
public class BaseActivity extends Activity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
