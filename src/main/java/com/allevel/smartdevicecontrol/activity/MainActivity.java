package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.databinding.ActivityMainBinding;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceFragment;
import com.allevel.smartdevicecontrol.fragment.SceneFragment;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.service.HeartBeatService;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.SideMenu;
import com.valletix.n_life.utils.Global;

/**
 * The main screen: four tabs (home with rooms and devices, scenes | linkages, devices | areas,
 * cameras) and the side menu that the tabs open through showMenu(). Each tab sets its own action
 * bar when it resumes, so the tabs are swapped with replace.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in initView; the tabs reach the side menu through it.
     */
    public static SideMenu menu;

    private ActivityMainBinding mBinding;
    private Fragment mAreaFragment;
    private Fragment mSceneFragment;
    private Fragment mDeviceFragment;
    private Fragment mCameraFragment;

    @Override
    protected void initView() {
        // The camera tab keeps its camera lists in the controller.
        MainController.initMainController();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        menu = (SideMenu) mBinding.getRoot();
        mBinding.setHandler(this);
        mBinding.setData(Global.loginName);
        mBinding.mainTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
    }

    @Override
    protected void initData() {
        // Keeps the gateway link alive while the app is in use; GatewayListFragment stops it.
        startService(new Intent(this, HeartBeatService.class));
        selectTab(getIntent().getExtras());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getExtras());
    }

    /**
     * Picks the first tab from the opener's extras: a received camera share (isReceiveCamera 100)
     * opens the cameras, a received remote (101) or a new IR hub (IS_ADD_IRDEVICE) the devices.
     * After a gateway change (Constants.ACTION_TYPE) the home tab is built anew.
     */
    private void selectTab(Bundle extras) {
        int tabId = R.id.tab_home;
        if (extras != null) {
            int receive = extras.getInt("isReceiveCamera");
            if (receive == 100) {
                tabId = R.id.tab_camera;
            } else if (receive == 101 || extras.getBoolean(Constants.IS_ADD_IRDEVICE)) {
                tabId = R.id.tab_device;
            }
        }
        if (Constants.ACTION_TYPE == UserLoginHandler.ACTION_CHANGEGA) {
            Constants.ACTION_TYPE = -1;
            mAreaFragment = null;
            mSceneFragment = null;
            mDeviceFragment = null;
            mCameraFragment = null;
        }
        if (mBinding.mainTabs.getCheckedRadioButtonId() == tabId) {
            showTab(tabId);
        } else {
            mBinding.mainTabs.check(tabId);
        }
    }

    private void showTab(int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.tab_scene) {
            if (mSceneFragment == null) mSceneFragment = new SceneFragment();
            fragment = mSceneFragment;
        } else if (checkedId == R.id.tab_device) {
            if (mDeviceFragment == null) mDeviceFragment = new DeviceFragment();
            fragment = mDeviceFragment;
        } else if (checkedId == R.id.tab_camera) {
            if (mCameraFragment == null) mCameraFragment = new CameraListFragment();
            fragment = mCameraFragment;
        } else {
            if (mAreaFragment == null) mAreaFragment = new MainAreaFragment();
            fragment = mAreaFragment;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Opens or closes the side menu.
     */
    public void showMenu() {
        menu.showMenu();
    }

    /**
     * The "+" of the scene tab: a new scene.
     */
    public void handleAddAction() {
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_ADDSENCE);
        Util.openActivity(this, CommonActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        menu.closeDrawer(GravityCompat.START);
        int id = v.getId();
        if (id == R.id.menu_share_center) {
            Util.openActivity(this, ShareWindowActivity.class, null);
            return;
        }
        if (id == R.id.menu_install_service) {
            Util.openActivity(this, InstallServiceActivity.class, null);
            return;
        }
        if (id == R.id.menu_logout) {
            logout();
            return;
        }
        Bundle bundle = new Bundle();
        String task = null;
        if (id == R.id.menu_user_center) {
            task = CommonActivity.BUNDLE_TASK_USERINFO;
        } else if (id == R.id.menu_gateway) {
            task = CommonActivity.BUNDLE_TASK_CHANGEGATEWAY;
            bundle.putInt("type", 1);
        } else if (id == R.id.menu_change_family) {
            task = CommonActivity.BUNDLE_TASK_CHANGEGATEWAY;
        } else if (id == R.id.menu_safe) {
            task = CommonActivity.BUNDLE_TASK_SAFESETTING;
        } else if (id == R.id.menu_notification) {
            task = CommonActivity.BUNDLE_TASK_NOTIFICATION;
        } else if (id == R.id.menu_language) {
            task = CommonActivity.BUNDLE_TASK_CHANGELANGUAGE;
        } else if (id == R.id.menu_timezone) {
            task = CommonActivity.BUNDLE_TASK_TIMEZONE;
        } else if (id == R.id.menu_theme) {
            task = CommonActivity.BUNDLE_TASK_CHANGETHEME;
        } else if (id == R.id.menu_app_update) {
            task = CommonActivity.BUNDLE_TASK_APPUPDATE;
        } else if (id == R.id.menu_advice) {
            task = CommonActivity.BUNDLE_TASK_SUGGESTION;
        } else if (id == R.id.menu_help) {
            task = CommonActivity.BUNDLE_TASK_HELP;
        } else if (id == R.id.menu_about) {
            task = CommonActivity.BUNDLE_TASK_ABOUTUS;
        }
        if (task != null) {
            bundle.putString(CommonActivity.BUNDLE_KEY_TASK, task);
            Util.openActivity(this, CommonActivity.class, bundle);
        }
    }

    /**
     * The stored password is dropped so the next start does not log in again; the login screen
     * closes the sockets when it sees the logout task. The camera tab's lists are emptied, so the
     * next account does not see this one's cameras.
     */
    private void logout() {
        BaseApplication.getApplication().putString(BaseApplication.USERPASS_PREFERENCES, "");
        BaseApplication.getApplication().putInt("loginsuccess", 0);
        CameraListFragment.mCameraNetList.clear();
        CameraListFragment.mDeviceNetList.clear();
        AppManager.getAppManager().finishAllActivity();
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_LOGOUT);
        Util.openActivity(this, LoginActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        if (menu.isDrawerOpen(GravityCompat.START)) {
            menu.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
