/*
 * Shows details of one networked camera and offers its firmware update. initData finds the camera
 * by the UID and UUID passed in the intent, registers this activity as its listener and, on a
 * worker pool, sends three requests: the Wi-Fi AP list, device info and firmware update info. Each
 * reply arrives in receiveIOCtrlData, which copies it into a Message keyed by the message type.
 * The handler parses it by byte offsets and fills the views. After a Wi-Fi list reply it also
 * starts a LAN search that fills in the camera's IP. onDestroy undoes the listener, pending
 * messages and the pool.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.st_LanSearchInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *@description:关于摄像头
 */
public class AboutCameraActivity extends BaseActivity implements IRegisterIOTCListener{


    protected static final String TAG = AboutCameraActivity.class.getSimpleName();
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.camera_sdk_version)
    TextView cameraSdkVersion;
    @BindView(R.id.tv_abc_modelName)
    TextView tvAbcModelName;
    @BindView(R.id.tv_abc_wifiname)
    TextView tvAbcWifiname;
    @BindView(R.id.tv_abc_wifi_level)
    TextView tvAbcWifiLevel;
    @BindView(R.id.tv_abc_no)
    TextView tvAbcNo;
    @BindView(R.id.tv_abc_ipAdress)
    TextView tvAbcIpAdress;
    @BindView(R.id.tv_abc_macAdress)
    TextView tvAbcMacAdress;
    @BindView(R.id.tv_FirmwareVer)
    TextView tvFirmwareVer;
    private ExecutorService executor;
    /**
     * Created while the activity is constructed, so this Handler runs handleMessage on that
     * thread's looper, and the view updates in the switch happen there rather than on the thread
     * that delivered the reply.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] data1 = data.getByteArray("data");
            String dataStr = new String(data1);
            LogUtil.e("handleMessage", "dataStr=======" + dataStr);
            switch (msg.what) {
                // Wi-Fi AP list response
                case 833:
                    // Layout: a 4-byte little-endian count, then count records of getTotalSize()
                    // bytes each. Within record i, the SSID is at size*i+4 to size*i+35, and mode,
                    // enctype, signal and status are at size*i+36 to size*i+39.
                    int count = Packet.byteArrayToInt_Little(data1, 0);
                    int size = AVIOCTRLDEFs.SWifiAp.getTotalSize();
                    // The list is cleared before the checks, so a reply with no usable entries
                    // still empties the previous results.
                    m_wifiList.clear();
                    if (count <= 0 || data1.length < 40) {
                        return;
                    }
                    // The bound size*i+40 <= length keeps record i's last byte, status at
                    // size*i+39, inside the array; for i=0 that needs at least 40 bytes, which the
                    // check above already ensures.
                    for (int i = 0; i < count && size * i + 40 <= data1.length; i++) {
                        byte[] ssid = new byte[32];
                        System.arraycopy(data1, size * i + 4, ssid, 0, 32);
                        byte mode = data1[size * i + 32 + 4];
                        byte enctype = data1[size * i + 33 + 4];
                        byte signal = data1[size * i + 34 + 4];

                        byte status = data1[size * i + 35 + 4];
                        AVIOCTRLDEFs.SWifiAp wifiAp = new AVIOCTRLDEFs.SWifiAp(ssid,
                                mode, enctype, signal, status);
                        m_wifiList.add(wifiAp);
                    }
                    WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiConnectionInfo = wifi_service.getConnectionInfo();
                    // Labels are filled only for the entry whose SSID equals the phone's current
                    // Wi-Fi SSID after quote removal; if none matches, the Wi-Fi name, level and
                    // MAC views keep their previous text.
                    for (int i = 0; i < m_wifiList.size(); i++) {
                        sWifiAp = m_wifiList.get(i);
                        String name = whetherToRemoveTheDoubleQuotationMarks(wifiConnectionInfo.getSSID());
                        if (name.equals(getString(sWifiAp.ssid))) {
                            tvAbcWifiLevel.setText(sWifiAp.signal + " %");
                            tvAbcWifiname.setText(whetherToRemoveTheDoubleQuotationMarks(wifiConnectionInfo.getSSID()));
                            tvAbcMacAdress.setText(NetWorkUtil.getMacAddress(getApplicationContext()));
                        }

                    }
                    // The LAN search is started only after a Wi-Fi list reply; executor is null
                    // after onDestroy, so late replies start no search.
                    if(executor!=null){
                        executor.submit(task);
                    }
                    break;
                // device info response
                case 817:
                    byte[] modelName = new byte[16];
                    byte[] fwVer = new byte[16];
                    // The reply needs 32 bytes: 16 for the model name, then 16 for the firmware
                    // version, which is copied but not shown.
                    if (data1.length < 32) {
                        break;
                    }
                    System.arraycopy(data1, 0, modelName, 0, 16);
                    System.arraycopy(data1,16, fwVer, 0, 16);
                    String modelNameStr = getString(modelName);


                    tvAbcModelName.setText(modelNameStr);

                    break;
                // firmware update info response
                case 8263:
                    byte[] dateByte = new byte[16];
                    byte[] version = new byte[16];



                    // Layout: the flag is in bytes 0-3, the version int in bytes 4-7, a 16-byte
                    // date in bytes 8-23 and a 16-byte version string in bytes 24-39, so 40 bytes
                    // are required.
                    if( data1.length<40) return;
                    int updateFlag = Packet.byteArrayToInt_Little(data1, 0);//固件更新标示
                    int upversion = Packet.byteArrayToInt_Little(data1, 4);
                    System.arraycopy(data1, 8, dateByte, 0, 16);
                    System.arraycopy(data1, 8+16, version, 0, 16);

                    if(tvFirmwareVer!=null) {
                        tvFirmwareVer.setText(getString(version));
                    }
                    mUpdateVsersion=upversion;
                    // Only a flag of exactly 1 enables the update button; any other value disables
                    // it and sets the disabled text.
                    if (updateFlag == 1) {
                        btnUpdate.setText(R.string.txtBtnUpdateEnable);
                        btnUpdate.setEnabled(true);
                    } else {
                        btnUpdate.setEnabled(false);
                        btnUpdate.setText(R.string.txtBtnUpdateDisable);
                    }

                    break;
            }
        }
        private AVIOCTRLDEFs.SWifiAp wifiAp;
    };
    private boolean isShow=false;
    /**
     * Runs on the executor, because Camera.SearchLAN blocks while it scans the local network. It
     * compares each result's UID, trimmed of padding, with this camera's UID. On the first match
     * it posts the IP to the UI thread and stops.
     */
    private Runnable task =new Runnable() {
        @Override
        public void run() {
            st_LanSearchInfo[] searchInfos=Camera.SearchLAN();

            if(searchInfos!=null&&searchInfos.length>0){
                for(final st_LanSearchInfo resp:searchInfos){
                    if(mCamera.getUID().equals(new String(resp.UID).trim())) {
                        AboutCameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAbcIpAdress.setText(new String(resp.IP).trim());
                            }
                        });
                        return;
                    }
                }
            }
        }
    };
    private WifiInfo wifiConnectionInfo;
    /**
     * Submitted once from initData; the three requests are sent in order, and their replies come
     * back later through receiveIOCtrlData.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // request Wi-Fi AP list, device info and firmware update info
            mCamera.sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            mCamera.sendIOCtrl(0, 8262, AVIOCTRLDEFs.SMsgAVIoctrlGetUpdateReq.parseContent(0));


        }
    };
    private MyCameraNet mCamera;
    private int mUpdateVsersion;
    private CameraDeviceInfoNet mDevceInfo;
    /**
     * Static, so every instance of this activity shares one list, and each Wi-Fi list reply clears
     * it.
     */
    private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<>();
    private AVIOCTRLDEFs.SWifiAp sWifiAp;



    @Override
    protected int getActionBarTitle() {
        return R.string.title_about_camera;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_camera;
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
    protected void initView() {

        // Disabled until a firmware update info reply carries a flag of 1.
        btnUpdate.setEnabled(false);

    }
    private String devUID;
    private String devUUID;

    @Override
    protected void initData() {
        // Expects both "dev_uid" and "dev_uuid" extras; they are matched case-insensitively
        // against the shared camera and device lists in CameraListFragment.
        Bundle bundle=getIntent().getExtras();
        devUUID = bundle.getString("dev_uuid");
        devUID = bundle.getString("dev_uid");
        executor= Executors.newFixedThreadPool(5);

        List<MyCameraNet> list = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> mCameraDeviceInfoList= CameraListFragment.mDeviceNetList;
        for(MyCameraNet camera:list) {
            if(devUID.equalsIgnoreCase(camera.getUID())&&devUUID.equalsIgnoreCase(camera.getUUID())) {
                mCamera = camera;
                mCamera.registerIOTCListener(this);
                break;
            }

        }
        for(CameraDeviceInfoNet deviceInfo:mCameraDeviceInfoList) {
            if(devUID.equalsIgnoreCase(deviceInfo.UID)&&devUUID.equalsIgnoreCase(deviceInfo.UUID)) {
                mDevceInfo = deviceInfo;
                break;
            }
        }


        // With no matching camera, no requests are sent, so no replies arrive and the views keep
        // their layout defaults.
        if(mCamera!=null) {
            executor.submit(runnable);
        }

    }





    @OnClick(R.id.btn_update)
    public void onClick() {
        showUpdateDialog(this);
    }

    private void showUpdateDialog(Context context) {
        final AlertDialog alertDlg =new AlertDialog.Builder(context,R.style.Translucent_NoTitle).create();
        View dialogView= LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_camera_firware, null);
        alertDlg.setView(dialogView);
        alertDlg.show();
        Window window=alertDlg.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is shown before its window attributes are changed, because getWindow returns
        // a usable window only after show().
        lp.height = (int) (display.getHeight() * 0.3);
        lp.width = (int) (display.getWidth() * 0.5);
        window.setAttributes(lp);
        // setContentView replaces the inflated view with a fresh copy of the layout, so the
        // buttons are found through the window rather than dialogView.
        window.setContentView(R.layout.dialog_upgrade_camera_firware);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnUpdateYes = (Button) window.findViewById(R.id.btn_upgrade);
        Button btnUpdateNo = (Button) window.findViewById(R.id.btn_cancel_upgrade);


        btnUpdateYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCamera!=null) {
                    // Sends the same message type as the update-info query, but with argument 1
                    // instead of 0. It then dismisses the dialog, opens MainActivity and shows a
                    // toast.
                    mCamera.sendIOCtrl(0, 8262, AVIOCTRLDEFs.SMsgAVIoctrlGetUpdateReq.parseContent(1));
                    alertDlg.dismiss();
                    Util.openActivity(AboutCameraActivity.this,MainActivity.class,null);
                    BaseApplication.showShortToast(R.string.tip_camera_uprade_firmware);
                }
            }
        });
        btnUpdateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDlg.dismiss();
            }
        });

    }



    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int resultCode, int channelType) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvFrame, int dispFrame) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {

        // A reference check: replies from any other camera that shares this listener are ignored.
        if(mCamera==camera) {

            Bundle bundle = new Bundle();

            bundle.putInt("sessionChannel", avChannel);
            bundle.putByteArray("data", data);
            Message msg = new android.os.Message();
            // The IOCtrl message type becomes msg.what, so the handler's switch dispatches on it;
            // types without a case are only logged.
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);



        }



    }
    /**
     * @Description 拼接Ssid
     * @param bs
     * @return
     */
    private static String getString(byte[] bs) {

        // Copies bytes up to the first NUL, or the whole array if there is none. Each byte is cast
        // straight to a char, with no charset decoding; for example {'L','a','b',0,'x'} gives
        // "Lab".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bs.length; i++) {
            if (bs[i] == '\0')
                break;
            sb.append((char) bs[i]);
        }
        return sb.toString();
    }

    private String getVersion(int intVersion){
        byte[] version=new byte[4];

        StringBuffer sb = new StringBuffer();


        version[3] = (byte) intVersion;
        version[2] = (byte) (intVersion >>> 8);
        version[1] = (byte) (intVersion >>> 16);
        version[0] = (byte) (intVersion >>> 24);

        //最高格式为---- 255.255.255.255
        sb.append(version[0] & 0xFF).append('.').append(version[1] & 0xFF)
                .append('.').append(version[2] & 0xFF).append('.').append(version[3] & 0xFF);
        return sb.toString();

    }

    /**
     * @Description 去除Wifi名字前后两个双引号(")
     * @param oldWifiName
     * @return
     */
    public String whetherToRemoveTheDoubleQuotationMarks(String oldWifiName) {

        String newWifiName = oldWifiName;

        // On API 17 and later the SSID can come wrapped in double quotes; for example "\"Home\""
        // becomes "Home". On older levels the text is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (newWifiName.startsWith("\"") && newWifiName.endsWith("\"")) {
                newWifiName = newWifiName.substring(1, newWifiName.length() - 1);
            }
        }

        return newWifiName;

    }
    /** 将得到的int类型的IP转换为String类型  */
    private String intToIp(int ipAddress)
    {
        return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "." + (0xFF & ipAddress >> 16) + "."
                + (0xFF & ipAddress >> 24);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // Drops queued replies so that handleMessage does not run against a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
        if(mCamera!=null) {
            mCamera.unregisterIOTCListener(this);
            mCamera.clearCtrl();
        }
        if(executor!=null) {
            // shutdownNow interrupts running tasks and discards queued ones. Nulling the field
            // makes the Wi-Fi list case skip its submit.
            executor.shutdownNow();
            executor=null;
        }
    }
}
