/*
 * Runs the second step of adding a custom remote: it shows an add-key button and passes the irid
 * bytes it received from step 1 on to step 3. The bytes travel unchanged from the launch intent
 * into the Bundle for the next screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 添加自定义红外遥控器
 */
public class CustomRemoteControlActivity2 extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = CustomRemoteControlActivity2.class.getSimpleName();

    /**
     * Set from the "irid" extra. It stays null when the activity is started without extras.
     */
    private byte[] irKeys;

    @BindView(R.id.add_custom_key)
    TextView textViewAddKey;

    private String name;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getSupportActionBar().getCustomView();

    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the method returns early, and a later tap forwards a null irid to step 3.
        if (bundle == null) {
            return;
        }
        // Reading from the intent gives the same value as reading from the Bundle above.
        irKeys = intent.getByteArrayExtra("irid");
    }

    @OnClick({R.id.add_custom_key})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_custom_key:
                // The bytes are forwarded unchanged, so step 3 works on the same remote that step
                // 1 received.
                Bundle bundle = new Bundle();
                bundle.putByteArray("irid", irKeys);
                Util.openActivityNoHistory(this, CustomRemoteControlActivity3.class, bundle);
                break;
            default:
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_remotecontrol_add_step2;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_add_custom_remotecontrol;
    }

}
