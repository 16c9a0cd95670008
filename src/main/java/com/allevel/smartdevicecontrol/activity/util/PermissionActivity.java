/*
 * Checks the runtime permissions passed in the "permissions" string-array extra and asks the user
 * for them if any is missing, then registers push once at least one comes back granted. It closes
 * itself either right away, when nothing needs asking, or once the answer arrives.
 */
package com.allevel.smartdevicecontrol.activity.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.allevel.smartdevicecontrol.util.PushUtils;

public class PermissionActivity extends Activity {

    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runtime permission checks exist only from API 23; on older versions the activity just closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = getIntent().getStringArrayExtra("permissions");

            boolean granted = true;
            for (String permission : permissions) {
                // Every listed permission must already be granted; a single missing one triggers
                // the request for the whole array.
                granted &= checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }

            if (granted == false) {
                requestPermissions(permissions, PERMISSION_REQUEST);
                // Returning keeps the activity open until onRequestPermissionsResult finishes it.
                return;
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            boolean granted = false;
            // Unlike the check above, a single grant among the results is enough to register push.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }

            if (granted) {
                Log.w("PermissionActivity", "Permissions granted:");
                PushUtils.registerPush(this);
            }
            finish();
        }
    }
}
