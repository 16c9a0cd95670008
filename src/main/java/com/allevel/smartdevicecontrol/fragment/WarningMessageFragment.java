/*
 * Lists the stored warning messages for one device on one selected day and turns each message's
 * raw state into readable text. onCreate reads the device and uid arguments and registers a local
 * receiver. initView loads today's messages from DBHelper, fills the list and sets up the month
 * picker. Picking a day or receiving the refresh broadcast clears mList, reloads it for
 * selectedDate and notifies the adapter. The receiver uses mList and mAdapter, which initView
 * creates, so it expects initView to have run before a broadcast arrives.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.AttrIdEnum;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.WarningMsgListAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.WarningMessage;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Calendar;
import java.util.List;

public class WarningMessageFragment extends BaseFragment implements MonthView.OnDayClickListener {
    private static final String TAG = WarningMessageFragment.class.getSimpleName();

    @BindView(R.id.listview_warning_message)
    ListView mListView;
    @BindView(R.id.btn_delete)
    Button mButton;
    @BindView(R.id.view_month)
    MonthSwitchView mMonthPagerView;
    @BindView(R.id.text_date)
    TextView mTextDate;
    @BindView(R.id.layout_date)
    LinearLayout mDateLayout;

    private TranslateAnimation mShowAnim;
    private TranslateAnimation mHiddenAmin;
    private TextView btnSelectAll;
    private TextView btnSelectNone;
    private TextView btnCancel;
    private ActionBar mActionBar;

    private Device mDevice;
    private DBHelper mDBHelper;
    private String selectedDate;

    private WarningMsgListAdapter mAdapter;
    private List<WarningMessage> mList;
    /**
     * The uid filter passed to DBHelper. It can come from the "uid" argument, but initView
     * replaces it with a value derived from the device when a device was passed.
     */
    private String mUIDs = "0x00,0x00,0x00";
    private WarningMessageFragment.GetWarnMsgBroadCastReceiver mBroadCastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // Bundle.getString returns null when "uid" is absent, so this can overwrite the
            // default filter with null.
            this.mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            this.mUIDs = bundle.getString("uid");
        }
        // Registered in onCreate rather than initView, so a rebuilt view does not add a second
        // registration. onDestroy removes it.
        if (null == this.mBroadCastReceiver) {
            mBroadCastReceiver = new WarningMessageFragment.GetWarnMsgBroadCastReceiver();
            registerBoradcastReceiver();
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // Sets up the month picker before the list is loaded; the picker needs only the bound
        // view, not DBHelper.
        updateData();

        mDBHelper = BaseApplication.getApplication().getDBHelper();

        if (this.mDevice != null) {
            // A passed device takes priority over the "uid" argument when choosing the filter.
            mUIDs = Util.getUid(this.mDevice.getuId());
        }

        selectedDate = Util.getCurrentDate();
        // mList is filled from this query once here. After that it is only cleared and refilled in
        // place, never replaced, and the adapter is notified after each change.
        mList = mDBHelper.getWarningMsgList(mUIDs, Util.getCurrentDate());

        mAdapter = new WarningMsgListAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);

        mButton.setOnClickListener(this);

        mDateLayout.setOnClickListener(this);

        // Tapping a row flips the check box with ID radioButton in that row's view.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.radioButton);
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
            }
        });

        // Slides the view down from one of its own heights above into place over 500 ms.
        // mHiddenAmin reverses this by sliding it up one height.
        mShowAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        mShowAnim.setDuration(500);

        mHiddenAmin = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        mHiddenAmin.setDuration(500);

        // Each entry's message holds a raw state from the database until this loop replaces it
        // with display text.
        if (mList.size() > 0) {
            for (WarningMessage warningMessage : mList) {
                warningMessage.setMessage(getWarningMsg(warningMessage));
            }
            mAdapter.notifyDataSetChanged();
        }

        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                mAdapter.deleteMsg();
                break;
            case R.id.layout_date:
                // The date row toggles the month picker. Choosing a day in onDayClick hides it
                // again.
                if (mMonthPagerView.getVisibility() == View.VISIBLE) {
                    mMonthPagerView.setVisibility(View.GONE);
                } else {
                    mMonthPagerView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_warning_message;
    }

    private void updateData() {
        // Days from 1 January 2015 up to 1 January of the year after the current one can be
        // chosen.
        mMonthPagerView.setData(
                new CalendarDay(2015, 1, 1),
                new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1));
        mMonthPagerView.setOnDayClickListener(this);

        int year;
        int month;
        int day;
        Calendar cd = Calendar.getInstance();
        year = cd.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, while CalendarDay takes 1 to 12; for example March gives
        // 2, which becomes 3.
        month = cd.get(Calendar.MONTH) + 1;
        day = cd.get(Calendar.DAY_OF_MONTH);

        mMonthPagerView.setSelectDay(new CalendarDay(year, month, day));
    }

    @Override
    public void onDayClick(CalendarDay day) {
        mMonthPagerView.setVisibility(View.GONE);
        mTextDate.setText(day.getDayString());
        selectedDate = day.getDayString();
        // Clearing first is required, because getWarnMessageByDate converts every entry in mList.
        // An entry converted earlier no longer equals "1", so converting it again would give the
        // closed-state text.
        mList.clear();
        getWarnMessageByDate();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a message's raw state into display text. The attribute ID selects a pair of open and
     * closed strings, and a state of exactly "1" picks the open one. An attribute ID that matches
     * none of the branches leaves both strings empty, so the result is "". The message must still
     * hold the raw state when this is called.
     */
    public String getWarningMsg(WarningMessage warningMessage) {
        Context context = this.getActivity();
        String sState = warningMessage.getMessage();
        String sOpen = "";
        String sClose = "";

        // The first three branches match sensor attribute values from AttrIdEnum. The remaining
        // branches compare the same attribute ID against device constants.
        if (warningMessage.getAttrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
            sOpen = context.getResources().getString(R.string.warning_state_open_notification);
            sClose = context.getResources().getString(R.string.warning_state_close_notification);
        } else if (warningMessage.getAttrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
            sOpen = context.getResources().getString(R.string.warning_state_motion_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_motion_00_notification);
        } else if (warningMessage.getAttrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
            sOpen = context.getResources().getString(R.string.warning_state_water_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_water_00_notification);
        } else if (warningMessage.getAttrId() == Constants.DEVICE_EMERGENCYBUTTON) {
            sOpen = context.getResources().getString(R.string.warning_state_emergencybtn_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_emergencybtn_00_notification);
        } else if (warningMessage.getAttrId() == Constants.DEVICE_GASSENSOR) {
            sOpen = context.getResources().getString(R.string.warning_state_gassensor_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_gassensor_00_notification);
        } else if (warningMessage.getAttrId() == Constants.DEVICE_COSENSOR) {
            sOpen = context.getResources().getString(R.string.warning_state_cosensor_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_cosensor_00_notification);
        } else if (warningMessage.getAttrId() == Constants.DEVICE_FIRESENSOR) {
            sOpen = context.getResources().getString(R.string.warning_state_firesensor_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_firesensor_00_notification);
        } else if (warningMessage.getAttrId() == Constants.DEVICE_KEYFOB) {
            sOpen = context.getResources().getString(R.string.warning_state_keyfob_01_notification);
            sClose = context.getResources().getString(R.string.warning_state_keyfob_00_notification);
        }

        // "1" marks the triggered state of the sensor
        if (sState.equals("1")) {
            sState = sOpen;
        } else {
            sState = sClose;
        }
        return sState;
    }

    public void registerBoradcastReceiver() {
        IntentFilter updateGatewayInfoFilter = new IntentFilter();
        updateGatewayInfoFilter.addAction("com.zontck.smartdevicecontrol.updatewarnmessage");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mBroadCastReceiver, updateGatewayInfoFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate, so that broadcasts sent after the fragment
        // is gone do not reach this instance.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mBroadCastReceiver);
    }

    /**
     * Appends the selected day's rows to mList and then converts every entry's state to text.
     * Callers must clear mList beforehand and call notifyDataSetChanged afterwards.
     */
    private void getWarnMessageByDate() {
        List<WarningMessage> mList2 = mDBHelper.getWarningMsgList(mUIDs, selectedDate);
        for (WarningMessage warningMessage : mList2) {
            mList.add(warningMessage);
        }

        for (WarningMessage warningMessage : mList) {
            warningMessage.setMessage(getWarningMsg(warningMessage));
        }
    }

    /**
     * Reloads the list for the currently selected day when the local "update warn message"
     * broadcast arrives, for example after a new warning is saved.
     */
    private class GetWarnMsgBroadCastReceiver extends BroadcastReceiver {
        private GetWarnMsgBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.updatewarnmessage")) {
                mList.clear();
                getWarnMessageByDate();
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
