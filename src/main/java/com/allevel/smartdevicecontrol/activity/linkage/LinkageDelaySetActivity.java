/*
 * Lets the user pick a linkage delay of 0 to 59 seconds and hands it back to the caller. initData
 * fills the picker with the seconds and registers this activity as its listener. onSelect stores
 * each choice in currentTime and updates the caption. The save text in the action bar returns the
 * launching intent with a delay extra under result code 200.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.view.HourTimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动延时时间设置页面
 */
public class LinkageDelaySetActivity extends BaseActivity implements HourTimePickerView.onSelectListener {

    @BindView(R.id.pick_view_second)
    HourTimePickerView pickerView;
    @BindView(R.id.text_second)
    TextView textSecond;
    List<String> seconds = new ArrayList<>();
    /**
     * Stays "0" until onSelect runs; picker entries are two-digit, so a chosen zero arrives as
     * "00".
     */
    private String currentTime = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkage_timer;
    }

    @Override
    protected void initView() {
        TextView view = mActionBar.getCustomView().findViewById(R.id.text_actionbar_save);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("delay", currentTime);
                setResult(200, intent);
                finish();
            }
        });
        textSecond.setText("0秒后执行");

    }

    @Override
    protected void initData() {

        for (int i = 0; i < 60; i++) {
            // Pads single digits, so i = 5 becomes "05" while i = 12 stays "12".
            seconds.add((i < 10 ? "0" : "") + i);
        }
        pickerView.setOnSelectListener(this);
        pickerView.setData(seconds);
        pickerView.setSelected(0);
    }


    @Override
    protected int getActionBarTitle() {
        return R.string.text_delay_time;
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
    public void onSelect(HourTimePickerView view, String time) {
        currentTime = time;
        textSecond.setText(time + "秒后执行");
    }
}
