/*
 * Shows one group member's details and lets the viewer change which cameras that member may view.
 * initData reads the group, the member and the manager index from the fragment bundle, then starts
 * the icon, camera list and user info requests. The camera list handler fills mDeviceList and
 * selectIndexs, then appends the logged-in user's gateways as extra rows. Tapping a camera row
 * toggles its position in selectIndexs and calls bindCamera or delCamera for the member, and the
 * toggle sends the member's video sharing permission. The adapter and the item listener share
 * mDeviceList, selectIndexs and managerIndex.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.group.tonight.model.UserDetailBean;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.AdminCameraListAdapter;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.model.GroupInfo;
import com.allevel.smartdevicecontrol.model.GroupMember;
import com.allevel.smartdevicecontrol.task.GetUserIconHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListJsonUtil;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeFragment extends BaseFragment {
    private static final String TAG = PrivilegeFragment.class.getSimpleName();

    @BindView(R.id.user_info_layout)
    LinearLayout layoutUserInfo;
    @BindView(R.id.textview_device_name)
    TextView deviceName;
    @BindView(R.id.textview_areaname)
    TextView areaName;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.et_username)
    TextView mUserName;
    @BindView(R.id.listview_camera)
    ListView listView;
    @BindView(R.id.btn_back)
    ImageButton imageButton;
    @BindView(R.id.layout_change_gateway)
    RelativeLayout layoutChangeFamily;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    /**
     * Rows shown by the adapter: cameras from the list response come first, then one entry per
     * gateway; ListView positions index this list.
     */
    private List<CameraDeviceInfoNet> mDeviceList = new ArrayList<CameraDeviceInfoNet>();
    private final String SHARESTATE_YES = "1";
    private final String SHARESTATE_NO = "0";
    private AdminCameraListAdapter adapter;
    /**
     * Checked row positions stored as decimal strings, so row 3 is "3"; remove with a String
     * argument removes by value, not by index.
     */
    private List<String> selectIndexs = new ArrayList<String>();

    private GroupInfo groupInfo;
    private GroupMember groupMember;
    /**
     * A value of -1 enables camera row toggling. initData overwrites it from the bundle, and
     * Bundle.getInt returns 0 for an absent key, which disables toggling.
     */
    private int managerIndex = -1;
    private String userName;

    private final String CAN_VIEW_CAMERA = "1";
    /**
     * Marks the gateway rows added to mDeviceList, so item clicks skip them.
     */
    public static final String FLAG_GATEWAY = "-2";
    private static final String MANAGER = "1";

    /**
     * adapter.setChecked runs after the cameras are added and again after the gateways, so each
     * batch is redrawn.
     */
    private final MyAsyncHttpResponseHandler mGetCameraListHandler = new MyAsyncHttpResponseHandler() {

        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String mResult = new String(responseBody);
                // An empty body skips parsing but still falls through to the gateway request.
                if (!mResult.equals("")) {
                    // The parser collects into a static list, which is cleared before each parse.
                    ParseCameraListJsonUtil.mDeviceList.clear();
                    ParseCameraListJsonUtil parseCameraListJson = new ParseCameraListJsonUtil(getActivity());
                    if (parseCameraListJson.parseJsonStr(mResult).isOk()) {
                        // Positions count from 0 within this response and match mDeviceList rows
                        // only while that list starts empty; the third camera with isView "1" adds
                        // "2".
                        int position = 0;
                        for (CameraDeviceInfoNet cameraDeviceInfoNet : ParseCameraListJsonUtil.mDeviceList) {

                            if (CAN_VIEW_CAMERA.equals(cameraDeviceInfoNet.getIsView())) {
                                selectIndexs.add(String.valueOf(position));
                            }
                            position++;
                            mDeviceList.add(cameraDeviceInfoNet);
                        }
                        adapter.setChecked(selectIndexs, managerIndex);
                    }
                }

                // Runs after the camera rows are added, so gateways follow them; each gateway
                // becomes a row named by its serial number.
                HttpClient.getAllGateWayNew(loginInfo.getUserName(), new OkGoHttpClient.SimpleDataCallback<List<Gateway>>(null) {
                    @Override
                    public void onSuccess(List<Gateway> gateways) {
                        for (Gateway gateway : gateways) {
                            //add Gateway to device list
                            CameraDeviceInfoNet cameraDeviceInfoNet = new CameraDeviceInfoNet();
                            cameraDeviceInfoNet.setNickName(gateway.getSn());
                            cameraDeviceInfoNet.setFlags(FLAG_GATEWAY);
                            mDeviceList.add(cameraDeviceInfoNet);
                        }
                        adapter.setChecked(selectIndexs, managerIndex);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // onFailure is empty, so errors here end with the stack trace.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }

    };

    @Override
    protected void initView(final View parentView) {
        ButterKnife.bind(this, parentView);
        getUserIconHandler = new GetUserIconHandler(mIcon);

        if (loginInfo != null) {
            userName = loginInfo.getUserName();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        imageButton.setOnClickListener(this);

        adapter = new AdminCameraListAdapter(getActivity(), mDeviceList, false);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CameraDeviceInfoNet cameraDeviceInfoNet = mDeviceList.get(position);

                // Toggling needs managerIndex -1 and a non-gateway row. The local selection flips
                // at once, before the server replies, and the bind and delete handlers leave it
                // unchanged.
                if (managerIndex == -1 && !FLAG_GATEWAY.equals(cameraDeviceInfoNet.getFlags())) {
                    if (selectIndexs.contains(String.valueOf(position))) {
                        selectIndexs.remove(String.valueOf(position));
                        //Remove the camera from the member
                        HttpClient.delCamera(groupMember.getUsername(), cameraDeviceInfoNet.getUID(), 0, mDelUserCameraHandler);
                    } else {
                        selectIndexs.add(String.valueOf(position));
                        //Add camera
                        HttpClient.bindCamera(groupMember.getUsername(), cameraDeviceInfoNet.getNickName(), cameraDeviceInfoNet.getUID(), cameraDeviceInfoNet.getView_Password(), "1", "1", "1", "1", mBindingUserCameraHandler);
                    }
                    adapter.setChecked(selectIndexs, managerIndex);
                }
            }

        });

        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toggleButton.isChecked()) {
                    // Sends "1" or "0" for this member in this group with no response handler, so
                    // the result is never checked.
                    HttpClient.setShareVideoPermission(groupMember.getUserid(), groupInfo.getGroupId(), SHARESTATE_YES, null);
                } else {
                    HttpClient.setShareVideoPermission(groupMember.getUserid(), groupInfo.getGroupId(), SHARESTATE_NO, null);
                }

            }
        });

        // Shows the model of the device the app runs on.
        deviceName.setText(Build.MODEL);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a bundle nothing is loaded and the toggle keeps its layout state; the member
        // must be present, since its user name is read at once.
        if(bundle!=null){
            groupInfo = (GroupInfo) bundle.getSerializable(Constants.GROUPINFO);
            groupMember = (GroupMember) bundle.getSerializable(Constants.GROUP_MEMBER);
            managerIndex = bundle.getInt(Constants.CAMERA_MANAGER);
            //group member name
            mUserName.setText(groupMember.getUsername());
            HttpClient.getUserIconNew(groupMember.getUsername(), getUserIconHandler);
            HttpClient.getAdminCameraByLoginName(userName, groupMember.getUsername(), mGetCameraListHandler);
            //Get Area info
            HttpClient.getUserInfoNew(groupMember.getUsername(), new OkGoHttpClient.SimpleDataCallback<UserDetailBean>(getContext()) {
                @Override
                public void onSuccess(UserDetailBean userDetailBean) {
                    String city = userDetailBean.getCity();
                    // The text "null" is handled like a missing or empty city and shows
                    // area_unkonw.
                    if (city != null && !city.equals("null") && !city.equals("")) {
                        areaName.setText(city);
                    } else {
                        areaName.setText(R.string.area_unkonw);
                    }
                }
            });
            // Sharing permissions
            if (SHARESTATE_YES.equals(groupMember.getShareState())) {
                toggleButton.setChecked(true);
            } else {
                toggleButton.setChecked(false);
            }
            // The toggle is disabled when the member is the logged-in user and whenever
            // managerflag is not "1"; in the manager case it is set again from the share state,
            // the same value as above.
            if (loginInfo.getUserName().equals(groupMember.getUsername())) {
                toggleButton.setEnabled(false);
            }
            if (!MANAGER.equals(bundle.getString("managerflag"))) {
                toggleButton.setEnabled(false);
            } else {
                toggleButton.setChecked(SHARESTATE_YES.equals(groupMember.getShareState()));
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes loginInfo on each resume; userName was copied from it in initView and is not
        // updated here.
        loginInfo = getLoginInfo();
    }

    private GetUserIconHandler getUserIconHandler;
    /**
     * Response "1" sets BaseApplication.isAddCameraOk to true, logs its value before and after,
     * and shows the success toast. "-2" shows the failure toast and "-4" the update tip. Any other
     * text shows nothing, and a request failure shows the failure toast.
     */
    private final MyAsyncHttpResponseHandler mBindingUserCameraHandler = new MyAsyncHttpResponseHandler() {

        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String mResult = new String(responseBody);

                switch (mResult) {
                    case "1":

                        boolean isAddCameraOk = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG, "添加摄像之前...isok=" + isAddCameraOk);
                        BaseApplication.isAddCameraOk = true;
                        boolean isAddCameraOkAfter = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG, "添加摄像之后...isok=" + isAddCameraOkAfter);
                        BaseApplication.showShortToast(R.string.bind_camera_success);
                        break;
                    case "-2":

                        BaseApplication.showShortToast(R.string.bind_camera_failed);
                        break;
                    case "-4":

                        BaseApplication.showShortToast(R.string.tip_update_app);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.bind_camera_failed);
        }

    };

    /**
     * Logs success for "1" and failure for "0"; other responses and request failures produce no
     * output.
     */
    private final MyAsyncHttpResponseHandler mDelUserCameraHandler = new MyAsyncHttpResponseHandler() {

        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String mResult = new String(responseBody);

                if (mResult.equals("1")) {
                    LogUtil.i(TAG, getText(R.string.del_camera_success));
                } else if (mResult.equals("0")) {
                    LogUtil.i(TAG, getText(R.string.del_camera_failed));
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }

    };

    @OnClick(R.id.btn_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The back button closes the host activity.
                getActivity().finish();
            break;
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_userpriviledge;
    }
}
