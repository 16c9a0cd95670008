/*
 * Holds the cameras in a map keyed by UID inside one shared binder. Bound clients use the binder
 * to add, look up, connect, send IO control commands to and disconnect those cameras. A field
 * tracks the camera most recently inserted or looked up, and the overloads that take no UID or
 * Camera act on it. initCameraList asks HttpClient for the user's camera list. The reply is parsed
 * on the service's pool by ParseCameraListFromJsonUtil, which is handed the binder, and the
 * results go to the UpdateCameraListCallback, which must be set before the request. After a
 * successful parse every camera in the map is connected, started and queried in turn.
 */
package com.allevel.smartdevicecontrol.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListFromJsonUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bound service whose binder, CameraCtrl, keeps the cameras keyed by UID. The pool created here
 * runs the camera-releasing and camera-list tasks of CameraCtrl.
 */
public class CameraService extends Service {
    /**
     * Created in onCreate and null until then. The methods that copy it into a local check it for
     * null before use.
     */
    private PriorityExecutor priorityExecutor ;
    private CameraCtrl cameraCtrl;

    @Override
    public void onCreate() {
        super.onCreate();
        priorityExecutor = PriorityExecutor.createLongPool();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Built once and returned on every later bind, so all clients share one camera map.
        if(cameraCtrl ==null){
            cameraCtrl = new CameraCtrl();
        }
        return cameraCtrl;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 通过反射清空 Camera 内部的会话列表
    public void clearSession(Camera camera) {
        try {
            // Looks up the declared field by name and makes it accessible. A missing field or an
            // access failure is only printed, and the camera is left unchanged.
            Field declaredField = Camera.class.getDeclaredField("v");
            declaredField.setAccessible(true);
            ((List) declaredField.get(camera)).clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Receives the results of the camera-list request: the parsed device and camera lists, then
     * onSuccess or onFailure. onSuccess(MyCameraNet) fires for each camera as updateCameraState
     * brings it up.
     */
    public interface  UpdateCameraListCallback{
        void updateCameraList(List<MyCameraNet> list);
        void updateDeviceList(List<CameraDeviceInfoNet> list);
        void onSuccess();
        void onSuccess(MyCameraNet camera);
        void onFailure();
        void onNoDataUpdate();
    }
    public class CameraCtrl extends Binder{
        private final static String TAG = "com.allevel.smartdevicecontrol.service.CameraCtrl";
        /**
         * ConcurrentHashMap lets pool threads iterate while other threads add or remove entries,
         * without ConcurrentModificationException, and it rejects null keys and values. Lookups
         * here match UIDs exactly, while the releaseAnotherCamera overloads compare them ignoring
         * case.
         */
        private Map<String,MyCameraNet> mCameraMap = new ConcurrentHashMap<>();
        /**
         * The current camera. addCamera sets it when it inserts, and setCurrentCamera sets it
         * directly. getCamera sets it on every lookup, to null for an unknown UID.
         */
        private MyCameraNet mCamera;

        private IRegisterIOTCListener listener;
        private UpdateCameraListCallback cameraListCallback;
        public void setCameraListCallback(UpdateCameraListCallback cameraListCallback) {
            this.cameraListCallback = cameraListCallback;
        }
        private Context context;

        CameraCtrl() {}

        public CameraService getService(){
            return CameraService.this;
        }

        public Map<String, MyCameraNet> getCameraMap() {
            return mCameraMap;
        }
        public void setCameraMap(Map<String, MyCameraNet> cameraMap) {
            // Replaces the whole map. After a null, the methods that check for it either throw
            // NullPointerException or do nothing.
            this.mCameraMap = cameraMap;
        }
        public List<MyCameraNet> getCameraList(){
            // Returns a snapshot copy, so callers can iterate over it while entries change. Its
            // order is the map's iteration order, not insertion order.
            return new ArrayList<>(mCameraMap.values());
        }
        public CameraCtrl addCamera(String Name,String UID,String User,String Pwd){
            if(mCameraMap==null){
                throw new NullPointerException(TAG+" cameraMap not init.");
            }
            // An existing UID is kept as it is: the new name and credentials are ignored and the
            // current camera does not change.
            if(mCameraMap.get(UID) == null){
                mCamera = new MyCameraNet(Name,UID,User,Pwd);
                mCameraMap.put(UID,mCamera);
            }
            return this;
        }
        public CameraCtrl addCamera(String UID,MyCameraNet camera){
            if(mCameraMap==null){
                throw new NullPointerException(TAG+" cameraMap not init.");
            }
            // As in the other overload, a UID that is already present keeps its first camera.
            if(mCameraMap.get(UID) == null){
                mCameraMap.put(UID,camera);
                mCamera = camera;
            }
            return this;
        }
        public void removeCamera(String UID) {
            if(mCameraMap!=null){
                // getCamera also makes this camera current, so after removal the current camera
                // still refers to the removed one.
                Camera cam = getCamera(UID);
                if(cam!=null){
                    // Disconnects only while channel 0 or the session is up. An unknown UID does
                    // nothing at all.
                    if(cam.isChannelConnected(0)||cam.isSessionConnected()){
                        cam.disconnect();
                    }
                    mCameraMap.remove(UID);
                }
            }
        }
        public void removeAllCamera(){
            if(mCameraMap==null){
                throw new NullPointerException(TAG+" cameraMap not init.");
            }
            mCameraMap.clear();
        }
        public Camera getCamera(String UID) {
            if(mCameraMap==null){
                throw new NullPointerException(TAG+" cameraMap not init.");
            }
            mCamera = mCameraMap.get(UID);
            return  mCamera;
        }
        public void setCurrentCamera(MyCameraNet camera) {
            this.mCamera = camera;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * 获取不在线的摄像机列表，没有摄像机时返回 null
         */
        public List<MyCameraNet> getNotOnlineCamera(){
            // Returns null when the map is null or empty, but an empty list when every camera is
            // connected, so callers must handle both cases.
            List<MyCameraNet> list = null;
            if(mCameraMap!=null&&mCameraMap.size()>0){
                list = new ArrayList<>();
                MyCameraNet camera;
                for(Map.Entry<String,MyCameraNet> entry: mCameraMap.entrySet()){
                    camera = entry.getValue();
                    if(!camera.isConnected()){
                        list.add(camera);
                    }
                }
            }
            return list;
        }
        public CameraCtrl registerIOTCListener(IRegisterIOTCListener listener) {
            mCamera.registerIOTCListener(listener);
            return this;
        }
        public CameraCtrl registerIOTCListener(String UID, IRegisterIOTCListener listener) {
            getCamera(UID).registerIOTCListener(listener);
            return this;
        }
        public CameraCtrl registerIOTCListener(Camera camera, IRegisterIOTCListener listener) {
            camera.registerIOTCListener(listener);
            return this;
        }
        public CameraCtrl unregisterIOTCListener(IRegisterIOTCListener listener) {
             mCamera.unregisterIOTCListener(listener);
            return this;
        }
        public CameraCtrl unregisterIOTCListener(String UID, IRegisterIOTCListener listener) {
            getCamera(UID).unregisterIOTCListener(listener);
            return this;
        }
        public CameraCtrl unregisterIOTCListener(Camera camera, IRegisterIOTCListener listener) {
            camera.unregisterIOTCListener(listener);
            return this;
        }
        /**
         * The cast means a Camera that is not a MyCameraNet throws ClassCastException.
         */
        public CameraCtrl connectCamera(Camera camera){
            ((MyCameraNet)camera).connect();
            return this;
        }
        public CameraCtrl startCamera(Camera camera){
            ((MyCameraNet)camera).start();
            return this;
        }
        public void disconnectCamera(){
            // Disconnects and clears the current camera, but the camera stays in the map.
            mCamera.disconnect();
            mCamera = null;
        }
        public void disconnectCamera(String uid){
            // Unlike the no-argument form, this one leaves the camera current and in the map.
            getCamera(uid).disconnect();
        }
        public void releaseAllCamera(){
            Camera cameraEntry;
            try{
                if(mCameraMap!=null&&mCameraMap.size()>0){
                    for(Map.Entry<String,MyCameraNet> entry: mCameraMap.entrySet()){
                        cameraEntry = entry.getValue();
                        cameraEntry.disconnect();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // The clear runs in finally, so entries are dropped even if one disconnect throws
                // and the remaining cameras are skipped.
                mCameraMap.clear();
            }
        }
        public void releaseAnotherCamera(){
            if(mCameraMap!=null&&mCameraMap.size()>0){
                MyCameraNet thisCam;
                String eUID ="";
                // 遍历副本，removeCamera 会修改 mCameraMap
                for(Map.Entry<String,MyCameraNet> entry: new HashMap<>(mCameraMap).entrySet()){
                    thisCam = entry.getValue();
                    eUID = entry.getKey();
                    thisCam.disconnect();
                    removeCamera(eUID);
                }
            }
        }
        public void releaseAnotherCamera(String uid){
            // Runs on the pool and only disconnects. No listener is removed and every entry stays
            // in the map. Keys match ignoring case, so passing "ab12" keeps a camera stored under
            // "AB12" connected.
            priorityExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if(mCameraMap!=null&&mCameraMap.size()>0){
                        MyCameraNet thisCam;
                        String eUID ;
                        for(Map.Entry<String,MyCameraNet> entry: mCameraMap.entrySet()){
                            thisCam = entry.getValue();
                            eUID = entry.getKey();
                            if(!eUID.equalsIgnoreCase(uid)){
                                thisCam.disconnect();
                            }
                        }
                    }
                }
            });
        }
        /**
         * Each call runs on the service's pool. The listener is removed from every camera, including the
         * one kept connected, and only the others are disconnected.
         */
        public void releaseAnotherCamera(final String uid, final IRegisterIOTCListener listener){
            PriorityExecutor priorityExecutor ;
            // Read into a local once, so the null check and the execute call see the same value.
            priorityExecutor = CameraService.this.priorityExecutor;
            if(priorityExecutor!=null){
                priorityExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(mCameraMap!=null&&mCameraMap.size()>0){
                                MyCameraNet thisCam;
                                String eUID ;
                                for(Map.Entry<String,MyCameraNet> entry: mCameraMap.entrySet()){
                                    thisCam = entry.getValue();
                                    eUID = entry.getKey();
                                    thisCam.unregisterIOTCListener(listener);
                                    if(!eUID.equalsIgnoreCase(uid)){
                                        thisCam.disconnect();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
        /**
         * Disconnects the given camera only when the map has at least one entry. The camera stays
         * in the map.
         */
        public void releaseCamera(MyCameraNet camera,int OPT){
            try{
                if(mCameraMap!=null&&mCameraMap.size()>0){
                    camera.disconnect();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public CameraCtrl sendIOCtrl(String UID,int channelID, int i, byte[] abyte0) {
            getCamera(UID).sendIOCtrl(channelID, i, abyte0);
            return this;
        }
        public CameraCtrl sendIOCtrl(int channelID, int i, byte[] abyte0) {
            mCamera.sendIOCtrl(channelID, i, abyte0);
            return this;
        }
        public CameraCtrl sendIOCtrlDefault(String UID){
            Camera camera = getCamera(UID);
            // Sends three requests on channel 0 in this order. Each payload is built by the
            // matching AVIOCTRLDEFs request class.
            camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            return this;
        }
        public CameraCtrl sendIOCtrlDefault(){
            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            return this;
        }
        /**
         * Sends only the first two default requests. The third is sent alone by
         * sendIOCtrlCheckCMD, which is the only request updateCameraState sends.
         */
        public CameraCtrl sendIOCtrlDefault(Camera camera){
            camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            return this;
        }
        public CameraCtrl sendIOCtrlCheckCMD(Camera camera){
            camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            return this;
        }
        public void initCameraList(LoginInfo user, final IRegisterIOTCListener listenr){
            // Kept for updateCameraState, which registers this listener on every listed camera
            // after a successful reply.
            this.listener = listenr;
            HttpClient.getCameraList(user.getUserName(),mGetCameraListHandler(user.getUserName()));
        }
        // Each request keeps the user it asked for; an answer for one no longer logged in is dropped.
        private MyAsyncHttpResponseHandler mGetCameraListHandler(final String userName) { return new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final byte[] responseBody) {
                if (BaseApplication.loginInfo == null || !userName.equals(BaseApplication.loginInfo.getUserName())) {
                    return;
                }
                // Decoded with the platform's default charset.
                final String str = new String(responseBody);
                PriorityExecutor priorityExecutor = CameraService.this.priorityExecutor;
                if(priorityExecutor!=null){
                    // Parsing and the sleeps in updateCameraState run on the pool, so they do not
                    // block the thread that delivers the response.
                    priorityExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                ParseCameraListFromJsonUtil util = new ParseCameraListFromJsonUtil(CameraCtrl.this);
                                // Both branches pass along whatever lists the parser produced.
                                // Only an OK result goes on to connect cameras.
                                if (util.parseJsonStr(str).isOk()){
                                    cameraListCallback.updateDeviceList(util.getDeviceList());
                                    cameraListCallback.updateCameraList(util.getCameraList());
                                    cameraListCallback.onSuccess();
                                    // The callback's onSuccess has just been called, and
                                    // updateCameraState calls it again once every camera is
                                    // started, so a full success reports it twice.
                                    updateCameraState(getCameraList());
                                }else{
                                    cameraListCallback.updateDeviceList(util.getDeviceList());
                                    cameraListCallback.updateCameraList(util.getCameraList());
                                    cameraListCallback.onFailure();
                                }
                            }catch (Exception e){
                                cameraListCallback.onFailure();
                                e.printStackTrace();
                                // Any exception, including one thrown by a callback, empties the
                                // whole map.
                                mCameraMap.clear();
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, final byte[] responseBody, Throwable error) {
                // An HTTP failure reports onFailure without the user check and leaves the map
                // unchanged.
                cameraListCallback.onFailure();
            }
        }; }
        // 设置摄像机状态
        synchronized private void updateCameraState(final List<MyCameraNet> cameralist){
            try{
                for (MyCameraNet eCamera : cameralist) {
                    registerIOTCListener(eCamera,listener).connectCamera(eCamera);
                    // Any exception, an interrupt included, ends the loop, skips the remaining
                    // cameras and reports onFailure.
                    Thread.sleep(150);
                    startCamera(eCamera);
                    Thread.sleep(150);
                    sendIOCtrlCheckCMD(eCamera);
                    cameraListCallback.onSuccess(eCamera);
                }
                cameraListCallback.onSuccess();
            }catch (Exception e){
                cameraListCallback.onFailure();
                e.printStackTrace();
            }
        }
    }
}
