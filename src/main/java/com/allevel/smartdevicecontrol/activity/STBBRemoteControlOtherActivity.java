/*
 * Shows a grid of extra set-top-box keys; tapping a key looks up an IR key by name and passes its
 * data to the serial link. initData fills the grid labels, reads the remote id and index from the
 * intent extras, and asynchronously requests IR data for one id. On success, the callback stores a
 * KKNonACManager and its key list. A tap runs excuteGridKey, which resolves a key name;
 * setCurrentKeyIR then turns that name into keyIndex. sendIr consumes keyIndex and resets it to -1
 * after each send.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.IrDeviceInfo;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RCKeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.InfraredUtil.StringUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.VibrateHelp;
import com.allevel.smartdevicecontrol.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class STBBRemoteControlOtherActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = STBBRemoteControlOtherActivity.class.getSimpleName();
    public static String REMOTE_LIST = "remote_list";
    @BindView(R.id.keyboard_gridview)
    MyGridView keyboardGridview;
    private RCKeyboardGridViewAdapter mAdapter;
    private ArrayList<String> list = new ArrayList<String>();
    private ImageButton settingBtn;
    private IrDeviceInfo mIrDeviceInfo;
    private DBHelper mDBHelper;
    private DeviceType deviceBrand;//模型及品牌
    private boolean isAddRemoteControl;//是否是新建遥控器
    private String remoteId; //当前遥控器id
    /**
     * Filled by the getIRDataById callback, and only its first entry is used.
     */
    private List<IrData> irDatas;
    /**
     * Stays null until the request succeeds; sendIr sends nothing while it is null.
     */
    private KKNonACManager mKKNonAcManager;
    private int mIrDataIndex = 0;//使用id列表中第几个进行匹配
    /**
     * Empty until the request succeeds, so taps made before then find no key and leave keyIndex at
     * -1.
     */
    private List<IrData.IrKey> mIrKeys = new ArrayList<>(); //所有红外按键对象
    /**
     * An index into mIrKeys, or -1 for no key; it is written by setCurrentKeyIR and read and then
     * reset by sendIr.
     */
    private int keyIndex;
    /**
     * Passed as the device-type argument of getIRDataById.
     */
    private int mDeviceType = 1;


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_hezi_other;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.stbb_remotecontrol_other;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        settingBtn = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
        // The setting button is hidden on this screen, although its listener is still attached.
        settingBtn.setVisibility(View.GONE);
        settingBtn.setOnClickListener(this);

        mAdapter = new RCKeyboardGridViewAdapter(this, list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The tapped position is used directly as an index into the key-name arrays in
        // excuteGridKey.
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                excuteGridKey(position);
            }
        });
    }

    @Override
    protected void initData() {
        // The grid labels always come from stbb_hezi_other_btns, whatever the locale.
        String[] stbb = getResources().getStringArray(R.array.stbb_hezi_other_btns);
        for (int i = 0; i < stbb.length; i++) {
            list.add(stbb[i]);
        }
        mAdapter.notifyDataSetChanged();
        Bundle extras = getIntent().getExtras();
        // Without extras, remoteId stays null and no IR data is requested, so each tap only
        // vibrates.
        if (extras == null) {
            return;
        }

        remoteId = extras.getString(Constants.IR_REMOTEID);
        deviceBrand = (DeviceType) extras.getSerializable("BUNDLE_MODEL");
        mIrDeviceInfo = (IrDeviceInfo) extras.getSerializable("IrDeviceInfo");
        isAddRemoteControl = extras.getBoolean(Constants.IR_ADD_REMOTECONTROL);
        // getInt returns 0 when the extra is absent, so the first id is used by default.
        mIrDataIndex = extras.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);

        // When no remote id was passed, the id is built from the device info's devkindsid instead.
        if (remoteId == null && mIrDeviceInfo != null) {
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
            if (remoteId == null || remoteId.equals("")) {
                return;
            }
        }
        if (remoteId == null) {
            return;
        }

        // remoteId may hold several comma-separated ids, and mIrDataIndex picks one of them. For
        // example, "12,34,56" with index 1 requests "34". An index past the last id throws
        // ArrayIndexOutOfBoundsException.
        KookongSDK.getIRDataById(remoteId.split(",")[mIrDataIndex], mDeviceType, true, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String tag, IrDataList irDataList) {

                irDatas = irDataList.getIrDataList();
                // An empty result returns early and leaves mKKNonAcManager and mIrKeys as they
                // were.
                if (irDatas.size() <= 0) {
                    return;
                }

                mKKNonAcManager = new KKNonACManager(irDatas.get(0));
                mIrKeys = mKKNonAcManager.getAllKeys();
                int remoteId = mKKNonAcManager.getRemoteId();
                byte[] params = mKKNonAcManager.getParams();
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                // Every failure code leaves all state unchanged.
                switch (errorCode) {
                    case -3:
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                Util.openActivity(this, AllRemoteControlSettingActivity.class, null);
                break;
        }

    }

    /**
     * Both arrays are indexed by grid position, so each must have at least as many entries as the
     * grid. The compare array is used unless the locale equals Locale.CHINA exactly, which means
     * language and country must both match.
     */
    private void excuteGridKey(int position) {
        String[] stbbHeziOther;
        if (getResources().getConfiguration().locale.equals(Locale.CHINA)) {
            stbbHeziOther = getResources().getStringArray(R.array.stbb_hezi_other_btns);
        } else {
            stbbHeziOther = getResources().getStringArray(R.array.stbb_hezi_other_btns_compare);
        }
        String key = stbbHeziOther[position];
        setCurrentKeyIR(key);
        sendIr();
    }

    private void sendIr() {
        // Vibrates for 100 ms on every tap, even when nothing is sent.
        VibrateHelp.vSimple(getApplicationContext(), 100);
        if (keyIndex != -1 && mKKNonAcManager != null) {
            int remoteId = mKKNonAcManager.getRemoteId();
            byte[] params = mKKNonAcManager.getParams();
            byte[] keyIr = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
            // The sent string is params and keyIr, each converted by StringUtil.byte2Hexstr and
            // wrapped as "#params#keyIr#"; the three-byte array is passed as it stands.
            BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[]{0, 0, 0}, "#" + StringUtil.byte2Hexstr(params) + "#" + StringUtil.byte2Hexstr(keyIr) + "#");
            // The reset means a later call does nothing until setCurrentKeyIR finds another key.
            keyIndex = -1;
        }
    }

    /**
     * 根据名字设置当前红外码
     */
    private void setCurrentKeyIR(String keyName) {
        // An empty name means the grid cell has no key assigned.
        if ("".equals(keyName)) {
            keyIndex = -1;
            return;
        }
        // A linear scan where the first key whose fname matches wins, so duplicate names resolve
        // to the lowest index.
        for (int i = 0; i < mIrKeys.size(); i++) {
            if (mIrKeys.get(i).fname.equals(keyName)) {
                keyIndex = i;
                return;
            }
        }
        // No match leaves -1, so sendIr sends nothing.
        keyIndex = -1;
    }
}
