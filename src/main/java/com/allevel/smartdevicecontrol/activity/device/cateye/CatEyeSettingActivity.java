/*
 * Settings screen for a cat-eye device: it reads a DeviceBean and a CatEyeInfoBean from the
 * launching intent, shows extra controls when the info bean marks the user as a manager, and
 * routes each click either to a cat-eye sub-screen or to the presenter for unbinding and renaming.
 * Presenter callbacks come back through the view methods, which dismiss the wait dialog shown
 * before each request. catEyeInfoBean is shared state: the rename callback updates it, sub-screen
 * results replace it while keeping its manager flag and name, it is saved and restored across
 * recreation, and back press hands it to the caller. initData writes to the views bound in
 * initView, so initView must run first.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.contract.area.DeviceOperateContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.area.DeviceOperatePresenterImpl;

/**
 * 猫眼 设置页面
 */
public class CatEyeSettingActivity extends BaseActivity implements DeviceOperateContract.DeviceOperateView {

    /**
     * Taken from the "deviceBean" intent extra; it supplies the sn, parent id, uType, area id and
     * sub id used by the presenter and sub-screens, and most click branches do nothing while it is
     * null.
     */
    private DeviceBean deviceBean;
    /**
     * Its uuid value is what the name field shows and what a rename is compared against; it may be
     * replaced by a result from a sub-screen.
     */
    private CatEyeInfoBean catEyeInfoBean;
    /**
     * Built in initData with this activity as both context and view, so results arrive through the
     * show* methods below.
     */
    private DeviceOperateContract.DeviceOperatePresenter deviceOperatePresenter;

    private EditText nameEt;
    private ImageView comfirmSettingNameIv;

    private TextView memberTv;
    private View memberView;

    private TextView aiTv;
    private View aiView;

    private TextView alarmTv;
    private View alarmView;

    private TextView doorbellTv;
    private View doorbellView;

    private TextView wallTv;
    private View wallView;

    private TextView cloudStorageTv;
    private View cloudStorageView;

    private Button delBtn;

