/*
 * Edits the device members of one scene and returns the edits as a result. The scene arrives
 * serialized in the intent; its devices seed the displayed list, and row clicks either delete a
 * device or open the delay or action editor for it with startActivityForResult. Results come back
 * in onActivityResult and are written to the device remembered from the last row click, while the
 * add button opens a device picker whose chosen devices are appended. Saving returns the full
 * list, the scene device ids of removed original members and the latest picked-device map.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.SceneDeviceListAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneDeviceListActivity extends BaseActivity implements SceneDeviceListAdapter.OnItemClickLitener, View.OnClickListener {
    private static final String TAG = SceneDeviceListActivity.class.getSimpleName();

    public static String DELAYTIME = "delaytime";
    public static String ACTIONSTATE = "action";
    public static String DEVICEMAP = "devicemap";
    public static String DEVICELIST = "devicelist";
    public static String REMOVEDEVICELIST = "removedevicelist";
    public static String ADDDEVICELIST = "ADDDEVICELIST";

    /**
     * onActivityResult acts only when a request code and its matching response code both match;
     * any other pair, such as a cancelled editor, is ignored.
     */
    public static final int REQUEST_DELAY_TIME = 100;
    public static final int REQUEST_SET_ACTION = 101;
    public static final int REQUEST_SELECT_DEVICE = 102;

    public static final int RESPONSE_DELAY_TIME = 1001;
    public static final int RESPONSE_SET_ACTION = 1011;
    public static final int RESPONSE_SELECT_DEVICE = 1021;

    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.btn_add)
    Button btnSave;
    private TextView mSave;
    private Sence mSence;

    private SceneDeviceListAdapter mDeviceAdapter;
    /**
     * Displayed list: the original members first, in the same order as mSenceMemberList, followed
     * by devices added through the picker.
     */
    private List<Device> mList = new ArrayList<>();
    /**
     * Holds only the map returned by the most recent device pick; it is sent back on save as the
     * added devices.
     */
    private Map<Integer, Device> mSelectedDevice = new HashMap<>();
    private SwipeRefreshLayout.OnRefreshListener listener;
    /**
     * Row last clicked; every editor result is applied to this device.
     */
    private Device mCurrentDevice;
    private int time = 0;
    private int action = 1;

    private List<Device> mSenceMemberList = new ArrayList<>();
    /**
     * Scene device ids of original members deleted on this screen, returned on save.
     */
    private List<String> mDeleteIdList = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.scene_device_list;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.select_device;
    }

    @Override
    protected void initView() {

        /**
         *  refresh
         */
        listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        };

        mSave = mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        mSave.setText(getString(R.string.save));
        mSave.setVisibility(View.VISIBLE);
        mSave.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mSence = (Sence) getIntent().getSerializableExtra("BUNDLE_MODEL");
        // mList is a separate ArrayList filled with the members, so devices appended to it are not
        // added to mSenceMemberList.
        mSenceMemberList = mSence.getDeviceList();

        mList.addAll(mSenceMemberList);

        mDeviceAdapter = new SceneDeviceListAdapter(this, mList);
        mDeviceAdapter.setStateArrays();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mDeviceAdapter);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mDeviceAdapter.setOnItemClickLitener(this);
        mSence = (Sence) getIntent().getSerializableExtra("BUNDLE_MODEL");
    }

    @Override
    public void onItemClick(View view, int position) {

        mCurrentDevice = mList.get(position);
        switch (view.getId()) {
            case R.id.btn_delete:

                // Only original members produce a delete id; because they occupy the same leading
                // positions in both lists, removing by position from mSenceMemberList removes the
                // same device. Devices added through the picker are just dropped from mList.
                // Membership is checked with List.contains, so Device's equals decides it.
                if(mSenceMemberList.contains(mCurrentDevice)){
                    mDeleteIdList.add((mCurrentDevice.getSceneDeviceId()));
                    mSenceMemberList.remove(position);
                }
                mList.remove(position);
                mDeviceAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_delay_time:
                Intent delayTimeIntent = new Intent(this, SceneDeviceDelaySettingActivity.class);
                delayTimeIntent.putExtra(DELAYTIME, mCurrentDevice.getDelay());
                startActivityForResult(delayTimeIntent, REQUEST_DELAY_TIME);
                break;
            case R.id.layout_action:
                Intent actionsIntent = new Intent(this, SceneDeviceActionSettingActivity.class);
                actionsIntent.putExtra("deviceType", mCurrentDevice.getDeviceType() + "");
                if (mCurrentDevice.getuType().equals("R") && !mCurrentDevice.getuID().equals("14,0,1")) {
                    actionsIntent.putExtra(ACTIONSTATE, mCurrentDevice.getTodoState());
                } else {
                    actionsIntent.putExtra(ACTIONSTATE, mCurrentDevice.getTodoParameter());
                }
                startActivityForResult(actionsIntent, REQUEST_SET_ACTION);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_actionbar_select:

                Intent intent = new Intent();
                // All three collections are cast to Serializable to travel as extras.
                intent.putExtra(DEVICELIST, (Serializable) mList);
                intent.putExtra(REMOVEDEVICELIST, (Serializable) mDeleteIdList);
                intent.putExtra(ADDDEVICELIST, (Serializable) mSelectedDevice);
                setResult(RESPONSE_SELECT_DEVICE, intent);
                finish();

                break;
            case R.id.btn_add:
                Intent intent2 = new Intent(this, SelectSceneDeviceActivity.class);
                intent2.putExtra(DEVICELIST, (Serializable) mList);
                intent2.putExtra("isAddScene", false);
                startActivityForResult(intent2, REQUEST_SELECT_DEVICE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_DELAY_TIME && resultCode == RESPONSE_DELAY_TIME) {
            time = data.getIntExtra(DELAYTIME, 0);
            mCurrentDevice.setDelay(time);
            mDeviceAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SET_ACTION && resultCode == RESPONSE_SET_ACTION) {
            action = data.getIntExtra(ACTIONSTATE, 1);
            if (mCurrentDevice.getuType().equals("R")) {
                if (!mCurrentDevice.getuID().equals("14,0,1")) {
                    mCurrentDevice.setTodoState(""+action);
                } else {
                    mCurrentDevice.setTodoParameter(String.valueOf(action));
                    mCurrentDevice.setTodoState("1");
                }
            } else {
                mCurrentDevice.setTodoParameter(String.valueOf(action));
                mCurrentDevice.setTodoState(""+action);
            }
            mDeviceAdapter.notifyDataSetChanged();
        }else if (requestCode == REQUEST_SELECT_DEVICE && resultCode == RESPONSE_SELECT_DEVICE){
            // Replaces the previous pick's map and appends its values to the display list, so each
            // pick adds devices after any earlier ones, in the iteration order of the returned
            // map.
            mSelectedDevice = (Map<Integer, Device>) data.getSerializableExtra(DEVICEMAP);
            mList.addAll(mSelectedDevice.values());
            mDeviceAdapter.setStateArrays();
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a Short scene id, a List of Integer device ids and a String code as its three
     * arguments in that order; any other order fails the casts with ClassCastException. It logs
     * the scene id and returns 0.
     */
    private class DeleteSenceMemberTask extends AsyncTask<Object, Void, Integer> {
        @Override
        protected Integer doInBackground(Object... objects) {
            Short senceId = (Short) objects[0];
            List<Integer> deviceIds = (List<Integer>) objects[1];
            String code = (String) objects[2];
            LogUtil.i(TAG, "delete device from sence ," + "senceid = " + mSence.getSceneId());
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }
}
