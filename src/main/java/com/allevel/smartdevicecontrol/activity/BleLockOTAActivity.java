/*
 * Shows a smart lock's current firmware revision and runs an over-the-air upgrade for it. onCreate
 * makes sure a Bluetooth connection exists. If no "mac" extra was passed, or that address is not
 * connected, it searches by the IMEI from the DeviceDetailBean extra, connects to the address
 * found, and then reads the revision. Otherwise it reads the revision straight away. The stored
 * revision enables the commit button: onClick fetches the latest firmware info, compares versions
 * and, once the user confirms, downloads the file. It then hands the lock address and file path to
 * the SDK's BleLockOtaActivity and finishes this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.socks.library.KLog;
import com.allevel.s1locksdk.BleHelper;
import com.allevel.s1locksdk.activity.BleLockOtaActivity;
import com.allevel.s1locksdk.bean.WrapperSearchResult;
import com.allevel.s1locksdk.interfaces.Callback;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BleLockOTAActivity extends BaseDataBindingActivity
        implements View.OnClickListener {

    /**
     * Comes from the intent extra keyed by the class's simple name. Only its IMEI is used, as the
     * search key. Callers must supply this extra, because onCreate calls getImei on it right away.
     */
    private DeviceDetailBean mDeviceDetailBean;
    /**
     * Starts as the "mac" extra and is replaced by the search result's address when a connection
     * has to be made. It is used for revision reads and passed on to the upgrade screen.
     */
    private String mLockMac;
    private String mImei;
    /**
     * Stays null until a revision read succeeds. onClick returns early while it is null, so the
     * commit button does nothing before then.
     */
    private String mCurrentFirmwareRevision;

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_s1_ble_ota;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceDetailBean = (DeviceDetailBean) getIntent().getSerializableExtra(DeviceDetailBean.class.getSimpleName());
        mLockMac = getIntent().getStringExtra("mac");
        mImei = mDeviceDetailBean.getImei();
        getDataBinding().setVariable(1, this);

        // Both branches end by reading the firmware revision. The search-and-connect path runs
        // when no address was passed or when the SDK reports the address as not connected.
        if (TextUtils.isEmpty(mLockMac) || !BleHelper.isConnected(mLockMac)) {
            //搜索设备
            BleHelper.searchDevice(this, mImei, true, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Only a non-null message carries a search result. Otherwise the flow stops
                    // here and the revision stays null.
                    if (msg != null) {
                        //获取搜索结果界面回调过来的mac地址
                        WrapperSearchResult device = (WrapperSearchResult) msg.obj;
                        // The found address replaces mLockMac, so the connect, the revision read
                        // and the later upgrade intent all use it.
                        mLockMac = device.getAddress();
                        //连接设备
                        BleHelper.connect(BleLockOTAActivity.this, mLockMac, true, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // When the connection fails, the revision is never read, so the
                                // commit button stays inert on this screen.
                                if (msg == null) {
                                    //连接失败
                                    Toast.makeText(BleLockOTAActivity.this, "无法连接门锁", Toast.LENGTH_SHORT).show();
                                } else {
                                    BleHelper.readFirmwareRevision(mLockMac, new Callback() {
                                        @Override
                                        public void onSuccess(int connectId, String data) {
                                            // Storing the revision is what enables the commit
                                            // button. The same value is also pushed into the
                                            // layout's data binding.
                                            mCurrentFirmwareRevision = data;
                                            getDataBinding().setVariable(4, mCurrentFirmwareRevision);
                                        }

                                        @Override
                                        public void onFailed(int connectId, int code, String msg) {

                                        }
                                    });
                                }
                                return false;
                            }
                        });
                    }
                    return false;
                }
            });
        }else{
            // The lock is already connected, so the revision is read without searching.
            BleHelper.readFirmwareRevision(mLockMac, new Callback() {
                @Override
                public void onSuccess(int connectId, String data) {
                    mCurrentFirmwareRevision = data;
                    getDataBinding().setVariable(4, mCurrentFirmwareRevision);
                }

                @Override
                public void onFailed(int connectId, int code, String msg) {

                }
            });
        }
    }

    @Override
    protected String setActivityName() {
        return "锁升级";
    }

    @Override
    public void onClick(final View v) {
        // Only the commit button is handled, and only after a revision has been read.
        if (v.getId() == R.id.commit) {
            if (null == mCurrentFirmwareRevision) {
                return;
            }

            //请求新版本号
            BleHelper.getLatestFirmware(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg != null) {
                        try {
                            JSONObject data = (JSONObject) msg.obj;
                            final String versionNumber = data.getString("versionNumber");
                            final String downLoadAdress = data.getString("downLoadAddress");
                            // The latest version reaches the binding before the comparison, so it
                            // shows even when no upgrade is offered.
                            getDataBinding().setVariable(3, versionNumber);
                            //有新版本提示发现新版本进行升级
                            if (TextUtils.equals(mCurrentFirmwareRevision, versionNumber)) {
                                //已是最新版本
                                Toast.makeText(BleLockOTAActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            } else {
                                //版本更新
                                new AlertDialog.Builder(v.getContext())
                                        .setTitle("发现新版固件")
                                        .setMessage("新版本固件：" + versionNumber + "，是否升级？")
                                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //下载升级文件
                                                ProgressDialog progressDialog = new ProgressDialog(BleLockOTAActivity.this);
                                                progressDialog.setMessage("固件下载中。。。");
                                                progressDialog.show();

                                                BleHelper.downloadFirmwareFile(downLoadAdress, new Handler.Callback() {
                                                    @Override
                                                    public boolean handleMessage(Message msg) {
                                                        // A non-null message carries the downloaded File. A
                                                        // null one means the download failed.
                                                        if (msg != null) {
                                                            String path = ((File) msg.obj).getPath();
                                                            KLog.e("固件名：" + path);
                                                            progressDialog.dismiss();
                                                            //启动升级界面
                                                            Intent intent = new Intent(BleLockOTAActivity.this, BleLockOtaActivity.class);
                                                            intent.putExtra("mac", mLockMac);
                                                            intent.putExtra("filePath", path);
                                                            startActivity(intent);
                                                            // Finishing here means Back from the upgrade screen
                                                            // skips this activity.
                                                            finish();
                                                        } else {
                                                            progressDialog.dismiss();
                                                            Toast.makeText(BleLockOTAActivity.this, "固件下载失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                        return false;
                                                    }
                                                });
                                            }
                                        })
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
    }
}
