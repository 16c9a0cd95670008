/*
 * First step of camera setup: shows a looping light on/off animation and offers two ways on, a
 * help screen and the Wi-Fi linking step.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class CameraPreActivity extends BaseActivity {

    private static final String TAG = CameraPreActivity.class.getSimpleName();


    @BindView(R.id.tv_Title_cam_link_step0)
    TextView tvTitleCamLink0;
    @BindView(R.id.tv_Title_cam_link_step1)
    TextView tvTitleCamLink1;
    @BindView(R.id.shexiangji_step)
    ImageView shexiangjiStep;
    @BindView(R.id.tv_lgtishi)
    TextView tvLgtishi;
    @BindView(R.id.btn_to_step2)
    Button btnToStep2;
    private AnimationDrawable animationDrawable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_pre;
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
        return R.string.camera_step1_prepare;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        shexiangjiStep.setImageResource(R.drawable.camera_light_on_off);
        // The cast works only if camera_light_on_off is an animation-list drawable; otherwise it
        // throws ClassCastException.
        animationDrawable= (AnimationDrawable) shexiangjiStep.getDrawable();
        animationDrawable.start();

    }

    /**
     * Called by the debounced listeners set up in the binding class; the view id picks the next
     * screen.
     */
    @OnClick({R.id.tv_lgtishi, R.id.btn_to_step2})
    void onClick(View view) {
        // Both destinations receive an empty bundle, so no extras are passed on.
        Bundle bd = new Bundle();
        switch (view.getId()) {
            case R.id.tv_lgtishi:
                Util.openActivity(CameraPreActivity.this, AboutCameraErrorActivity.class, bd);
                break;
            case R.id.btn_to_step2:
                Util.openActivity(CameraPreActivity.this, CameraLinkWiFiActivity.class, bd);
                // Finishing takes this step off the back stack, so Back from the Wi-Fi step does
                // not return here; opening the help screen keeps it.
                finish();
                break;
        }
    }
}
