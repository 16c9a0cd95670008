/*
 * Runs the key-naming step of a custom remote. It reuses step 1's layout but swaps in the key-name
 * hint and its own title. On submit it checks that the name is present and at most 4 characters
 * long. It then sends irKeys and the name over the serial link if irKeys is set, and opens step 4
 * with the irid bytes and the isAddKey flag. The nested receiver, once registered through
 * registerBoradcastReceiver, replaces irKeys when an irinfo broadcast of type
 * IR_CUSTOM_REMOTE_CONTROL_ADDKEY arrives.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

public class CustomRemoteControlActivity3 extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = CustomRemoteControlActivity3.class.getSimpleName();

    /**
     * Comes from the "irid" extra, or from the receiver. It is forwarded to step 4 even when null.
     */
    private byte[] irKeys;

    @BindView(R.id.et_name)
    EditText editText;
    @BindView(R.id.iv_clear)
    ImageView imageView;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    private String name;
    /**
     * Defaults to false and is passed unchanged to step 4.
     */
    private boolean isAddKey = false;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The layout is shared with step 1, so the hint is switched to ask for a key name.
        editText.setHint(R.string.hint_input_keyname);
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both irKeys and isAddKey keep their defaults, null and false.
        if (bundle == null) {
            return;
        }
        irKeys = intent.getByteArrayExtra("irid");
        isAddKey = intent.getBooleanExtra("isAddKey", false);
    }

    @OnClick({R.id.iv_clear, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                editText.setText("");
                editText.requestFocus();
                break;
            case R.id.btn_submit:
                name = editText.getText().toString();
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.hint_input_keyname);
                    editText.requestFocus();
                    return;
                }
                // length() counts UTF-16 characters, so "Vol+" with 4 passes and "Power" with 5 is
                // rejected.
                if (name.length() > 4) {
                    BaseApplication.showShortToast(R.string.hint_input_name_to_long);
                    editText.requestFocus();
                    return;
                }
                Util.hideSoftKeyboard(editText);
                // With no irid bytes the serial command is skipped, but navigation to step 4 still
                // happens.
                if (irKeys != null) {
                    BaseApplication.getSerial().customRemoteControlKeys(irKeys, name);
                }
                Bundle bundle = new Bundle();
                bundle.putByteArray("irid", irKeys);
                // Carrying isAddKey forward lets step 4 receive the same flag that started this
                // step.
                bundle.putBoolean("isAddKey", isAddKey);
                Util.openActivityNoHistory(this, CustomRemoteControlActivity4.class, bundle);
                break;
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_remotecontrol_add_step1_3;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.hint_input_add_key;
    }

    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                // Only broadcasts of the add-key type update irKeys. Other irinfo types are
                // ignored.
                if (Constants.IR_CUSTOM_REMOTE_CONTROL_ADDKEY.equals(type)) {
                    irKeys = intent.getByteArrayExtra("irid");

                }
            }
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        // LocalBroadcastManager limits delivery to broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

}
