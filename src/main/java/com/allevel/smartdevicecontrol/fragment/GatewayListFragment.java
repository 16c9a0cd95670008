/*
 * Lists the user's gateways fetched over HTTP and lets the user switch the active gateway, rename
 * one or unbind one. initData requests the list and rebuilds the custom action bar, and pull-down
 * refresh runs initData again. mType holds the mode: in TYPE_CHANGE, row taps and the submit
 * button switch gateways, while in TYPE_REMOVE the button unbinds, and the action-bar toggle flips
 * between the two. Row taps and adapter callbacks set the gateway field, and each response handler
 * reads it, so reassigning it while a request is pending changes which entry the response acts on.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.GatewayListAdapter;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.service.HeartBeatService;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayListFragment extends BaseFragment implements GatewayListAdapter.ClickListener {

    private static final String TAG = GatewayListFragment.class.getSimpleName();
    /**
     * Mode values for mType. The action-bar toggle writes the literals 0 and 1, which match these
     * constants.
     */
    private static final int TYPE_CHANGE = 0;
    private static final int TYPE_REMOVE = 1;
    @BindView(R.id.text_current_gateway)
    TextView mCurrentGa;
    @BindView(R.id.btn_submit)
    Button mButton;
    @BindView(R.id.relative_current_gateway)
    RelativeLayout relativeCurrentGateway;
    @BindView(R.id.listview_task)
    PullToRefreshListView mPtrListView;
    private GatewayListAdapter mAdapter;
    ListView mTaskListView;
    /**
     * The handlers clear and refill this list in place, then call notifyDataSetChanged on the
     * adapter, which was given this list at construction.
     */
    private List<Gateway> mGatewayList = new ArrayList<>();
    private int mType; // 根据操作该页面的不同，使用了当前变量
    /**
     * Holds the name sent by the pending rename. updateGatewayNameHandler copies it into the
     * matching entry on success.
     */
    private String gatewayName;
    /**
     * The currently selected gateway. It stays null until a row tap, an adapter callback or a
     * single-entry list sets it.
     */
    private Gateway gateway;
    private AlertDialog alertDlg;
    /**
     * True while the list is in switch mode and the toggle shows the edit icon; false in remove
     * mode.
     */
    private boolean isShowEditBtn;


    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_gatewaylist;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Uses a bundle the base class already holds, and otherwise the fragment arguments. getInt
        // returns 0, which is TYPE_CHANGE, when "type" is absent.
        if (bundle == null) {
            bundle = getArguments();
        }
        mType = bundle.getInt("type");
        mAdapter = new GatewayListAdapter(getActivity(), mGatewayList, this);

        // Only pull-down refresh is used, which is why onPullUpToRefresh is empty.
        mPtrListView.setPullLoadEnabled(false);
        mPtrListView.setScrollLoadEnabled(false);
        mTaskListView = mPtrListView.getRefreshableView();
        mTaskListView.setDivider(null);
        mTaskListView.setAdapter(mAdapter);

        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The list always starts in change mode, whatever the "type" argument was. Only the
        // action-bar toggle switches it after this point.
        mType = GatewayListFragment.TYPE_CHANGE;// 0
        setItemClickListener();
        // The network flag is read only once, here. If it is false at creation, submit stays
        // disabled for the life of this view.
        if (!Constants.isNetworkAvailable) {
            mButton.setEnabled(false);
        }
    }

    private void setItemClickListener() {
        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects the row by position, marks it checked by serial and tries to
                // switch to it at once.
                gateway = mGatewayList.get(position);
                mAdapter.setChecked(gateway.getSn());
                changeGateway();
            }
        });
    }

    @Override
    protected void initData() {
        // Reloads the login info on every refresh. Every response handler later reads the user
        // name, password and current gateway name from it.
        loginInfo = getLoginInfo();
        HttpClient.getGateWayList(loginInfo.getUserName(), mGetAllGatewayHandler);
        mCurrentGa.setText(Global.sncode);
        // The current-gateway row is hidden even though its text is set on the line above.
        relativeCurrentGateway.setVisibility(View.GONE);
        setActionBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (mType == TYPE_CHANGE) {
                    changeGateway();
                } else {
                    removeGateway();
                }
                break;
        }
    }

    private final MyAsyncHttpResponseHandler mGetAllGatewayHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String s;
            try {
                s = new String(responseBody);
                mGatewayList.clear();
                List<Gateway> list = Util.parseGatewayJsonArray(s);
                for (Gateway ga : list) {
                    if (!ga.getSn().equals("ZTCT1000")) {
                        mGatewayList.add(ga);
                    }
                }
                mAdapter.notifyDataSetChanged();
				// This also ends the pull-down refresh animation and stamps the time of the
				// update.
				setLastUpdateTime();
				if (mType == TYPE_CHANGE) {
					// With exactly one gateway that is already the active serial, submit is
					// disabled, because switching to it would only show a toast.
					if (list.size() == 1) {
						gateway = mGatewayList.get(0);
						if (Global.sncode != null && gateway.getSn() != null
								&& Global.sncode.equals(gateway.getSn())) {
							mButton.setEnabled(false);
						}
					}
				}
            } catch (Exception e1) {
                e1.printStackTrace();
                // A parse error goes to onFailure, which refreshes the list, ends the refresh and
                // reports the failure.
                onFailure(statusCode, headers, responseBody, e1);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
            // After a parse error the list may already be cleared, so an empty list is shown.
            mAdapter.notifyDataSetChanged();
            if (mPtrListView != null) {
                mPtrListView.onPullDownRefreshComplete();
            }
            BaseApplication.showShortToast(R.string.get_gateway_failed);
        }

    };

    /**
     * Response to the set-default request that changeGateway sends with updateDeviceName(id, 1).
     */
    private final MyAsyncHttpResponseHandler mSetDefaultGatewayHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String s;
            try {
                s = new String(responseBody);
                // On code "1", cached data is cleared, the new name is recorded and a fresh login
                // starts. LoginTask.onPostExecute then closes the wait dialog. Any other code
                // closes the dialog and reports the failure.
                if ("1".equals(Util.parseCode(s))) {
                    Util.clearData();
                    loginInfo.setCurrentGatewayName(gateway.getGatewayName());
                    // Logs in again with the stored credentials and login type 1. Its
                    // onPostExecute clears the cached list and shows the success toast.
                    new LoginTask(getActivity(), true, false, 1).execute(
                            loginInfo.getUserName(), loginInfo.getPassword(), "15171", "0");
                } else {
                    dismissWaitDialog();
            		BaseApplication.showShortToast(R.string.change_ga_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
            dismissWaitDialog();
    		BaseApplication.showShortToast(R.string.change_ga_failed);
        }
    };

    /**
     * Response to either unbind request that removeGateway sends. Either way the gateway field
     * must still point at the entry being removed.
     */
    private final MyAsyncHttpResponseHandler mRemoveGatewayHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String s;
            // The wait dialog is closed before parsing, so it closes on every outcome, including a
            // parse failure that is routed to onFailure.
            dismissWaitDialog();
            try {
                s = new String(responseBody);
                String flag = Util.parseCode(s);

                if (flag != null && flag.equals("1")) {
                	
                	// A state of "1" maps to 1 and any other number to 2. For example, a state of
                	// "0" gives 2. A state that is not numeric throws, and onFailure handles it.
                	int state = 2;
                	if (Integer.parseInt(gateway.getState()) == 1) {
                		state = 1;
                	}
                	String sn = gateway.getSn();
                	BaseApplication.getSerial().deleteUserFromGateway(loginInfo.getUserName(), loginInfo.getPassword(), state, sn);
                    BaseApplication.showShortToast(R.string.remove_ga_success);

                    mGatewayList.remove(gateway);
                    mAdapter.notifyDataSetChanged();
                    // The local session is reset when no gateway remains, or when the removed
                    // entry's flag is "1": the current name and serial are blanked and the cached
                    // lists are cleared. Then a fresh login runs with type 2 and the heartbeat
                    // service stops.
                    if (mGatewayList.size() == 0
                            || gateway.getFlag().equals("1")) {
                        mCurrentGa.setText("");
                        Constants.GATEWAYNUM = 0;
                        Global.sncode = "";
                        BaseApplication.mList.clear();
                        Util.clearData();
                        new LoginTask(getActivity(), true, false, 2).execute(
                                loginInfo.getUserName(), loginInfo.getPassword(), "15171", "0");
                        stopHBService();
                    }
                } else if (flag != null && flag.equals("0")) {
                    BaseApplication.showShortToast(R.string.remove_ga_failed);
                } else if (flag != null && flag.equals("-4")) {
                    BaseApplication.showShortToast(R.string.remove_ga_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.remove_ga_failed);
        }
    };

    private final MyAsyncHttpResponseHandler updateGatewayNameHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String s;
            try {
                // The dialog is dismissed first so that it also closes when the JSON below fails
                // to parse.
                dismissWaitDialog();
                JSONObject jobj = new JSONObject(new String(responseBody));
                s = jobj.optString("code");
                if (s.equals("1")) {
                    // Finds the renamed entry by serial and updates its name in place. If it is
                    // the active gateway, the name is also stored in loginInfo.
                    for (Gateway ga : mGatewayList) {
                        if (gateway.getSn().equals(ga.getSn())) {
                            ga.setGatewayName(gatewayName);
                            if (Global.sncode.equals(gateway.getSn())) {
                                loginInfo.setCurrentGatewayName(gateway.getGatewayName());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                } else {
                    BaseApplication.showShortToast(R.string.modify_name_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BaseApplication.showShortToast(R.string.modify_name_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.modify_name_failed);
        }
    };

    /**
     * Used both after a switch and after a removal that resets the session, so both paths end with
     * the switch-success toast and an empty cached list.
     */
    class LoginTask extends UserLoginHandler {
        LoginTask(Activity context, boolean progress, boolean loginTrue, int type) {
            super(context, progress, loginTrue, type);
        }

        @Override
        protected void onPostExecute(Integer flag) {
            super.onPostExecute(flag);
            BaseApplication.mList.clear();
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.change_ga_success);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A list with exactly one gateway always picks that entry, whatever was selected. A null
     * selection only shows a toast, and only in change mode, and choosing the active serial also
     * just shows a toast. Otherwise a wait dialog is shown and the switch starts.
     */
    private void changeGateway() {
        if (mGatewayList.size() == 1) {
            gateway = mGatewayList.get(0);
        }
        if (gateway == null) {
            if (mType == TYPE_CHANGE) {
                BaseApplication.showShortToast(R.string.current_gateway_connected);
            }
        } else {
            if (gateway.getSn().equals(Global.sncode)) {
                BaseApplication.showShortToast(R.string.current_gateway_connected);
            } else {
                showWaitDialog("正在切换中...");
                // With no active serial there is nothing to switch away from, so it logs in
                // directly with type 2 instead of first asking the server to change the default.
                if (TextUtils.isEmpty(Global.sncode)
                        || Global.sncode.equals(gateway.getSn())) {
                    LogUtil.i(TAG, "loginInfo.getUserName()" + loginInfo.getUserName());
                    new LoginTask(getActivity(), true, false, 2).execute(
                            loginInfo.getUserName(), loginInfo.getPassword(), "15171", "0");
                    // The fragment's own wait dialog closes right away. The login task was started
                    // with its progress flag set to true.
                    dismissWaitDialog();
                } else {
                    HttpClient
                            .updateDeviceName(gateway.getId(), 1,
                                    mSetDefaultGatewayHandler);
                    // The local device table is wiped as soon as the request is sent, before the
                    // server has answered, so it is empty even if the switch fails.
                    BaseApplication.getApplication().getDBHelper().deleteAllDevice();
                }
            }
        }
    }

    /**
     * A gateway whose state is "1" is unbound with delDeviceBinding and any other with
     * cleanBsnDevice. Both send the reply to mRemoveGatewayHandler, which reads the same gateway
     * field.
     */
    private void removeGateway() {
        if (gateway == null) {
            BaseApplication.showShortToast(R.string.tip_select_ga);
        } else {
            showWaitDialog("正在解绑中...");
            String flag = gateway.getSn();
            String state = gateway.getFlag();
            if ("1".equals(gateway.getState())) {
                HttpClient.delDeviceBinding(loginInfo.getUserName(),
                        flag, mRemoveGatewayHandler);
            } else {
            	HttpClient.cleanBsnDevice(loginInfo.getUserName(),
                        flag, mRemoveGatewayHandler);
            }
        }
    }

    /**
     * Stores the name for the handler and sends it for the currently selected gateway's id, so
     * gateway must be non-null before this is called.
     */
    private void updateGatewayName(String gatewayName) {
        this.showWaitDialog("正在修改中...");
        this.gatewayName = gatewayName;
        HttpClient.updateDeviceName(gateway.getId(),
                gatewayName, updateGatewayNameHandler);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        if (mPtrListView != null) {
            mPtrListView.onPullDownRefreshComplete();
            mPtrListView.setLastUpdatedLabel(text);
        }
    }

    /**
     * The dialog is shown first so that it has a window. setContentView then replaces that content
     * with a fresh copy of the layout, which is why views are found through the window and not
     * through view.
     */
    @Override
    public void changeName(Gateway gateway) {
        this.gateway = gateway;
        alertDlg = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gateway_change_name_layout, null);
        alertDlg.setView(view);
        alertDlg.show();

        Window window = alertDlg.getWindow();
        window.setContentView(R.layout.gateway_change_name_layout);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_title = window.findViewById(R.id.textView);
        tv_title.setText(R.string.change_gateway_name);
        final EditText etName = window.findViewById(R.id.et_rename);
        etName.setHint(gateway.getGatewayName());
        final Button btn_rename = window.findViewById(R.id.btn_rename);
        Button btn_cancel_rename = window.findViewById(R.id.btn_cancel_rename);

        btn_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                // Blank input is rejected with a toast and the dialog stays open. Only a non-empty
                // name is sent, and the dialog closes.
                if (TextUtils.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.warning_input_remotecontrol_name);
                } else {
                    updateGatewayName(name);
                    alertDlg.dismiss();
                }
            }
        });

        btn_cancel_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismiss();
            }
        });
    }

    /**
     * Adapter callback: it selects the entry and unbinds it, whatever the current mode is.
     */
    @Override
    public void delete(Gateway gateway) {
        this.gateway = gateway;
        removeGateway();
    }

    /**
     * Adapter callback: it selects the entry and runs the same switch logic as a row tap.
     */
    @Override
    public void changeGateWay(Gateway mGateway) {
        this.gateway = mGateway;
        changeGateway();
    }

    /**
     * Called only after a removal that resets the session, to stop the background heartbeat.
     */
    private void stopHBService() {
        Intent service = new Intent();
        service.setClass(getActivity(), HeartBeatService.class);
        getActivity().stopService(service);
    }
    
    /**
     * Inflates a new custom view on every call, with the icon set to match the current mode. In
     * remove mode, the toggle clears the row click listener, so taps no longer switch gateways,
     * and it shows the adapter's edit controls. Toggling back restores both.
     */
    protected void setActionBar() {
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_gateway_title, null);
        final ImageButton editImageView = actionBarView.findViewById(R.id.btn_actionbar_edit);
        // Runs on every initData, so each refresh rebuilds the custom view with the toggle
        // matching the current mode.
        isShowEditBtn = mType != TYPE_REMOVE;
        if (editImageView != null) {
            if (!isShowEditBtn) {
                editImageView.setImageResource(R.drawable.py_jc_qr_iocn);
            }
            editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowEditBtn) {
                        mTaskListView.setOnItemClickListener(null);
                        isShowEditBtn = false;
                        editImageView.setImageResource(R.drawable.py_jc_qr_iocn);
                        mAdapter.showEdit(true);
                        mType = 1;
                    } else {
                        setItemClickListener();
                        isShowEditBtn = true;
                        editImageView.setImageResource(R.drawable.btn_edit_actionbar);
                        mAdapter.showEdit(false);
                        mType = 0;
                    }
                }
            });
        }
        // The back button delegates to the host activity's back handling.
        ImageView backImageView = actionBarView.findViewById(R.id.btn_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // Keeps the vertical gravity bits and replaces the horizontal ones with centering.
        layoutParams.gravity = layoutParams.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        actionBar.setCustomView(actionBarView, layoutParams);
    }
    
}
