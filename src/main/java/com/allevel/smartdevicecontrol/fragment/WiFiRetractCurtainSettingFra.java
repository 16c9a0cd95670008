/*
 * Settings screen for one curtain device: renaming it, four preset percentages (meeting, work,
 * sleep, get-up) on 0–100 seek bars, a reverse toggle, and links to an info page and a task page.
 * onCreate takes the Device from the arguments and builds sn, a prefix that makes every stored key
 * belong to this device. initView binds the views and sets up the seek bars. initData then reads
 * the stored values under sn plus a constant, so it needs onCreate to have set mDevice and sn.
 * Seek bar releases and reverse toggles write back through BaseApplication's putInt and putBoolean
 * under the same keys, and renaming goes through the Serial object.
 */
package com.allevel.smartdevicecontrol.fragment;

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
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

public class WiFiRetractCurtainSettingFra extends BaseFragment implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.imageview_next_pic1)
    ImageView imageView1;
    @BindView(R.id.imageview_next_pic2)
    ImageView imageView2;
    @BindView(R.id.imageview_next_pic3)
    ImageView imageView3;
    @BindView(R.id.imageview_next_pic4)
    ImageView imageView4;
    /**
     * Collapsible panels holding each preset's seek bar and buttons; clicking the matching layout
     * row shows or hides them.
     */
    @BindView(R.id.set_meeting_percent)
    LinearLayout setMeetingPercent;
    @BindView(R.id.set_work_percent)
    LinearLayout setWorkPercent;
    @BindView(R.id.set_sleep_percent)
    LinearLayout setSleepPercent;
    @BindView(R.id.set_getup_percent)
    LinearLayout setGetuppPercent;
    @BindView(R.id.seekBar_meeting)
    SeekBar seekBarMeeting;
    @BindView(R.id.seekBar_work)
    SeekBar seekBarWork;
    @BindView(R.id.seekBar_sleep)
    SeekBar seekBarSleep;
    @BindView(R.id.seekBar_getup)
    SeekBar seekBarGetup;
    @BindView(R.id.textview_meeting_percent)
    TextView textviewMeetingPercent;
    @BindView(R.id.textview_work_percent)
    TextView textviewWorkPercent;
    @BindView(R.id.textview_sleep_percent)
    TextView textviewSleepPercent;
    @BindView(R.id.textview_getup_percent)
    TextView textviewGetupPercent;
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
    @BindView(R.id.layout_device_info)
    RelativeLayout layoutDeviceInfo;
    @BindView(R.id.layout_task)
    RelativeLayout layoutTask;
    @BindView(R.id.layout_reverse)
    RelativeLayout layoutReverse;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layout_meeting)
    RelativeLayout layoutMeeting;
    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.layout_sleep)
    RelativeLayout layoutSleep;
    @BindView(R.id.layout_getup)
    RelativeLayout layoutGetup;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.edittext_devicename)
    EditText edittextDevicename;
    /**
     * Taken from BaseApplication in initData and used only for the rename on submit.
     */
    private Serial mSerial;
    private ImageButton settingBtn;
    /**
     * Set in initData from storage; onClick declares a local variable with the same name, so this
     * field keeps only the value read at start-up.
     */
    private boolean bReverse;
    /**
     * Per-device key prefix placed in front of each Constants key, so two curtains do not share
     * percentages or reverse state.
     */
    private String sn;
    private Device mDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments must hold a Device under BUNDLE_MODEL; uid values 1, 2 and 3 give an
            // sn of "123".
            mDevice = (Device) arguments.getSerializable("BUNDLE_MODEL");
            // key prefix built from the numeric values of the first three uid bytes
            sn = (int) mDevice.getuId()[0] + "" + (int) mDevice.getuId()[1] +
                    (int) mDevice.getuId()[2];
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.wifi_curtain_setting_fragment;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        // A maximum of 100 lets the progress value be stored and shown directly as a percent.
        seekBarMeeting.setMax(100);
        seekBarWork.setMax(100);
        seekBarSleep.setMax(100);
        seekBarGetup.setMax(100);
        // All four bars share this listener; onStopTrackingTouch tells them apart by view id.
        seekBarMeeting.setOnSeekBarChangeListener(this);
        seekBarWork.setOnSeekBarChangeListener(this);
        seekBarSleep.setOnSeekBarChangeListener(this);
        seekBarGetup.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        // mSerial is assigned here, so the submit click depends on initData having run first.
        mSerial = BaseApplication.getSerial();
        // Label text and seek bar progress come from the same stored key, so both show the same
        // saved percentage.
        textviewMeetingPercent.setText(getPerenctValue(Constants.CURTAIN_MEETING_PRECENT));
        textviewGetupPercent.setText(getPerenctValue(Constants.CURTAIN_GETUP_PRECENT));
        textviewSleepPercent.setText(getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT));
        textviewWorkPercent.setText(getPerenctValue(Constants.CURTAIN_WORK_PRECENT));

        seekBarMeeting.setProgress(getPerenctIntValue(Constants.CURTAIN_MEETING_PRECENT));
        seekBarWork.setProgress(getPerenctIntValue(Constants.CURTAIN_WORK_PRECENT));
        seekBarSleep.setProgress(getPerenctIntValue(Constants.CURTAIN_SLEEP_PRECENT));
        seekBarGetup.setProgress(getPerenctIntValue(Constants.CURTAIN_GETUP_PRECENT));
        edittextDevicename.setText(mDevice.getDeviceName());

        // Reads the key that the layout_reverse click writes, so the checkbox shows the last saved
        // direction.
        bReverse = BaseApplication.getApplication().getBoolean(sn + Constants.CURTAIN_REVERSE_STATE);
        if(bReverse)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
    }

    /**
     * ButterKnife sends clicks on every listed id to this method; the switch handles the rows,
     * submit and reverse.
     */
    @OnClick({R.id.btn_submit, R.id.layout_device_info, R.id.layout_task, R.id.layout_reverse,
    R.id.layout_meeting, R.id.layout_work, R.id.layout_sleep, R.id.layout_getup,
    R.id.btn_meeting_cancel, R.id.btn_meeting_save, R.id.btn_work_cancel, R.id.btn_work_save,
    R.id.btn_sleep_cancel, R.id.btn_sleep_save, R.id.btn_getup_cancel, R.id.btn_getup_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each of the four rows toggles its panel: a visible panel becomes GONE and gets the
            // icon_next_gray arrow, otherwise the panel is shown with icon_next_down_gray.
            case R.id.layout_meeting:
                if(setMeetingPercent.getVisibility() == View.VISIBLE) {
                    setMeetingPercent.setVisibility(View.GONE);
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                }
                else {
                    setMeetingPercent.setVisibility(View.VISIBLE);
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_work:
                if(setWorkPercent.getVisibility() == View.VISIBLE) {
                    setWorkPercent.setVisibility(View.GONE);
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                }
                else {
                    setWorkPercent.setVisibility(View.VISIBLE);
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_sleep:
                if(setSleepPercent.getVisibility() == View.VISIBLE) {
                    setSleepPercent.setVisibility(View.GONE);
                    imageView3.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                }
                else {
                    setSleepPercent.setVisibility(View.VISIBLE);
                    imageView3.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_getup:
                if(setGetuppPercent.getVisibility() == View.VISIBLE) {
                    setGetuppPercent.setVisibility(View.GONE);
                    imageView4.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_gray));
                }
                else {
                    setGetuppPercent.setVisibility(View.VISIBLE);
                    imageView4.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_down_gray));
                }
                break;
            // Opens CommonActivity with a task string and the device; the task value is what that
            // activity receives to choose its content.
            case R.id.layout_device_info:
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CURTAININFO");
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.btn_submit:
                String name = edittextDevicename.getText().toString();
                // An empty name shows a toast and returns focus to the field; the break skips the
                // rename call.
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.dev_namenotnull);
                    edittextDevicename.requestFocus();
                    break;
                }
                // A result above zero counts as success and shows a toast; other results leave the
                // screen unchanged.
                int ret = mSerial.ChangeDeviceName(mDevice, name);
                if(ret > 0)
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                break;
            // Same pattern as device info, with a different task string passed to CommonActivity.
            case R.id.layout_task:
                Bundle bundle1 = new Bundle();
                bundle1.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDCURTAINTASK");
                bundle1.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle1);
                break;
            // The row click flips the checkbox itself, and the new state is stored at once under
            // sn + CURTAIN_REVERSE_STATE.
            case R.id.layout_reverse:
                boolean bReverse;
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    bReverse = false;
                } else {
                    checkBox.setChecked(true);
                    bReverse = true;
                }
                BaseApplication.getApplication().putBoolean(sn + Constants.CURTAIN_REVERSE_STATE, bReverse);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is saved while dragging; values are stored only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Saves the released bar's value and updates its label.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Between 0 and 100 because of setMax; releasing the work bar at 45 stores 45 under sn +
        // CURTAIN_WORK_PRECENT and shows "45%".
        int pos = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.seekBar_getup:
                BaseApplication.getApplication().putInt(sn+Constants.CURTAIN_GETUP_PRECENT, pos);
                textviewGetupPercent.setText(pos + "%");
                break;
            case R.id.seekBar_meeting:
                BaseApplication.getApplication().putInt(sn+Constants.CURTAIN_MEETING_PRECENT, pos);
                textviewMeetingPercent.setText(pos + "%");
                break;
            case R.id.seekBar_sleep:
                BaseApplication.getApplication().putInt(sn+Constants.CURTAIN_SLEEP_PRECENT, pos);
                textviewSleepPercent.setText(pos + "%");
                break;
            case R.id.seekBar_work:
                BaseApplication.getApplication().putInt(sn+Constants.CURTAIN_WORK_PRECENT, pos);
                textviewWorkPercent.setText(pos + "%");
                break;
            default:break;
        }
    }

    /**
     * Looks up the stored int under sn + value and adds a percent sign; a stored 30 becomes "30%".
     */
    private String getPerenctValue(String value) {
        int ret = BaseApplication.getApplication().getInt(sn + value);
        return String.valueOf(ret) + "%";
    }

    /**
     * Same lookup as getPerenctValue without the formatting, used to set the seek bar positions.
     */
    private int getPerenctIntValue(String value) {
        int ret = BaseApplication.getApplication().getInt(sn + value);
        return ret;
    }
}
