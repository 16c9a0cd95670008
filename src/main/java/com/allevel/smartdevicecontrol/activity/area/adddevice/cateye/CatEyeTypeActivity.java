/*
 * Device-type picker that gates the cat-eye set-up flow on location, Wi-Fi and network-state
 * permissions. Every resume re-checks them and, if any is missing, offers a dialog that leads to
 * the app's system settings page. onClick requests missing permissions instead of opening
 * CatEyeAddStep1.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.cateye;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;

public class CatEyeTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasPerm()) {
            showPermissionDialog();
        }
    }

    /**
     * Returns true only when every permission in getPermissionList is granted, stopping at the
     * first denied one.
     */
    private boolean hasPerm() {
        boolean hasPerm = true;
        String[] pl = getPermissionList();
        for (String per : pl) {
            if (ContextCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED) {
                hasPerm = true;
            } else {
                hasPerm = false;
                break;
            }
        }
        return hasPerm;
    }

    /**
     * Cancel just closes the dialog; Settings opens this app's details screen, where permissions
     * can be granted by hand. Because onResume checks again, the dialog comes back on return while
     * anything is still denied.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sensor_warn_delete_tips_title)
                .setMessage(R.string.cateye_need_permision)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    }
                }).show();
    }

    @Override
    protected void initData() {
    }

    /**
     * While any permission is missing, a tap only raises the system request with code 0 and stays
     * on this page. Once all are granted, the tap opens CatEyeAddStep1.
     */
    public void onClick(View v) {
        if (!hasPerm()) {
            ActivityCompat.requestPermissions(this, getPermissionList(), 0);
            return;
        }
        startActivity(new Intent(this, CatEyeAddStep1.class));
    }

    /**
     * The same array serves both the check and the request, so a permission added here is both
     * checked and requested.
     */
    public String[] getPermissionList() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
    }
}
