/*
 * Shows and stores the user's choice of whether warning notifications are wanted. initData reads
 * the stored "isNeedNotifi" flag, which defaults to true, sets the toggle to it and copies it into
 * the application's in-memory setting. Each toggle click writes the new state to both the
 * in-memory setting and storage.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

public class WarnSettingFragment extends BaseFragment {
    private static final String TAG = WarnSettingFragment.class.getSimpleName();

    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;

    private String sIsNeedNotifi = "isNeedNotifi";
    private boolean bIsNeedNotifi = true;

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        toggleButton.setChecked(true);
        // The stored value overrides the preset checked state. The default of true means
        // notifications start enabled before the user changes anything.
        bIsNeedNotifi = BaseApplication.getApplication().getBoolean(sIsNeedNotifi, true);
        toggleButton.setChecked(bIsNeedNotifi);
        BaseApplication.getApplication().setIsNeedNotifi(bIsNeedNotifi);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_warnsetting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.toggleButton})
    public void onClick() {
        // Updating the in-memory flag and the stored flag together keeps them equal between
        // launches.
        if (toggleButton.isChecked()) {
            BaseApplication.getApplication().setIsNeedNotifi(true);
            BaseApplication.getApplication().putBoolean(sIsNeedNotifi, true);
        } else {
            BaseApplication.getApplication().setIsNeedNotifi(false);
            BaseApplication.getApplication().putBoolean(sIsNeedNotifi, false);
        }
    }
}