    /**
     * Copied from the info bean in initData and only read there to decide which controls to
     * reveal.
     */
    private boolean isManager;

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
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_setting;
    }

    @Override
    protected void initView() {
        nameEt = findViewById(R.id.text_device_name);
        comfirmSettingNameIv = findViewById(R.id.update_device_name);

        memberTv = findViewById(R.id.text_member_management);
        memberView = findViewById(R.id.member_view);

        aiTv = findViewById(R.id.ai_mode_tv);
        aiView = findViewById(R.id.ai_mode_view);

        alarmTv = findViewById(R.id.alarm_setting_tv);
        alarmView = findViewById(R.id.alarm_setting_view);

        doorbellTv = findViewById(R.id.doorbell_setting_tv);
        doorbellView = findViewById(R.id.doorbell_setting_view);

        wallTv = findViewById(R.id.wall_paper_tv);
        wallView = findViewById(R.id.wall_paper_view);

        delBtn = findViewById(R.id.btn_delete);

        cloudStorageTv = findViewById(R.id.device_cloudstorage_tv);
        cloudStorageView = findViewById(R.id.device_cloudstorage_view);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras are null when absent; the info bean is dereferenced unguarded just below, so
        // callers must always supply "catEyeInfoBean".
        deviceBean = intent.getParcelableExtra("deviceBean");
        catEyeInfoBean = intent.getParcelableExtra("catEyeInfoBean");

        deviceOperatePresenter = new DeviceOperatePresenterImpl(this, this);
        nameEt.setText(catEyeInfoBean.getUuid());
        // Puts the cursor after the last character so editing starts at the end of the current
        // name.
        nameEt.setSelection(nameEt.getText().length());
        isManager = catEyeInfoBean.isManager();
        // Only the manager case changes visibility; for non-managers these views keep whatever
        // state the layout gives them, and the name field is left as laid out.
        if (isManager) {
            nameEt.setEnabled(true);
            comfirmSettingNameIv.setVisibility(View.VISIBLE);
            memberTv.setVisibility(View.VISIBLE);
            memberView.setVisibility(View.VISIBLE);
            aiTv.setVisibility(View.VISIBLE);
            aiView.setVisibility(View.VISIBLE);
            alarmTv.setVisibility(View.VISIBLE);
            alarmView.setVisibility(View.VISIBLE);
            doorbellTv.setVisibility(View.VISIBLE);
            doorbellView.setVisibility(View.VISIBLE);
            wallTv.setVisibility(View.VISIBLE);
            wallView.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
            cloudStorageTv.setVisibility(View.VISIBLE);
            cloudStorageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showOpreateData(String msg) {
    }

    /**
     * 解绑 设备 后返回主页
     *
     * @param deviceBean
     */
    @Override
    public void showDelData(DeviceBean deviceBean) {
        // Called after a successful unbind; the device no longer exists for this user, so the
        // screen jumps to MainActivity and finishes itself instead of returning.
        dismissWaitDialog();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 修改 设备名称 ui操作
     *
     * @param msg
     */
    @Override
    public void showModifyData(String msg) {
        // The presenter's message is stored as the new name, so a later back press returns it to
        // the caller and the next rename compares against it.
        if (catEyeInfoBean != null) {
            catEyeInfoBean.setUuid(msg);
        }
        dismissWaitDialog();
    }

    /**
     * 错误提示信息
     *
     * @param msg
     */
    @Override
    public void showErrorMsg(String msg) {
        // Error and success callbacks both end the request's wait dialog before showing the
        // message as a short toast.
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功提示信息
     *
     * @param msg
     */
    @Override
    public void showSuccessMsg(String msg) {
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // Returns the possibly updated info bean to the caller with result code 100; without an
        // info bean the default back behaviour runs and no result is set.
        if (catEyeInfoBean != null) {
            Intent intent = new Intent();
            intent.putExtra("catEyeInfoBean", catEyeInfoBean);
            setResult(100, intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data comes back, for example when a sub-screen finishes without setting a result, and
        // the current bean is then kept unchanged.
        if (data == null) {
            return;
        }
        // 保留当前的管理员标记和名称
        CatEyeInfoBean catEye = data.getParcelableExtra("catEyeInfoBean");
        // Reads the current bean without a null check, so this relies on catEyeInfoBean being set;
        // request and result codes are not checked, so results from request codes 1 to 4 are all
        // handled the same way.
        boolean isManagerSet = catEyeInfoBean.isManager();
        String uuid = catEyeInfoBean.getUuid();
        // The returned bean replaces the local one, but the manager flag and name saved above are
        // written back so a rename made on this screen survives the replacement.
        if (catEye != null) {
            catEyeInfoBean = catEye;
            catEyeInfoBean.setManager(isManagerSet);
            catEyeInfoBean.setUuid(uuid);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "cateyeInfo", which differs from the intent key "catEyeInfoBean";
        // onRestoreInstanceState reads the same "cateyeInfo" key.
        outState.putParcelable("cateyeInfo", catEyeInfoBean);
        outState.putParcelable("deviceBean", deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        CatEyeInfoBean cateyeBean = savedInstanceState.getParcelable("cateyeInfo");
        DeviceBean deviceBeanTemp = savedInstanceState.getParcelable("deviceBean");
        // A missing saved value keeps the bean already loaded rather than overwriting it with
        // null.
        if (cateyeBean != null) {
            catEyeInfoBean = cateyeBean;
        }

        if (deviceBeanTemp != null) {
            deviceBean = deviceBeanTemp;
        }
    }

    /**
     * Dispatches by clicked view id; ids without a case fall to default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //删除
            case R.id.btn_delete:
                if (deviceBean != null) {
                    showWaitDialog(getString(R.string.doing));
                    // The wait dialog stays up until showDelData or showErrorMsg dismisses it.
                    deviceOperatePresenter.unbindDevice(deviceBean);
                }
                break;
            //修改
            case R.id.update_device_name:
                String nameNew = nameEt.getText().toString();
                if (deviceBean != null) {
                    // The current name comes from the info bean, falling back to the device name;
                    // with current name "Door", typing "Door" sends nothing, while "Front" starts
                    // a request, and a null current name also sends nothing.
                    String name = catEyeInfoBean != null ? catEyeInfoBean.getUuid() : deviceBean.getDeviceName();
                    if (name != null && !name.equals(nameNew)) {
                        showWaitDialog(getString(R.string.doing));
                        // The first argument is null and the second is the fixed string "15,0,1";
                        // on success showModifyData stores nameNew.
                        deviceOperatePresenter.updateDeviceName(null, "15,0,1", nameNew, deviceBean.getSn(), deviceBean.getParentId(), deviceBean.getuType());
                    }
                }
                break;
            case R.id.own_room_tv: {
                if (deviceBean != null) {
                    // Started without a result, so an area chosen there does not update this
                    // screen's beans.
                    Intent intent = new Intent(this, AreaSelectActivity.class);
                    intent.putExtra("spaceDeviceId", deviceBean.getDevicceSubId());
                    intent.putExtra("areaId", deviceBean.getAreaId());
                    intent.putExtra("sn", deviceBean.getSn());
                    intent.putExtra("uType", "P");
                    startActivity(intent);
                }
                break;
            }
            case R.id.text_member_management: {
                if (deviceBean != null) {
                    Intent intent = new Intent(this, CatEyeUserManagerActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                    // Request code 1; like the other for-result screens (alarm 2, doorbell 3,
                    // wallpaper 4), any returned "catEyeInfoBean" extra is merged in
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.saving_mode_tv: {
                if (deviceBean != null) {
                    Intent intent = new Intent(this, CatEyeSavingPowerActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    startActivity(intent);
                }
                break;
            }
            case R.id.switch_wifi_tv: {
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeSwitchNetWorkActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    // This sub-screen gets the info bean under the key "catEyeInfo", not
                    // "catEyeInfoBean" as the member, history, cloud storage and security screens
                    // do.
                    intent.putExtra("catEyeInfo", catEyeInfoBean);
                    startActivity(intent);
                }
                break;
            }

            case R.id.device_details_tv: {
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeDeviceInfoActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfo", catEyeInfoBean);
                    startActivity(intent);
                }
                break;
            }
            case R.id.doorbell_setting_tv: {
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeDoorBellSelectActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfo", catEyeInfoBean);
                    // Request code 3 lets a doorbell change flow back through onActivityResult.
                    startActivityForResult(intent, 3);
                }
                break;
            }
            case R.id.wall_paper_tv: {
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeWallPaperSelectActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfo", catEyeInfoBean);
                    // Request code 4 for the wallpaper choice, merged the same way as the other
                    // results.
                    startActivityForResult(intent, 4);
                }
                break;
            }
            case R.id.alarm_setting_tv: {
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeAlarmSettingActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfo", catEyeInfoBean);
                    // Request code 2 for alarm settings.
                    startActivityForResult(intent, 2);
                }
                break;
            }
            case R.id.ai_mode_tv: {
                // Only the device bean is passed here, so this branch needs no info bean.
                if (deviceBean != null) {
                    Intent intent = new Intent(this, CatEyeAiFunctionActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    startActivity(intent);
                }
                break;
            }
            case R.id.history_tv:
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeDeviceHistoryRecordActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                    startActivity(intent);
                }
                break;
            case R.id.device_cloudstorage_tv:
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent intent = new Intent(this, CatEyeCloudStorageActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                    startActivity(intent);
                }
                break;

            case R.id.security_center_tv:
                // Only the device bean is checked, so the info bean extra may be put as null.
                if (deviceBean != null) {
                    Intent intent = new Intent(this, CatEyeSecurityCenterActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Set the presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(DeviceOperateContract.DeviceOperatePresenter presenter) {
    }
}
