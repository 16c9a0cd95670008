/*
 * Shows an area's name and the devices in it without allowing edits. initView binds the views,
 * hides submit, wires clicks, attaches an adapter over mList and registers the group-detail
 * receiver. initData reads the Area and shows its name, then starts a background request for the
 * area's details. The reply arrives as a local broadcast; its device uIds are matched against
 * BaseApplication.mList to fill mList. Tapping the picture layout opens CommonActivity, and a
 * matching result updates the image and the stored icon id and index.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.GroupDeviceListAdapter;
import com.allevel.smartdevicecontrol.model.Area;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModifyAreaFragment extends BaseFragment {

    @BindView(R.id.edittext_areaname)
    EditText mEditAreaName;
    @BindView(R.id.listview_device)
    ListView mDeviceListView;
    @BindView(R.id.btn_submit)
    Button mSubmitButton;
    @BindView(R.id.sence_pic_layout)
    RelativeLayout mSencePicLayout;
    @BindView(R.id.imageview_areapic)
    ImageView mImageView;

    /**
     * Read from the bundle under BUNDLE_MODEL. Its group id keys the detail request.
     */
    private Area mArea;

    private GetAreaBroadCastReceiver mBroadCastReceiver;

    private GroupDeviceListAdapter mAdapter;

    /**
     * Shared with mAdapter and changed in place by clearing and refilling it, so the adapter sees
     * the changes after notifyDataSetChanged.
     */
    private List<Device> mList = new ArrayList<Device>();

    private DeviceInfo mDeviceInfo;

    /**
     * Set only from the picture result in onActivityResult.
     */
    private int mIconResId;
    private int mIconResIndex;

    private static final String TAG = ModifyAreaFragment.class.getSimpleName();

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // Submit is hidden and the name field is disabled below, so the screen only displays the
        // area.
        mSubmitButton.setVisibility(View.GONE);
        mSubmitButton.setOnClickListener(this);
        mSencePicLayout.setOnClickListener(this);

        mAdapter = new GroupDeviceListAdapter(getActivity(), mList, Constants.AREA_TYPE_QUERY);
        mDeviceListView.setAdapter(mAdapter);
        mEditAreaName.setEnabled(false);
        // 注册广播接收者
        if (mBroadCastReceiver == null) {
            // The null check means the receiver is created and registered at most once per
            // fragment instance, even if initView runs again.
            mBroadCastReceiver = new GetAreaBroadCastReceiver();
            registerBoradcastReceiver();
        }

    }

    @Override
    protected void initData() {
        // When the bundle field is still null, the fragment arguments are used. The result must be
        // non-null and hold an Area under BUNDLE_MODEL, because the next lines dereference both.
        if (bundle == null) {
            bundle = getArguments();
        }

        mArea = (Area) bundle.get("BUNDLE_MODEL");
        mEditAreaName.setText(mArea.getGroupName());
        // 获取某个场景组下面的设备
        new GetAreaDetailTask().execute();

    }

    /**
     * Sends the detail request off the main thread. The devices arrive later through
     * GetAreaBroadCastReceiver, not through the return value, which is always 0.
     */
    class GetAreaDetailTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            BaseApplication.getSerial().getAreaDetails(
                    mArea.getGroupId());
            return 0;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request and empties mList, dropping devices from
            // an earlier request. The adapter is not notified here.
            mList.clear();
            super.onPreExecute();
        }
    }

    /**
     * Listens only for the group-detail action on the local broadcast manager. onDestroy
     * unregisters it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zontck.smartdevicecontrol.callback.groupdetail");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, filter);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_addarea;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                break;
            case R.id.sence_pic_layout:
                // The same request code is both put in the extras and passed to
                // startActivityForResult. BUNDLE_KEY_TASK carries BUNDLE_TASK_SELECTAREAPIC to
                // CommonActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("requestcode",
                        SelectAreaPicFragment.SELECT_AREA_PIC_CODE);
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SELECTAREAPIC");
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,
                        SelectAreaPicFragment.SELECT_AREA_PIC_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This compares the result code, not the request code, with SELECT_AREA_PIC_CODE. The
        // started screen must therefore finish with that value as its result code and a non-null
        // data intent.
        if (resultCode == SelectAreaPicFragment.SELECT_AREA_PIC_CODE) {
            // When the extras are missing, the defaults sence_pic_01 and index 0 apply.
            int iconRes = data.getIntExtra("icon_res", R.drawable.sence_pic_01);
            int iconResIndex = data.getIntExtra("icon_resIndex", 0);
            Drawable drawable = getActivity().getResources().getDrawable(iconRes);
            mImageView.setImageDrawable(drawable);
            mIconResId = iconRes;
            mIconResIndex = iconResIndex;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if initView created the receiver, which is the only place it is
        // created.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    mBroadCastReceiver);
        }
    }

    /**
     * 获取设备广播接收者
     */
    private class GetAreaBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. This receiver is registered only for this one.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.groupdetail")) {
                AreaInfo info = (AreaInfo) intent
                        .getSerializableExtra("areaInfo");
                List<DeviceInfo> infos = info.getInfos();
                // An empty reply leaves mList as it is, and onPreExecute has already cleared it
                // before the request.
                if (infos.size() > 0) {
                    mList.clear();
                }
                for (DeviceInfo deviceInfo : infos) {

                    // Each reported device is matched by uId content against every entry of
                    // BaseApplication.mList, and every match is added, so duplicate entries there
                    // give duplicate rows. Example: a reply with uIds A, B against a global list
                    // A, C, B yields mList A, B, in reply order.
                    List<Device> mDeviceList = BaseApplication.mList;
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        Device device = mDeviceList.get(i);
                        byte[] uId = device.getuId();
                        if (Arrays.equals(uId, deviceInfo.getuId())) {
                            mList.add(device);
                        }
                    }

                }
                // The list is refreshed even when nothing matched, so it then shows as empty.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
