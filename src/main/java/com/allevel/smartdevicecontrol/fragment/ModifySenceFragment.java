/*
 * Edits an existing scene read from the fragment arguments: the user can rename it, pick another
 * picture and change its devices on other screens, and the changes go to a gateway and a server
 * through ScenePresenter. initData builds the presenter and sets the type flags from the scene's
 * type. On submit, modifySence chooses the route by whether any member has type "R". All-"T"
 * scenes go to the gateway first, and the server updates follow in the callbacks addSceneResult
 * and showSuccessMsg. Mixed scenes update the server at once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.model.SceneMemberInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.SceneDeviceListActivity;
import com.allevel.smartdevicecontrol.activity.SelectSceneDeviceActivity;
import com.allevel.smartdevicecontrol.adapter.SenceDeviceDetailListAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 修改场景的界面
 */
public class ModifySenceFragment extends BaseFragment implements SceneContract.SceneView {
    private static final String TAG = ModifySenceFragment.class.getSimpleName();

    @BindView(R.id.edittext_sencename) EditText mEditSenceName;
    @BindView(R.id.btn_submit) Button mSubmitButton;
    @BindView(R.id.btn_changename) Button mChangenameButton;
    @BindView(R.id.imageview_sencepic) ImageView mImageView;
    @BindView(R.id.imageViewLayout) RelativeLayout mImageViewLayout;
    @BindView(R.id.device_layout) RelativeLayout mDeviceLayout;
    @BindView(R.id.sence_pic_layout) RelativeLayout mSencePicLayout;
    @BindView(R.id.textview_device) TextView mTextDevice;


    /**
     * Zero-based: initData subtracts one from the scene's stored value and updateScene adds one
     * back, so a stored 3 gives index 2 here and is sent as "3". It must lie within the icon
     * arrays read by setImageBackground.
     */
    private int mIconResIndex;// 主题图片资源的索引

    private SenceDeviceDetailListAdapter mAdapter;
    /**
     * The current members of the scene. It starts as a copy of the scene's list, is replaced
     * wholesale by the device list screen's result, and is then read by modifySence and
     * updateSceneDeviceToHttp.
     */
    private List<Device> mList = new ArrayList<>();
    private List<Device> mSenceMemberList = new ArrayList<>();// 场景中已有的成员

    // 从其他界面选中的要新添加到场景中的设备
    private Map<Integer, Device> mSelectedDevice = new HashMap<>();

    /**
     * The scene being edited. It supplies the server scene id, the gateway scene id and the name
     * used in deletes and updates.
     */
    private Sence mSence;

    // 需要从服务器删除的设备ID列表
    private List<String> mDeleteIdList = new ArrayList<>();
    // 把终端和遥控以参数形式添加到云端场景设备列表
    private List<SceneDeviceParam> sceneDeviceParam = new ArrayList<>();
    // 场景中是否只有终端(T)设备
    private boolean onlyHasZigbeeDevice = true;
    // 标记原来的场景类型是不是T以外的类型
    private boolean originTypeIsMix = true;
    // 网关中的场景删除后，是否还要从服务器删除该场景
    private boolean needDeleteFromHttp;
    private ScenePresenter presenter;

    @Override public void setPresenter(SceneContract.ScenePresenter presenter) {

    }

    @Override protected int getFragmentRes() {
        return R.layout.fragment_sencedetail;
    }

