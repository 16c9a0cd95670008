/*
 * Shows a grid of remote-control device kinds and opens the setup screen for the one tapped.
 * initData builds one grid entry per icon, pairing icon and name by index. The click listener puts
 * the tapped position, the area passed in as BUNDLE_MODEL and, for most entries, an IR device type
 * number into a bundle. Position 6 also checks the login country to choose between a China
 * set-top-box brand list and the general type picker, and position 10 opens the custom remote
 * screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RemoteControlGridViewAdapter;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.RemoteControlDevice;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyGridView;

import java.util.ArrayList;

public class AddRemoteControlActivity extends BaseActivity {

    /**
     * Parallel to devName: index i gives the icon and label of grid position i. Both arrays must
     * keep the same length and order, and the build loop counts from this array.
     */
    private int[] devIconResource = {R.drawable.conditioning, R.drawable.tv, R.drawable.box, R.drawable.fan,
            R.drawable.stereo, R.drawable.projector, R.drawable.set_top_box, R.drawable.kongqi, R.drawable.remote_dvd,
            R.drawable.remote_camera, R.drawable.custom};


    private int[] devName = {R.string.conditioning, R.string.tv, R.string.box, R.string.fan,
            R.string.stereo, R.string.projector, R.string.set_top_box, R.string.air_clear, R.string.dvd, R.string.remote_camera,
            R.string.custom};


    /**
     * Grid positions, equal to indexes into the two arrays; the click switch uses them as case
     * labels.
     */
    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1;
    public static final int POSITION_2 = 2;
    public static final int POSITION_3 = 3;
    public static final int POSITION_4 = 4;
    public static final int POSITION_5 = 5;
    public static final int POSITION_6 = 6;
    public static final int POSITION_7 = 7;
    public static final int POSITION_8 = 8;
    public static final int POSITION_9 = 9;
    public static final int POSITION_10 = 10;
    private LoginInfo mLoginInfo;
    /**
     * Bound by ButterKnife in initView, which must run before initData sets the adapter.
     */
    @BindView(R.id.gridview)
    MyGridView gridview;

    private ArrayList<RemoteControlDevice> mGridDatalist = new ArrayList<RemoteControlDevice>();
    private RemoteControlGridViewAdapter mAdapter;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Falls back to getLoginInfo when the application holds no login info; the click handler
        // repeats this check for position 6.
        mLoginInfo = BaseApplication.loginInfo;
        if (mLoginInfo == null) {
            mLoginInfo = getLoginInfo();
        }
        for (int i = 0; i < devIconResource.length; i++) {
            RemoteControlDevice device = new RemoteControlDevice();
            device.setName(getString(devName[i]));
            device.setResource(devIconResource[i]);
            mGridDatalist.add(device);
        }
        // Null if the extra is absent; it is passed on to the next screen either way.
        final AreaBean areaBean = getIntent().getParcelableExtra("BUNDLE_MODEL");
        mAdapter = new RemoteControlGridViewAdapter(this, mGridDatalist);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.LIST_POSITION, position);
                bundle.putParcelable(Constants.AREA_DATA, areaBean);
                // Positions map to IR type numbers as 0→5, 1→2, 2→3, 3→8, 4→7, 5→6, 6→1, 7→11, 8→4
                // and 9→9; position 10 sends none.
                switch (position) {
                    case POSITION_0:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 5);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_1:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 2);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_2:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 3);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_3:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 8);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_4:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 7);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_5:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 6);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_6:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 1);
                        if (mLoginInfo == null) {
                            mLoginInfo = getLoginInfo();
                        }
                        // "中国" is compared exactly, while "china" and "CN" are compared ignoring
                        // case. So "cn" opens ChinaSTBBrandActivity, while "US" opens the general
                        // picker with the country passed along.
                        if (mLoginInfo.getCountry().equals("中国") || mLoginInfo.getCountry().equalsIgnoreCase("china")
                                || mLoginInfo.getCountry().equalsIgnoreCase("CN")) {
                            bundle.putInt(Constants.IR_DEVICE_INFO, 1);
                            Util.openActivity(AddRemoteControlActivity.this, ChinaSTBBrandActivity.class, bundle);
                        } else {
                            bundle.putString(Constants.IR_DEVICE_COUNTRYCODE, mLoginInfo.getCountry());
                            Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        }

                        break;
                    case POSITION_7:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 11);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_8:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 4);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_9:
                        bundle.putInt(Constants.IR_DEVICE_INFO, 9);
                        Util.openActivity(AddRemoteControlActivity.this, SelectDeviceTypeActivity.class, bundle);
                        break;
                    case POSITION_10:
                        // The custom remote screen gets only the position and area, with no IR
                        // type.
                        Util.openActivity(AddRemoteControlActivity.this, CustomRemoteControlActivity1.class, bundle);
                        break;
                }
            }
        });

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return  R.string.add_remotecontrol;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_remotecontrol;
    }
}
