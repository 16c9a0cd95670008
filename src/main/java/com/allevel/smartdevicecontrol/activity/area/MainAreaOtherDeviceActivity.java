/*
 * Lists the devices passed in under the "device" bundle's "other_device" key. When one is tapped,
 * it finds the matching live Device in BaseApplication.mList and opens a detail screen chosen by
 * device type. initData fills the RecyclerView that initView looked up, so initView must have run
 * first. A tapped "T" entry is matched either by normalized uId or by its deviceno against the
 * cached uuid. The matched Device is then updated in place with the entry's area, sub-id, space
 * and deviceno values. If nothing matches, or the entry has any other uType, a toast is shown
 * instead.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.AlarmRecordActivity;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DeviceWarnListActivity;
import com.allevel.smartdevicecontrol.adapter.area.AreaOtherDeviceAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class MainAreaOtherDeviceActivity extends BaseActivity implements AreaOtherDeviceAdapter.ItemClickListener {
    private RecyclerView recyclerView;
    private AreaOtherDeviceAdapter areaOtherDeviceAdapter;
    /**
     * The same list reference is given to the adapter; the click handler reads entries back
     * through the view holder rather than by index.
     */
    private List<DeviceBean> deviceBeans;

    @Override
    protected int getActionBarTitle() {
        return R.string.main_area_fragment_area_other_device;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_area_other_device;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.main_area_other_device_rv);
    }

    @Override
    protected void initData() {
        // The caller must supply a Bundle extra "device"; if it is absent, getBundleExtra returns
        // null and this line throws NullPointerException.
        deviceBeans = getIntent().getBundleExtra("device").getParcelableArrayList("other_device");
        areaOtherDeviceAdapter = new AreaOtherDeviceAdapter(this, deviceBeans, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(areaOtherDeviceAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, AreaOtherDeviceAdapter.AreaOtherDeviceViewHolder holder, int position) {
        DeviceBean deviceBean = holder.getDeviceBean();
        Device device = null;
        // Only "T" entries are looked up; any other uType leaves device null and falls through to
        // the no-device toast.
        if ("T".equals(deviceBean.getuType())) {
            for (Device bean : BaseApplication.mList) {
                // The first test compares the entry's uId with the normalized uId of the cached
                // Device; the loop stops at the first Device that passes either test.
                if (deviceBean.getuId().equals(Util.getUid(bean.getuId()))) {
                    device = bean;
                    // These writes go into the Device held by BaseApplication.mList itself, so the
                    // values stay on the shared cached object after this screen closes. parseInt
                    // throws NumberFormatException if the sub-id string is not numeric.
                    bean.setAreaId(deviceBean.getAreaId());
                    bean.setDeviceSubId(Integer.parseInt(deviceBean.getDevicceSubId()));
                    bean.setSpaceDeviceId(deviceBean.getSpaceDeviceId());
                    bean.setUuid(deviceBean.getDeviceno());
                    break;
                } else if (deviceBean.getDeviceno().equals(bean.getUuid())) {
                    device = bean;
                    bean.setAreaId(deviceBean.getAreaId());
                    bean.setDeviceSubId(Integer.parseInt(deviceBean.getDevicceSubId()));
                    bean.setSpaceDeviceId(deviceBean.getSpaceDeviceId());
                    bean.setUuid(deviceBean.getDeviceno());
                    break;
                }
            }
        }
        if (device != null) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
            bundle.putSerializable("BUNDLE_MODEL", device);
            // Sensors open the warning list, alarms open the alarm record screen, and every other
            // type opens the generic screen; all three receive the same bundle.
            if (device.getType() == DeviceTypeEnum.SENSOR.getVal()) {
                Util.openActivity(this, DeviceWarnListActivity.class, bundle);
            } else if (device.getType() == DeviceTypeEnum.ALARM.getVal()) {
                Util.openActivity(this, AlarmRecordActivity.class, bundle);
            } else {
                Util.openActivity(this, CommonActivity.class, bundle);
            }
        } else {
            BaseApplication.showShortToast(R.string.no_device_tips);
        }
    }
}
