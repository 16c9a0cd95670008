/*
 * Runs a camera capture screen that previews through a SurfaceView, saves each shot as a rotated
 * JPEG and returns the collected file paths to its caller. onResume opens the front camera, and
 * openCamera and startPreview size and start the preview. The jpeg callback writes the file, swaps
 * the switch button for the confirm button and releases the camera until the user retakes or
 * confirms. The accelerometer listener is registered only while the surface exists; it triggers
 * one autofocus after the phone has moved and then stayed still for DELEY_DURATION milliseconds.
 * The third confirm in a row finishes the screen with result code 100.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CatEyeTakePicActivity extends BaseActivity implements SensorEventListener, SurfaceHolder.Callback {

    private String TAG = "";
    private SurfaceView surfaceView;

    private Camera mCamera;
    private SurfaceHolder holder;
    private Camera.AutoFocusCallback mAutoFocusCallback;

    /**
     * FRONT and BACK are this screen's own selectors for openCamera; they are matched against each
     * camera's facing during the scan and are never passed to Camera.open as ids.
     */
    private static final int FRONT = 1;
    private static final int BACK = 2;
    private String filePath;
    private TextView okTxt;
    private ImageView switchView;
    /**
     * Paths confirmed so far, appended by the confirm button and returned as the "filePath" extra;
     * the list is created on the first confirm.
     */
    private List<String> filePaths;
    /**
     * Number of confirms already handled before the current one: at 0 and 1 a prompt dialog is
     * shown and the count advances, and at 2 the current confirm finishes the screen.
     */
    private int count;
    private AlertDialog alertDialog;
    private CameraManager cameraManager;

    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * Milliseconds the device must stay still after moving before onSensorChanged requests
     * autofocus.
     */
    public static final int DELEY_DURATION = 500;
    /**
     * Values of STATUE: NONE means no baseline reading yet, STATIC means the last change was
     * small, and MOVE means it exceeded the movement threshold.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_STATIC = 1;
    public static final int STATUS_MOVE = 2;
    /**
     * Previous accelerometer reading, truncated to whole m/s² per axis and compared with each new
     * reading.
     */
    private int mX, mY, mZ;
    /**
     * Selector last passed to openCamera, -1 until the first open; the jpeg callback uses it to
     * pick the rotation, and retakes reopen the same camera with it.
     */
    private int currentCameraType = -1;
    /**
     * Time of the first still reading after a move; the focus delay is measured from here.
     */
    private long lastStaticStamp = 0;
    Calendar mCalendar;
    boolean isFocusing = false;
    boolean canFocusIn = false;   //内部参数，用户手机晃动后的参数重置
    boolean canFocus = false;   //当用户界面离开后为不可聚焦状态

    private PowerManager.WakeLock wl;

    private int STATUE = STATUS_NONE;
    /**
     * lockFocus decrements and unlockFocus increments this counter, so nested locks need the same
     * number of unlocks before isFocusLocked turns false.
     */
    private int foucsing = 1;//大于0可以聚焦现场

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_take_pic;
    }

    @Override
    protected void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.camera_sv);
        okTxt = (TextView) findViewById(R.id.take_ok_tv);
        switchView = (ImageView) findViewById(R.id.take_camera_switch_iv);
    }

    @Override
    protected void initData() {
        mActionBar.hide();
        // Registering as the surface callback lets surfaceCreated and surfaceDestroyed drive the
        // preview and the sensor registration; the sensor is only looked up here, not registered.
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        initDialog();
        // A dim-screen wake lock is taken only for builds with a non-zero PUSH_BUILD_TYPE, and it
        // is held until onDestroy.
        if (BuildConfig.PUSH_BUILD_TYPE != 0){
            //保持屏幕微亮
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wl = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK, CatEyeTakePicActivity.class.getSimpleName());
            if (wl!=null){
                wl.acquire();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any open camera is released first so reopening never keeps two handles; an exception
        // while opening shows a toast and leaves the screen.
        if(checkCamera()){
            try {
                stopCamera();
                mCamera = openCamera(FRONT);
                // Runs when autofocus completes; on success it clears any one-shot preview
                // callback.
                mAutoFocusCallback = new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean b, Camera camera) {
                        if (b){
                            mCamera.setOneShotPreviewCallback(null);
                        }
                    }
                };
            } catch (Exception e) {
                BaseApplication.showShortToast(R.string.cateye_take_cam_error);
                onBackPressed();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here frees it while this screen is in the background; onResume
        // reopens it.
        stopCamera();
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.take_camera_switch_iv:
                //切换摄像头
                try {
                    changeCamera();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Capture runs asynchronously; the jpeg callback saves the shot and then releases the
            // camera.
            case R.id.take_iv:
                if (mCamera!=null){
                    mCamera.takePicture(shutter,raw,jpeg);
                }
                break;
            case R.id.take_cancel_tv:
                // A non-null camera means the preview is live, so cancel discards every confirmed
                // path and leaves. A null camera means a shot was just taken and the camera
                // released, so cancel acts as a retake: it reopens the same camera and restores
                // the buttons.
                if(mCamera!=null){
                    //取消，关闭摄像头，退出
                    if(filePaths!=null){
                        filePaths.clear();
                    }
                    onBackPressed();
                }else{
                    try {
                        this.openCamera(currentCameraType);
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    okTxt.setVisibility(View.GONE);
                    switchView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.take_ok_tv:
                //完成
                if(filePaths==null){
                    filePaths=new ArrayList<>();
                }
                // The latest shot's path is appended before the count check: count 0 adds one path
                // and shows the first prompt, count 1 adds a second and shows the repeat prompt,
                // and count 2 adds a third and returns all three.
                filePaths.add(filePath);
                if(count==2){
                    Intent intent = new Intent();
                    intent.putExtra("filePath", (Serializable) filePaths);
                    setResult(100,intent);
                    finish();
                    break;
                }
                if(count==0){
                    alertDialog.setMsg(this.getString(R.string.cateye_take_pic_tips));
                }else if(count==1){
                    alertDialog.setMsg(this.getString(R.string.cateye_take_pic_again_tips));
                }
                // The dialog's OK button reopens the camera for the next shot.
                alertDialog.show();
                count++;
                break;
        }
    }

    private boolean checkCamera(){
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Scans every camera, keeping the last index seen for each facing, and opens the requested
     * one. If that facing is absent, or whichCamera is neither FRONT nor BACK, and no camera is
     * held, it falls back to the highest index. It returns null without opening anything when the
     * device reports zero cameras, and it starts the preview before returning.
     */
    private Camera openCamera(int whichCamera) throws IOException{
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        int FrontCamIndex = -1;
        int BackCamIndex = -1;
        if(cameraCount > 0){
            for(int camIndex = 0 ; camIndex < cameraCount ; camIndex ++){
                Camera.getCameraInfo(camIndex, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    FrontCamIndex = camIndex;
                }else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                    BackCamIndex = camIndex;
                }
            }
        }else{
            return null;
        }

        // Recorded before opening, so it reflects the request even when the fallback camera is
        // used.
        currentCameraType = whichCamera;
        if(whichCamera == FRONT && FrontCamIndex != -1){
            mCamera = Camera.open(FrontCamIndex);
        }else if(whichCamera == BACK && BackCamIndex != -1){
            mCamera = Camera.open(BackCamIndex);
        }
        if(mCamera==null){
            mCamera = Camera.open(cameraCount-1);
        }
        startPreview();
        return mCamera;
    }

    /**
     * The saved picture is 1920x1080 when the camera supports that size. The preview size is
     * chosen to match the screen's aspect ratio.
     */
    private void startPreview() throws IOException{
        // Requires mCamera to be open; setDisplayOrientation rotates only the on-screen preview,
        // and the saved JPEG is rotated separately in the jpeg callback.
        Camera.Parameters parameters = mCamera.getParameters();
        Point point = new Point(getScreenMetrics(this).x,getScreenMetrics(this).y);
        Point bestPoint = getBestCameraResolution(parameters, point);

        // If 1920x1080 is not listed, the camera's current picture size is kept.
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (size.width == 1920 && size.height == 1080) {
                parameters.setPictureSize(1920, 1080);  //设置保存的图片尺寸
                break;
            }
        }
        parameters.setPreviewSize(bestPoint.x,bestPoint.y);
        mCamera.setParameters(parameters);

        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(holder);
        mCamera.startPreview();
    }

    /**
     * Does nothing when no camera is held, so each lifecycle path can call it unconditionally;
     * clearing mCamera is what the null checks elsewhere and openCamera's fallback rely on.
     */
    private void stopCamera(){
        if(mCamera != null){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Toggles the facing only while a camera is open; openCamera already starts the preview, and
     * startPreview is then applied again to the new camera.
     */
    private void changeCamera() throws IOException{
        if(mCamera != null){
            stopCamera();
            if(currentCameraType == FRONT){
                mCamera = openCamera(BACK);
            }else if(currentCameraType == BACK){
                mCamera = openCamera(FRONT);
            }
            startPreview();
        }
    }

    @Override
    public void onBackPressed() {
        stopCamera();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the motion state so the first accelerometer reading after returning becomes a
        // fresh baseline.
        restParams();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) return;
        // While focus is locked the motion state is reset on every event, so a move seen before
        // the lock cannot trigger autofocus after it.
        if(isFocusing){
            restParams();
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Casting truncates each axis to a whole number, so jitter under 1 m/s² on an axis is
            // ignored.
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis();
            int second = mCalendar.get(Calendar.SECOND);
            if (STATUE != STATUS_NONE) {
                int px = Math.abs(mX - x);
                int py = Math.abs(mY - y);
                int pz = Math.abs(mZ - z);
                // Euclidean distance between consecutive readings. For example, a change of 1 on
                // two axes gives sqrt(2) ≈ 1.414, which exceeds 1.4 and counts as movement, while
                // a change of 1 on one axis gives 1.0 and counts as still.
                double value = Math.sqrt(px * px + py * py + pz * pz);
                if (value > 1.4) {
                    STATUE = STATUS_MOVE;
                } else {
                    //上一次状态是移动时，倒计时
                    if (STATUE == STATUS_MOVE) {
                        // The first still reading after movement starts the timer and arms
                        // focusing.
                        lastStaticStamp = stamp;
                        //许可聚焦开
                        canFocusIn = true;
                    }
                    // Autofocus fires on the first still reading more than DELEY_DURATION ms after
                    // the timer started, then disarms until the next movement; for example, still
                    // readings at 0, 200 and 600 ms trigger at 600 ms.
                    if (canFocusIn) {
                        if (stamp - lastStaticStamp > DELEY_DURATION) {
                            //不许可聚焦关
                            if(!isFocusing){
                                canFocusIn = false;
                                if (mCamera!=null){
                                    try {
                                        // A RuntimeException from autoFocus is caught so one
                                        // failed request does not stop sensor handling.
                                        mCamera.autoFocus(mAutoFocusCallback);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    STATUE = STATUS_STATIC;
                }
            } else {
                // With no baseline yet, this reading only becomes the baseline.
                lastStaticStamp = stamp;
                STATUE = STATUS_STATIC;
            }
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    /**
     * Shared reset used on start and while focus is locked: the next reading is treated as a
     * baseline and no countdown stays armed.
     */
    private void restParams() {
        STATUE = STATUS_NONE;
        canFocusIn = false;
        mX = 0;
        mY = 0;
        mZ = 0;
    }

    /**
     * True only while the surface exists and lockFocus calls outnumber unlockFocus calls by at
     * least one since the last restFoucs.
     */
    public boolean isFocusLocked() {
        return canFocus && foucsing <= 0;
    }

    public void lockFocus() {
        // Also suspends motion-triggered autofocus in onSensorChanged until unlockFocus runs.
        isFocusing = true;
        foucsing--;
        Log.i(TAG, "lockFocus");
    }


    public void unlockFocus() {
        isFocusing = false;
        foucsing++;
        Log.i(TAG, "unlockFocus");
    }

    public void restFoucs() {
        // Resets the counter without touching isFocusing.
        foucsing = 1;
    }

    private Camera.ShutterCallback shutter = new Camera.ShutterCallback(){
        @Override
        public void onShutter() {
            Log.i(TAG,"shutter");
        }
    };

    private Camera.PictureCallback raw = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG,"raw");
        }
    };

    /**
     * Front shots are rotated 270 degrees and all others 90 before saving. The file is written
     * only when external storage is mounted, and the confirm button is shown in both cases. The
     * finally block closes the stream, recycles the bitmap and releases the camera, so the preview
     * stays stopped until the dialog's OK button or cancel reopens it.
     */
    private Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BufferedOutputStream bos = null;
            Bitmap bitmap = null;
            try{
                if (currentCameraType == FRONT) {
                    bitmap = rotaingImageView(270, BitmapFactory.decodeByteArray(data, 0, data.length));
                }
                else{
                    bitmap = rotaingImageView(90, BitmapFactory.decodeByteArray(data, 0, data.length));
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.i(TAG,"Environment.getExternalStorageDirectory()="+Environment.getExternalStorageDirectory());
                    // Each saved shot gets a new timestamp-named file under a fixed cache folder,
                    // and filePath is overwritten with that path.
                    filePath = "/sdcard/smarthome/cache/" + System.currentTimeMillis() + ".jpg";
                    File file = new File(filePath);
                    File parentFile = file.getParentFile();
                    if(!parentFile.exists()){
                        parentFile.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    // Re-encodes the rotated bitmap at JPEG quality 40 on the 0–100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                }else{
                    Toast.makeText(CatEyeTakePicActivity.this, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                }
                switchView.setVisibility(View.GONE);
                okTxt.setVisibility(View.VISIBLE);
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    stopCamera();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns a rotated copy and recycles the input, so callers must not use the input afterwards.
     * If allocation fails with OutOfMemoryError, the input is returned unrotated. The identity
     * check keeps the input alive when createBitmap hands back the same object.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (resizedBitmap == null) {
            resizedBitmap = bitmap;

        }
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }

        return resizedBitmap;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // canFocus and the accelerometer listener are tied to the surface's lifetime, so motion
        // focus runs only while the preview surface exists; starting the preview here covers a
        // camera that was opened before the surface was ready.
        try {
            canFocus = true;
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Mirrors surfaceCreated and releases the camera because the preview display is going
        // away.
        try {
            mSensorManager.unregisterListener(this, mSensor);
            canFocus = false;
            stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once and reused for both prompts. It cannot be cancelled, so the user must press OK,
     * which reopens the last-used camera and restores the switch button for the next shot.
     */
    private void initDialog(){
        alertDialog=new AlertDialog(this).builder().setCancelable(false)
                .setTitle(this.getString(R.string.prompt))
                .setPositiveButton(this.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismmis();
                        try {
                            openCamera(currentCameraType);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                        okTxt.setVisibility(View.GONE);
                        switchView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wl!=null&&wl.isHeld()){
            wl.release();
        }
    }

    /**
     * 根据屏幕尺寸从所支持的预览尺寸中选出宽高比最接近的一个
     */
    private Point getBestCameraResolution(Camera.Parameters parameters, Point screenResolution) {

        // Preview sizes are listed landscape, so height/width is compared with the screen's
        // width/height. For a 1080x1920 portrait screen the ratio is 0.5625, and a 1280x720 size
        // gives 720/1280 = 0.5625, a difference of 0, so it wins. The comparison is strict, so on
        // ties the first listed size is kept.
        float tmp = 100f;
        float minDiff = 100f;
        float x = screenResolution.x;
        float y = screenResolution.y;
        Camera.Size best = null;
        float previewRatio = x / y;

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        for (Camera.Size s : supportedPreviewSizes) {
            if ((tmp = Math.abs((s.height / (float) s.width) - previewRatio)) < minDiff) {
                minDiff = tmp;
                best = s;
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * Pixel size of the display in its current orientation, read from the resources'
     * DisplayMetrics.
     */
    public static Point getScreenMetrics(Context context){
        DisplayMetrics dm =context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen,h_screen);

    }

}
