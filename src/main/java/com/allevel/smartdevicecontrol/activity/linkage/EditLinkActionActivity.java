package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.model.linkage.IRDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.util.InfraredUtil.IrUtil;
import com.allevel.smartdevicecontrol.util.InfraredUtil.StringUtil;
import com.allevel.smartdevicecontrol.util.InfraredUtil.TipsUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

/**
 * 编辑联动执行动作
 */
public class EditLinkActionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_open)
    TextView textOpen;
    @BindView(R.id.text_close)
    TextView textClose;

    @BindView(R.id.linear_zig)
    LinearLayout linearZig;
    @BindView(R.id.linear_curtain)
    LinearLayout linearCurtain;

    @BindView(R.id.seek_bar_curtain)
    SeekBar seekBarCurtain;

    @BindView(R.id.seekbar_value)
    TextView seekbarValue;

    private String currentStatus = "0";

    private String todoState;

    private LinkageDevice linkageDevice;
    private TodoDevice todoDevice;

    /**
     * IR key data. initData reads it from the database, or the SDK callback fills it later; it
     * stays null until one of them succeeds.
     */
    private IrData irData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_action_setting;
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
    protected int getActionBarTitle() {
        return R.string.title_set_action;
    }

    @Override
    protected void initView() {

        textOpen.setOnClickListener(this);
        textClose.setOnClickListener(this);

        TextView textActionbarSave = (TextView) mActionBar.getCustomView().findViewById(R.id.text_actionbar_save);
        textActionbarSave.setVisibility(View.VISIBLE);
        textActionbarSave.setOnClickListener(this);
    }

    /**
     * The range is 0 to 100. Each progress change writes the number as text into currentStatus:
     * dragging to 40 gives "40" and shows 40%.
     */
    private void initSeekBar(int currentPos) {

        seekBarCurtain.setMax(100);
        seekBarCurtain.setProgress(currentPos);

        seekbarValue.setText(currentPos + "%");

        seekBarCurtain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // 跟随拖动更新开合度及文本
                currentStatus = progress + "";
                seekbarValue.setText(progress + "%");

            }
        });
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            linkageDevice = (LinkageDevice) bundle.getSerializable("linkageDevice");
            todoDevice = bundle.getParcelable("todoDevice");
        }

    if (linkageDevice != null){
        // For uType "T" the panel depends on the device type, and "R" loads IR data. Any other
        // value leaves both panels as the layout sets them.
        String uType = linkageDevice.getuType();
        if (uType.equals("T")){
            int deviceType = linkageDevice.getDevice().getDeviceType();
            if (deviceType == 0xcc || deviceType == 0xcd){// 开合帘
                linearCurtain.setVisibility(View.VISIBLE);
                linearZig.setVisibility(View.GONE);
                // The slider starts at 0, which matches the initial currentStatus of "0".
                initSeekBar(0);
            }else{
                linearCurtain.setVisibility(View.GONE);
                linearZig.setVisibility(View.VISIBLE);
            }
        }else if(uType.equals("R")){// 红外
            linearCurtain.setVisibility(View.GONE);
            linearZig.setVisibility(View.VISIBLE);

            IRDevice irDevice = linkageDevice.getIrDevice();

            String infraredType = irDevice.getDeviceType();
            // Without an IR device type there is nothing to look up, so initData stops here.
            if (TextUtils.isEmpty(infraredType)){
                return;
            }
            String uId = irDevice.getuId();
            String kookongId = irDevice.getInfraredid();
            int tempState = TextUtils.isEmpty(irDevice.getTodoState()) ? 0 : Integer.parseInt(irDevice.getTodoState());
            // The database is tried first, and the SDK is asked only when it finds nothing.
            // Because the SDK answer comes later, an open/close tap before then gets "0" from
            // initKKNonACManager.
            irData = Util.readIRDataFromDB(uId,kookongId,infraredType);
            if (irData == null){
                getIRDataFromSdk(kookongId, Integer.parseInt(infraredType), tempState);// 从SDK获取到键值
            }
        }

    }else{

        // With neither extra there is nothing to edit, and the defaults stay.
        if (todoDevice == null){
            return;
        }

        if (todoDevice.getDevice() != null){
            int deviceType = todoDevice.getDevice().getDeviceType();

            // The saved parameter and state are carried over, so saving without a tap returns them
            // unchanged.
            currentStatus = todoDevice.getTodoParameter();
            todoState = todoDevice.getTodoState();

            if (deviceType == 0xcc || deviceType == 0xcd) {// 开合帘
                linearCurtain.setVisibility(View.VISIBLE);
                linearZig.setVisibility(View.GONE);
                // The stored parameter sets the starting slider position: for example, "35" puts
                // the slider and its label at 35.
                initSeekBar(Integer.parseInt(currentStatus));
            }else{
                linearCurtain.setVisibility(View.GONE);
                linearZig.setVisibility(View.VISIBLE);
            }
        }else if (todoDevice.getIrDevice() != null){
            linearCurtain.setVisibility(View.GONE);
            linearZig.setVisibility(View.VISIBLE);

            IRDevice irDevice = todoDevice.getIrDevice();

            String infraredType = irDevice.getDeviceType();
            if (TextUtils.isEmpty(infraredType)){
                return;
            }
            String uId = irDevice.getuId();
            String kookongId = irDevice.getInfraredid();

            irData = Util.readIRDataFromDB(uId,kookongId,infraredType);

            int tempState = TextUtils.isEmpty(irDevice.getTodoState()) ? 0 : Integer.parseInt(irDevice.getTodoState());

            if (irData == null){
                getIRDataFromSdk(kookongId, Integer.parseInt(infraredType), tempState);// 从SDK获取到键值
            }

            if (todoDevice.getIrDevice().getuId().equals("14,0,1")){
                currentStatus = todoDevice.getTodoParameter();
                todoState = "1";
            }else{
                currentStatus = todoDevice.getTodoParameter();
                todoState = todoDevice.getTodoState();
            }
        }

    }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_actionbar_save:

                Intent intent = getIntent();
                intent.putExtra("todoState", todoState);
                intent.putExtra("todoPara", currentStatus);
                setResult(200, intent);
                finish();

                break;
            case R.id.text_open:

                // The text colours mark which side is chosen. Only the values from the last tap
                // are kept.
                textOpen.setTextColor(ContextCompat.getColor(this,R.color.main_green));
                textClose.setTextColor(ContextCompat.getColor(this,R.color.gray));

                if (linkageDevice != null){
                    if (linkageDevice.getuType().equals("T")){// 智能单品
                        currentStatus = "1";
                        todoState = "1";
                    }else if (linkageDevice.getuType().equals("R")
                            && !linkageDevice.getIrDevice().getInfraredid().equals("1")){// 红外
                        currentStatus = initKKNonACManager(irData, 1);
                        todoState = "1";
                    }else{
                        currentStatus = "1";
                        todoState = "1";
                    }
                }else{
                    if (todoDevice != null){
                        if (todoDevice.getDevice() != null){// 智能单品
                            currentStatus = "1";
                            todoState = "1";
                        }else if (todoDevice.getIrDevice() != null
                                && !todoDevice.getIrDevice().getInfraredid().equals("1")){// 红外
                            currentStatus = initKKNonACManager(irData, 1);
                            todoState = "1";
                        }else{
                            currentStatus = "1";
                            todoState = "1";
                        }
                    }else{// 默认
                        currentStatus = "1";
                        todoState = "1";
                    }
                }

                break;
            case R.id.text_close:
                textClose.setTextColor(ContextCompat.getColor(this,R.color.main_green));
                textOpen.setTextColor(ContextCompat.getColor(this,R.color.gray));

                if (linkageDevice != null){
                    if (linkageDevice.getuType().equals("T")){
                        currentStatus = "0";
                        todoState = "0";
                    }else if (linkageDevice.getuType().equals("R")
                            && !linkageDevice.getIrDevice().getInfraredid().equals("1")){
                        currentStatus = initKKNonACManager(irData, 0);
                        todoState = "0";
                    }else{
                        currentStatus = "0";
                        todoState = "1";
                    }
                }else{
                    if (todoDevice != null){
                        if (todoDevice.getDevice() != null){
                            currentStatus = "0";
                            todoState = "0";
                        }else if (todoDevice.getIrDevice() != null
                                && !todoDevice.getIrDevice().getInfraredid().equals("1")){
                            currentStatus = initKKNonACManager(irData, 0);
                            todoState = "0";
                        }else{
                            currentStatus = "0";
                            todoState = "1";
                        }
                    }else{
                        currentStatus = "0";
                        todoState = "0";
                    }
                }

                break;
        }
    }

    private void getIRDataFromSdk(String kookongId, int infraredType, int finalTempState) {
        // Only the first entry of a successful response is kept. An empty list or a failure leaves
        // irData unchanged; a failure is shown to the user.
        KookongSDK.getIRDataById(kookongId, IrUtil.parseIrCtrlType(String.valueOf(infraredType)), true, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList datas) {

                List<IrData> irDatas = datas.getIrDataList();
                if (irDatas.size() <= 0) {
                    return;
                }
                irData = irDatas.get(0);

                // The returned string is dropped, so currentStatus does not change here. On the AC
                // path this call can still set irData.keys to null.
                initKKNonACManager(irData, finalTempState);
            }

            @Override
            public void onFail(Integer i, String s) {
                TipsUtil.toast(EditLinkActionActivity.this, s);
            }
        });
    }

    /**
     * Returns "0" when irData is null. Otherwise it builds "#params#keyIr#" from the hex strings
     * of the parameter bytes and key bytes, first through the non-AC manager with key 1.
     */
    private String initKKNonACManager(IrData irData, int temp) {

        String params = "";
        String keyIr = "";

        try {
            if (irData == null) {
                return "0";
            }
            KKNonACManager manager = new KKNonACManager(irData);
            byte[] btyeParams = manager.getParams();
            byte[] byteKeyIr = manager.getKeyIr(1);
            params = StringUtil.byte2Hexstr(btyeParams);
            keyIr = StringUtil.byte2Hexstr(byteKeyIr);
        } catch (Exception e) {
            // 非空调数据解析失败时按空调处理
            KKACZipManagerV2 manager = new KKACZipManagerV2();
            // The keys are cleared on the field irData, not the argument, before initIRData, so
            // later calls also see no keys.
            this.irData.keys = null;
            manager.initIRData(this.irData);
            // Restores the AC state stored under "AC_STATE", or an empty string when none is
            // stored.
            String acStateV2FromString = DataStoreUtil.i().getString("AC_STATE", "");
            manager.setACStateV2FromString(acStateV2FromString);
            // temp 1 maps to model 0, and any other value maps to model 1.
            manager.changeACTargetModel(temp == 1 ? 0 : 1);
            byte[] acParams = manager.getAcParams();
            byte[] acKeyIr = manager.getACKeyIr();
            params = StringUtil.byte2Hexstr(acParams);
            keyIr = StringUtil.byte2Hexstr(acKeyIr);
        }
        String todoPara = "#" + params + "#" + keyIr + "#";
        return todoPara;
    }

}
