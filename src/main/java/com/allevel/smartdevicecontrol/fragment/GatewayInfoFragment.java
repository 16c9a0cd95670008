/*
 * Shows the gateway's version by asking the serial link for gateway info and waiting for the reply
 * as a local broadcast. initView binds the text view and registers the receiver, and initData
 * sends the request. The receiver then reads the GateWayInfo extra from the broadcast and writes
 * its version into the text view. onDestroy unregisters the receiver, so any reply that arrives
 * later is dropped.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.GateWayInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.LogUtil;

/**
 * 网关信息
 */
public class GatewayInfoFragment extends BaseFragment {

    private static final String TAG = GatewayInfoFragment.class.getSimpleName();

    @BindView(R.id.textView_gateway)
    TextView mGatewayInfo;
    
    private GetGatewayInfoBroadCastReceiver mBroadCastReceiver;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_gatewayinfo;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The receiver is created and registered only once, so calling initView again does not
        // register it twice with the broadcast manager.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetGatewayInfoBroadCastReceiver();
            registerBoradcastReceiver();
        }
    }

    @Override
    protected void initData() {
        // The call returns nothing usable here. The result comes back later as a broadcast, which
        // GetGatewayInfoBroadCastReceiver handles.
        BaseApplication.getSerial().getGateWayInfo();
        LogUtil.i(TAG, "get GateWay Info");
    }

    @Override
    public void onClick(View v) {
    }

    private class GetGatewayInfoBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zontck.smartdevicecontrol.callback.gatewayinfo")) {
                // The extra key "gatewayinfo" and the action string must match what the sender
                // puts on the intent, or nothing is shown.
                GateWayInfo gateWayInfo = (GateWayInfo) intent.getSerializableExtra("gatewayinfo");
                LogUtil.i(TAG, "receive GateWay Info : " + gateWayInfo.getVersion());
                mGatewayInfo.setText(gateWayInfo.getVersion());
            }
        }
        
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zontck.smartdevicecontrol.callback.gatewayinfo");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, and it is
        // tied to the hosting activity's context.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, intentFilter);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This guard covers the case where initView never ran, since the receiver does not exist
        // until then.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }
    
}
