/*
 * Walks the user through setting a curtain motor's travel limits by sending commands for the
 * device's uid over the serial link from BaseApplication.getSerial(). Two expandable panels, one
 * for the top limit and one for the bottom, each offer open, stop, close, jog up, jog down and
 * complete buttons. The complete buttons set isTopLimitFinished and isBottomLimitFinished, and a
 * local broadcast "zontck.add.curtain.limit" carries the device's result, which is written into a
 * CurtainAlertDialog. The dialog is shown when either flag is set, and the activity finishes once
 * both are; the receiver is registered on each resume and removed on destroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.CurtainAlertDialog;
import com.allevel.smartdevicecontrol.model.Device;

public class CurtainsLimitSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Arguments for the serial commands: openCurtain and closeCurtain go to openOrCloseCurtain,
     * topCurtain and bottomCurtain to curtainStrokeControl; closeCurtain is also sent as the
     * stroke argument by the top complete button.
     */
    private static final int openCurtain = 100;
    private static final int closeCurtain = 0;
    private static final int topCurtain = 2;
    private static final int bottomCurtain = 3;

    @BindView(R.id.image_down_open)
    ImageView imageDownOpen;
    @BindView(R.id.image_down_stop)
    ImageView imageDownStop;
    @BindView(R.id.image_down_close)
    ImageView imageDownClose;
    @BindView(R.id.image_down_up)
    ImageView imageDownUp;
    @BindView(R.id.image_down_down)
    ImageView imageDownDown;
    @BindView(R.id.image_down_complete)
    ImageView imageDownComplete;
    @BindView(R.id.image_up_open)
    ImageView imageUpOpen;
    @BindView(R.id.image_up_stop)
    ImageView imageUpStop;
    @BindView(R.id.image_up_close)
    ImageView imageUpClose;
    @BindView(R.id.image_up_up)
    ImageView imageUpUp;
    @BindView(R.id.image_up_down)
    ImageView imageUpDown;
    @BindView(R.id.image_up_complete)
    ImageView imageUpComplete;
    @BindView(R.id.relative_set_up)
    RelativeLayout relativeLimitUp;
    @BindView(R.id.relative_set_down)
    RelativeLayout relativeLimitDown;
    @BindView(R.id.relative_include_up)
    RelativeLayout relativeIncludeUp;
    @BindView(R.id.relative_include_down)
    RelativeLayout relativeIncludeDown;
    @BindView(R.id.image_arrow_up)
    ImageView imageArrowUp;
    @BindView(R.id.image_arrow_down)
    ImageView imageArrowDown;
    @BindView(R.id.view_split_up)
    View viewSplitUp;
    @BindView(R.id.view_split_down)
    View viewSplitDown;

    private Device mDevice;
    /**
     * Stays null when no device arrives in the intent and is then passed as null to every serial
     * call.
     */
    private byte[] uid;
    private LimitReceiver limitReceiver;
    /**
     * Which complete steps are done; they decide whether a result broadcast shows the dialog and
     * whether the activity closes.
     */
    private boolean isTopLimitFinished;
    private boolean isBottomLimitFinished;
    /**
     * Created on the first result broadcast and reused for later ones.
     */
    private CurtainAlertDialog curtainAlertDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_curtains_limit_set;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.curtain_limit_set;
    }

    /**
     * Registers on every resume; registerReceiver drops the previous receiver first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }

    /**
     * Unregistered only here, so results still arrive while the screen is paused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (limitReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(limitReceiver);
        }
    }

    @Override
    protected void initView() {
        relativeLimitUp.setOnClickListener(this);
        relativeLimitDown.setOnClickListener(this);
        imageUpOpen.setOnClickListener(this);
        imageUpStop.setOnClickListener(this);
        imageUpClose.setOnClickListener(this);
        imageUpUp.setOnClickListener(this);
        imageUpDown.setOnClickListener(this);
        imageUpComplete.setOnClickListener(this);
        imageDownOpen.setOnClickListener(this);
        imageDownStop.setOnClickListener(this);
        imageDownClose.setOnClickListener(this);
        imageDownUp.setOnClickListener(this);
        imageDownDown.setOnClickListener(this);
        imageDownComplete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The device is read from the Serializable "BUNDLE_MODEL" extra first, then from the
        // Parcelable "device" extra if that gave nothing.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        }
        if (mDevice == null) {
            mDevice = intent.getParcelableExtra("device");
        }
        if (mDevice != null) {
            uid = mDevice.getuId();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_up_open:
                BaseApplication.getSerial().openOrCloseCurtain(uid, openCurtain);
                break;
            case R.id.image_up_close:
                BaseApplication.getSerial().openOrCloseCurtain(uid, closeCurtain);
                break;
            case R.id.image_up_stop:
                BaseApplication.getSerial().stopOperatingCurtain(uid);
                break;
            // Jogging clears both flags, so a result arriving after a jog neither shows the dialog
            // nor closes the screen.
            case R.id.image_up_up:
                isTopLimitFinished = false;
                isBottomLimitFinished = false;
                BaseApplication.getSerial().curtainStrokeControl(uid, topCurtain);
                break;
            case R.id.image_up_down:
                isTopLimitFinished = false;
                isBottomLimitFinished = false;
                BaseApplication.getSerial().curtainStrokeControl(uid, bottomCurtain);
                break;
            // Sets top done and clears bottom, then sends deleteStroke followed by
            // curtainStrokeControl with closeCurtain, in that order.
            case R.id.image_up_complete:
                isTopLimitFinished = true;
                isBottomLimitFinished = false;
                BaseApplication.getSerial().deleteStroke(uid);
                BaseApplication.getSerial().curtainStrokeControl(uid, closeCurtain);
                break;
            case R.id.image_down_open:
                BaseApplication.getSerial().openOrCloseCurtain(uid, openCurtain);
                break;
            case R.id.image_down_close:
                BaseApplication.getSerial().openOrCloseCurtain(uid, closeCurtain);
                break;
            case R.id.image_down_stop:
                BaseApplication.getSerial().stopOperatingCurtain(uid);
                break;
            case R.id.image_down_up:
                isTopLimitFinished = false;
                isBottomLimitFinished = false;
                BaseApplication.getSerial().curtainStrokeControl(uid, topCurtain);
                break;
            case R.id.image_down_down:
                isTopLimitFinished = false;
                isBottomLimitFinished = false;
                BaseApplication.getSerial().curtainStrokeControl(uid, bottomCurtain);
                break;
            // Sets bottom done without clearing top: top complete then bottom complete gives
            // (true, true) and the next result closes the screen; bottom first then top gives
            // (true, false), since top complete clears bottom.
            case R.id.image_down_complete:
                isBottomLimitFinished = true;
                BaseApplication.getSerial().deleteStroke(uid);
                BaseApplication.getSerial().curtainStrokeControl(uid, 1);
                break;
            case R.id.relative_set_up:
                // isShown is read after the visibility change, so the divider and arrow follow the
                // new state: a hidden panel becomes visible, the divider shows and the arrow
                // becomes shez.
                relativeIncludeUp.setVisibility(relativeIncludeUp.isShown() ? View.GONE : View.VISIBLE);
                viewSplitUp.setVisibility(relativeIncludeUp.isShown() ? View.VISIBLE : View.GONE);
                imageArrowUp.setImageResource(!relativeIncludeUp.isShown() ? R.drawable.qir : R.drawable.shez);
                break;
            case R.id.relative_set_down:
                relativeIncludeDown.setVisibility(relativeIncludeDown.isShown() ? View.GONE : View.VISIBLE);
                viewSplitDown.setVisibility(relativeIncludeDown.isShown() ? View.VISIBLE : View.GONE);
                imageArrowDown.setImageResource(!relativeIncludeDown.isShown() ? R.drawable.qir : R.drawable.shez);
                break;
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("zontck.add.curtain.limit");
        // drop the receiver from an earlier resume so only one stays registered
        if (limitReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(limitReceiver);
        }
        limitReceiver = new LimitReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(limitReceiver, filter);
    }

    /**
     * Called by the receiver once both limits are done.
     */
    private void opActivity() {
        finish();
    }

    class LimitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("zontck.add.curtain.limit")) {
                // A missing state defaults to 100 and counts as failure; only 0 means success.
                int state = intent.getIntExtra("state", 100);
                if (curtainAlertDialog == null) {
                    curtainAlertDialog = new CurtainAlertDialog(CurtainsLimitSetActivity.this, false, uid);
                }
                // The result text is updated on every broadcast, even when the dialog is not
                // shown.
                TextView textResult = (TextView) curtainAlertDialog.findViewById(R.id.text_setting_result);
                if (state == 0) {
                    textResult.setText(R.string.curtain_setting_success);
                } else {
                    textResult.setText(R.string.curtain_setting_failed);
                }
                // Either finished flag is enough to show the dialog.
                if (isTopLimitFinished) {
                    curtainAlertDialog.show();
                } else if (isBottomLimitFinished) {
                    curtainAlertDialog.show();
                }
                // Both limits done closes the screen right after the dialog is shown.
                if (isTopLimitFinished && isBottomLimitFinished) {
                    opActivity();
                }
            }
        }
    }
}
