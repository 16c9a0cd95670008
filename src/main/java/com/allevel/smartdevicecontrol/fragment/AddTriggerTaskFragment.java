/*
 * Builds a trigger task whose condition is the single device passed in the arguments, with either
 * a linked device or a scene as the target. onCreate reads the Device first, because
 * getFragmentRes, initView and the click handler all use it without a null check. The arguments
 * must therefore carry a Device under "BUNDLE_MODEL". initView and initData fill the scene grid
 * from BaseApplication.mSenceList and the device list from BaseApplication.mList. Clicks on the
 * radio buttons, panels and spinners then fill mState, mType, mLinkedDevice, mSence, condition1
 * and condition2. On submit, validateInput checks these before a TaskDeviceAction is built and the
 * host activity is finished.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DevTypeEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.TaskDeviceAction;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.LinkedTaskDeviceListAdapter;
import com.allevel.smartdevicecontrol.adapter.TriggerSenceGridViewAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 添加触发任务，触发条件为1个设备
 */

public class AddTriggerTaskFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = AddTriggerTaskFragment.class.getSimpleName();
    /**
     * Values of mType, which stays -1 until the user opens the device-list panel or the scene
     * panel.
     */
    private static final int TYPE_ADD_DEVICE = 0;
    private static final int TYPE_ADD_SENCE = 1;
    private Device mDevice;
    private Device mLinkedDevice;
    private Sence mSence;
    /**
     * -1 means no scene is chosen, and validateInput rejects it when the scene panel was the last
     * one opened; onClick copies the id from mSence just before validating.
     */
    private short mSceneId=-1;
    /**
     * initView replaces this with the shared BaseApplication.mSenceList, so grid positions in
     * onItemClick index into that shared list.
     */
    private ArrayList<Sence> mGridDatalist=new ArrayList<>();
    @BindView(R.id.edittext_devicename)
    EditText mEditText;
    @BindView(R.id.btn_submit)
    Button mSubmitButton;
    @BindView(R.id.radioBtn_1)
    RadioButton mRadioButton1;
    @BindView(R.id.radioBtn_0)
    RadioButton mRadioButton0;
    @BindView(R.id.gridview)
    MyGridView mGridView;
    @BindView(R.id.layout_device_list)
    RelativeLayout mDeviceLayout;
    @BindView(R.id.sence_layout)
    RelativeLayout mSenceLayout;
    @BindView(R.id.list_device)
    ListView mListView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.th_condition)
    Spinner mSpinnerCondition;
    @BindView(R.id.th_label)
    Spinner mSpinnerLabel;
    @BindView(R.id.edittext_th_value)
    EditText mEditThText;
    /**
     * condition1 is 0 for temperature and 1 for humidity, chosen in initView. condition2 is the
     * position picked in the condition spinner and selects one of three argument layouts on
     * submit.
     */
    private byte condition1;
    private byte condition2;
    /**
     * -1 until a radio button is clicked; validateInput rejects -1 for devices that are not
     * temperature/humidity.
     */
    private int mState=-1;
    private TriggerSenceGridViewAdapter mAdapter;
    /**
     * Filled by getDevice with the devices that can be linked, and shown by mDeviceAdapter.
     */
    private List<Device> mList=new ArrayList<>();
    private LinkedTaskDeviceListAdapter mDeviceAdapter;
    private int mType=-1;//添加设备或是添加场景
    /**
     * Holds at most one list position, as a string, so the device list behaves as single-choice.
     */
    private List<String> selectIndexs = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice=(Device)bundle.getSerializable("BUNDLE_MODEL");
        }
    }

    /**
     * Picks the temperature/humidity layout for that device type and the other layout for every
     * other device. The binding class requires all twelve bound views, so both layouts must
     * contain them.
     */
    @Override
    protected int getFragmentRes() {
        if(mDevice.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()){
            return R.layout.fragment_addtriggertask_th;
        }
        return R.layout.fragment_addtask_menci;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        mSubmitButton.setOnClickListener(this);
        mRadioButton1.setOnClickListener(this);
        mRadioButton0.setOnClickListener(this);
        // Shares the application-wide scene list rather than copying it.
        mGridDatalist=BaseApplication.mSenceList;

        mAdapter=new TriggerSenceGridViewAdapter(getActivity(), mGridDatalist);
        // A transparent selector stops the default press highlight from being drawn over the grid
        // cells; the checked cell is marked through mAdapter.setChecked.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        mDeviceLayout.setOnClickListener(this);
        mSenceLayout.setOnClickListener(this);

        mDeviceAdapter=new LinkedTaskDeviceListAdapter(getActivity(),mList);
        mListView.setAdapter(mDeviceAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before adding keeps only the newest choice. For example, tapping row 3
                // and then row 1 leaves selectIndexs as ["1"].
                mLinkedDevice=mList.get(position);
                String temp = String.valueOf(position);
                selectIndexs.clear();
                selectIndexs.add(temp);
                mDeviceAdapter.setChecked(selectIndexs);

            }
        });

        // Sets the soft-input mode on the host activity's window, so the keyboard pans the window
        // instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The label spinner gets a single entry, so condition1 is preset here; with only one item,
        // the label listener in initData leaves condition1 unchanged.
        if(mDevice.getAtrrId() == AttrIdEnum.TEMPERATURE.getVal()){
            initSpinnerData(getString(R.string.text_temperature));
            condition1 = 0;
        }else if(mDevice.getAtrrId() == AttrIdEnum.HUMIDITY.getVal()){
            initSpinnerData(getString(R.string.text_humidity));
            condition1 = 1;
        }

    }

    @Override
    protected void initData() {

        // Devices that are not contact sensors get the fire-sensor state texts on both radio
        // buttons.
        if(mDevice.getAtrrId() != AttrIdEnum.CONTACK_SENSOR.getVal()){
            mRadioButton1.setText(getResources().getString(R.string.warning_state_firesensor_00));
            mRadioButton0.setText(getResources().getString(R.string.warning_state_firesensor_01));
        }
        mSpinnerLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards condition1 against the spinner's first selection. A humidity device has
                // one label item at position 0, and without this check that selection would reset
                // condition1 from 1 to 0, which means temperature.
                if (parent.getCount() > 1) {
                    condition1 = (byte) position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerCondition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is stored directly; only 0, 1 and 2 are handled on submit.
                condition2 = (byte) position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after initView has created mDeviceAdapter, which getDevice notifies.
        getDevice();
    }

    /**
     * Gives the label spinner a single-item adapter holding the given text.
     */
    private void initSpinnerData(String label){
        List<String> nameList = new ArrayList<String>();
        nameList.add(label);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, nameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerLabel.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 clears the checked cell in the scene grid each time the fragment resumes.
        mAdapter.setChecked(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                String deviceName=mEditText.getText().toString();

                // Done before validation so validateInput sees the id of the scene picked in the
                // grid.
                if(mSence!=null)
                    mSceneId=mSence.getSceneId();

                if(!validateInput(deviceName))
                    return;

                if(mDevice.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()){
                    // The parsed number is narrowed to a byte, so values above 127 wrap, e.g. 200
                    // becomes -56. Text that is not an integer makes parseInt throw a
                    // NumberFormatException, which is not caught here.
                    byte value = (byte) Integer.parseInt(mEditThText.getText().toString());
                    // Stays 0 if condition1 is neither 0 nor 1.
                    byte type = 0;
                    if(condition1 == 0){
                        type = (byte) DevTypeEnum.TEMPERATURE.getVal();
                    }else if(condition1 == 1){
                        type = (byte) DevTypeEnum.HUMIDITY.getVal();
                    }

                    // The comparison mode decides where the value goes: mode 0 puts it in the
                    // fourth argument, mode 1 in the fifth, and mode 2 in the third with 100 in
                    // the fourth.
                    if(condition2 == 0){
                        new TaskDeviceAction(mDevice.getuId(),
                                type, (byte) 0,
                                value, (byte) 0);
                    }else if(condition2 == 1){
                        new TaskDeviceAction(mDevice.getuId(),
                                type,(byte) 0,
                                (byte) 0,value);
                    }
                    else if(condition2 == 2){
                        new TaskDeviceAction(mDevice.getuId(),
                                type,value,
                                (byte) 100,(byte) 0);
                    }

                }else {
                    // Both branches pass the same arguments, with mState as the last byte.
                    if(mType==TYPE_ADD_SENCE ){
                        new TaskDeviceAction(mDevice.getuId(),
                                (byte) getDeviceType(mDevice),(byte) 0,
                                (byte) 0,(byte) mState);
                    }else if(mType==TYPE_ADD_DEVICE) {
                        new TaskDeviceAction(mDevice.getuId(),
                                (byte) getDeviceType(mDevice),(byte) 0,
                                (byte) 0, (byte) mState);
                    }
                }

                //连接设备状态
                if (mType == TYPE_ADD_DEVICE) {
                    // mLinkedDevice is non-null here, because validateInput requires it whenever
                    // mType is not TYPE_ADD_SENCE.
                    byte linkedDeviceState = mLinkedDevice.getDeviceState();
                    byte devtype = (byte)mLinkedDevice.getType();
                }

                LogUtil.i(TAG, "add trigger tasks, device id = " + mDevice.getDeviceName());
                // Ends the host activity once the task has been built.
                getActivity().finish();
                break;
            case R.id.radioBtn_1:
                // The mapping is crossed: radioBtn_1 gives state 0 and radioBtn_0 gives state 1.
                mState = 0;
                break;
            case R.id.radioBtn_0:
                mState = 1;
                break;
            case R.id.layout_device_list:
                // Opening a panel sets mType and hides the other panel; closing a panel leaves
                // mType as it was, so mType records the last panel opened.
                if(mListView.getVisibility()==View.VISIBLE)
                    mListView.setVisibility(View.GONE);
                else{
                    mType=TYPE_ADD_DEVICE;
                    mListView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                break;
            case R.id.sence_layout:
                if(scrollView.getVisibility()==View.VISIBLE)
                    scrollView.setVisibility(View.GONE);
                else {
                    mType=TYPE_ADD_SENCE;
                    scrollView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false.
     * Temperature/humidity devices need a value and skip the state check. When mType is not
     * TYPE_ADD_SENCE, including -1, a linked device is required.
     */
    private boolean validateInput(String name){
        if(Util.isEmpty(name)){
            BaseApplication.showShortToast(R.string.warning_input_taskname);
            return false;
        }
        if(mDevice.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()){
            if(Util.isEmpty(mEditThText.getText().toString())){
                BaseApplication.showShortToast(R.string.warning_input_th_value);
                return false;
            }
        }else if(mState==-1){
            BaseApplication.showShortToast(R.string.warning_input_state);
            return false;
        }
        if(mType==TYPE_ADD_SENCE){
            if(mSceneId==-1){
                BaseApplication.showShortToast(R.string.warning_input_sence);
                return false;
            }
        }else if(mLinkedDevice==null){
            BaseApplication.showShortToast(R.string.warning_input_device);
            return false;
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Serves only the scene grid; the device list has its own listener in initView.
        mSence=mGridDatalist.get(position);
        mAdapter.setChecked(position);
    }

    /**
     * Keeps only RGB lights, CT lights, both kinds of outlet and curtains from
     * BaseApplication.mList. It resets each kept device's state to 0 and unchecks it; these are
     * the shared Device objects, not copies.
     */
    private void getDevice(){
        for(Device device:BaseApplication.mList){
            if(device.getType()==DeviceTypeEnum.RGB_LIGTH.getVal()
                    ||device.getType()==DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || device.getType()==DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()
                    || device.getType()==DeviceTypeEnum.CT_LIGTH.getVal()
                    ||device.getType()==DeviceTypeEnum.CURTAIN.getVal() ) {
                device.setDeviceState((byte) 0);
                device.setChecked(false);
                mList.add(device);
            }
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the device type, and for sensors the attribute id, to a DevTypeEnum value. Any
     * combination that is not matched, including personal-emergency and key-fob sensors, returns
     * 0.
     */
    private int getDeviceType(Device device){
        int deviceType =0;
        if(device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal() || device.getType() ==DeviceTypeEnum.CT_LIGTH.getVal()){
            deviceType = DevTypeEnum.LIGTH.getVal();
        }else if(device.getType() == DeviceTypeEnum.SENSOR.getVal()){
            if(device.getAtrrId()==AttrIdEnum.CONTACK_SENSOR.getVal()){
                deviceType = DevTypeEnum.MAGNETIC.getVal();
            } else if(device.getAtrrId()==AttrIdEnum.WATER_SENSOR.getVal()){
                deviceType = DevTypeEnum.FLOODING.getVal();
            } else if(device.getAtrrId()==AttrIdEnum.MOTION_SENSOR.getVal()){
                deviceType = DevTypeEnum.INFRARED.getVal();
            } else if(device.getAtrrId()==AttrIdEnum.GAS_SENSOR.getVal()){
                deviceType = DevTypeEnum.GAS.getVal();
            } else if(device.getAtrrId()==AttrIdEnum.CO_SENSOR.getVal()){
                deviceType = DevTypeEnum.CO.getVal();
            } else if(device.getAtrrId()==AttrIdEnum.FIRE_SENSOR.getVal()){
                deviceType = DevTypeEnum.SMOKE.getVal();
            } else if(device.getAtrrId()==AttrIdEnum.PERSONAL_EMERGENCY.getVal()){

            } else if(device.getAtrrId()==AttrIdEnum.KEY_FOB.getVal()){

            }
        }else if(device.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || device.getType() ==DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()){
            deviceType = DevTypeEnum.OUTLET.getVal();
        }else if(device.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()){
            deviceType = DevTypeEnum.SMOKE.getVal();
        }
        return deviceType;
    }

}
