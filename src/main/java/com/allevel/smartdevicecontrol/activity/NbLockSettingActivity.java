/*
 * Shows the settings screen for a lock device: an action list, an editable device name, and delete
 * and commit buttons handled by onClick. onCreate reads the device id, sub id, MAC and type from
 * the intent. It decides admin rights by comparing the admin extra with Global.loginName, fills
 * mDataList, and starts a detail query. That query's result fills mDeviceDetailBean and the name
 * shown through mDataBean. The list adapter binds each entry and, on tap, opens a screen chosen by
 * the entry's drawable code. Renaming relies on the detail query having finished, because commit
 * does nothing while mDeviceDetailBean is null.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.utils.Global;
import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AntiHijackingFingerListActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.DeviceDetailNbLockActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OpenDoorAlertRecordActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OpenDoorRecordActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.TempPasswordRecordActivity;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityNbLockSettingBinding;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NbLockSettingActivity extends BaseDataBindingActivity implements View.OnClickListener{

    /**
     * Key of an extra that holds the admin's login name, not a boolean; admin status comes from
     * comparing it with the current login.
     */
    public static final String EXTRA_IS_ADMIN = "admin";
    private  String mDeviceId;
    /**
     * Read from the "deviceSubId" extra and sent only with the admin delete request.
     */
    private String mDevicceSubId;
    /**
     * Passed on under "mac" to the lock upgrade screen.
     */
    private String mlockMac;
    /**
     * Device type string from the intent; the value "503" adds the lock upgrade entry.
     */
    private String type;

    private EditText mDeviceNameView;


    //区分是否管理员
    private boolean mIsAdmin;
    private RecyclerView mRecyclerView;
    /**
     * Menu entries whose code is a drawable id; that id is the key the adapter's click switch
     * dispatches on.
     */
    private List<BaseMsgResponseBean> mDataList;
    /**
     * Bound as variable 2 of the page layout; its msg is set from the detail query and read back
     * as the new name on commit.
     */
    private BaseMsgResponseBean mDataBean;

    /**
     * Stays null until queryDeviceDetailsBase succeeds; the detail and upgrade entries pass
     * whatever it holds at tap time.
     */
    private DeviceDetailBean mDeviceDetailBean;

    /**
     * Adapter over mDataList; it renders list_item_nb_lock_setting for every row, and the list is
     * filled in onCreate before the adapter is attached.
     */
    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {

        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DataBindingViewHolder.create(getLayoutInflater(), R.layout.list_item_nb_lock_setting, parent, false);
        }

        @Override
        public void onBindViewHolder(final DataBindingViewHolder dataBindingViewHolder, int position) {

            final ViewDataBinding dataBinding = dataBindingViewHolder.getDataBinding();

            // 2: data, 1: listener
            dataBinding.setVariable(2, mDataList.get(position));

            // A fresh listener is created on each bind and shares the activity fields, so it sees
            // the latest device bean and admin flag.
            dataBinding.setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Position is read at click time rather than captured in onBindViewHolder, so
                    // the tap resolves against the holder's current place.
                    int adapterPosition = dataBindingViewHolder.getAdapterPosition();

                    // Every code added in onCreate has a case below; a code with no case would
                    // make the tap do nothing.
                    switch (mDataList.get(adapterPosition).getCode()) {
                        case R.drawable.nb_lock_setting_2:

                            Intent intent = new Intent(NbLockSettingActivity.this,TempPasswordRecordActivity.class);
                            intent.putExtra("deviceId",mDeviceId);
                            startActivity(intent);
                            break;

                        case R.drawable.nb_lock_setting_4:


                            Intent intent1 = new Intent(NbLockSettingActivity.this,OpenDoorRecordActivity.class);
                            intent1.putExtra("deviceId",mDeviceId);
                            // Record screens receive admin rights as a boolean extra, unlike this
                            // screen, which receives a login name.
                            intent1.putExtra("isAdmin",mIsAdmin);
                            startActivity(intent1);

                            break;

                        case R.drawable.nb_lock_setting_5:

                            Intent intent2 = new Intent(NbLockSettingActivity.this,OpenDoorAlertRecordActivity.class);
                            intent2.putExtra("deviceId",mDeviceId);
                            intent2.putExtra("isAdmin",mIsAdmin);
                            startActivity(intent2);

                            break;

                        case R.drawable.nb_lock_setting_7:

                            Intent intent3 = new Intent(NbLockSettingActivity.this, DeviceDetailNbLockActivity.class);
                            intent3.putExtra("deviceBean",mDeviceDetailBean);
                            startActivity(intent3);


                            break;
                        case R.drawable.nb_lock_setting_7_1:

                            Intent lockupgrade = new Intent(NbLockSettingActivity.this, BleLockOTAActivity.class);
                            // Here the bean is keyed by the class's simple name, whereas the
                            // detail screen above reads it under "deviceBean".
                            lockupgrade.putExtra(DeviceDetailBean.class.getSimpleName(),mDeviceDetailBean);
                            lockupgrade.putExtra("mac",mlockMac);
                            startActivity(lockupgrade);


                            break;

                        case R.drawable.nb_lock_setting_9:

                            //防劫持指纹
                            Intent intent4 = new Intent(NbLockSettingActivity.this,AntiHijackingFingerListActivity.class);
                            intent4.putExtra("deviceId",mDeviceId);
                            startActivity(intent4);
                            break;

                        case R.drawable.nb_lock_setting_10:

                            //分享设备

                            Intent intent5 = new Intent(v.getContext(),ShareDeviceUserListActivity.class);
                            intent5.putExtra("deviceId",mDeviceId);
                            startActivity(intent5);

                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout variable 1 is this activity and variable 2 the name bean; both are set before the
        // views are read from the binding.
        getDataBinding().setVariable(1,this);

        mDataBean = new BaseMsgResponseBean();
        getDataBinding().setVariable(2, mDataBean);

        ActivityNbLockSettingBinding dataBinding = (ActivityNbLockSettingBinding) getDataBinding();

        mDeviceNameView = dataBinding.deviceName;
        ImageView commit = dataBinding.commit;

        mRecyclerView = dataBinding.recyclerView;

        // Ids and type come only from the launching intent; nothing here restores them from
        // savedInstanceState.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mDevicceSubId = getIntent().getStringExtra("deviceSubId");

        mlockMac = getIntent().getStringExtra("mac");
        type  = getIntent().getStringExtra("deviceType");
        String adminName = getIntent().getStringExtra(EXTRA_IS_ADMIN);
        // TextUtils.equals counts two nulls as equal, so a null extra with a null Global.loginName
        // also sets admin.
        if (TextUtils.equals(adminName, Global.loginName)) {
            mIsAdmin = true;
        }

        mDataList = new ArrayList<>();

        // Admins get five entries and members two; both then get the detail entry, and type 503
        // adds the upgrade entry. For example, an admin on a 503 lock sees seven rows, and a
        // member on another type sees three. Insertion order is display order.
        if (mIsAdmin) {
            mDataList.add(new BaseMsgResponseBean("分享设备" ,R.drawable.nb_lock_setting_10));
            mDataList.add(new BaseMsgResponseBean("临时密码" ,R.drawable.nb_lock_setting_2));
            mDataList.add(new BaseMsgResponseBean("开门记录",R.drawable.nb_lock_setting_4));
            mDataList.add(new BaseMsgResponseBean("异常报警",R.drawable.nb_lock_setting_5));
            mDataList.add(new BaseMsgResponseBean("防劫持指纹",R.drawable.nb_lock_setting_9));

        } else {
            mDataList.add(new BaseMsgResponseBean("开门记录",R.drawable.nb_lock_setting_4));
            mDataList.add(new BaseMsgResponseBean("异常报警",R.drawable.nb_lock_setting_5));
        }
        mDataList.add(new BaseMsgResponseBean("设备详情", R.drawable.nb_lock_setting_7));

        if (type.equals("503")) {
            mDataList.add(new BaseMsgResponseBean("锁升级", R.drawable.nb_lock_setting_7_1));
        }

        // Attached after the list is complete, so the first layout pass already shows every entry.
        mRecyclerView.setAdapter(mAdapter);
        // Members cannot edit the name and have no commit button; only delete stays reachable.
        if (!mIsAdmin) {
            mDeviceNameView.setEnabled(false);
            commit.setVisibility(View.GONE);
        }

        //查询设备信息
        OkGoHttpClient.queryDeviceDetailsBase(this.mDeviceId, new OkGoHttpClient.SimpleDataCallback<DeviceDetailBean>(this) {

            @Override
            public void onSuccess(DeviceDetailBean s) {
                // Kept for the detail and upgrade screens and as the old name that commit compares
                // against.
                mDeviceDetailBean =  s;

                mDataBean.setMsg(s.getDeviceName());

                // Setting variable 2 again makes the binding re-read the changed bean, so the
                // fetched name appears in the field.
                getDataBinding().setVariable(2, mDataBean);

            }
        });
    }

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_nb_lock_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Delete asks for confirmation first; the cancel button does nothing beyond closing
            // the dialog.
            case R.id.delete:

                //删除设备

               AlertDialog deleteArae = new AlertDialog.Builder(this)
                        .setMessage("确认删除设备？")
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Admins delete through deleteDeviceForV with both ids; members go
                                // through deleteDeviceForMember with the device id only.
                                if(mIsAdmin){

                                    //管理员
                                    OkGoHttpClient.deleteDeviceForV(mDeviceId, mDevicceSubId,new OkGoHttpClient.SimpleDataCallback<Void>(v.getContext()) {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            // On success, returns to MainActivity through
                                            // Util.openActivity; this activity is not finished
                                            // here.
                                            Util.openActivity(NbLockSettingActivity.this,MainActivity.class,null);

                                        }
                                    });
                                }else{
                                    //成员
                                    OkGoHttpClient.deleteDeviceForMember(mDeviceId, new OkGoHttpClient.SimpleDataCallback<Void>(v.getContext()) {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            Util.openActivity(NbLockSettingActivity.this,MainActivity.class,null);

                                        }
                                    });
                                }
                            }
                        }).create();
                deleteArae.show();
                // AlertDialog creates its buttons only during show(), so the colours are applied
                // after it.
                deleteArae.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xff666666);
                deleteArae.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(0xff33D058);

                break;

            case R.id.commit:

                // A rename is sent only when details have loaded and the name is non-null and
                // different. For example, old "Front" with msg "Front" sends nothing, while msg
                // "Back" sends an update.
                if (mDeviceDetailBean != null) {
                    final String oldName = mDeviceDetailBean.getDeviceName();
                    String newName = mDataBean.getMsg();
                    if (newName != null && !newName.equals(oldName)) {
                        OkGoHttpClient.updateDeviceName(this.mDeviceId, newName, new OkGoHttpClient.SimpleDataCallback<Void>(v.getContext()) {
                            @Override
                            public void onSuccess(Void s2) {
                                KLog.e("设备名称修改成功");
                                Toast.makeText(NbLockSettingActivity.this, "设备名称修改成功", Toast.LENGTH_SHORT).show();
                                // Focus moves to the name field's parent so the EditText gives up
                                // focus before the screen closes.
                                ViewGroup parent = (ViewGroup) mDeviceNameView.getParent();
                                parent.setFocusable(true);
                                parent.setFocusableInTouchMode(true);
                                parent.requestFocus();

                                NbLockSettingActivity.this.finish();

                            }
                        });
                    }
                }
                break;
        }
    }
}
