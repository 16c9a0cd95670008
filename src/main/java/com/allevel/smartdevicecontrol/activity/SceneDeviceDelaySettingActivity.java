/*
 * Lets the user choose a delay of 0 to 59 seconds for one scene device and returns it as an int
 * result. initView fills the picker with two-digit strings, initData preselects the incoming
 * delay, each picker selection updates the label and the stored value, and the action bar save
 * button sends that value back with RESPONSE_DELAY_TIME.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.HourTimePickerView;

import java.util.ArrayList;
import java.util.List;

public class SceneDeviceDelaySettingActivity extends BaseActivity implements HourTimePickerView.onSelectListener, View.OnClickListener {
    private static final String TAG = SceneDeviceDelaySettingActivity.class.getSimpleName();

    @BindView(R.id.pick_view_second)
    HourTimePickerView pickerView;
    @BindView(R.id.text_second)
    TextView textSecond;
    private TextView mSaveBtn;
    List<String> seconds = new ArrayList<>();
    private int mTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setdelaytime;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.select_device;
    }

    @Override
    protected void initView() {

        mSaveBtn = mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        mSaveBtn.setText(getString(R.string.save));
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setOnClickListener(this);

        // Entries "00" to "59" sit at the index equal to their number, so initData can select the
        // incoming delay by index and onSelect can parse the string back to it, for example "07"
        // becomes 7.
        for (int i = 0; i < 60; i++) {
            seconds.add((i < 10 ? "0" : "") + i);
        }
        pickerView.setOnSelectListener(this);
        pickerView.setData(seconds);
    }

    @Override
    protected void initData() {
        // Defaults to 0 seconds when the intent carries no delay.
        mTime = getIntent().getIntExtra(SelectSceneDeviceActivity.DELAYTIME, 0);
        textSecond.setText(mTime + "秒后执行");
        pickerView.setSelected(mTime);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_actionbar_select) {
            Intent intent = new Intent();
            intent.putExtra(SelectSceneDeviceActivity.DELAYTIME, mTime);
            setResult(SceneDeviceListActivity.RESPONSE_DELAY_TIME, intent);
            finish();
        }
    }

    @Override
    public void onSelect(HourTimePickerView view, String second) {
        textSecond.setText(second + "秒后执行");
        mTime = Integer.parseInt(second);
    }

}
