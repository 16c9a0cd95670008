/*
 * Form for registering an NB lock with the server by IMEI, name, model type and area. The type
 * defaults to the first model returned by getSmokeModel. The area comes from location fixes or the
 * address picker, and the IMEI from a QR scan or typing. On commit, if every check passes,
 * bindDeviceForV is called with the stored username, and success opens MainActivity. A confirm
 * dialog is shown on open. The location client is created and started in onCreate, has its
 * listener registered in onResume and unregistered in onPause, and is stopped in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.group.tonight.utils.ImeiUtils;
import com.group.tonight.view.AddressPicker;
import com.group.tonight.view.NbLockTypePicker;
import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.databinding.ActivityAddNbLockBinding;
import com.allevel.smartdevicecontrol.model.NbDeviceTypeBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.zxing.android.CaptureActivity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNbLockActivity extends BaseDataBindingActivity implements View.OnClickListener {

    /**
     * After a scan changes mDataBean, it is set again as binding variable 2 so the bound views
     * pick up the new values.
     */
    private ViewDataBinding mViewDataBinding;

    private AddressPicker mAddressPicker;

    private LocationClient mLocationClient;

    private MyLocationListener mMyLocationListener;

    /**
     * Null until the model request succeeds; the type picker does nothing while this list is null
     * or empty.
     */
    private List<NbDeviceTypeBean> mNbLockTypeBeanList;

    /**
     * Holds the form state; commit reads its private fields directly, which Java allows from the
     * enclosing class.
     */
    private DataBean mDataBean;

    private TextView mTypeTextView;

    private TextView mAreaTextView;

    private EditText mImeiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewDataBinding = getDataBinding();
        // Data binding variables are set by numeric id, and these ids must match the variables the
        // layout declares.
        mViewDataBinding.setVariable(1, this);

        mDataBean = new DataBean();
        // Giving a default name lets the name check in commit pass without user input.
        mDataBean.setName("NB智能云锁");
        mViewDataBinding.setVariable(2, mDataBean);

        mImeiView = ((ActivityAddNbLockBinding) mViewDataBinding).imei;
        mTypeTextView = ((ActivityAddNbLockBinding) mViewDataBinding).typeTextView;
        mAreaTextView = ((ActivityAddNbLockBinding) mViewDataBinding).areaTextView;

        mAddressPicker = new AddressPicker();
        mAddressPicker.init(this);

        // A picker choice overwrites sheng, shi and qu along with the area text; address is not
        // touched here.
        mAddressPicker.setOnAddressSelectedListener(new AddressPicker.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                mDataBean.setSheng(province.getName());
                mDataBean.setShi(city.getName());
                mDataBean.setQu(county.getName());
                mAreaTextView.setText(province.getName() + " " + city.getName() + " " + county.getName());
            }
        });

        initLocationOption();

        // Camera permission is requested up front with request code 0; if it is still missing, the
        // QR button asks again instead of scanning.
        String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }

        OkGoHttpClient.getSmokeModel(new OkGoHttpClient.SimpleDataCallback<List<NbDeviceTypeBean>>(this) {
            @Override
            public void onSuccess(List<NbDeviceTypeBean> data) {
                mNbLockTypeBeanList = data;
                // A null or empty reply leaves type unset, and an unset type blocks commit.
                if (mNbLockTypeBeanList == null || mNbLockTypeBeanList.isEmpty()) {
                    return;
                }
                NbDeviceTypeBean nbLockTypeBean = mNbLockTypeBeanList.get(0);
                mDataBean.setType(nbLockTypeBean.getDeviceType());
                mTypeTextView.setText(nbLockTypeBean.getModelName());
            }
        });

        // The negative button only dismisses the dialog; the positive one closes the whole screen.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("请确认开机后设备是否提示“联网成功”")
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("再确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();

        alertDialog.show();
        // -2 and -1 are the negative and positive button ids; the colors are opaque ARGB values,
        // and getButton only works after show().
        alertDialog.getButton(-2).setTextColor(0xff666666);
        alertDialog.getButton(-1).setTextColor(0xff33D058);
    }

    private void initLocationOption() {

        mLocationClient = new LocationClient(getApplicationContext());

        mMyLocationListener = new MyLocationListener();

        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//低功耗定位模式

        option.setIsNeedAddress(true);//需要地址信息

        option.setIsNeedLocationDescribe(true);//需要地址描述

        option.setNeedDeviceDirect(false);//不需要设备方向结果

        option.setLocationNotify(true);

        option.setIgnoreKillProcess(true);

        option.setOpenAutoNotifyMode();

        option.setOpenAutoNotifyMode(3000, 1, 1);

        mLocationClient.setLocOption(option);

        // The listener is registered before start, so the first fixes are delivered.
        mLocationClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLocationClient != null) {
            // This pairs with the unregister in onPause, so fixes are handled only while the
            // screen is in the foreground.
            mLocationClient.registerLocationListener(mMyLocationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // The client is stopped before super.onDestroy so location updates end with the
            // activity.
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1100 is the request code the QR branch of onClick uses to start CaptureActivity.
        if (requestCode == 1100 && resultCode == RESULT_OK) {
            if (data != null) {
                String codedContent = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(codedContent)) {
                    codedContent = codedContent.trim();
                    KLog.e(codedContent);
                    try {
                        // All three getString calls run before any setter, so JSON missing any of
                        // imei, type or typeName changes nothing and drops to the fallback. For
                        // example, {"imei":"x","type":"y"} throws on typeName.
                        JSONObject jsonObject = new JSONObject(codedContent);
                        String imei = jsonObject.getString("imei");
                        String type = jsonObject.getString("type");
                        String typeName = jsonObject.getString("typeName");
                        mDataBean.setImei(imei);
                        mDataBean.setType(type);
                        mTypeTextView.setText(typeName);
                        mViewDataBinding.setVariable(2, mDataBean);
                        mImeiView.setText(imei);
                        // Puts the cursor at the end of the filled-in IMEI.
                        mImeiView.setSelection(imei.length());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // 不是JSON时按原始内容解析IMEI
                        String imei = ImeiUtils.getImeiNew(codedContent);
                        // A null result leaves the form unchanged; this path updates only the IMEI
                        // and keeps the current type.
                        if (imei != null) {
                            mDataBean.setImei(imei);
                            mViewDataBinding.setVariable(2, mDataBean);
                            mImeiView.setText(imei);
                            mImeiView.setSelection(imei.length());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code:
                String permission = Manifest.permission.CAMERA;
                // Without camera permission this only requests it, so the user must tap again
                // after granting.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 1100);
                }
                break;
            case R.id.type:
                if (mNbLockTypeBeanList != null && !mNbLockTypeBeanList.isEmpty()) {
                    NbLockTypePicker nbLockTypePicker = new NbLockTypePicker(mNbLockTypeBeanList);
                    nbLockTypePicker.setOnNbLockTypePickListener(new NbLockTypePicker.OnNbLockTypePickListener() {
                        @Override
                        public void onNbLockTypeSelected(NbDeviceTypeBean nbLockTypeBean) {
                            mDataBean.setType(nbLockTypeBean.getDeviceType());
                            mTypeTextView.setText(nbLockTypeBean.getModelName());
                        }
                    });
                    nbLockTypePicker.show(this);
                }
                break;
            case R.id.area:
                mAddressPicker.show(this);
                break;
            case R.id.commit:
                // Every failed check returns silently with no message. The IMEI must be exactly 15
                // characters, so a 14-digit value stops here. Name and type must be non-empty, the
                // area text non-null, and address non-empty.
                if (TextUtils.isEmpty(mDataBean.imei)) {
                    return;
                }
                if (mDataBean.imei.length() != 15) {
                    return;
                }
                if (TextUtils.isEmpty(mDataBean.name)) {
                    return;
                }
                if (TextUtils.isEmpty(mDataBean.getType())) {
                    return;
                }
                if (mAreaTextView.getText() == null) {
                    return;
                }
                if (TextUtils.isEmpty(mDataBean.address)) {
                    return;
                }
                // The username comes from the application's stored preferences; an empty value
                // stops the commit.
                String username = BaseApplication.getApplication().getString(BaseApplication.USERNAME_PREFERENCES);
                if (username.length() == 0) {
                    return;
                }
                OkGoHttpClient.bindDeviceForV(mDataBean.imei, mDataBean.name, mDataBean.getType(),
                        username, new OkGoHttpClient.SimpleDataCallback<Void>(this) {
                            @Override
                            public void onSuccess(Void data) {

                                // Only a successful bind reaches here; this screen is finished
                                // after MainActivity opens.
                                Util.openActivity(AddNbLockActivity.this, MainActivity.class, null);
                                AddNbLockActivity.this.finish();

                            }
                        });
                break;
        }
    }

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_add_nb_lock;
    }

    @Override
    protected String setActivityName() {
        return "添加NB智能云锁";
    }

    /**
     * Form state for the lock. sheng, shi and qu receive the province, city and county names
     * chosen in the picker.
     */
    public static class DataBean implements Serializable {

        private String imei;
        private String name;
        private String type;
        private String sheng;
        private String shi;
        private String qu;
        private String address;

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSheng() {
            return sheng;
        }

        public void setSheng(String sheng) {
            this.sheng = sheng;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getQu() {
            return qu;
        }

        public void setQu(String qu) {
            this.qu = qu;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * An inner, non-static class, so it can update the activity's address picker and area text.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            // 161：网络定位成功
            if (location.getLocType() == 161) {
                // Moves the picker's current selection and the area text to the located place;
                // mDataBean's area fields are not set here.
                mAddressPicker.setCurrentAddress(province, city, district);
                mAreaTextView.setText(province + " " + city + " " + district);
            }
        }
    }
}
