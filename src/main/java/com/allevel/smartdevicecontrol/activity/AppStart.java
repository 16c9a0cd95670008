/*
 * Launch screen that obtains runtime permissions and then sends the user to the guide, the login
 * screen or an automatic login. On API 23 and above, onCreate requests all four permissions
 * together if any of them is missing and then waits for onRequestPermissionsResult; otherwise it
 * calls next directly. next shows GuideActivity on the first run and clears that flag. Later runs
 * go through login, which decrypts the stored password and either starts UserLoginHandler or falls
 * back to LoginActivity.
 */
package com.allevel.smartdevicecontrol.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.simpleconfig.AESCrypt;

/**
 * 软件启动后，默认启动的第一个Activity
 */
public class AppStart extends Activity {

    protected static final String TAG = LoginActivity.class.getSimpleName();
    private boolean mIsFirstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(AppStart.this);
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
            // 检查是否获得了权限（Android6.0运行时权限）
            boolean isGranted = false;
            // isGranted becomes true as soon as one permission is not granted, and from then on it
            // means a request is needed.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    isGranted = true;
                    break;
                }
            }
            if (isGranted) {
                // 如果没有获得权限，申请权限
                ActivityCompat.requestPermissions(this, permissions, 0);
            } else {
                next();
            }
        } else {
            next();
        }
    }

    private void next() {
        BaseApplication application = BaseApplication.getApplication();
        mIsFirstRun = application.getIsfirstRunDataBoolean(BaseApplication.FIRSTRUN_PREFERENCES);
        if (mIsFirstRun) {// 第一次启动
            // The flag is cleared before the guide opens, so later launches skip the guide and go
            // to login.
            application.putBoolean(BaseApplication.FIRSTRUN_PREFERENCES, false);
            Intent intent = new Intent(AppStart.this,
                    GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            login();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.e();
        switch (requestCode) {
            case 0: {
                // Proceeds if at least one permission was granted. An empty result array, as when
                // the request is interrupted, leaves isGranted false and closes the screen.
                boolean isGranted = false;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        isGranted = true;
                    }
                }
                if (isGranted) {
                    // 用户同意使用权限
                    Log.w("PermissionActivity", "Permissions granted:");
                    next();
                } else {
                    finish();
                }
                break;
            }
        }
    }

    private void login() {
        String userName = BaseApplication.getApplication().getString(BaseApplication.USERNAME_PREFERENCES);
        String passwd = BaseApplication.getApplication().getString(BaseApplication.USERPASS_PREFERENCES);
        String passwdString = "";
        try {
            // A failed decryption is swallowed and leaves passwdString empty, which sends the user
            // to the login screen below.
            passwdString = AESCrypt.decrypt("AES_KEY_PLACEHOLDER", passwd);
        } catch (Exception e) {
        }
        if (userName.equals("") || passwdString.equals("")) {
            toLoginActivity();
        } else {
            // With no network a toast is shown and the login screen opens three seconds later, so
            // no auto-login is tried offline.
            if (!Util.hasInternet()) {
                BaseApplication.showShortToast(R.string.tip_no_internet);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        toLoginActivity();
                    }
                }, 3000);
                return;
            }
            // The stored user name and the decrypted password go to UserLoginHandler together with
            // two fixed arguments. AppStart does not finish itself on this path.
            new UserLoginHandler(AppStart.this, false, true, 2).execute(new String[]{userName, passwdString, "15171", "0"});
        }
    }

    private void toLoginActivity() {
        // finish takes AppStart off the back stack, so Back on the login screen does not return
        // here.
        Intent intent = new Intent(AppStart.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().AppExit();
    }
}
