/*
 * Final step of adding devices. It lists the collected AddDeviceBeans for renaming and adds one
 * DeviceSettingOtherView per non-null "classMap" entry. The area row opens AreaSelectActivity with
 * the sub-ids, current areaId, sn and uType; a result code of 240 replaces areaId. Save passes
 * both bean lists to ModifyDevicePresenterImpl.updateDeviceName. On success it toasts, opens
 * MainActivity and finishes; an error only toasts and leaves the screen open.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.adapter.area.AddDeviceListAdapter;
import com.allevel.smartdevicecontrol.contract.area.ModifyDeviceContract;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.presenter.area.ModifyDevicePresenterImpl;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import com.allevel.smartdevicecontrol.view.mainareafragmentview.DeviceSettingOtherView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加传感器并起名
 */
public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener
        , ModifyDeviceContract.ModifyDeviceView {

    private LinearLayout otherrl;
    /**
     * Holds the devices from the previous screen, or a single placeholder holding only sn when
     * that extra is absent. The list is shared with every DeviceSettingOtherView.
     */
    private List<Device> deviceBeans;
    private List<AddDeviceBean> addDeviceBeans;
    /**
     * Set only in showOneDevice mode. It is a one-item list holding the same object as the first
     * element of addDeviceBeans, so a rename through the adapter also changes that element.
     */
    private List<AddDeviceBean> addDeviceBeanList;
    /**
     * Starts as the stored default area, if there is one, and is replaced by the area chosen in
     * AreaSelectActivity.
     */
    private String areaId;
    private String sn;
    private RecyclerView deviceRv;
    private AddDeviceListAdapter addDeviceListAdapter;
    private ModifyDeviceContract.ModifyDevicePresenter modifyDevicePresenter;
    private boolean showOneDevice;
    private RelativeLayout areall;
    private ArrayList<String> subids;
    private String uType;


    @Override
    protected int getActionBarTitle() {
        return R.string.select_device;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_setting;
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
    protected void initView() {
        areall = (RelativeLayout) this.findViewById(R.id.device_area_ll);
        Button save = (Button) this.findViewById(R.id.device_area_save_layout);
        otherrl = (LinearLayout) this.findViewById(R.id.other_ll);
        deviceRv = (RecyclerView) this.findViewById(R.id.device_list_rv);

        areall.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        modifyDevicePresenter = new ModifyDevicePresenterImpl(this, this);
        addDeviceBeans = getIntent().getParcelableArrayListExtra("addDeviceBeans");
        deviceBeans = (List<Device>) getIntent().getSerializableExtra("deviceBeans");
        showOneDevice = getIntent().getBooleanExtra("showOneDevice", false);
        uType = getIntent().getStringExtra("uType");
        // "P" hides the area row; INVISIBLE keeps its space in the layout.
        if ("P".equals(uType)) {
            areall.setVisibility(View.INVISIBLE);
        }
        @SuppressWarnings("unchecked")
        SerializableMap<String, Object> objectMap = (SerializableMap<String, Object>) getIntent().getSerializableExtra("classMap");

        // sn comes from the first bean only. An empty list leaves sn null.
        if (addDeviceBeans != null && !addDeviceBeans.isEmpty()) {
            sn = addDeviceBeans.get(0).getSn();
        }
        // Guarantees a non-empty list for the other views and the presenter; when there are no
        // beans, the placeholder's sn is null.
        if(deviceBeans==null){
            deviceBeans = new ArrayList<>();
            Device device = new Device();
            device.setDeviceSnid(sn);
            deviceBeans.add(device);
        }

        if (objectMap != null) {
            Map<String, Object> map = objectMap.getMap();
            Set<Map.Entry<String, Object>> es = map.entrySet();
            for (Map.Entry<String, Object> entry : es) {
                if (entry.getValue() != null) {
                    // Class values become the view's target class, and String values are passed as
                    // its areaId; a non-null value of any other type throws ClassCastException.
                    if (entry.getValue() instanceof Class<?>) {
                        initOtherView(entry.getKey(), (Class<?>) entry.getValue(), null);
                    } else {
                        initOtherView(entry.getKey(), null, (String) entry.getValue());
                    }
                }
            }
        }
        // Holds one sub-id per bean, in list order, sent to AreaSelectActivity under
        // "spaceDeviceIds".
        subids = new ArrayList<>();
        if (addDeviceBeans != null) {
            for (AddDeviceBean deviceBean : addDeviceBeans) {
                subids.add(deviceBean.getDeviceSubId());
            }
        }

        AreaBean defaultArea = BaseApplication.getApplication().getDBHelper().getDefaultArea();
        if (defaultArea != null) {
            areaId = defaultArea.getAreaId();
        }
        if (showOneDevice) {
            // With showOneDevice and no beans, the adapter stays null and the list shows nothing.
            if (addDeviceBeans != null && addDeviceBeans.size() > 0) {
                addDeviceBeanList = new ArrayList<>();
                addDeviceBeanList.add(addDeviceBeans.get(0));
                addDeviceListAdapter = new AddDeviceListAdapter(this, addDeviceBeanList);
            }
        } else {
            addDeviceListAdapter = new AddDeviceListAdapter(this, addDeviceBeans);
        }

        deviceRv.setLayoutManager(new LinearLayoutManager(this));
        deviceRv.setAdapter(addDeviceListAdapter);
        deviceRv.setItemAnimator(new DefaultItemAnimator());

    }


    @Override
    public void setPresenter(ModifyDeviceContract.ModifyDevicePresenter presenter) {

    }

    @Override
    public void showModifyData(String result) {

    }

    @Override
    public void showSuccessMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_area_ll:
                Intent intent = new Intent(this, AreaSelectActivity.class);
                intent.putStringArrayListExtra("spaceDeviceIds", subids);
                intent.putExtra("areaId", areaId);
                intent.putExtra("sn", sn);
                intent.putExtra("uType", uType);
                // Request code 255 is the one matched in onActivityResult.
                startActivityForResult(intent, 255);
                break;
            case R.id.device_area_save_layout:
                // In one-device mode only the first bean is shown, so its possibly edited name is
                // copied to every bean before saving.
                if (showOneDevice) {
                    if (addDeviceBeanList != null && addDeviceBeanList.size() > 0) {
                        String deviceName = addDeviceBeanList.get(0).getDeviceName();
                        for (AddDeviceBean addDeviceBean : addDeviceBeans) {
                            addDeviceBean.setDeviceName(deviceName);
                        }
                    }
                }
                modifyDevicePresenter.updateDeviceName(addDeviceBeans, deviceBeans);
                break;
        }
    }

    /**
     * The areaId parameter shadows the field; it carries a String map value, not the selected
     * area.
     */
    private void initOtherView(String name, Class<?> otherClass, String areaId) {
        DeviceSettingOtherView view = new DeviceSettingOtherView(this);
        view.setData(deviceBeans, name, otherClass, areaId);
        otherrl.addView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 240 for request 255 is accepted; any other result, including a cancel,
        // keeps the current areaId.
        if (requestCode == 255 && resultCode == 240) {
            areaId = data.getStringExtra("areaId");
        }
    }
}
