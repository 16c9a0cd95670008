/*
 * Plays a list of local video files in a Vitamio VideoView and turns the screen between portrait
 * and landscape by following the accelerometer. onCreate takes the file paths, their time stamps
 * and the start index from the launching intent, and hands them to MediaController through its
 * static fields. It then loads the chosen file. Two listeners read the same sensor:
 * OrientationSensorListener posts message 888 with the tilt angle to the handler only while
 * sensor_flag differs from the static MediaController.stretch_flag, and the handler turns the
 * screen and sets both flags equal. OrientationSensorListener2 keeps sensor_flag in step with the
 * device and registers the first listener again whenever the two flags match, after which
 * onConfigurationChanged resizes the video for the new state.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.allevel.smartdevicecontrol.R;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CameraVideoViewerActivity extends AppCompatActivity {

    public SensorManager sm;
    private SensorManager sm1;

    private OrientationSensorListener listener;
    private OrientationSensorListener2 listener1;
    private Sensor sensor;
    private Sensor sensor1;
    /**
     * Set in onPause only when playback was running and got paused there, so onResume restarts
     * only what onPause stopped.
     */
    private boolean isPause;

    VideoView videoView;

    private RelativeLayout titleRelative;
    private ImageButton playIButton;
    private ProgressDialog progressDialog;//对话框
    private List<String> filePathList = new ArrayList<>();//视频文件路径列表 绝对路径
    MediaController mediaController;
    private List<String> fileCreateTimeList = new ArrayList<>();//格式：20190115_092438
    private List<String> fileCreateTimeFormatList = new ArrayList<>();//格式：2019-01-15 09:24:38
    /**
     * Index into filePathList of the file being played; it is 0 when the intent carries no
     * position.
     */
    private int filePosition;//对应文件列表ListView的position
    private long playPositon;
    /**
     * Orientation last read from the sensor, true for portrait and false for landscape; a turn is
     * pending whenever it differs from MediaController.stretch_flag.
     */
    private boolean sensor_flag = true ;

    private static String TAG = CameraVideoViewerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePathList = getIntent().getStringArrayListExtra("video_files");
        fileCreateTimeList = getIntent().getStringArrayListExtra("video_files_create_time");
        filePosition = getIntent().getIntExtra("file_position",0);
        fileCreateTimeFormatList = turnFileCreateTimeList(fileCreateTimeList);
        // MediaController reads the lists and index through static fields, so they are set here
        // before the controller is built below.
        MediaController.filePathList = filePathList;
        MediaController.fileCreateTimeList = fileCreateTimeList;
        MediaController.currentFileIndex = filePosition;
        setContentView(R.layout.activity_camera_video_viewer);
        videoView = (VideoView) findViewById(R.id.videoViewId);
        playIButton = (ImageButton) findViewById(R.id.ib_video_pause);
        titleRelative = (RelativeLayout) findViewById(R.id.titleRelative);
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        // A second registration on the same accelerometer, whose listener keeps sensor_flag
        // current on every event.
        sm1 = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener1 = new OrientationSensorListener2() ;
        sm1.registerListener(listener1,sensor1,SensorManager.SENSOR_DELAY_UI);

        // The "video_files" extra must be present and filePosition must be a valid index into it.
        videoView.setVideoPath(filePathList.get(filePosition));
        mediaController = new MediaController(CameraVideoViewerActivity.this,videoView,playIButton,
                titleRelative,sm ,listener);
        videoView.setMediaController(mediaController);
    }

    //将文件生成时间转换为标准格式的字符串
    private List<String> turnFileCreateTimeList(List<String> fileList){
        // Refills the field in place and returns that same list object, so each formatted entry
        // sits at the index of its input stamp.
        fileCreateTimeFormatList.clear();
        for (String str :
                fileList) {
            String strFormat = turnTimeFormatStr(str);
            fileCreateTimeFormatList.add(strFormat);
        }
        return fileCreateTimeFormatList;
    }

    //从时间str=20190115_092438 -> DateStr=2019-01-15 09:24:38
    private String turnTimeFormatStr(String str){
        // Pads a short stamp with '0' up to 15 characters and cuts a longer one to 15, the length
        // of the "yyyyMMdd_HHmmss" pattern; a 13-character stamp without seconds thus gains "00".
        int len = str.length();
        String str1 = str;
        if (len <15){
            for (int i = 0; i < 15-len; i++) {
                str1  += "0";
            }
        }
        str1 = str1.substring(0,15);
        String timeStr = str1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If parsing fails, timeStr keeps the padded or cut 15-character string, and that is
            // returned unformatted.
            timeStr =sdf1.format(sdf.parse(str1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Builds a cancellable spinner dialog that ignores touches outside it; this method does not
     * show it.
     */
    private void initProgressDialog(){//封装对话框
        progressDialog = new ProgressDialog(CameraVideoViewerActivity.this);//实例化对象，需要实现获取上下文
        progressDialog.setMessage("正在拼命缓冲...");//设置正在加载
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置为圆形或者水平进度条
        progressDialog.setCancelable(true);//设置可取消
        progressDialog.setCanceledOnTouchOutside(false);//设置对话框在其他区域不可取消
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs once the requested orientation has taken effect, resizing the video for the new
        // mode.
        screenTurn();
    }

    private void screenTurn(){
        // Read after the change, so width and height already reflect the new orientation.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // While stretch_flag is true, which means portrait, the video spans the width at a 0.6
        // ratio, so 1080 px wide gives 648 px tall; otherwise it fills the whole screen.
        if (MediaController.stretch_flag) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            params.width = screenWidth;
            double height_scale = 0.6;
            params.height = (int) (params.width * height_scale);
            videoView.setLayoutParams(params);
            mediaController.setFullButtonIcon("full");
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            params.width = screenWidth;
            params.height = screenHeight;
            videoView.setLayoutParams(params);
            mediaController.setFullButtonIcon("no_full");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPause){
            // Clicking the controller's pause button a second time restarts the playback that
            // onPause stopped.
            mediaController.mPauseButton.callOnClick();
            isPause=false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through the same button the user taps, so the controller's own isPause state
        // matches the player.
        if(!mediaController.isPause){
            mediaController.mPauseButton.callOnClick();
            isPause=true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both sensor listeners are removed before the player is stopped and released, so no more
        // orientation events are delivered while the activity is torn down.
        sm1.unregisterListener(listener1);
        sm.unregisterListener(listener);
        videoView.stopPlayback();
        videoView.release(true);
    }

    /**
     * Handles message 888 from OrientationSensorListener, whose arg1 is the angle in degrees from
     * 0 to 359, or -1 when the device lies too flat.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 888:
                    int angle = msg.arg1;
                    // Only 225–315 turns the screen to landscape and 315–360 or 0–45 to portrait;
                    // any other angle, -1 and the exact bounds such as 45 or 315 change nothing.
                    if (!(angle > 45 && angle < 135) && !(angle > 135 && angle < 225)) {
                        if ((angle > 225 && angle < 315)) { // 横屏
                            System.out.println("切换成横屏");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            // Making sensor_flag and stretch_flag equal stops
                            // OrientationSensorListener from posting until the two differ again.
                            sensor_flag = false;
                            MediaController.stretch_flag = false;
                        } else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
                            System.out.println("切换成竖屏");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            sensor_flag = true;
                            MediaController.stretch_flag = true;
                        }
                    }
                    break;
            }
        };
    };
    /**
     * Tracks the device's orientation in sensor_flag on every accelerometer event; an angle
     * outside both ranges leaves sensor_flag unchanged.
     */
    public class OrientationSensorListener2 implements SensorEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            // Squared length of gravity within the screen plane, compared below against the
            // squared Z part.
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                // Worked example: values (9.8, 0, 0) give X = -9.8 and Y = 0, atan2(0, -9.8) is
                // 180 degrees, so orientation = 90 - 180 = -90, normalised to 270, which is
                // landscape.
                float angle = (float)Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (orientation > 225 && orientation < 315) { // 横屏
                sensor_flag = false;
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                sensor_flag = true;
            }
            // When the device's orientation agrees with the mode on screen, the first listener is
            // registered again on sm.
            if(MediaController.stretch_flag == sensor_flag) {
                sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Reports the tilt angle to the handler, but only while the device's orientation differs from
     * the mode on screen.
     */
    public class OrientationSensorListener implements SensorEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;
        private Handler rotateHandler;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        public OrientationSensorListener(Handler handler){
            rotateHandler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Idle while the flags agree, so a turn is requested only after
            // OrientationSensorListener2 has moved sensor_flag away from stretch_flag.
            if (sensor_flag != MediaController.stretch_flag) {
                float[] values = event.values;
                int orientation = ORIENTATION_UNKNOWN;
                float X = -values[_DATA_X];
                float Y = -values[_DATA_Y];
                float Z = -values[_DATA_Z];
                float magnitude = X * X + Y * Y;
                // Don't trust the angle if the magnitude is small compared to the z value
                if (magnitude * 4 >= Z * Z) {
                    float OneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    orientation = 90 - Math.round(angle);
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                if(rotateHandler!=null) {
                    // Sends what = 888 with the angle in arg1; when the device lies flat the angle
                    // stays -1, which the handler ignores.
                    rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
