/*
 * Screen for voice reminder options, shown with an action bar and a back button. Clicks on five
 * checkbox ids all go through one onClick method, which switches on the view id.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;

public class VoiceRemindActivity extends BaseActivity {

    protected static final String TAG = VoiceRemindActivity.class.getSimpleName();

    /**
     * The annotation binds this one method to all five ids; if any of them is missing from the
     * layout, binding throws when the screen is set up.
     */
    @OnClick({R.id.cb_online, R.id.cb_offline, R.id.cb_scan_camera,
        R.id.cb_hkeeper_online, R.id.cb_hkeeper_offline})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cb_online:
                break;
            case R.id.cb_offline:
                break;
            case R.id.cb_scan_camera:
                break;
            case R.id.cb_hkeeper_online:
                break;
            case R.id.cb_hkeeper_offline:
                break;
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        // Layout resource used for this screen.
        return R.layout.activity_voice_remind;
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
    protected int getActionBarTitle() {
        // String resource shown as the action bar title.
        return R.string.title_voice_remind;
    }

}
