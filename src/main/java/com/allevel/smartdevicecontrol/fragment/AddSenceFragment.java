/*
 * Lets the user create a scene from a name of at most ten emoji-free characters, an icon chosen in
 * another screen and a set of devices chosen in another screen. Each device selection rebuilds two
 * parallel lists, one of member entries and one of per-device server parameters, and notes whether
 * every device has uType "T". On submit the input is checked. If all devices have uType "T", the
 * scene first goes through presenter.addScene, and addSceneResult then sends it with
 * addSceneToServer. Otherwise it is sent with addSceneToServer at once. A success message of "5"
 * closes the screen.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.model.SceneMemberInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.SelectSceneDeviceActivity;
import com.allevel.smartdevicecontrol.contract.SceneContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.param.scene.SceneDeviceParam;
import com.allevel.smartdevicecontrol.param.scene.SceneParam;
import com.allevel.smartdevicecontrol.param.scene.SceneParamJsonUtil;
import com.allevel.smartdevicecontrol.presenter.ScenePresenter;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加场景
 *
 */

public class AddSenceFragment extends BaseFragment implements SceneContract.SceneView{
    private static final String TAG = AddSenceFragment.class.getSimpleName();
    @BindView(R.id.add_scene_layout)
    RelativeLayout mAddSceneLayout;
    @BindView(R.id.edittext_sencename)
    EditText mEditSenceName;
    @BindView(R.id.sence_pic_layout)
    RelativeLayout mSencePicLayout;
    @BindView(R.id.btn_submit)
    Button mSubmitButton;
    @BindView(R.id.imageview_sencepic)
    ImageView mImageView;
    @BindView(R.id.imageViewLayout)
    RelativeLayout mImageViewLayout;
    private SceneContract.ScenePresenter presenter;
    /**
     * Current device selection. It is sent to SelectSceneDeviceActivity so the picker starts from
     * the earlier picks, and it is replaced wholesale by the map the picker returns.
     */
    private Map<Integer, Device> mSelectedDevice = new HashMap<>();
    /**
     * Per-device entries for presenter.addScene. They are rebuilt on each device selection, and
     * validateInput rejects an empty list.
     */
    List<SceneMemberInfo> mSceneMemberList = new ArrayList<>();
    /**
     * Index into the icon tables, -1 until a picture is chosen. Its value plus one is sent as the
     * scene image name, and it is stored under the scene name on submit.
     */
    private int mIconResIndex = -1;
    /**
     * Drawable id of the chosen icon. 0 means none has been chosen, which validateInput rejects.
     */
    private int mIconResId;

