/*
 * Shows a grid of extra sound-remote keys and sends the infrared code for a tapped key through the
 * application's serial link. initData fills the grid labels and asynchronously loads the remote's
 * IR data by id, building a KKNonACManager and its key list. A tap maps the grid position to a key
 * name, then finds the matching IrKey by fname and records its index in keyIndex. sendIr then
 * sends params and key IR as a "#params#ir#" hex string. Until the IR data load succeeds, taps
 * only vibrate.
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

/**
 * 其他功能
 */
public class SoundRemoteOtherActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = SoundRemoteOtherActivity.class.getSimpleName();
    public static String REMOTE_LIST = "remote_list";

    private RCKeyboardGridViewAdapter mAdapter;
    /**
     * Backing list shared with the grid adapter, so adding to it and calling notifyDataSetChanged
     * updates the grid.
     */
    private ArrayList<String> list = new ArrayList();

    @BindView(R.id.keyboard_gridview)
    MyGridView keyboardGridview;               //底层网格按钮列表

    private DeviceType deviceBrand;
    private IrDeviceInfo mIrDeviceInfo;
    private DBHelper mDBHelper;
    private String remoteId;
    private List<IrData> irDatas;
    private boolean isAddRemoteControl;
    private int mIrDataIndex = 0;                //网络联动时可能有多个遥控器，记录当前的遥控器编号

    private KKNonACManager mKKNonAcManager;      //按钮集合 手机用于向硬件传输
    private List<IrData.IrKey> mIrKeys = new ArrayList<IrData.IrKey>();          //按钮集合 手机用于向硬件传输
    private ImageButton settingBtn;

    private int mDeviceType = 1;                 //匹配联网头设备类型
    /**
     * Index into mIrKeys of the key to send, or -1 for none. It starts at 0 from the int default,
     * but excuteGridKey always sets it before sendIr reads it.
     */
    private int keyIndex;

    @Override
    protected void initView() {
        // Must precede any use of keyboardGridview, which stays null until binding.
        ButterKnife.bind(this);

        View customView = getSupportActionBar().getCustomView();
        settingBtn = (ImageButton)customView.findViewById(R.id.btn_actionbar_setting);
        // The button is hidden, but it still gets this activity as its listener, so onClick would
        // open the settings screen if it were shown.
        settingBtn.setVisibility(View.GONE);
        settingBtn.setOnClickListener(this);

        // initData adds to the list and notifies this adapter, so it must run after this method
        // has created mAdapter.
        mAdapter = new RCKeyboardGridViewAdapter(this, this.list);
        keyboardGridview.setAdapter(mAdapter);
        // A transparent selector hides the grid's default press highlight.
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                excuteGridKey(position);
            }
        });
    }

    @Override
    protected void initData() {
        // The labels come from the same array that excuteGridKey uses under the China locale, so
        // grid positions line up with that array.
        String[] otherBtns = getResources().getStringArray(R.array.stbb_sound_other_btns);
        for (int i = 0; i < otherBtns.length; i++){
            this.list.add(otherBtns[i]);
        }
        mAdapter.notifyDataSetChanged();
        Bundle extras = getIntent().getExtras();
        // Without extras the grid still shows, but no IR data is loaded, so mKKNonAcManager stays
        // null.
        if(extras == null)
            return;

        remoteId = extras.getString(Constants.IR_REMOTEID);
        deviceBrand = (DeviceType)extras.getSerializable("BUNDLE_MODEL");
        mIrDeviceInfo = (IrDeviceInfo)extras.getSerializable("IrDeviceInfo");
        isAddRemoteControl = extras.getBoolean(Constants.IR_ADD_REMOTECONTROL);
        // Android returns 0 and false for missing int and boolean extras, so the default is the
        // first remote id.
        mIrDataIndex = extras.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);

        // When no remote id is passed, it falls back to the device info's devkindsid. With
        // neither, loading stops here.
        if(remoteId == null){
            if(mIrDeviceInfo != null){
                remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
                if(remoteId == null || remoteId.equals(""))
                    return;
            }else{
                return;
            }
        }

        // remoteId may list several ids separated by commas, and mIrDataIndex picks one: "12,34"
        // with index 1 requests "34". The index must be below the id count. The result arrives in
        // a callback, so taps before it completes find no manager.
        KookongSDK.getIRDataById(remoteId.split(",")[mIrDataIndex],mDeviceType,true,new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList irDataList) {
                irDatas = irDataList.getIrDataList();

                // An empty result leaves mKKNonAcManager null, and sendIr then returns early on
                // every tap.
                if(irDatas.size() <= 0) return;

                // Only the first IrData in the list is used. Its keys become mIrKeys, the list
                // that setCurrentKeyIR searches by name.
                mKKNonAcManager = new KKNonACManager(irDatas.get(0));
                mIrKeys = mKKNonAcManager.getAllKeys();
                mKKNonAcManager.getRemoteId();

                mKKNonAcManager.getParams();

            }

            @Override
            public void onFail(Integer code, String msg) {
                if (code.intValue() != -3) {
                    code.intValue();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sound_remote_other;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.sound_control;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.btn_actionbar_setting:
                Util.openActivity(SoundRemoteOtherActivity.this, AllRemoteControlSettingActivity.class, null);
                break;

            default:break;
        }
    }

    /**
     * 网格按钮列表处理
     */
    private void excuteGridKey(int position) {
        String[] otherBtns;
        // Under the China locale the key name comes from the same array as the grid labels.
        // Otherwise it comes from the _compare array, which must share the same positions.
        Locale systemLocale = getResources().getConfiguration().locale;
        if (systemLocale.equals(Locale.CHINA)) {
            otherBtns = getResources().getStringArray(R.array.stbb_sound_other_btns);
        } else {
            otherBtns = getResources().getStringArray(R.array.stbb_sound_other_btns_compare);
        }
        // The name is matched against IrKey.fname, not shown to the user.
        String keyName = otherBtns[position];
        setCurrentKeyIR(keyName);
        sendIr();
    }

    private void sendIr(){
        //获得震动
        VibrateHelp.vSimple(getApplicationContext(), 100);

        // A key name with no match, or an empty one, leaves -1 here, and nothing is sent.
        if (keyIndex == -1) {
            return;
        }
        if (null == mKKNonAcManager) {
            return;
        }

        mKKNonAcManager.getRemoteId();
        byte[] params_byte = mKKNonAcManager.getParams();

        // keyIndex was just found within mIrKeys, so get() is in range. Its fid then picks the
        // key's IR bytes from the manager.
        byte[] ir_byte = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);

        byte[] ACPassword = new byte[3];
        ACPassword[0] = 0x00;
        ACPassword[1] = 0x00;
        ACPassword[2] = 0x00;

        //格式为：#params#ir#
        String string = "#" + StringUtil.byte2Hexstr(params_byte)+ "#" + StringUtil.byte2Hexstr(ir_byte) + "#";
        BaseApplication.getSerial().requireRemoteControlInfraredCode(ACPassword, string);

        // Resetting after each send means a later call without a fresh lookup sends nothing.
        keyIndex = -1;
    }

    /**
     * 当前的红外码如何获得
     * @param keyName
     */
    private void setCurrentKeyIR(String keyName) {
        // An empty name never matches a key and sends nothing.
        if ("".equals(keyName)) {
            keyIndex = -1;
            return;
        }

        // A linear search in which the first key whose fname equals the name wins, so a duplicate
        // name after it is never chosen.
        for (int i = 0; i < mIrKeys.size(); i++){
            if(mIrKeys.get(i).fname.equals(keyName)){
                keyIndex = i;
                return;
            }
        }
        //这个按钮没有设置
        keyIndex = -1;
    }
}
