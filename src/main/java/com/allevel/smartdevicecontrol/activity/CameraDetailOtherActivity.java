/*
 * Camera remote screen that turns button presses into infrared key codes and hands them to the
 * serial link. initData reads a remote id from the intent extras and asks KookongSDK for that
 * remote's IR data. On success it builds a KKNonACManager from the first entry and caches its key
 * list in mIrKeys. A click maps the view id to a KeyMap name, setCurrentKeyIR stores that key's
 * index in keyIndex, and sendIr then reads keyIndex to build and send the code. keyIndex is the
 * only state that connects these two steps, and sendIr resets it to -1 after each send.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.InfraredUtil.StringUtil;
import com.allevel.smartdevicecontrol.util.VibrateHelp;

import java.util.ArrayList;
import java.util.List;

public class CameraDetailOtherActivity extends BaseActivity implements View.OnClickListener{

    protected final static String TAG = CameraDetailOtherActivity.class.getSimpleName();
    @BindView(R.id.btn_far)
    LinearLayout btnFar;
    @BindView(R.id.btn_near)
    LinearLayout btnNear;
    @BindView(R.id.btn_ok)
    LinearLayout btnOk;
    @BindView(R.id.btn_up)
    LinearLayout btnUp;
    @BindView(R.id.btn_down)
    LinearLayout btnDown;
    @BindView(R.id.btn_left)
    LinearLayout btnLeft;
    @BindView(R.id.btn_right)
    LinearLayout btnRight;
    /**
     * Filled asynchronously in the success callback of getIRDataById.
     */
    private List<IrData> irDatas;
    private KKNonACManager mKKNonAcManager;
    private List<IrData.IrKey> mIrKeys = new ArrayList<>();
    /**
     * Device type passed unchanged to KookongSDK.getIRDataById.
     */
    private int mDeviceType = 9;
    private String remoteId;
    /**
     * Index into mIrKeys of the key to send next; -1 means nothing to send.
     */
    private int keyIndex;

    /** 键值管理 **/
    public interface KeyMap {
        String KEY_FAR = "far";
        String KEY_NEAR = "near";
        String KEY_OK = "ok";
        String KEY_UP = "navigate_up";
        String KEY_DOWN = "navigate_down";
        String KEY_LEFT = "navigate_left";
        String KEY_RIGHT = "navigate_right";
        String KEY_RECORD = "record";
        String KEY_PLAY = "play";
        String KEY_STOP = "stop";
        String KEY_TASKEPHOTO = "p_key";
    }
    @Override
    protected void initView() {
        // Must run before any bound button field is used.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle exte = this.getIntent().getExtras();
        // Without extras no remote is loaded and mIrKeys stays an empty list, so every lookup
        // yields -1 and clicks only vibrate.
        if (exte == null) {
            return;
        }

        remoteId = exte.getString(Constants.IR_REMOTEID);

        // The result arrives in a callback, so clicks made before onSuccess find no keys and send
        // nothing.
        KookongSDK.getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {

            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                irDatas = irDataList.getIrDataList();

                // Only the first IrData entry is used; an empty list leaves mIrKeys empty.
                if (irDatas.size() > 0) {
                    mKKNonAcManager = new KKNonACManager(irDatas.get(0));
                    mIrKeys = mKKNonAcManager.getAllKeys();
                    mKKNonAcManager.getRemoteId();
                    mKKNonAcManager.getParams();
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                // 错误码不做处理
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.remote_camera;
    }

    @OnClick({R.id.btn_far, R.id.btn_near, R.id.btn_left, R.id.btn_ok, R.id.btn_up, R.id.btn_down, R.id.btn_right})
    public void onClick(View v){
        // Each case selects one KeyMap name, and sendIr below then acts on the resulting keyIndex.
        switch (v.getId()) {
            case R.id.btn_far:
                setCurrentKeyIR(KeyMap.KEY_FAR);
                break;
            case R.id.btn_near:
                setCurrentKeyIR(KeyMap.KEY_NEAR);
                break;
            case R.id.btn_up:
                setCurrentKeyIR(KeyMap.KEY_UP);
                break;
            case R.id.btn_down:
                setCurrentKeyIR(KeyMap.KEY_DOWN);
                break;
            case R.id.btn_left:
                setCurrentKeyIR(KeyMap.KEY_LEFT);
                break;
            case R.id.btn_right:
                setCurrentKeyIR(KeyMap.KEY_RIGHT);
                break;
            case R.id.btn_ok:
                setCurrentKeyIR(KeyMap.KEY_OK);
                break;

            default:
                break;
        }
        sendIr();
    }
    /**
     * 发送红外命令
     */
    private void sendIr() {
        // Vibrates before the index check, so a press gives feedback even when no matching key
        // exists.
        VibrateHelp.vSimple(getApplicationContext(), 100);
        if (keyIndex == -1) {
            return;
        }
        mKKNonAcManager.getRemoteId();
        byte[] params = mKKNonAcManager.getParams();
        // Looks up the IR code by the fid of the key that setCurrentKeyIR selected.
        byte[] codeArr = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
        // The payload is two hex strings inside # separators, in the form #<params hex>#<key code
        // hex>#.
        BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[]{0x00, 0x00, 0x00}, "#"+StringUtil.byte2Hexstr(params) + "#"+StringUtil.byte2Hexstr(codeArr)+"#");
        // Clears the selection so each lookup is sent at most once.
        keyIndex = -1;
    }
    /**
     * 设置当前需要发送的红外命令
     */
    private void setCurrentKeyIR(String keyName) {
        // An empty name selects nothing.
        if ("".equals(keyName)) {
            keyIndex = -1;
            return;
        }

        String fname;
        // Linear scan over the cached keys; with duplicate fkey values the first match wins.
        for (int i=0; i < mIrKeys.size(); i++) {
            fname = mIrKeys.get(i).fname;

            if (mIrKeys.get(i).fkey.equals(keyName)) {
                keyIndex = i;
                return;
            }
        }
        // No key matched, so sendIr returns without sending.
        keyIndex = -1;
    }
}
