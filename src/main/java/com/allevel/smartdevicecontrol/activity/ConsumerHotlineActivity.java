package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

/**
 * Shows the service hotline; tapping the call button hands the number to the phone's dialer.
 */
public class ConsumerHotlineActivity extends BaseActivity {

    private TextView mNumberView;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scr_hotline_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_hotline;
    }

    @Override
    protected void initView() {
        mNumberView = (TextView) findViewById(R.id.hotline_number);
        findViewById(R.id.btn_call_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumberView.getText()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
