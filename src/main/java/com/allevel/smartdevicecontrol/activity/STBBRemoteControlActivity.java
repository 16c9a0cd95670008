/*
 * Shows a set-top box remote-control screen whose volume, direction-pad and channel images change
 * according to where a touch lands, and then change back. ButterKnife binds the views in initView,
 * and initData fills the digit labels for the keypad grid. onTouch dispatches by view id to one of
 * three helpers. Each helper sets a pressed image on ACTION_DOWN and the normal image on
 * ACTION_UP. On every event it receives, each helper also queues a message that the shared handler
 * turns into the normal image 200 ms later. Clicks either open the settings screen or swap the
 * item row for the keypad.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RCKeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyGridView;

import java.util.ArrayList;

public class STBBRemoteControlActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    protected static final String TAG = STBBRemoteControlActivity.class.getSimpleName();
    @BindView(R.id.remote_control_tip)
    RelativeLayout layoutNetbar;
    @BindView(R.id.btn_switch_tv)
    ImageView btnSwitchTv;
    @BindView(R.id.btn_switch_jidinghe)
    ImageView btnSwitchJidinghe;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btn_digital)
    ImageView btnDigital;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_other)
    ImageView btnOther;
    @BindView(R.id.btn_volume)
    ImageView btnVolume;
    @BindView(R.id.btn_circle_menu)
    ImageView btnCircleMenu;
    @BindView(R.id.btn_channel)
    ImageView btnChannel;
    @BindView(R.id.btn_items)
    LinearLayout btnItems;
    @BindView(R.id.keyboard_gridview)
    MyGridView keyboardGridview;
    @BindView(R.id.layout_pre)
    LinearLayout layoutPre;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.change_key_layout)
    RelativeLayout changeKeyLayout;
    /**
     * Created in initView over the same list object that initData fills later, which is why
     * initData must call notifyDataSetChanged.
     */
    private RCKeyboardGridViewAdapter mAdapter;
    /**
     * Holds the keypad labels "1" to "9" followed by "0", in that order.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Found in the action bar's custom view rather than through ButterKnife, and routed to onClick
     * through setOnClickListener(this).
     */
    private ImageButton settingBtn;

    /**
     * Message "what" codes shared by the three touch helpers and the handler; each code selects
     * exactly one control to reset.
     */
    private final int BTN_VOLUME = 0, BTN_CIRCLEMEUN = 1, BTN_CHANNEL = 2;

    // Restores the normal image of a pressed control after a short delay
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than the three constants fall through and change nothing.
            switch (msg.what) {
                case BTN_VOLUME:
                    btnVolume.setImageResource(R.drawable.volume_normal);
                    break;
                case BTN_CIRCLEMEUN:
                    btnCircleMenu.setImageResource(R.drawable.btn_direction_normal);
                    break;
                case BTN_CHANNEL:
                    btnChannel.setImageResource(R.drawable.channel_normal);
                    break;
            }
        }
    };

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_jidinghe_remotecontrol;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.stbb_remotecontrol;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is read; every line below uses a bound view.
        ButterKnife.bind(this);
        // getCustomView() returns null when the action bar has no custom view, so this line needs
        // one that contains btn_actionbar_setting.
        settingBtn = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);

        mAdapter = new RCKeyboardGridViewAdapter(this, list);
        keyboardGridview.setAdapter(mAdapter);
        // A transparent selector hides the default highlight that a pressed grid cell would
        // otherwise show.
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // These three controls use touch listeners rather than click listeners because the image
        // depends on the touch coordinates, which a click callback does not give.
        btnCircleMenu.setOnTouchListener(this);
        btnVolume.setOnTouchListener(this);
        btnChannel.setOnTouchListener(this);
    }

    @Override
    protected void initData() {
        // Adds 1 through 9 and then 0, which gives the grid the usual phone-keypad order; this
        // relies on initView having already created mAdapter.
        for (int i = 1; i <= 9; i++) {
            list.add(String.valueOf(i));
        }
        list.add("0");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes the nine annotated ids here, and the setting button arrives through
     * setOnClickListener(this); any id without a case below has no effect.
     */
    @OnClick({R.id.btn_other, R.id.layout_next, R.id.layout_pre, R.id.btn_mute, R.id.btn_digital, R.id.btn_switch_jidinghe, R.id.btn_switch_tv, R.id.btn_menu, R.id.btn_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                Util.openActivity(this, AllRemoteControlSettingActivity.class, null);
                break;
            case R.id.btn_digital:
                // Hides the item row and shows the digit keypad; nothing in this class switches
                // back.
                btnItems.setVisibility(View.GONE);
                keyboardGridview.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.btn_circle_menu:
                circleMenuOnTouch(view, motionEvent);
                break;
            case R.id.btn_volume:
                volumeOnTouch(view, motionEvent);
                break;
            case R.id.btn_channel:
                channelOnTouch(view, motionEvent);
                break;
        }
        // Returning false leaves the event to the view's own onTouchEvent. If that also declines
        // ACTION_DOWN, the view receives no ACTION_UP, and only the delayed handler message
        // restores the image.
        return false;
    }

    /**
     * Splits the view into quarters on each axis. Example for a 200x200 view: w4 = h4 = 50 and w3
     * = h3 = 150. A touch at (30,100) gives the left image. A touch at (30,20) first sets left,
     * then top overrides it. A touch at (100,100) gives the OK image.
     */
    private void circleMenuOnTouch(View v, MotionEvent motionEvent) {
        ImageView circleMenu = (ImageView) v;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            circleMenu.setImageResource(R.drawable.btn_direction_normal);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.d("debug", "motionEvent.getXy() =  " + v.getWidth() + ", " + v.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX() + ", " + motionEvent.getY());
            int w = v.getWidth();
            int w2 = w / 2;
            int w4 = w / 4;
            int w3 = w4 * 3;
            int h = v.getHeight();
            int h2 = h / 2;
            int h4 = h / 4;
            int h3 = h4 * 3;
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Outer quarters select a direction, the middle area selects OK
            if (x < w4) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + "L");
                circleMenu.setImageResource(R.drawable.btn_direction_highlight_left);

            } else if (x > w3) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + "R");
                circleMenu.setImageResource(R.drawable.btn_direction_highlight_right);
            }
            // The vertical checks run after the horizontal ones, so in a corner the top or bottom
            // image is the one that remains.
            if (y < h4) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + "T");
                circleMenu.setImageResource(R.drawable.btn_direction_highlight_top);
            } else if (y > h3) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + "B");
                circleMenu.setImageResource(R.drawable.btn_direction_highlight_buttom);

            }
            // All four bounds are strict. A touch exactly on a quarter line, such as x = 50 with w
            // = 200, matches no zone and leaves the current image unchanged.
            if (w4 < x && x < w3 && h4 < y && y < h3) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + "C");
                circleMenu.setImageResource(R.drawable.ok);
            }
        }
        // Queued for every event, including UP and MOVE. Several pending messages can stack, but
        // each one only sets the normal image, so the extras are harmless.
        Message msg = new Message();
        msg.what = BTN_CIRCLEMEUN;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Compares y against half the height. Example with h = 120: y = 30 gives the reduce image and
     * y = 90 gives the add image. A touch exactly at y = 60 matches neither branch.
     */
    private void volumeOnTouch(View v, MotionEvent motionEvent) {
        ImageView volume = (ImageView) v;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            volume.setImageResource(R.drawable.volume_normal);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.d("debug", "motionEvent.getXy() =  " + v.getWidth() + ", " + v.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX() + ", " + motionEvent.getY());
            int h = v.getHeight();
            int h2 = h / 2;
            int y = (int) motionEvent.getY();
            if (y < h2) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + "T");
                volume.setImageResource(R.drawable.volume_reduce);
            } else if (y > h2) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + "B");
                volume.setImageResource(R.drawable.volume_add);
            }
        }
        Message msg = new Message();
        msg.what = BTN_VOLUME;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Works like volumeOnTouch: the upper half shows channel_on and the lower half shows
     * channel_under, and a touch exactly at the midline changes nothing.
     */
    private void channelOnTouch(View v, MotionEvent motionEvent) {
        ImageView channel = (ImageView) v;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            channel.setImageResource(R.drawable.channel_normal);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            {
                LogUtil.d("debug", "motionEvent.getXy() =  " + v.getWidth() + ", " + v.getHeight());
                LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX() + ", " + motionEvent.getY());
                int h = v.getHeight();
                int h2 = h / 2;
                int y = (int) motionEvent.getY();
                if (y < h2) {
                    LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + "T");
                    channel.setImageResource(R.drawable.channel_on);
                } else if (y > h2) {
                    LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + "B");
                    channel.setImageResource(R.drawable.channel_under);
                }
            }
        }
        // Same 200 ms reset as the other helpers, keyed by BTN_CHANNEL.
        Message msg = new Message();
        msg.what = BTN_CHANNEL;
        handler.sendMessageDelayed(msg, 200);
    }
}
