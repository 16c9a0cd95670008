/*
 * Lets the user pick one of five doorbell tones for a peephole camera, plays each choice as a
 * preview and pushes it to the device over a P2P link. initData marks the stored bell, registers a
 * close broadcast receiver and binds P2PService; once bound, the activity subscribes to camera
 * events and starts connecting. Selecting a tone asks the presenter to save the bell;
 * setBellAlarmResult then calls syncDeviceInfo, and notify handles the reply. If the sync fails,
 * the previous bell is saved back without a sync. reconnectCount is shared between connectDevice,
 * notify and onBackPressed: it counts connect attempts and decides whether back closes the screen
 * at once or waits.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeBellAlarmPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CatEyeDoorBellSelectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        P2PBaseCallBack, CatEyeContract.CatEyeBellAlarmView {

    /**
     * Set to true only when the login result is "ok".
     */
    private boolean isConnected;
    
    private CatEyeContract.CatEyeBellAlarmPresenter catEyeBellAlarmPresenter;
    
    private RadioButton bell1,bell2,bell3,bell4,bell5;
    private CatEyeInfoBean infoBean;
    /**
     * Set by onBackPressed; after that, the next camera event from notify closes the screen
     * instead of being handled.
     */
    private boolean quit;

    /**
     * Number of connect attempts made, with 3 as the retry limit; it is forced to 100 to end
     * retries and let onBackPressed close at once.
     */
    private int reconnectCount;
    private CloseReceiver closeReceiver;
    private Handler mHandler;
    /**
     * The bell chosen last, from 1 to 5; 0 until the first selection or save result.
     */
    private int currentBell;
    /**
     * Binder from P2PService; null until onServiceConnected runs, so every use checks it first.
     */
    private P2PService.P2PCam cam;
    /**
     * The bell to restore if syncing a new choice to the device fails; it starts as the stored
     * bell from infoBean.
     */
    private String oldBell;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cam = (P2PService.P2PCam) service;
            // Subscribing before connectDevice means the first connect result already reaches
            // notify.
            cam.addCallBacks(CatEyeDoorBellSelectActivity.this);
            connectDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onBackPressed() {
        quit = true;
        // A count of 1 or 2 means a connect attempt may still be running, so back only shows a
        // wait dialog; because quit is now set, the next event in notify sets the count to 100 and
        // calls this again, which then closes.
        if(reconnectCount>0&&reconnectCount<3){
            showWaitDialog(getString(R.string.cateye_screen_capture_video_saving));
        }else{
            // Any exception here, for example from unbindService, skips the remaining steps.
            try {
                dismissWaitDialog();
                if(cam!=null) cam.removeCallBacks(this);
                unbindService(connection);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
                MediaPlayerUtil.stop();
                if(infoBean!=null){
                    Intent intent = new Intent();
                    intent.putExtra("catEyeInfoBean",infoBean);
                    // Result code 100 with the updated infoBean lets the caller see the new bell
                    // value.
                    setResult(100,intent);
                    finish();
                }else{
                    super.onBackPressed();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_door_bell_select;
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
    protected void initData() {
        bell1 =  findViewById(R.id.cateye_door_bell_1);
        bell2 =  findViewById(R.id.cateye_door_bell_2);
        bell3 =  findViewById(R.id.cateye_door_bell_3);
        bell4 =  findViewById(R.id.cateye_door_bell_4);
        bell5 =  findViewById(R.id.cateye_door_bell_5);
        bell1.setOnCheckedChangeListener(this);
        bell2.setOnCheckedChangeListener(this);
        bell3.setOnCheckedChangeListener(this);
        bell4.setOnCheckedChangeListener(this);
        bell5.setOnCheckedChangeListener(this);
        mHandler = new Handler(); 
        // infoBean must be present, since the next lines dereference it without a check.
        infoBean = getIntent().getParcelableExtra("catEyeInfo");
        catEyeBellAlarmPresenter = new CatEyeBellAlarmPresenterImpl(this,this);
        catEyeBellAlarmPresenter.notifyServerDisconnectP2P(infoBean.getDeviceSn());

        oldBell = infoBean.getBells();
        // A switch on a null String throws NullPointerException, so getBells must not return null;
        // any value other than "1" to "5" shows bell 1 but leaves oldBell unchanged.
        switch (oldBell){
            case "1":
                setCheck(bell1);
                break;
            case "2":
                setCheck(bell2);
                break;
            case "3":
                setCheck(bell3);
                break;
            case "4":
                setCheck(bell4);
                break;
            case "5":
                setCheck(bell5);
                break;
            default:
                setCheck(bell1);
                break;
        }
        
        registerReceiver();
        try {
            // BIND_AUTO_CREATE starts the service if needed; the connection flow continues in
            // onServiceConnected.
            bindService(new Intent(this, P2PService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showWaitDialog(getString(R.string.connstus_connecting));
    }

    @Override
    protected void initView() {

    }

    @Override
    public <T> void notify(final T... t) {
        // After a back press, events are no longer processed; each one only finishes closing the
        // screen on the UI thread.
        if(quit){
            reconnectCount = 100;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
            return;
        }
        // t[0] is the event type; t[1] is an Integer[] for connection failures and a JSONObject[]
        // for all other types.
        int type = (Integer) t[0];
        if(type == P2PConstants.CAT_EYE_CONN_FAILED){
            Integer[] data = (Integer[]) t[1];
            int ret = data[0];
            // connection errors: retry a few times, then give up
            switch (ret){
                case -19:
                case -18:
                case -20:
                case -11:
                case -12:
                case -13:
                case -15:
                case -3:
                case -14:
                case -6:
                    // Worked example: the first attempt sets the count to 1 and fails, a retry
                    // after 1000 ms makes it 2, and another makes it 3; the third failure fails
                    // the check and shows the toast, so at most three attempts are made. Failure
                    // codes not listed here do nothing.
                    if(reconnectCount<3){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice();
                            }
                        },1000);
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                                BaseApplication.showShortToast(R.string.connstus_connection_failed);
                            }
                        });
                    }
                    break;
            }
        }else{
            JSONObject[] data = (JSONObject[]) t[1];
            final String result = data[0].optString("result");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if("ok".equals(result)){
                        switch (type){
                            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                                dismissWaitDialog();
                                // A successful login ends retrying and lets back close
                                // immediately.
                                reconnectCount = 100;
                                isConnected = true;
                                break;
                            case P2PConstants.CAT_EYE_SYNC_DEVICE_INFO_RESULT:
                                dismissWaitDialog();
                                BaseApplication.showShortToast(R.string.cateye_face_setting_success);
                                break;
                            case P2PConstants.CAT_EYE_SYNC_DEVICE_INFO:  
                                break;
                            default:
                                break;
                        }
                    }else{
                        // Any non-"ok" result ends retrying and reports failure, whatever the
                        // event type.
                        dismissWaitDialog();
                        reconnectCount = 100;
                        BaseApplication.showShortToast(R.string.connstus_connection_failed);
                        switch (type){
                            case P2PConstants.CAT_EYE_SYNC_DEVICE_INFO_RESULT:
                                // toSync false saves oldBell again without another device sync, so
                                // a failed sync cannot start a loop.
                                catEyeBellAlarmPresenter.setBellAlarm(infoBean.getDeviceSn(),oldBell+"",false);
                                break;
                            case P2PConstants.CAT_EYE_SYNC_DEVICE_INFO:
                                catEyeBellAlarmPresenter.setBellAlarm(infoBean.getDeviceSn(),oldBell+"",false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        // Lists the four event types that notify handles.
        HashSet<Integer> range = new HashSet<Integer>();
        range.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        range.add(P2PConstants.CAT_EYE_CONN_FAILED);
        range.add(P2PConstants.CAT_EYE_SYNC_DEVICE_INFO);
        range.add(P2PConstants.CAT_EYE_SYNC_DEVICE_INFO_RESULT);
        return range;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaPlayerUtil.stop();
        // Before currentBell changes, its value becomes the rollback bell used by notify when a
        // sync fails.
        if(currentBell != 0) oldBell = currentBell+"";
        switch (buttonView.getId()){
            case R.id.cateye_door_bell_1:
                currentBell = 1;
                clearCheck(bell2);
                clearCheck(bell3);
                clearCheck(bell4);
                clearCheck(bell5);
                // Bell N plays doorbell(N-1).mp3; the false flag is passed to
                // MediaPlayerUtil.start along with the file name.
                MediaPlayerUtil.start(this,"doorbell0.mp3",false);
                break;
            case R.id.cateye_door_bell_2:
                currentBell = 2;
                clearCheck(bell1);
                clearCheck(bell3);
                clearCheck(bell4);
                clearCheck(bell5);
                MediaPlayerUtil.start(this,"doorbell1.mp3",false);
                break;
            case R.id.cateye_door_bell_3:
                currentBell = 3;
                clearCheck(bell1);
                clearCheck(bell2);
                clearCheck(bell4);
                clearCheck(bell5);
                MediaPlayerUtil.start(this,"doorbell2.mp3",false);
                break;
            case R.id.cateye_door_bell_4:
                currentBell = 4;
                clearCheck(bell1);
                clearCheck(bell2);
                clearCheck(bell3);
                clearCheck(bell5);
                MediaPlayerUtil.start(this,"doorbell3.mp3",false);
                break;
            case R.id.cateye_door_bell_5:
                currentBell = 5;
                clearCheck(bell1);
                clearCheck(bell2);
                clearCheck(bell3);
                clearCheck(bell4);
                MediaPlayerUtil.start(this,"doorbell4.mp3",false);
                break;
        }
        // Without a live connection nothing is saved, although the radio button and preview still
        // change.
        if(cam == null || infoBean == null || !cam.isConnected()){
            BaseApplication.showShortToast(R.string.connstus_connection_failed);
        }else{
            // toSync true makes setBellAlarmResult push the saved bell to the device after the
            // presenter reports success.
            catEyeBellAlarmPresenter.setBellAlarm(infoBean.getDeviceSn(),currentBell+"",true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup from onBackPressed for other ways of destroying the screen;
        // unbinding a connection that is already unbound throws IllegalArgumentException, so it is
        // wrapped in try.
        if(cam!=null) cam.removeCallBacks(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        try {
            unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void clearCheck(CompoundButton cb){
        // setChecked is bracketed by clearCheckBoxListener with true before and false after;
        // setCheck uses the same pattern.
        Util.clearCheckBoxListener(cb,true);
        cb.setChecked(false);
        Util.clearCheckBoxListener(cb,false);
    }

    private void setCheck(CompoundButton cb){

        Util.clearCheckBoxListener(cb,true);
        cb.setChecked(true);
        Util.clearCheckBoxListener(cb,false);
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeBellAlarmPresenter presenter) {
        
    }

    @Override
    public void setBellAlarmResult(String sn, String bellNO, boolean toSync) {
        // Runs after the presenter saves the bell, both for a user choice and for a rollback;
        // bellNO must be a decimal integer, or parseInt throws NumberFormatException.
        infoBean.setBells(bellNO);
        currentBell = Integer.parseInt(bellNO);
        if(toSync){
            if(cam == null || !cam.isConnected()){
                BaseApplication.showShortToast(R.string.connstus_connection_failed);
            }else{
                showWaitDialog(getString(R.string.doing));
                // The device reply comes back to notify as a sync event.
                cam.syncDeviceInfo();
            }
        }
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    private void registerReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.cat.eye.close");
        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }
    
    /**
     * Closes the screen when the close broadcast arrives, through the same path as the back key.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                // The filter allows only this action, and the check repeats it; closing goes
                // through onBackPressed, so the reconnect wait rule still applies.
                if ("com.allevel.cat.eye.close".equals(intent.getAction())) {
                    onBackPressed();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * synchronized makes the increment and the task submission atomic between the first connect
     * from onServiceConnected and delayed retries.
     */
    private synchronized void connectDevice() {
        reconnectCount++;
        // The connect runs on a pool thread, so connectDevice returns at once; the outcome reaches
        // notify as a login or failure event.
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                if(infoBean!=null){
                    Log.e("connectDevice ",""+cam.connectDevice(infoBean));
                }else{
                    // With no device info, the count jumps past the retry limit so back can close
                    // immediately.
                    reconnectCount = 100;
                }
            }
        });
    }
}
