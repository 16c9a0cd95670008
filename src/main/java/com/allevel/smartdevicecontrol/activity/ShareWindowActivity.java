/*
 * Hosts two tabs, share and receive, in a custom action bar and swaps ShareFragment or
 * ReceiveFragment into fra_container as a tab is tapped. onCreate builds the action bar and
 * creates both fragments once. It then finds the tab views, registers a broadcast receiver and
 * wires the tab listeners, and only after that does initData pick the starting tab from the
 * "receive_camera" extra. The receiver shows or hides the view_count marker from the list size in
 * a "shareAction" broadcast. The camera listener callbacks have empty bodies, so camera events do
 * not change this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.ReceiveFragment;
import com.allevel.smartdevicecontrol.fragment.ShareFragment;

/**
 * 分享
 */
public class ShareWindowActivity extends AppCompatActivity implements IRegisterIOTCListener {
    private static final String TAG = ShareWindowActivity.class.getSimpleName();

    private TextView mShareView;
    private TextView mReceiveView;
    private View mViewCount;
    private FragmentTransaction mTrans;
    /**
     * Created once in onCreate; the same instances are reused on every tab switch.
     */
    private ShareFragment shareFragment;
    private ReceiveFragment receiveFragment;
    private MsgReceiver msgReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_window);

        ActionBar actionBar = getSupportActionBar();
        initActionBar(actionBar);
        initView();
        shareFragment = new ShareFragment();
        receiveFragment = new ReceiveFragment();
        // The tab views live in the custom view set by initActionBar, so they can only be found
        // after that call.
        mShareView = (TextView) actionBar.getCustomView().findViewById(R.id.share_textview);
        mShareView.setSelected(true);
        mReceiveView = (TextView) actionBar.getCustomView().findViewById(R.id.receive_textview);
        mViewCount = actionBar.getCustomView().findViewById(R.id.view_count);
        // OnClickView must run before initData, since initData's receive branch fires the receive
        // tab through callOnClick, which does nothing until the listener is attached.
        registerReceiver();
        OnClickView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // getBoolean returns false when the key is absent, so only an explicit true opens
                // on the receive tab; a missing intent or bundle falls back to the share tab.
                boolean extra = bundle.getBoolean("receive_camera");
                if (extra) {
                    mShareView.setSelected(false);
                    mReceiveView.setSelected(true);
                    // callOnClick runs the receive listener, which restyles both tabs and loads
                    // receiveFragment.
                    mReceiveView.callOnClick();
                } else {
                    initFragment(shareFragment);
                }
            } else {
                initFragment(shareFragment);
            }

        } else {
            initFragment(shareFragment);
        }
    }

    private void initView() {
        final ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            // 返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFragment(Fragment fragment) {
        mTrans = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in fra_container, so only the selected
        // tab's fragment is shown.
        mTrans.replace(R.id.fra_container, fragment, TAG);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, though the change may then be lost if the activity is restored.
        mTrans.commitAllowingStateLoss();
    }

    private void OnClickView() {
        // The two listeners mirror each other: each marks its own tab selected with white text and
        // the other tab with the selected-text color and its alternate background, then loads its
        // own fragment.
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareView.setSelected(true);
                mReceiveView.setSelected(false);
                mShareView.setTextColor(ContextCompat.getColor(ShareWindowActivity.this, R.color.white));
                mShareView.setBackground(getResources().getDrawable(R.drawable.share_title_left_bg));
                mReceiveView.setTextColor(ContextCompat.getColor(ShareWindowActivity.this, R.color.device_actionbar_textview_selected_color));
                mReceiveView.setBackground(getResources().getDrawable(R.drawable.share_title_right_activie_bg));
                initFragment(shareFragment);
            }
        });

        mReceiveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShareView.setSelected(false);
                mReceiveView.setSelected(true);
                mShareView.setTextColor(ContextCompat.getColor(ShareWindowActivity.this, R.color.device_actionbar_textview_selected_color));
                mShareView.setBackground(getResources().getDrawable(R.drawable.share_title_left_activie_bg));
                mReceiveView.setTextColor(ContextCompat.getColor(ShareWindowActivity.this, R.color.white));
                mReceiveView.setBackground(getResources().getDrawable(R.drawable.share_title_right_bg));
                initFragment(receiveFragment);
            }
        });

    }

    protected void initActionBar(ActionBar mActionBar) {
        if (mActionBar == null) {
            return;
        }
        // Replaces the standard title and home views with the tab layout, stretched across the bar
        // and centered.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_share_tab, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(view, layout);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);
    }

    private void registerReceiver() {
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareAction");
        // Registered on the context rather than through LocalBroadcastManager, and unregistered in
        // onDestroy.
        registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(msgReceiver);
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int sessionChannel, int nExtraInfoType, int i2, int i3) {

    }

    class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("shareAction")) {
                // A missing listSize counts as 0 and hides the marker; any positive size shows it.
                int listSize = intent.getIntExtra("listSize", 0);
                if (listSize > 0) {
                    mViewCount.setVisibility(View.VISIBLE);
                } else {
                    mViewCount.setVisibility(View.GONE);
                }
            }
        }
    }
}
