/*
 * Settings screen for one motorised curtain: it shows four preset opening percentages (meeting,
 * work, sleep, get-up), a direction-reverse switch, a rename box and links to the info, task and
 * area screens. onCreate reads the Device from the fragment arguments and derives the per-device
 * key prefix sn. initView binds the views and wires the seek bars, and initData then fills every
 * control from values stored under sn plus a Constants key. The seek bar callbacks keep the four
 * current*Progress fields and their labels in step with the bars; each save button writes its
 * field back under the same key, and each cancel button reloads the stored value. Reverse and
 * rename commands go to the device through the Serial object, and a rename the device accepts is
 * also sent to the server.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.Serial;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 电机窗帘setting界面
 */
public class CurtainSettingFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = CurtainSettingFragment.class.getSimpleName();

    /**
     * Unsaved slider values for the four presets, 0 to 100 each; onProgressChanged and
     * onStopTrackingTouch write them, and only the matching save button persists one.
     */
    private int currentMeetProgress;//会客
    private int currentWorkProgress;//工作
    private int currentSleepProgress;//就寝
    private int currentGetUpProgress;
    @BindView(R.id.layout_device_info)
    RelativeLayout layoutDeviceInfo;
    @BindView(R.id.layout_getup)
    RelativeLayout layoutGetup;
    @BindView(R.id.layout_meeting)
    RelativeLayout layoutMeeting;
    @BindView(R.id.textview_getup_percent)
    TextView textviewGetupPercent;
    @BindView(R.id.edittext_devicename)
    EditText edittextDevicename;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.layout_task)
    RelativeLayout layoutTask;
    @BindView(R.id.set_work_percent)
    LinearLayout setWorkPercent;
    @BindView(R.id.set_sleep_percent)
    LinearLayout setSleepPercent;
    @BindView(R.id.set_getup_percent)
    LinearLayout setGetuppPercent;
    @BindView(R.id.set_meeting_percent)
    LinearLayout setMeetingPercent;
    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.layout_sleep)
    RelativeLayout layoutSleep;
    @BindView(R.id.seekBar_work)
    SeekBar seekBarWork;
    @BindView(R.id.seekBar_sleep)
    SeekBar seekBarSleep;
    @BindView(R.id.seekBar_getup)
    SeekBar seekBarGetup;
    @BindView(R.id.seekBar_meeting)
    SeekBar seekBarMeeting;
    @BindView(R.id.btn_meeting_cancel)
    Button btnMeetCancel;
    @BindView(R.id.btn_meeting_save)
    Button btnMeetSave;
    @BindView(R.id.btn_work_cancel)
    Button btnWorkCancel;
    @BindView(R.id.btn_work_save)
    Button btnWorkSave;
    @BindView(R.id.btn_sleep_cancel)
    Button btnSleepCancel;
    @BindView(R.id.btn_sleep_save)
    Button btnSleepSave;
    @BindView(R.id.btn_getup_cancel)
    Button btnGetUpCancel;
    @BindView(R.id.btn_getup_save)
    Button btnGetUpSave;
    @BindView(R.id.imageview_next_pic1)
    ImageView imageView1;
    @BindView(R.id.imageview_next_pic2)
    ImageView imageView2;
    @BindView(R.id.imageview_next_pic3)
    ImageView imageView3;
    @BindView(R.id.imageview_next_pic4)
    ImageView imageView4;
    @BindView(R.id.textview_meeting_percent)
    TextView textviewMeetingPercent;
    @BindView(R.id.textview_work_percent)
    TextView textviewWorkPercent;
    @BindView(R.id.textview_sleep_percent)
    TextView textviewSleepPercent;
    @BindView(R.id.device_area_rl)
    RelativeLayout arearl;
    @BindView(R.id.layout_reverse)
    RelativeLayout layoutReverse;
    /**
     * Device taken from the arguments; initData and most click branches dereference it, so the
     * fragment must be created with arguments carrying "BUNDLE_MODEL".
     */
    private Device mDevice;
    /**
     * Serial link used by the rename in onClick; it is fetched in initData, so btn_submit relies
     * on initData having run, while the reverse branch calls BaseApplication.getSerial() directly.
     */
    private Serial mSerial;

    private ImageButton settingBtn;
    /**
     * Key prefix built in onCreate; every stored preset and the reverse flag is saved as sn plus a
     * Constants suffix, so devices that produce the same prefix share these settings.
     */
    private String sn;
    /**
     * Area the device belongs to; read in onCreate, its id is passed to the area picker, and it is
     * replaced in onActivityResult.
     */
    private AreaBean areaBean;
    /**
     * Device sub-id as text, set just before the area picker starts so onActivityResult can apply
     * the chosen area to this device.
     */
    private String subId;

    /**
     * Mirrors both the checkbox and the stored reverse flag; true means the last direction command
     * sent from here was 1.
     */
    private boolean bReverse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mDevice, sn and areaBean all stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // The leading "" makes + build a string: the first three uId elements are appended in
            // their string form with no separator, so elements printing as 12, 3 and 4 give
            // "1234", the same prefix as 1, 23 and 4.
            sn = "" + mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));
        }
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // With a maximum of 100 the progress value is the percentage itself, which is why the
        // labels just append "%" to it.
        seekBarMeeting.setMax(100);
        seekBarWork.setMax(100);
        seekBarSleep.setMax(100);
        seekBarGetup.setMax(100);
        // One listener serves all four bars; the callbacks tell them apart by view id.
        seekBarMeeting.setOnSeekBarChangeListener(this);
        seekBarWork.setOnSeekBarChangeListener(this);
        seekBarSleep.setOnSeekBarChangeListener(this);
        seekBarGetup.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        mSerial = BaseApplication.getSerial();

        textviewMeetingPercent.setText(getPerenctValue(Constants.CURTAIN_MEETING_PRECENT));
        textviewGetupPercent.setText(getPerenctValue(Constants.CURTAIN_GETUP_PRECENT));
        textviewSleepPercent.setText(getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT));
        textviewWorkPercent.setText(getPerenctValue(Constants.CURTAIN_WORK_PRECENT));

        // SeekBar.setProgress calls onProgressChanged when the value changes, which rewrites the
        // label and copies the value into the current*Progress field, so saving straight away
        // stores the loaded value. For example, a stored meeting value of 60 moves the bar from 0
        // to 60 and sets currentMeetProgress to 60; a stored 0 fires no callback, but the field
        // already defaults to 0.
        seekBarMeeting.setProgress(getPerenctIntValue(Constants.CURTAIN_MEETING_PRECENT));
        seekBarWork.setProgress(getPerenctIntValue(Constants.CURTAIN_WORK_PRECENT));
        seekBarSleep.setProgress(getPerenctIntValue(Constants.CURTAIN_SLEEP_PRECENT));
        seekBarGetup.setProgress(getPerenctIntValue(Constants.CURTAIN_GETUP_PRECENT));

        // The box starts with the device's current name; btn_submit sends whatever text it holds.
        edittextDevicename.setText(mDevice.getDeviceName());

        // Only the checkbox is restored from storage here; no direction command is sent on load.
        bReverse = BaseApplication.getApplication().getBoolean(sn + Constants.CURTAIN_REVERSE_STATE);
        if(bReverse){
            checkBox.setChecked(true);
        }
        else
        {
            checkBox.setChecked(false);
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_curtain_setting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    @OnClick({R.id.layout_meeting, R.id.layout_getup, R.id.layout_work, R.id.layout_sleep, R.id.layout_reverse,
            R.id.btn_getup_cancel, R.id.btn_getup_save, R.id.btn_meeting_cancel, R.id.btn_meeting_save, R.id.btn_sleep_cancel, R.id.btn_sleep_save,
            R.id.btn_work_cancel, R.id.btn_work_save, R.id.btn_submit, R.id.layout_device_info, R.id.layout_task, R.id.device_area_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the four row clicks toggles its panel between VISIBLE and GONE and swaps the
            // arrow icon, pointing down while open; a panel in any state other than VISIBLE is
            // treated as closed and is shown.
            case R.id.layout_meeting:
                if (setMeetingPercent.getVisibility() == View.VISIBLE) {
                    setMeetingPercent.setVisibility(View.GONE);
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                } else {
                    setMeetingPercent.setVisibility(View.VISIBLE);
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_getup:
                if (setGetuppPercent.getVisibility() == View.VISIBLE) {
                    setGetuppPercent.setVisibility(View.GONE);
                    imageView4.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                } else {
                    setGetuppPercent.setVisibility(View.VISIBLE);
                    imageView4.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_work:
                if (setWorkPercent.getVisibility() == View.VISIBLE) {
                    setWorkPercent.setVisibility(View.GONE);
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                } else {
                    setWorkPercent.setVisibility(View.VISIBLE);
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_sleep:
                if (setSleepPercent.getVisibility() == View.VISIBLE) {
                    setSleepPercent.setVisibility(View.GONE);
                    imageView3.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                } else {
                    setSleepPercent.setVisibility(View.VISIBLE);
                    imageView3.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            // A click on the row flips the checkbox itself, then sends direction 0 for normal or 1
            // for reversed over serial, then stores the flag; the return of
            // setDlectricMotorDirection is not read, so the stored flag always follows the
            // checkbox.
            case R.id.layout_reverse:
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    BaseApplication.getSerial().setDlectricMotorDirection(mDevice.getuId(), 0);
                    bReverse = false;
                }
                else {
                    checkBox.setChecked(true);
                    BaseApplication.getSerial().setDlectricMotorDirection( mDevice.getuId(), 1);
                    bReverse = true;
                }
                // Stored under the sn prefix so initData restores the checkbox the next time this
                // device's settings open.
                BaseApplication.getApplication().putBoolean(sn + Constants.CURTAIN_REVERSE_STATE, bReverse);
                break;
            // Cancel reloads label and bar from storage; the setProgress call also resets
            // currentGetUpProgress through onProgressChanged, so a later save writes the stored
            // value again. Unlike save, cancel leaves the panel open.
            case R.id.btn_getup_cancel:
                textviewGetupPercent.setText(getPerenctValue(Constants.CURTAIN_GETUP_PRECENT));
                seekBarGetup.setProgress(getPerenctIntValue(Constants.CURTAIN_GETUP_PRECENT));
                break;
            case R.id.btn_getup_save:
                // Persists the last slider value and collapses the panel; dragging to 75 and
                // pressing save stores 75 under sn + CURTAIN_GETUP_PRECENT.
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_GETUP_PRECENT, currentGetUpProgress);
                setGetuppPercent.setVisibility(View.GONE);
                imageView4.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;
            // The meeting, sleep and work cancel and save pairs follow the get-up pattern, each
            // with its own field, key, panel and arrow icon.
            case R.id.btn_meeting_cancel:
                textviewMeetingPercent.setText(getPerenctValue(Constants.CURTAIN_MEETING_PRECENT));
                seekBarMeeting.setProgress(getPerenctIntValue(Constants.CURTAIN_MEETING_PRECENT));
                break;
            case R.id.btn_meeting_save:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_MEETING_PRECENT, currentMeetProgress);
                setMeetingPercent.setVisibility(View.GONE);
                imageView1.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;
            case R.id.btn_sleep_cancel:
                textviewSleepPercent.setText(getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT));
                seekBarSleep.setProgress(getPerenctIntValue(Constants.CURTAIN_SLEEP_PRECENT));
                break;
            case R.id.btn_sleep_save:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_SLEEP_PRECENT, currentSleepProgress);
                setSleepPercent.setVisibility(View.GONE);
                imageView3.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;
            case R.id.btn_work_cancel:
                textviewWorkPercent.setText(getPerenctValue(Constants.CURTAIN_WORK_PRECENT));
                seekBarWork.setProgress(getPerenctIntValue(Constants.CURTAIN_WORK_PRECENT));
                break;
            case R.id.btn_work_save:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_WORK_PRECENT, currentWorkProgress);
                setWorkPercent.setVisibility(View.GONE);
                imageView2.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                break;
            case R.id.btn_submit:
                String name = edittextDevicename.getText().toString();
                // When Util.isEmpty reports the name empty, a toast is shown, focus returns to the
                // box and the method returns without contacting the device.
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.dev_namenotnull);
                    edittextDevicename.requestFocus();
                    return;
                }
                int code = 0;
                // Only a positive code counts as success; zero or a negative code gives no toast
                // and no server update.
                code = mSerial.ChangeDeviceName(mDevice, name);
                // The log pairs the name still held in mDevice with the newly typed text.
                LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + edittextDevicename.getText().toString());
                if (code > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                    // The server receives the device serial id, the uid string from Util.getUid
                    // and the new name.
                    updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), name);
                }
                break;
            // The info and task rows both open CommonActivity; the string under "BUNDLE_KEY_TASK"
            // selects what it shows, and the device travels as "BUNDLE_MODEL", the same key this
            // fragment reads.
            case R.id.layout_device_info:
                Bundle bundle2 = new Bundle();
                bundle2.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CURTAININFO");
                bundle2.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle2);
                break;
            case R.id.layout_task:
                Bundle bundle3 = new Bundle();
                bundle3.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWEVICETASK");
                bundle3.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle3);
                break;
            case R.id.device_area_rl:
                // Kept in a field because the picker returns only an areaId, and onActivityResult
                // needs the device sub-id to record the move.
                subId = String.valueOf(mDevice.getDeviceSubId());
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putExtra("spaceDeviceId", subId);
                intent.putExtra("areaId", areaBean.getAreaId());
                intent.putExtra("sn", sn);
                intent.putExtra("uType", "T");
                // Request code 255 is matched in onActivityResult; the picker also receives the
                // current area id, the sn prefix and the type "T".
                startActivityForResult(intent, 255);
                break;
            default:
                break;
        }
    }

    /**
     * Runs for user drags and for the setProgress calls in initData and the cancel buttons; it
     * updates the field and label of the bar that changed but stores nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String result;
        switch (seekBar.getId()) {
            case R.id.seekBar_meeting:
                currentMeetProgress = progress;
                result = progress + "%";
                textviewMeetingPercent.setText(result);
                break;
            case R.id.seekBar_work:
                currentWorkProgress = progress;
                result = progress + "%";
                textviewWorkPercent.setText(result);
                break;
            case R.id.seekBar_sleep:
                currentSleepProgress = progress;
                result = progress + "%";
                textviewSleepPercent.setText(result);
                break;
            case R.id.seekBar_getup:
                currentGetUpProgress = progress;
                result = progress + "%";
                textviewGetupPercent.setText(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Repeats the onProgressChanged update with the bar's final value, so the field and label
     * match where the touch ended.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        String result;
        switch (seekBar.getId()) {
            case R.id.seekBar_meeting:
                currentMeetProgress = progress;
                result = progress + "%";
                textviewMeetingPercent.setText(result);
                break;
            case R.id.seekBar_work:
                currentWorkProgress = progress;
                result = progress + "%";
                textviewWorkPercent.setText(result);
                break;
            case R.id.seekBar_sleep:
                currentSleepProgress = progress;
                result = progress + "%";
                textviewSleepPercent.setText(result);
                break;
            case R.id.seekBar_getup:
                currentGetUpProgress = progress;
                result = progress + "%";
                textviewGetupPercent.setText(result);
                break;
            default:
                break;
        }
    }

    /**
     * Stored integer for sn + key with "%" appended, so 40 gives "40%"; it reads the same key as
     * getPerenctIntValue, keeping label and bar in agreement.
     */
    private String getPerenctValue(String key) {
        return String.valueOf(BaseApplication.getApplication().getInt(sn + key)) + "%";
    }

    /**
     * Raw stored percentage for sn + key, used to position the seek bars.
     */
    private int getPerenctIntValue(String key) {
        return BaseApplication.getApplication().getInt(sn + key);
    }

    /**
     * Sends the rename to the server through HttpClient with a null callback, so the outcome is
     * not observed here.
     */
    private void updateZigBeeDevice(String deviceSnid, String deviceUid, String deviceName) {
        HttpClient.updateZigBeeDevice(deviceSnid, deviceUid, deviceName, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 255 with result code 240 is handled; any other result leaves the area
        // unchanged, and data is read only in this case.
        if(requestCode == 255 && resultCode == 240){
            String areaId = data.getStringExtra("areaId");
            // Refreshing areaBean means a second picker launch passes the newly chosen area id;
            // the next line then records the move in the local database for subId.
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
        }
    }
}