    /**
     * Scene-level fields for the server. The image name is set when an icon is chosen and the rest
     * on submit. onDestroy sets it to null, which makes a late addSceneResult return without
     * sending.
     */
    private SceneParam sceneParam = new SceneParam();
    /**
     * Server-side per-device entries, built alongside mSceneMemberList with one entry per selected
     * device.
     */
    private List<SceneDeviceParam> sceneDeviceParam = new ArrayList<>();
    /**
     * Starts true and becomes false as soon as any added device has a uType other than "T".
     * It is set back to true whenever a new device selection is returned.
     */
    private boolean onlyHasZigbeeDevice = true;
    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_addsence;
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
        mSubmitButton.setOnClickListener(this);
        mSencePicLayout.setOnClickListener(this);
        mAddSceneLayout.setOnClickListener(this);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initData() {
        // The watcher enforces the ten-character and no-emoji rules while the user types.
        mEditSenceName.addTextChangedListener(new TextChange(mEditSenceName));
        // addDeviceToSence and addSceneResult use the presenter field, which is assigned only
        // through setPresenter. That call must therefore have happened before submit.
        new ScenePresenter(getActivity(),this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()){
            case R.id.add_scene_layout:
                intent = new Intent(getActivity(), SelectSceneDeviceActivity.class);
                // The cast relies on the map being Serializable, as the initial HashMap is.
                intent.putExtra(SelectSceneDeviceActivity.DEVICEMAP, (Serializable) mSelectedDevice);
                intent.putExtra("isAddScene", true);
                startActivityForResult(intent, SelectSceneDeviceActivity.REQUEST_SELECT_DEVICE);
                break;
            case R.id.btn_submit:
                // The wait dialog is shown before validation, so a failed check dismisses it here.
                // After a successful check it stays up until showSuccessMsg receives "5".
                showWaitDialog("正在提交...");
                String sencename=mEditSenceName.getText().toString();
                if(validateInput(sencename)){
                    addDeviceToSence(sencename);
                }else{
                    dismissWaitDialog();
                }
                break;
            case R.id.sence_pic_layout:
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SELECTPIC");
                bundle.putInt("request_code", SelectSencePicFragment.SELECT_PIC_CODE);
                intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, SelectSencePicFragment.SELECT_PIC_CODE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture result is recognised by resultCode alone, not by requestCode. Example: index
        // 2 shows entry 2 of the current theme's table and sets the image name to "3". A missing
        // extra falls back to index 1.
        if (resultCode == SelectSencePicFragment.SELECT_PIC_CODE) {
            mIconResIndex = data.getIntExtra("icon_resIndex", 1);
            int resId;
            if (mTheme == BaseApplication.THEME_DARK)
                resId = Constants.ICON_RES_DARK[mIconResIndex];
            else
                resId = Constants.ICON_RES_LIGHT[mIconResIndex];
            mImageView.setImageDrawable(getActivity().getResources().getDrawable(resId));
            mIconResId=resId;
            sceneParam.setSceneImgName((mIconResIndex + 1)+"");
        }else if( requestCode == SelectSceneDeviceActivity.REQUEST_SELECT_DEVICE
                && resultCode == SelectSceneDeviceActivity.RESPONSE_SELECT_DEVICE) {
            // Replaces the previous selection entirely. Both lists and the flag are reset so that
            // no entry from an earlier selection survives.
            mSelectedDevice = (Map<Integer, Device>) data.getSerializableExtra(SelectSceneDeviceActivity.DEVICEMAP);
            mSceneMemberList.clear();
            sceneDeviceParam.clear();
            onlyHasZigbeeDevice = true;
            for (Device dev : mSelectedDevice.values()) {
                SceneMemberInfo smi = new SceneMemberInfo();
                smi.setUid(dev.getuId());
                smi.setCommand((byte) -114);
                // Curtain and shutter devices get one command byte, and every other device type
                // gets another.
                if(dev.getDeviceType()==DeviceDefineType.ZT_CURTAIN||dev.getDeviceType()==DeviceDefineType.ZT_SHUTTER){
                    smi.setCommand((byte) -102);
                }else{
                    smi.setCommand((byte) -114);
                }
                // Eight data bytes: the device's current state first, the rest zero.
                smi.setData(new byte[]{dev.getDeviceState(),0,0,0,0,0,0,0});
                // The delay is narrowed to a byte, so values above 127 wrap: a delay of 200 is
                // sent as -56.
                smi.setDelayTime((byte)dev.getDelay());
                mSceneMemberList.add(smi);

                // 下面的正在处理一般设备，遥控器设备添加到场景中
                SceneDeviceParam sdp = new SceneDeviceParam();
                // Each device also yields a server-side entry whose fields are all strings, with
                // numeric ids and the delay turned into text.
                sdp.setDeviceId(dev.getDeviceSubId()+"");//the device id of scene
                sdp.setIsExecution("1");//默认值为1
                sdp.setTodoSn(dev.getDeviceSnid());
                sdp.setTodoClientId(dev.getuID());
                // uType "T" devices get command type "0" and a command chosen by curtain/shutter,
                // as above. uType "R" devices get type "3" and a command chosen by whether
                // remoteId is 1. Any other uType leaves both fields unset.
                if("T".equals(dev.getuType())) {
                    sdp.setTodoCmdType("0");
                    if(dev.getDeviceType()==DeviceDefineType.ZT_CURTAIN||dev.getDeviceType()==DeviceDefineType.ZT_SHUTTER){
                        sdp.setTodoCmd("0x9a");
                    }else{
                        sdp.setTodoCmd("0x8e");
                    }
                } else if("R".equals(dev.getuType())) {
                    if(dev.getRemoteId()==1){
                        sdp.setTodoCmdType("3");
                        sdp.setTodoCmd("0x8d");
                    }else if(dev.getRemoteId()!=1){
                        sdp.setTodoCmdType("3");
                        sdp.setTodoCmd("0x93");
                    }
                }
                sdp.setTodoDelay(dev.getDelay()+"");
                // An empty or missing parameter falls back to "0", and an empty or missing state
                // falls back to "1".
                sdp.setTodoPara(TextUtils.isEmpty(dev.getTodoParameter())?"0":dev.getTodoParameter());
                sdp.setTodoState(TextUtils.isEmpty(dev.getTodoState())?"1":dev.getTodoState());
                sdp.setTodoToken("");
                // Any device whose uType is not "T" switches the scene to the direct server path
                // in addDeviceToSence.
                if(!dev.getuType().equals("T")){
                    onlyHasZigbeeDevice=false;
                }
                sceneDeviceParam.add(sdp);
            }
        }
    }
    /**
     * Checks the name, then the icon, then the device list, and toasts only the first failure.
     * With an empty name, a missing icon is not reported until the name is filled in.
     */
    private boolean validateInput(String sencename){
        if (Util.isEmpty(sencename)) {
            BaseApplication.showShortToast(R.string.hint_sencename);
            return false;
        }else if(mIconResId==0){
            BaseApplication.showShortToast(R.string.tip_select_pic);
            return false;
        }else if(mSceneMemberList.size()==0){
            BaseApplication.showShortToast(R.string.warning_select_device);
            return false;
        }
        return true;
    }

    /**
     * 添加场景
     * @param sencename
     */
    private void addDeviceToSence(String sencename) {
        // Stores the chosen icon index, keyed by the scene name, through the application object
        // before any request is made.
        BaseApplication.getApplication().putInt(sencename, mIconResIndex);

        if (mSceneMemberList.size() > 0) {
            sceneParam.setLoginName(getLoginInfo().getUserName());
            sceneParam.setIsExecution("0");
            sceneParam.setSceneName(sencename);
            sceneParam.setSn(Global.sncode);
            // With only "T" devices, the member list goes to presenter.addScene and the server
            // upload waits for addSceneResult. Otherwise the scene is typed "R" and sent at once,
            // and the member list is not used.
            if(onlyHasZigbeeDevice){
                presenter.addScene(sencename,mSceneMemberList);
                sceneParam.setSceneType("T");
            }else{
                sceneParam.setSceneType("R");
                String bsnStr = SceneParamJsonUtil.getBsnSenceParamJson(sceneParam);
                String snd = SceneParamJsonUtil.getSenceDeviceParamJson(sceneDeviceParam);
                presenter.addSceneToServer(bsnStr, snd);
            }
            LogUtil.i(TAG, "adding sence : " + sencename);
        } else {
            dismissWaitDialog();
            Toast.makeText(getActivity(), "请完善场景信息后提交", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(SceneContract.ScenePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSceneMember(short memberCount) {

    }

    @Override
    public void showSuccessMsg(String msg) {
        // Only "5" ends the flow, by dismissing the wait dialog and finishing the host activity.
        // Any other message leaves the dialog showing.
        switch (msg){
            case "5":
                dismissWaitDialog();
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showDevice(List<Device> data) {

    }

    @Override
    public void addSceneResult(byte sceneId) {
        // sceneParam is null after onDestroy, and getActivity is null once the fragment is
        // detached. Either case skips the upload, and the Runnable uses the captured param.
        final SceneParam param = sceneParam;
        final Activity activity = getActivity();
        if (param == null || activity == null) {
            return;
        }
        // The byte id is masked to its unsigned value before being stored as text, so a sceneId of
        // (byte)-56 becomes "200".
        param.setGatewaySceneId((sceneId&0x000000FF)+"");
        // Building the JSON and calling addSceneToServer are posted to the UI thread. If the
        // callback is already on it, runOnUiThread runs them at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String bsnStr = SceneParamJsonUtil.getBsnSenceParamJson(param);
                String snd = SceneParamJsonUtil.getSenceDeviceParamJson(sceneDeviceParam);
                presenter.addSceneToServer(bsnStr, snd);
            }
        });
    }

    @Override
    public void showScene(List<Sence> data) {

    }

    /**
     * 监听内容类型
     */
    private class TextChange implements TextWatcher {
        private EditText et;
        public TextChange(EditText et) {
            this.et = et;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断是否是表情
            CharSequence inputed = s.subSequence(start, start+count);
            // Only the characters inserted by this change are examined. A pure deletion inserts
            // nothing and needs no checks.
            if (count == 0) {
                return;
            }
            if (isEmojiCharacter(inputed)) {
                Toast.makeText(getActivity(), R.string.cannot_type_emoji_expression, Toast.LENGTH_SHORT).show();
                // Replacing the whole text strips every flagged character, not only the inserted
                // ones, and setText fires this watcher again for the new text.
                et.setText(removeEmoji(s));
            }
            // With more than 10 characters, the characters of this insertion are removed again.
            // For example, typing 3 characters after 9 leaves the original 9.
            if (s.length() > 10) {
                Toast.makeText(getActivity(), R.string.exceed_maximum_limit_entered, Toast.LENGTH_SHORT).show();
                et.setText(TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length())));
            }
            // Keeps the cursor at the end of the text after each insertion, including after either
            // setText above.
            et.setSelection(et.getText().toString().length());
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 过滤内容
     * @param s
     * @return
     */
    private String removeEmoji(CharSequence s) {
        // Keeps each char for which isEmojiCharacter is false and builds the result by string
        // concatenation.
        String result = "";
        for(int i = 0; i < s.length(); i++) {
            char mChar = s.charAt(i);
            if (!isEmojiCharacter(mChar)) {
                result = result+String.valueOf(mChar);
            }
        }
        return result;
    }

    /**
     * 判断内容是否是表情
     * @param s
     * @return
     */
    private boolean isEmojiCharacter(CharSequence s) {
        // Returns true as soon as any char is flagged, and false for an empty sequence.
        for(int i = 0; i < s.length(); i++) {
            if (isEmojiCharacter(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是表情
     * @param codePoint 单个字符
     * @return boolean
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // A char is flagged when it lies outside every listed range. That covers control chars
        // other than NUL, tab, LF and CR, the char 0x263A, the surrogate range 0xD800 to 0xDFFF,
        // and 0xFFFE to 0xFFFF. A character above 0xFFFF arrives as two surrogate chars, so both
        // halves are flagged, as with U+1F600.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF) && (codePoint != 0x263a)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    /**
     * Nulling sceneParam makes any later addSceneResult return early, and the per-device list is
     * emptied as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(sceneParam!=null){
            sceneParam=null;
        }
        if(sceneDeviceParam!=null){
            sceneDeviceParam.clear();
        }
    }
}
