/*
 * A bound service whose clients all share one binder, P2PCam, which is created on the first bind
 * and wraps a stream controller for a peephole camera reached by DID. P2PCam owns three things.
 * The controller sends stream events to a P2PCallBackStream that relays them to registered
 * P2PBaseCallBack listeners. After initVideo, a movie view controller draws into a GLSurfaceView
 * and receives P2PCam itself as its audio filter listener. connectDevice initialises the
 * controller API once and opens the session with a password decrypted from the device bean. Most
 * other methods pass straight through to the controller on channel mChannel, and destroying the
 * service disconnects the device.
 */
package com.allevel.smartdevicecontrol.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.valletix.n_life.utils.MD5;
import com.xm.sdk.apis.XMStreamComCtrl;
import com.xm.sdk.log.XMLog;
import com.jalvivia.sdk.XmMovieViewController;
import com.jalvivia.sdk.interfaces.AVFilterListener;
import com.jalvivia.sdk.log.LogCodec;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PCallBackStream;
import com.allevel.smartdevicecontrol.util.AES;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;

public class P2PService extends Service {
    /**
     * Null until the first onBind; later binds return the same instance, so every client shares
     * one connection and callback list.
     */
    private P2PCam cam;

    @Override
    public IBinder onBind(Intent intent) {
        if (cam == null)
            cam = new P2PCam(getApplicationContext(), this);
        return cam;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cam is null if the service was never bound, in which case there is nothing to
        // disconnect.
        if (cam != null)
            cam.destroy();
        Log.e("P2PService", "service destroy");
    }


    /**
     * Binder handed to local clients. It implements AVFilterListener and passes itself to the
     * movie view controller, so buffers that arrive in audioFramelen are sent to the device as
     * talkback audio.
     */
    public static class P2PCam extends Binder implements AVFilterListener {

        private P2PCallBackStream callBack;
        private XMStreamComCtrl streamComCtrl;
        private Context context;
        private XmMovieViewController xmMovieViewController;
        /**
         * Never reassigned, so each per-channel controller call uses channel 0.
         */
        private int mChannel = 0;
        private boolean isStoped;
        /**
         * Lets connectDevice run initAPI only once per P2PCam, however many times it connects.
         */
        private boolean isInit;
        private P2PService service;
        private boolean p2pConnected;

        /**
         * The SDK debug flags are static, so setting them turns on logging process-wide. init runs
         * here so callBack is non-null before any add/remove call.
         */
        P2PCam(Context context, P2PService service) {
            XMLog.DEBUG = true;
            LogCodec.DEBUG = true;
            streamComCtrl = new XMStreamComCtrl();
            this.context = context;
            this.service = service;
            init();
        }

        public void setp2pConnected(boolean p2pConnected){
            this.p2pConnected = p2pConnected;
        }

        public boolean getp2pConnected(){
            return p2pConnected;
        }
        public void stopService() {
            service.stopSelf();
        }

        /**
         * Relies on init having created callBack, which the constructor guarantees.
         */
        public void addCallBacks(P2PBaseCallBack call) {
            callBack.addCallBacks(call);
        }

        public void removeCallBacks(P2PBaseCallBack call) {
            callBack.removeCallBack(call);
        }

        public void removeAllCallBacks() {
            callBack.removeAllCallBack();
        }

        /**
         * Calling this again swaps in a fresh P2PCallBackStream, so listeners and the movie view
         * controller registered on the old one no longer receive events.
         */
        public void init() {
            callBack = new P2PCallBackStream();
            streamComCtrl.setStreamListener(callBack);
        }

        /**
         * The disconnect status is only logged; the binder itself stays usable.
         */
        public void destroy() {
            Log.e("cam.disConnectDevice()", "" + disConnectDevice());
        }

        public String getCurrentDid() {
            return streamComCtrl.getConnectDID();
        }

        /**
         * Applies MD5.Encode to the DID returned by getCurrentDid.
         */
        public String getCurrentDidString() {
            return MD5.Encode(getCurrentDid());
        }

        /**
         * Creates a new movie view controller on each call and hands it to the callback stream.
         * takePic, recording, play, stop and releaseAudio do nothing until this has run.
         */
        public void initVideo(GLSurfaceView glSurfaceView) {
            xmMovieViewController = new XmMovieViewController(this, glSurfaceView, context);
            callBack.setXvc(xmMovieViewController);
            initAudio();
        }

        void initAudio() {
            if (xmMovieViewController != null)
                xmMovieViewController.initAudioRecordAndTrack();
        }

        /**
         * Synchronized so that two concurrent connects cannot both reach initAPI. Returns 100 when
         * cat is null, otherwise the controller's startConnectDevice result.
         */
        public synchronized int connectDevice(CatEyeInfoBean cat) {
            if (!isInit) {
                isStoped = false;
                streamComCtrl.initAPI("EEGDFHBIKAJOGCJEEFHPFCEKHLNBHCNIGGFABKCDAFJELKKODOALDNPNGAKOIJLNBFNAKCDPPDNMBMCMIE");
                isInit = true;
                if (isStoped) {
                    return 0;
                }
            }


            if (cat != null) {
                // Stays empty when the bean has no stored peephole password, and the connect goes
                // ahead with an empty password.
                String pwd = "";
                if (!TextUtils.isEmpty(cat.getPeepholePwd())) {
                    // Derive the decryption key for the stored peephole password from the device serial
                    String clientKey = SymmetricEncoder.aesEncryptString(cat.getDeviceSn(), "AES_KEY_16_BYTES");
                    // The key derivation chains four steps. It AES-encrypts the device serial,
                    // MD5-encodes that, and keeps characters 16 to 31. It then MD5-encodes that
                    // slice and keeps the first 16 characters as the AES key. substring(16, 32)
                    // needs MD5.Encode to return at least 32 characters.
                    String cKey_ = MD5.Encode(clientKey).substring(16, 32);
                    String cKey = MD5.Encode(cKey_).substring(0, 16);
                    pwd = AES.Decrypt(cat.getPeepholePwd(), cKey);
                }
                // Connects to the bean's peephole bid on mChannel, with the fixed byte 0x7E and
                // the user name "admin".
                int flag = streamComCtrl.startConnectDevice(cat.getPeepholeBid(), mChannel, (byte) 0x7E, "admin", pwd);
                if (flag >= 0) {
                    isConnected();
                }
                return flag;
            } else
                return 100;
        }

