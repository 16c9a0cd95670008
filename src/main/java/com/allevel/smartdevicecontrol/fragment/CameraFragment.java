/*
 * Shows a two-row menu for the camera/Wi-Fi screen. Clicks on both rows go to onClick, which maps
 * the row to a task string under BUNDLE_KEY_TASK. Only the change-language task opens
 * CommonActivity; the video row builds its bundle but opens nothing.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.util.Util;

public class CameraFragment extends BaseFragment{
    private static final String TAG = CameraFragment.class.getSimpleName();

    @BindView(R.id.video)
    RelativeLayout mVideoLayout;
    @BindView(R.id.change_language)
    RelativeLayout mChangeLanLayout;

    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Listeners are set by hand because onClick has no @OnClick; the fragment itself is the
        // listener.
        rootView.findViewById(R.id.video).setOnClickListener(this);
        rootView.findViewById(R.id.change_language).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays empty for any id other than the two rows. Such a click would open CommonActivity
        // with an empty task, but only these two views are registered.
        String task = "";
        switch (v.getId()) {
            case R.id.video:
                task = "BUNDLE_TASK_VIDEO";
                break;
            case R.id.change_language:
                task = "BUNDLE_TASK_CHANGELANGUAGE";
                break;
            default:
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", task);
        // Example: tapping change_language sets "BUNDLE_TASK_CHANGELANGUAGE", which is not the
        // video task, so CommonActivity opens with that bundle.
        if (!"BUNDLE_TASK_VIDEO".equals(task)) {
            Util.openActivity(getActivity(), CommonActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the application to reconnect, tagged with this class name, whenever the screen
        // resumes without login info.
        if (BaseApplication.loginInfo == null) {
            BaseApplication.getApplication().reConnect(TAG);
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_camera_link_wifi;
    }
}
