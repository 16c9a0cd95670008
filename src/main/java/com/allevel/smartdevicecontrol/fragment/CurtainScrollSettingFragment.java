/*
 * Settings screen for one curtain device. The device comes from the fragment arguments and its
 * first three uid bytes form a key prefix. Four preset percentages (meeting, work, sleep, get-up)
 * are stored per device in the application's key-value store and edited through 0–100 seek bars,
 * each with save and cancel buttons. The screen also renames the device through mSerial and then
 * on the server, flips motor direction, opens the limit, task, info and area-selection screens,
 * and applies the chosen area when the picker returns. The prefix sn must be set in onCreate
 * before initData reads stored values, and the current*Progress fields carry seek bar values from
 * the listener callbacks to the save buttons.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.Serial;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.CurtainsLimitSetActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class CurtainScrollSettingFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = DeviceListFragment.class.getSimpleName();
    /**
     * Upper bound for all four seek bars, so a bar's progress reads directly as a percentage from
     * 0 to 100.
     */
    private static final int seekBarMax = 100;
    private Serial mSerial;
    private Device mDevice;
    /**
     * Prefix put in front of every Constants key, so each curtain keeps its own presets and
     * reverse state in the shared store.
     */
    private String sn;
    private byte[] uid;
    /**
     * Latest value of each seek bar, written by the listener callbacks and read only by the
     * matching save button. Cancel calls setProgress, which notifies the listener, so cancel also
     * brings these fields back to the stored value.
     */
    private int currentMeetProgress;
    private int currentWorkProgress;
    private int currentSleepProgress;
    private int currentGetUpProgress;
    @BindView(R.id.device_area_rl)
    RelativeLayout arearl;
    /**
     * Area the device belongs to, looked up by sub id in initData and replaced after the area
     * picker returns. Its id is passed to the picker as the current selection.
     */
    private AreaBean areaBean;
    /**
     * Set when the area picker is opened and reused in onActivityResult, so that result moves the
     * same device.
     */
    private String subId;
    private AlertDialog alertDialog;

    @BindView(R.id.relative_limit_set) RelativeLayout relativeLimitSetting;
    @BindView(R.id.relative_task)      RelativeLayout relativeTimerTask;
    @BindView(R.id.layout_meeting)     RelativeLayout relativeMeeting;
    @BindView(R.id.layout_work)        RelativeLayout relativeWork;
    @BindView(R.id.layout_sleep)       RelativeLayout relativeSleep;
    @BindView(R.id.layout_bed)         RelativeLayout relativeGetUp;
    @BindView(R.id.layout_device_info) RelativeLayout layoutDeviceInfo;
    @BindView(R.id.layout_reverse)     RelativeLayout relativeReverse;

    @BindView(R.id.seekBar_meeting)  SeekBar seekBarMeeting;
    @BindView(R.id.seekBar_work)     SeekBar seekBarWork;
    @BindView(R.id.seekBar_sleep)    SeekBar seekBarSleep;
    @BindView(R.id.seekBar_getup)    SeekBar seekBarGetup;
    @BindView(R.id.btn_meeting_save) Button btnMeetSave;
    @BindView(R.id.btn_work_save)    Button btnWorkSave;
    @BindView(R.id.btn_sleep_save)   Button btnSleepSave;
    @BindView(R.id.btn_getup_save)   Button btnGetUpSave;

    @BindView(R.id.btn_meeting_cancel) Button btnMeetCancel;
    @BindView(R.id.btn_work_cancel)    Button btnWorkCancel;
    @BindView(R.id.btn_sleep_cancel)   Button btnSleepCancel;
    @BindView(R.id.btn_getup_cancel)   Button btnGetUpCancel;

    @BindView(R.id.textview_meeting_percent) TextView textviewMeetingPercent;
    @BindView(R.id.textview_work_percent)    TextView textviewWorkPercent;
    @BindView(R.id.textview_sleep_percent)   TextView textviewSleepPercent;
    @BindView(R.id.textview_getup_percent)   TextView textviewGetupPercent;

    @BindView(R.id.set_meeting_percent) LinearLayout setMeetingPercent;
    @BindView(R.id.set_work_percent)    LinearLayout setWorkPercent;
    @BindView(R.id.set_sleep_percent)   LinearLayout setSleepPercent;
    @BindView(R.id.set_getup_percent)   LinearLayout setGetuppPercent;

    @BindView(R.id.imageview_next_pic1) ImageView imageView1;
    @BindView(R.id.imageview_next_pic2) ImageView imageView2;
    @BindView(R.id.imageview_next_pic3) ImageView imageView3;
    @BindView(R.id.imageview_next_pic4) ImageView imageView4;
    @BindView(R.id.btn_modify_name)     Button btnModifyName;

    @BindView(R.id.checkBox)            CheckBox checkBox;
    @BindView(R.id.edittext_devicename) EditText editDeviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The device is expected under "BUNDLE_MODEL", and every later method dereferences
            // mDevice.
            mDevice = (Device) args.getSerializable("BUNDLE_MODEL");
            if (mDevice != null) {
                // The empty strings force string concatenation instead of adding the bytes as
                // ints. The decimal values are joined with no separator, so bytes 1, 23 and -4
                // give "123-4".
                String lightId = mDevice.getuId()[0] + "" + mDevice.getuId()[1] + "" + mDevice.getuId()[2];
                sn = lightId;
                uid = mDevice.getuId();
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Binding must run first, because every @BindView field is null until it does.
        ButterKnife.bind(this, view);
        initSeekBar();
        editDeviceName.setText(mDevice.getDeviceName());
        // All these views send their clicks to onClick below, which switches on the view id.
        relativeLimitSetting.setOnClickListener(this);
        relativeTimerTask.setOnClickListener(this);
        relativeMeeting.setOnClickListener(this);
        relativeWork.setOnClickListener(this);
        relativeSleep.setOnClickListener(this);
        relativeGetUp.setOnClickListener(this);
        btnModifyName.setOnClickListener(this);
        relativeReverse.setOnClickListener(this);
        layoutDeviceInfo.setOnClickListener(this);

        btnMeetCancel.setOnClickListener(this);
        btnMeetSave.setOnClickListener(this);
        btnWorkCancel.setOnClickListener(this);
        btnWorkSave.setOnClickListener(this);
        btnSleepCancel.setOnClickListener(this);
        btnSleepSave.setOnClickListener(this);
        btnGetUpCancel.setOnClickListener(this);
        btnGetUpSave.setOnClickListener(this);
        arearl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Kept for the rename action in onClick, which calls ChangeDeviceName on it.
        mSerial = BaseApplication.getSerial();

        // The label and the seek bar read the same stored int under sn plus the preset key, e.g. a
        // stored 40 shows "40%" with the bar at 40.
        textviewMeetingPercent.setText(getPerenctValue(Constants.CURTAIN_MEETING_PRECENT));
        textviewGetupPercent.setText(getPerenctValue(Constants.CURTAIN_GETUP_PRECENT));
        textviewSleepPercent.setText(getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT));
        textviewWorkPercent.setText(getPerenctValue(Constants.CURTAIN_WORK_PRECENT));

        // Because the bars already have this fragment as their listener, setProgress also updates
        // the current*Progress fields through onProgressChanged.
        seekBarMeeting.setProgress(getPerenctIntValue(Constants.CURTAIN_MEETING_PRECENT));
        seekBarWork.setProgress(getPerenctIntValue(Constants.CURTAIN_WORK_PRECENT));
        seekBarSleep.setProgress(getPerenctIntValue(Constants.CURTAIN_SLEEP_PRECENT));
        seekBarGetup.setProgress(getPerenctIntValue(Constants.CURTAIN_GETUP_PRECENT));

        // The checkbox only mirrors the stored reverse flag. Toggling happens through the
        // layout_reverse row in onClick.
        if (BaseApplication.getApplication().getBoolean(sn+Constants.CURTAIN_REVERSE_STATE)){
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The sub id is looked up as a string, and the result is what the area picker later
        // receives as the current area id.
        areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_scroll_setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.relative_limit_set:
                Bundle args = new Bundle();
                args.putSerializable("BUNDLE_MODEL",mDevice);
                // The limit screen gets the same device.
                Util.openActivity(getActivity(), CurtainsLimitSetActivity.class, args);
                // The host activity is finished, so backing out of the limit screen does not
                // return here.
                getActivity().finish();
                break;

            case R.id.relative_task:
                args = new Bundle();
                args.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWEVICETASK");
                args.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, args);
                break;

            case R.id.layout_meeting:
                // Each of the four preset rows toggles its percent panel. The arrow icon points
                // down while the panel is open and sideways when it is gone. The work, sleep and
                // get-up cases repeat this pattern with their own panel and icon.
                if (setMeetingPercent.getVisibility() == View.VISIBLE) {
                    setMeetingPercent.setVisibility(View.GONE);
                    imageView1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setMeetingPercent.setVisibility(View.VISIBLE);
                    imageView1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;

            case R.id.layout_work:
                if (setWorkPercent.getVisibility() == View.VISIBLE) {
                    setWorkPercent.setVisibility(View.GONE);
                    imageView2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setWorkPercent.setVisibility(View.VISIBLE);
                    imageView2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;

            case R.id.layout_sleep:
                if (setSleepPercent.getVisibility() == View.VISIBLE) {
                    setSleepPercent.setVisibility(View.GONE);
                    imageView3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setSleepPercent.setVisibility(View.VISIBLE);
                    imageView3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;

            case R.id.layout_bed:
                if (setGetuppPercent.getVisibility() == View.VISIBLE) {
                    setGetuppPercent.setVisibility(View.GONE);
                    imageView4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setGetuppPercent.setVisibility(View.VISIBLE);
                    imageView4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;

            case R.id.btn_modify_name:
                String newDeviceName = editDeviceName.getText().toString();
                // An empty name is rejected with a toast and the field takes focus. The return
                // leaves onClick without contacting the device or the server.
                if (Util.isEmpty(newDeviceName)) {
                    BaseApplication.showShortToast(R.string.dev_namenotnull);
                    editDeviceName.requestFocus();
                    return;
                }
                // The server is updated only when ChangeDeviceName returns a positive value. On
                // zero or less, nothing is shown and nothing is sent.
                if (mSerial.ChangeDeviceName(mDevice, newDeviceName) > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                    updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), newDeviceName);
                }
                break;

            case R.id.layout_device_info:
                args = new Bundle();
                args.putString("BUNDLE_KEY_TASK","BUNDLE_TASK_CURTAININFO");
                args.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, args);
                break;

            case R.id.btn_sleep_save:
                // Saves the last value reported by the sleep bar and collapses its panel. The
                // other save cases do the same for their own preset.
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_SLEEP_PRECENT,currentSleepProgress);
                setSleepPercent.setVisibility(View.GONE);
                imageView3.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;

            case R.id.btn_work_save:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_WORK_PRECENT,currentWorkProgress);
                setWorkPercent.setVisibility(View.GONE);
                imageView2.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;

            case R.id.btn_getup_save:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_GETUP_PRECENT,currentGetUpProgress);
                setGetuppPercent.setVisibility(View.GONE);
                imageView4.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;

            case R.id.btn_meeting_save:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_MEETING_PRECENT,currentMeetProgress);
                setMeetingPercent.setVisibility(View.GONE);
                imageView1.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;

            case R.id.btn_sleep_cancel:
                // Cancel reloads the stored value into the label and the bar but leaves the panel
                // open. Only save collapses it.
                textviewSleepPercent.setText(getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT));
                seekBarSleep.setProgress(getPerenctIntValue(Constants.CURTAIN_SLEEP_PRECENT));
                break;

            case R.id.btn_work_cancel:
                textviewWorkPercent.setText(getPerenctValue(Constants.CURTAIN_WORK_PRECENT));
                seekBarWork.setProgress(getPerenctIntValue(Constants.CURTAIN_WORK_PRECENT));
                break;

            case R.id.btn_getup_cancel:
                textviewGetupPercent.setText(getPerenctValue(Constants.CURTAIN_GETUP_PRECENT));
                seekBarGetup.setProgress(getPerenctIntValue(Constants.CURTAIN_GETUP_PRECENT));
                break;

            case R.id.btn_meeting_cancel:
                textviewMeetingPercent.setText(getPerenctValue(Constants.CURTAIN_MEETING_PRECENT));
                seekBarMeeting.setProgress(getPerenctIntValue(Constants.CURTAIN_MEETING_PRECENT));
                break;

            case R.id.layout_reverse:
                // Flips the checkbox and sends the matching motor direction: unchecking sends 0
                // and stores false, checking sends 1 and stores true. The stored flag therefore
                // always equals the new checked state.
                boolean reverse = true;
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                    reverse = false;
                    BaseApplication.getSerial().setDlectricMotorDirection(mDevice.getuId(),0);
                } else {
                    checkBox.setChecked(true);
                    BaseApplication.getSerial().setDlectricMotorDirection(mDevice.getuId(),1);
                }
                BaseApplication.getApplication().putBoolean(sn+Constants.CURTAIN_REVERSE_STATE,reverse);
                break;
            // 修改设备所在区域
            case R.id.device_area_rl:
                // Request code 0xff is what onActivityResult checks for, and subId is kept for
                // that callback.
                subId = String.valueOf(mDevice.getDeviceSubId());
                intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putExtra("spaceDeviceId", subId);
                intent.putExtra("areaId", areaBean.getAreaId());
                intent.putExtra("sn", sn);
                // Extras passed to AreaSelectActivity: the device's sub id, the current area id,
                // the sn prefix, and a type value of "T".
                intent.putExtra("uType", "T");
                startActivityForResult(intent, 0xff);
                break;

            default:
                break;
        }
    }

    /**
     * 更新服务器上的设备名称
     */
    private void updateZigBeeDevice(String snId, String uidText, String toString) {
        // The response body goes to Util.parseMsgResult, and a failure is only logged. The name
        // change already made through mSerial is not undone when the server call fails.
        HttpClient.updateZigBeeDevice(snId, uidText,toString,new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // The bytes are decoded with the platform default charset.
                String str = new String(body);
                Util.parseMsgResult(str);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                LogUtil.e("updateZigBeeDevice","=====onFailure");
            }
        });
    }

    /**
     * 初始化SeekBar
     */
    private void initSeekBar() {
        // All four bars share this fragment as their listener, and the callbacks tell them apart
        // by view id.
        seekBarMeeting.setMax(seekBarMax);
        seekBarWork.setMax(seekBarMax);
        seekBarSleep.setMax(seekBarMax);
        seekBarGetup.setMax(seekBarMax);

        seekBarMeeting.setOnSeekBarChangeListener(this);
        seekBarWork.setOnSeekBarChangeListener(this);
        seekBarSleep.setOnSeekBarChangeListener(this);
        seekBarGetup.setOnSeekBarChangeListener(this);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress calls alike. It keeps each label
        // and its current*Progress field in step with the bar.
        switch (seekBar.getId()){
            case R.id.seekBar_meeting:
                currentMeetProgress = progress;
                textviewMeetingPercent.setText(progress+"%");
                break;
            case R.id.seekBar_work:
                currentWorkProgress = progress;
                textviewWorkPercent.setText(progress+"%");
                break;
            case R.id.seekBar_sleep:
                currentSleepProgress = progress;
                textviewSleepPercent.setText(progress+"%");
                break;
            case R.id.seekBar_getup:
                currentGetUpProgress = progress;
                textviewGetupPercent.setText(progress+"%");
                break;
            default:
                break;
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Records the final position when the user releases the bar, with the same per-id updates
        // as onProgressChanged.
        int progress = seekBar.getProgress();
        switch (seekBar.getId()){
            case R.id.seekBar_meeting:
                currentMeetProgress = progress;
                textviewMeetingPercent.setText(progress+"%");
                break;
            case R.id.seekBar_work:
                currentWorkProgress = progress;
                textviewWorkPercent.setText(progress+"%");
                break;
            case R.id.seekBar_sleep:
                currentSleepProgress = progress;
                textviewSleepPercent.setText(progress+"%");
                break;
            case R.id.seekBar_getup:
                currentGetUpProgress = progress;
                textviewGetupPercent.setText(progress+ "%");
                break;
            default:
                break;
        }
    }

    private String getPerenctValue(String key) {
        // Formats the stored preset for display, e.g. a stored 75 becomes "75%".
        return String.valueOf(BaseApplication.getApplication().getInt(sn+key))+"%";
    }

    private int getPerenctIntValue(String key) {
        // Reads the raw stored preset under sn plus key, used to position a bar.
        return BaseApplication.getApplication().getInt(sn+key);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 0xf0 for request 0xff is handled. Any other result leaves areaBean and
        // the stored area unchanged.
        if (requestCode == 0xff && resultCode == 0xf0) {
            String areaId = data.getStringExtra("areaId");
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            // Moves the device in the local database using the subId cached when the picker was
            // opened.
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
        }
    }
}