    /**
     * The delete button lives in the support action bar's custom view, so the host must be an
     * AppCompatActivity whose action bar has a custom view containing btn_delete. Every click
     * below is routed to onClick.
     */
    @Override protected void initView(View view) {
        ButterKnife.bind(this, view);
        ImageButton deleteButton = (ImageButton) ((AppCompatActivity)getActivity()).getSupportActionBar()
                .getCustomView().findViewById(R.id.btn_delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mSencePicLayout.setOnClickListener(this);
        mDeviceLayout.setOnClickListener(this);

        mAdapter = new SenceDeviceDetailListAdapter(getActivity(), mSenceMemberList, 1);
    }

    @Override protected void initData() {
        presenter = new ScenePresenter(getActivity(), this);

        // Uses the base class bundle when it is set and the arguments otherwise. The bundle must
        // carry a Sence under BUNDLE_MODEL, or the calls below fail on null.
        if (bundle == null) {
            bundle = getArguments();
        }
        String senceName = bundle.getString("BUNDLE_SENCE_NAME");

        mSence = (Sence) bundle.getSerializable("BUNDLE_MODEL");
        mList = new ArrayList<>(mSence.getDeviceList());

        mEditSenceName.setText(senceName);

        mIconResIndex = mSence.getBgResource() - 1;
        setImageBackground();

        // A scene typed "T" starts as pure (mix false, only-T true). Any other type, including a
        // missing one, starts as mixed.
        originTypeIsMix = !"T".equals(mSence.getType());
        onlyHasZigbeeDevice = !originTypeIsMix;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_layout:
                // Sends the scene and the member list. The reply is read in onActivityResult under
                // REQUEST_SELECT_DEVICE.
                Intent deviceIntent = new Intent(getActivity(), SceneDeviceListActivity.class);
                deviceIntent.putExtra("BUNDLE_MODEL", mSence);
                deviceIntent.putExtra(SelectSceneDeviceActivity.DEVICELIST, (Serializable) mSenceMemberList);
                startActivityForResult(deviceIntent, SceneDeviceListActivity.REQUEST_SELECT_DEVICE);// 选择场景设备
                break;
            case R.id.btn_submit:
                // After a valid submit the wait dialog stays up. showSuccessMsg dismisses it on
                // the gateway route, while the mixed route finishes the activity.
                showWaitDialog("正在提交...");
                if (!validateInput(mEditSenceName.getText().toString())) {
                    dismissWaitDialog();
                    return;
                }

                modifySence();
                getActivity().setResult(100);
                break;
            case R.id.btn_delete:
                // mDeleteDialog comes from the base class. Confirmation is handled by the btn_ok
                // case below and dismissal by btn_cancel.
                Util.setDialogAnimations(mDeleteDialog);
                mDeleteDialog.show();
                break;
            case R.id.btn_ok:
                mDeleteDialog.dismiss();
                // A pure scene is removed from the gateway by its gateway id, which must parse as
                // a short, and needDeleteFromHttp makes the "4" callback then delete the server
                // scene. A mixed scene is deleted from the server directly by its scene id.
                if (!originTypeIsMix) {
                    needDeleteFromHttp = true;
                    presenter.deleteScene(Short.parseShort(mSence.getGateWaySceneId()),mSence.getSceneName());
                } else {
                    presenter.deleteScene((int) mSence.getSceneId()+"");
                }
                LogUtil.i(TAG, "delete sence, , senceid = " + (int) mSence.getSceneId()
                         + "senceName = " + mSence.getSceneName());
                getActivity().setResult(100);
                break;
            case R.id.btn_cancel:
                mDeleteDialog.dismiss();
                break;
            case R.id.sence_pic_layout:
                // Reaches the picture screen through CommonActivity with a task key. That screen
                // must return the result code SELECT_PIC_CODE with an icon_resIndex extra.
                Bundle elementBundle = new Bundle();
                elementBundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SELECTPIC");
                elementBundle.putInt("request_code", SelectSencePicFragment.SELECT_PIC_CODE);
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(elementBundle);
                startActivityForResult(intent, SelectSencePicFragment.SELECT_PIC_CODE);
                break;
            default:
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks only the result code. A missing extra gives index 0, and the index is
        // stored in the application keyed by the scene id as text.
        if (resultCode == SelectSencePicFragment.SELECT_PIC_CODE) {
            mIconResIndex = data.getIntExtra("icon_resIndex", 0);
            setImageBackground();
            // 把替换的图片索引保存起来
            BaseApplication.getApplication()
                    .putInt(String.valueOf(mSence.getSceneId()), mIconResIndex);
        }else if (requestCode == SceneDeviceListActivity.REQUEST_SELECT_DEVICE
                && resultCode == SceneDeviceListActivity.RESPONSE_SELECT_DEVICE) {
            // 从设备列表界面返回：分别得到新添加的和要删除的设备
            mSelectedDevice = (Map<Integer, Device>) data.getSerializableExtra(SceneDeviceListActivity.ADDDEVICELIST);
            // These three collections are replaced outright. If the device list was never opened,
            // mList keeps the scene's members.
            mDeleteIdList = (List<String>) data.getSerializableExtra(SceneDeviceListActivity.REMOVEDEVICELIST);
            // The returning screen must supply all three extras, because a missing one leaves null
            // in a collection that modifySence and the callbacks iterate.
            mList = (List<Device>) data.getSerializableExtra(SelectSceneDeviceActivity.DEVICELIST);
        }
    }

    private void setImageBackground() {
        // Picks the dark or light icon array by the base class theme. An index outside the array,
        // such as -1 from a stored value of 0, throws.
        int picResId = (mTheme == BaseApplication.THEME_DARK) ?
                Constants.ICON_RES_DARK[mIconResIndex] : Constants.ICON_RES_LIGHT[mIconResIndex];
        mImageView.setImageDrawable(getActivity().getResources().getDrawable(picResId));
    }

    private boolean validateInput(String text) {
        if (Util.isEmpty(text)){
            BaseApplication.showShortToast(R.string.hint_sencename);
            return false;
        }
        return true;
    }

    /**
     * 修改场景. <br>
     */
    private void modifySence() {
        // 标记已选择设备的类型
        Set<String> space = new HashSet<>();
        // 存储场景设备
        List<SceneMemberInfo> mSceneDeviceList = new ArrayList<>();

        // Only "T" members become gateway member records. An "R" member is only noted in space,
        // which switches the whole scene to the mixed route.
        for (Device device : mList) {
            if (device.getuType().equals("R")) {
                space.add("R");
                continue;
            }
            SceneMemberInfo info = new SceneMemberInfo();
            info.setUid(device.getuId());
            // 204和205设备的开/关对应命令0x9A，其他设备为0x8E
            if (device.getDeviceType() == 0xCC || device.getDeviceType() == 0xCD) {
                info.setCommand((byte) -102);// 设置中间继电器控制窗帘的开/关状态 9A
            } else {
                // As a byte, -114 is 0x8E (256 - 114 = 142), just as -102 above is 0x9A (154).
                info.setCommand((byte) -114);// 设置中间继电器的开/关状态
            }
            info.setData(new byte[] {
                    (byte) (TextUtils.isEmpty(device.getTodoParameter()) ? (short) 0
                            : Short.parseShort(device.getTodoParameter())),0,0,0,0,0,0,0});
            // The delay is also narrowed to a byte, so values above 127 wrap negative.
            info.setDelayTime((byte) device.getDelay());
            mSceneDeviceList.add(info);
            space.add("T");
        }
        // An empty member list has no "R" and therefore counts as pure.
        onlyHasZigbeeDevice = !space.contains("R");

        // 如果场景中只有ZIGBEE设备
        if (onlyHasZigbeeDevice) {
            // Creates a new gateway scene. Its gateway id comes back through addSceneResult, which
            // then updates the server.
            if (originTypeIsMix) {// 原来不是纯ZIGBEE场景，在网关中新建场景
                presenter.addScene(mEditSenceName.getText().toString(), mSceneDeviceList);
            } else {
                // Updates an existing pure scene in place. The server updates follow when
                // showSuccessMsg receives "11".
                int gatewaySenceId = Integer.parseInt(mSence.getGateWaySceneId());
                presenter.updateSceneDevice(gatewaySenceId, mEditSenceName.getText().toString(), mSceneDeviceList);
            }
        } else {
            // 如果原来只有ZIGBEE设备，先把网关中的场景删除
            if (!originTypeIsMix) {
                // False keeps the "4" callback from deleting the server scene, which stays and is
                // updated below with type "R".
                needDeleteFromHttp = false;
                presenter.deleteScene(Short.parseShort(mSence.getGateWaySceneId()),
                        mSence.getSceneName());
            }

            // 传递-删除的设备到服务器 删除
            for (String deleteId : mDeleteIdList) {
                presenter.deleteDeviceFromHttp(deleteId);
            }

            // 更新场景并添加新的设备到服务器
            updateScene("");
            // The scene is no longer in the gateway, so updateScene above sends an empty gateway
            // id. addDeviceToHttp turns its entries into JSON before returning, so the next call
            // may clear the shared param list.
            addDeviceToHttp();
            // 更新一下修改的设备
            updateSceneDeviceToHttp();
            getActivity().finish();
        }
    }

    @Override public void showSuccessMsg(String msg) {
        // The presenter reports codes as strings: "13" ends a gateway update, "4" follows a
        // gateway delete, "2" resends the server update with no gateway id, and "9" is ignored.
        // Any other code only closes the wait dialog.
        switch (msg) {
            case "13":// 修改场景成功(全是ZIGBEE设备)
                dismissWaitDialog();
                getActivity().finish();
                break;
            case "9":
                break;
            case "4":// 网关中的场景删除后，再删除服务器中的场景
                // Only the delete button sets this to true, for a pure scene. The switch to a
                // mixed scene sets it to false so the server record is kept.
                if (needDeleteFromHttp) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            presenter.deleteScene((int) mSence.getSceneId()+"");
                        }
                    });
                }
                break;
            case "2":
                updateScene("");
                break;
            case "11":// 网关返回修改场景设备成功
                // Repeats the server steps of the mixed route, but after the gateway reports
                // success and with the existing gateway id in place of an empty one.
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // 传递-删除的设备到服务器 删除
                        for (String deleteId : mDeleteIdList) {
                            presenter.deleteDeviceFromHttp(deleteId);
                        }
                        // 添加新的设备到服务器
                        addDeviceToHttp();
                        // 更新一下修改的设备
                        updateSceneDeviceToHttp();
                        updateScene(mSence.getGateWaySceneId());
                    }
                });
                dismissWaitDialog();
                getActivity().finish();
                break;
            default:
                dismissWaitDialog();
                break;
        }
    }

    /**
     * 更新服务器中的场景  [名字 图片资源 类型]
     */
    private void updateScene(final String gatewaySenceId) {
        SceneParam param = new SceneParam();
        param.setSceneName(mEditSenceName.getText().toString());
        // Turns the index back into the stored numbering, so index 2 is sent as "3". The type is
        // "T" only when modifySence found no "R" member.
        param.setSceneImgName(mIconResIndex + 1 + "");
        param.setSceneType(onlyHasZigbeeDevice ? "T" : "R");
        param.setSceneId((int) mSence.getSceneId() + "");
        param.setGatewaySceneId(gatewaySenceId);
        param.setIsExecution("1");
        // The JSON is built on the calling thread, and only the presenter call is posted to the UI
        // thread.
        final String paramJson = SceneParamJsonUtil.getBsnSenceParamJson(param);
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                presenter.updateScene(paramJson);
            }
        });
    }

    /**
     * Returns early if the fragment is detached. Otherwise it updates the server in the same order
     * as the other routes and passes the new gateway id.
     */
    @Override public void addSceneResult(final byte senceId) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                for (String deleteId : mDeleteIdList) {
                    presenter.deleteDeviceFromHttp(deleteId);
                }
                addDeviceToHttp();
                updateSceneDeviceToHttp();
                // & 0xff reads the byte as unsigned, so (byte) -56 becomes "200" instead of "-56".
                updateScene((senceId & 0xff)+"");
                activity.finish();
            }
        });
    }

    @Override public void showSceneMember(short gateWaySceneId) {
        if (gateWaySceneId < 1) {// 网关中没有该场景时，按非纯ZIGBEE场景处理
            // Overrides the flags from initData: a delete then goes to the server only, and an
            // all-"T" submit creates a new gateway scene.
            originTypeIsMix = true;
            onlyHasZigbeeDevice = false;
        }
    }

    /**
     * 把选中的新设备添加到服务器
     */
    private void addDeviceToHttp() {
        // Sends only newly selected devices. The shared list is cleared first because
        // updateSceneDeviceToHttp fills the same list.
        sceneDeviceParam.clear();
        for (Device device : mSelectedDevice.values()) {
            SceneDeviceParam sdParam = new SceneDeviceParam();
            sdParam.setDeviceId("" + device.getDeviceSubId());
            sdParam.setIsExecution("1");
            sdParam.setTodoSn(device.getDeviceSnid());
            sdParam.setTodoClientId(device.getuID());
            // 如果是终端
            if ("T".equals(device.getuType())) {
                // Terminal commands use type "0" and remotes type "3". A remote with id 1 gets
                // 0x8d and any other remote 0x93, while a device typed neither "T" nor "R" gets no
                // command type or command.
                sdParam.setTodoCmdType("0");
                if (device.getDeviceType() == 0xCC || device.getDeviceType() == 0xCD) {
                    // 204、205设备
                    sdParam.setTodoCmd("0x9a");
                } else {
                    sdParam.setTodoCmd("0x8e");
                }
            } else if ("R".equals(device.getuType()) && device.getRemoteId() == 1) {// 如果是遥控
                sdParam.setTodoCmdType("3");
                sdParam.setTodoCmd("0x8d");
            } else if ("R".equals(device.getuType()) && device.getRemoteId() != 1) {
                sdParam.setTodoCmdType("3");
                sdParam.setTodoCmd("0x93");
            }
            sdParam.setTodoDelay("" + device.getDelay()); // 延时执行多少秒
            sdParam.setTodoDeviceId(new String(device.getDeviceId()));
            // An empty state defaults to "1" and an empty parameter to "0".
            sdParam.setTodoState(TextUtils.isEmpty(device.getTodoState()) ? "1" : device.getTodoState());
            sdParam.setTodoPara(TextUtils.isEmpty(device.getTodoParameter()) ? "0" : device.getTodoParameter());// 设置设备的开/关状态
            sceneDeviceParam.add(sdParam);
        }
        if (sceneDeviceParam.size() == 0) {
            return;
        }
        // These values are fixed now, so the posted task uses this scene id and this JSON.
        final String sceneId = (int) mSence.getSceneId()+"";
        final String paramJson = SceneParamJsonUtil.getSenceDeviceParamJson(sceneDeviceParam);
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                presenter.addDeviceToHttp(paramJson,sceneId);
            }
        });

    }

    /**
     * 把修改了延时，终端命令值的[设备]更新到服务器
     */
    private void updateSceneDeviceToHttp() {
        sceneDeviceParam.clear();
        // Resends every current member by its scene device id with its delay, parameter and state.
        // Unlike addDeviceToHttp, it sends the parameter with no default.
        for (Device device : mList) {
            SceneDeviceParam sdParam = new SceneDeviceParam();
            sdParam.setIsExecution("1");
            sdParam.setTodoDelay("" + device.getDelay()); // 延时执行多少秒
            sdParam.setTodoPara(device.getTodoParameter());// 设置设备的开/关状态
            sdParam.setTodoState(TextUtils.isEmpty(device.getTodoState()) ? "1" : device.getTodoState());
            sdParam.setSceneDeviceId(device.getSceneDeviceId());
            sceneDeviceParam.add(sdParam);
        }
        if (sceneDeviceParam.size() == 0) {
            return;
        }
        final String paramJson = SceneParamJsonUtil.getSenceDeviceParamJson(sceneDeviceParam);
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                presenter.updateSceneDeviceFromHttp(paramJson);
            }
        });
    }

    @Override public void showDevice(List<Device> devices) {

    }

    @Override public void showScene(List<Sence> scenes) {

    }

    @Override public void showErrorMsg(String msg) {

    }
}