        /**
         * Sets isStoped before stopping and returns the controller's stop status unchanged.
         */
        public int disConnectDevice() {
            isStoped = true;
            int status = streamComCtrl.stopConnectDevice();
            return status;
        }

        /**
         * A live session is taken to mean that the controller reports non-null session info.
         */
        public boolean isConnected() {
            return streamComCtrl.getSeesionInfo() != null;
        }

        public int startVideo() {
            Log.e("startVideo", "startVideo--------->");
            return streamComCtrl.startVideoStream();
        }

        public int stopVideo() {
            Log.e("stopVideo", "stopVideo--------->");
            return streamComCtrl.stopVideoStream();
        }

        public int startAudio() {
            return streamComCtrl.startAudioStream();
        }

        public int stopAudio() {
            return streamComCtrl.stopAudioStream();
        }

        public int startTalk() {
            return streamComCtrl.startTalkback();
        }

        public int stopTalk() {
            return streamComCtrl.stopTalkback();
        }

        public int setVideoQuality(int i) {
            return streamComCtrl.setResolution(i, mChannel);
        }

        /**
         * Saves the current frame to path with quality argument 100. Returns false when initVideo
         * has not run.
         */
        public boolean takePic(String path) {
            if (xmMovieViewController != null)
                return xmMovieViewController.getBitmap(path, 100);
            return false;
        }

        /**
         * Recording failures are caught and printed, so the caller gets no signal that recording
         * did not start.
         */
        public void startRecordVideo(String path, int width, int height, int rate) {
            if (xmMovieViewController != null)
                try {
                    xmMovieViewController.startRecordToMP4(path, width, height, rate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

        public void stopRecordVideo() {
            if (xmMovieViewController != null) {
                try {
                    xmMovieViewController.stopRecordToMP4();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void play() {
            if (xmMovieViewController != null) {
                xmMovieViewController.play();
            }
        }

        public void stop() {
            if (xmMovieViewController != null) {
                xmMovieViewController.stop();
            }
        }

        public void releaseAudio() {
            if (xmMovieViewController != null) {
                xmMovieViewController.releaseAudio();
                Log.e("xmMovieViewController", "releaseAudio");
            }
        }

        @Override
        public void audioFramelen(byte[] buffer) {
            // Sends the whole buffer, from offset 0 to its full length.
            streamComCtrl.sendTalkbackAudioData(buffer, 0, buffer.length);
        }

        public int getPirEnable() {
            return streamComCtrl.getPIRSwitch(mChannel);
        }

        /**
         * Maps the boolean to the controller's 1/0 switch value.
         */
        public int enablePir(boolean enable) {
            return streamComCtrl.setPIRSwitch(enable ? 1 : 0, mChannel);
        }

        public int getPirSensitivity() {
            return streamComCtrl.getPRISensitivity(mChannel);
        }

        public int setPirSensitivity(int sensitivity) {
            return streamComCtrl.setPIRSensitivity(sensitivity, mChannel);
        }

        public int configWifi(String ssid, String pwd, int encryption) {
            return streamComCtrl.configWIFI(ssid, pwd, encryption);
        }

        public int getDeviceInfo() {
            return streamComCtrl.getDeviceInformation();
        }

        public int syncTime() {
            return streamComCtrl.syncDevicetime();
        }

        public int syncDeviceInfo() {
            return streamComCtrl.syncDeviceInfo();
        }

        public int notifyDeviceUpdate() {
            return streamComCtrl.notifyGateWayNewVersion(mChannel);
        }

        public int setBackgroundMode(int bgFlag, int paraSetFlag) {
            return streamComCtrl.setCameraBackgroundMode(mChannel, bgFlag, paraSetFlag);
        }

        public int getBatteryValue() {
            return streamComCtrl.getCameraBattery(mChannel);
        }

        public int getArmStatus() {
            return streamComCtrl.getArmStatus(mChannel);
        }

        public int deleteFile(String storageLocation, String fileName) {
            return streamComCtrl.deleteRecFileofStorage(storageLocation, fileName);
        }

        /**
         * searchFlag and date go to the controller as given; the results come back through the
         * stream callbacks, not the returned int.
         */
        public int searchFile(int searchFlag, String date) {
            return streamComCtrl.searchRecordFileList(searchFlag, date, mChannel);
        }

        public int getVideoThumbFile(String videoFileName, String path) {
            return streamComCtrl.startFetchRecThumb(videoFileName, path, mChannel);
        }

        public int stopVideoThumbFile() {
            return streamComCtrl.stopFetchRecThumb();
        }

        /**
         * index is passed through unchanged, together with the storage location and mChannel.
         */
        public int playVideo(String videoFileName, String storageLocation, int index) {
            return streamComCtrl.playDeviceRecordVideo(videoFileName, storageLocation, index, mChannel);
        }

        public int playbackVideoControl(int action, int slipDirection) {
            return streamComCtrl.playRecViewCtrl(action, slipDirection, mChannel);
        }
    }
}
