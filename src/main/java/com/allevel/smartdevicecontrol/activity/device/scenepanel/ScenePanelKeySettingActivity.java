/*
 * Lets the user pick which key of a scene panel to configure. initData sorts the device list from
 * the intent by the third byte of each uId. initKeyPanel then adds one key view for every two
 * devices and collects the uid strings in the same order. Each onResume asks the presenter for the
 * stored configuration of those uids, and showData keeps the returned map keyed by uid. A key
 * click maps its tag back to a device by position and opens ScenePanelKeySelectActivity with that
 * device and its task, if one is known.
 */
package com.allevel.smartdevicecontrol.activity.device.scenepanel;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.area.ScenePanelContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.presenter.area.ScenePanelPresenterImpl;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.mainareafragmentview.ScenePanelKeyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ScenePanelKeySettingActivity extends BaseActivity implements View.OnClickListener, ScenePanelContract.ScenePanelView {

    private LinearLayout scenePanelKeySetting;
    private List<Device> deviceList;
    /**
     * Filled only through setPresenter; onResume depends on it being set by then.
     */
    private ScenePanelContract.ScenePanelPresenter scenePanelPresenter;
    /**
     * Uid strings in the same order as the sorted deviceList, built by initKeyPanel and sent to
     * the server on every resume.
     */
    private List<String> uids;
    /**
     * Latest configuration keyed by uid string; it stays null until showData first runs, so an
     * earlier click passes a null task.
     */
    private Map<String, LinkageTaskInfo> taskInfoMap;

    @Override
    protected int getActionBarTitle() {
        return R.string.set_scenepanel_key;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scene_panel_key_setting;
    }

    @Override
    protected void initView() {
        scenePanelKeySetting = (LinearLayout) findViewById(R.id.scene_panel_key_setting_ll);
        RecyclerView curtainPanel=(RecyclerView) findViewById(R.id.curtain_panel_rv);
        curtainPanel.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        showWaitDialog("\u6b63\u5728\u52a0\u8f7d...");
        // The new presenter is not stored here; scenePanelPresenter gets its value through
        // setPresenter.
        new ScenePanelPresenterImpl(this,this);
        deviceList = (List<Device>) getIntent().getSerializableExtra("deviceList");
        if (null != deviceList) {
            // Sorting happens before initKeyPanel, so key numbers follow the uId byte order rather
            // than the intent order.
            Collections.sort(deviceList, new Comparator<Device>() {
                @Override
                public int compare(Device left, Device right) {
                    /**
                     *  unsigned int 转换为 int型   针对情景面板
                     */
                    int left_int = left.getuId()[2] & 0xff;
                    // Masking with 0xff reads the byte as unsigned 0 to 255, so a byte of -128
                    // sorts as 128, after 127; the difference of two such values cannot overflow.
                    int right_int = right.getuId()[2] & 0xff;
                    return left_int - right_int;
                }
            });
            initKeyPanel();
        }

    }

    /**
     * Adds a key view only on even positions, so devices 0 to 3 give views for keys {1,2} and
     * {3,4}, and five devices give a third view for keys {5,6}.
     */
    private void initKeyPanel() {
        if (null != deviceList) {
            showWaitDialog("\u6b63\u5728\u52a0\u8f7d...");
            uids = new ArrayList<>();
            int j = 0;
            for (Device d : deviceList) {
                if ((j % 2) == 0) {
                    ScenePanelKeyView scenePanelKeyView = new ScenePanelKeyView(this);
                    View keyView = scenePanelKeyView.initView(this, new int[]{j + 1, j + 2});
                    scenePanelKeySetting.addView(keyView);
                }
                j++;
                // Appended for every device, so uids index i matches deviceList index i.
                uids.add(Util.getUid(d.getuId()));
            }
        }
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
    public void onClick(View v) {
        // The tag is read as a 1-based key number: tag 3 selects deviceList index 2.
        int i = (int) v.getTag();
        if (null != deviceList && deviceList.size() > 0) {
            Device device = deviceList.get(i - 1);
            Intent intent = new Intent(this, ScenePanelKeySelectActivity.class);
            intent.putExtra("triggerDevice", device);
            // The lookup uses the same Util.getUid string that was sent to the server, so the keys
            // match the map from showData.
            intent.putExtra("linkageTaskInfo", null == taskInfoMap ? null : taskInfoMap.get(Util.getUid(device.getuId())));
            startActivity(intent);
        }

    }

    @Override
    public void setPresenter(ScenePanelContract.ScenePanelPresenter presenter) {
        scenePanelPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSceneData(List<LinkageSceneInfo> sceneInfoList) {

    }

    @Override
    public void showData(Map<String, LinkageTaskInfo> taskInfoMap) {
        this.taskInfoMap = taskInfoMap;
        // The wait dialog stays up for 1500 ms after the data arrives before it is dismissed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissWaitDialog();
            }
        }, 1500);
    }

    @Override
    public void showTodoDevice(List<LinkageDevice> todoDeviceList) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the key select screen reloads the configuration.
        scenePanelPresenter.findConfigureFromServer(uids);
    }
}
