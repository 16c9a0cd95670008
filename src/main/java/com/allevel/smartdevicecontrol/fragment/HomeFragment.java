/*
 * Runs the home screen: a two-column grid of scenes, a header with city, date, weekday,
 * temperature and humidity, and a bar that warns when the network or server link drops. On each
 * resume, on return from the edit screen and on each swipe, the scene list is loaded through the
 * presenter. The presenter answers through showScene, which rebuilds mGridDatalist and shares it
 * with the adapter and BaseApplication.mSenceList. Two receivers feed the screen. One carries
 * added scenes, sensor readings, manager-password replies and data resets, and the other carries
 * network and link changes. Scene menu actions may need the manager password, whose reply comes
 * back later as a broadcast.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valletix.n_life.info.SenceInfo;
import com.valletix.n_life.utils.Global;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.adapter.SceneListAdapter;
import com.allevel.smartdevicecontrol.contract.SceneContract;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.presenter.ScenePresenter;
import com.allevel.smartdevicecontrol.util.BdLocationClient;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LocationClientUtil;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 场景
 */
public class HomeFragment extends BaseFragment implements LocationClientUtil.OnLocationComplete,
        SceneContract.SceneView {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Shared by reference with the adapter and with BaseApplication.mSenceList, so it is changed
     * in place with clear, add and reverse, not reassigned. Each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Sence> mGridDatalist = new ArrayList<Sence>();
    private com.allevel.smartdevicecontrol.adapter.SceneListAdapter mSceneAdapter;

    /**
     * Both are built in initView through Util.getCommonDialog, with kinds 0 and 2. The entries of
     * the menu dialog route their clicks to onClick.
     */
    private CommonDialog mMenuDialog, mDelayTimeDialog;

    /**
     * Holds the menu item id and scene picked before the password prompt. Receiver case 4 reads
     * them back to open that screen once the password is accepted.
     */
    private int mContextMenuItem;
    private Sence mSence;

    private TextView mTextViewCity, mTextViewDate, mTextViewWeek;
    private SceneContract.ScenePresenter presenter;

    private TextView mTemperatureTextView;
    private TextView mHumidityTextView;
    private RelativeLayout mLayoutNetBar;
    private TextView mNetBarTitle;

    private LinearLayout layoutMoreInfol;
    private TextView mTextViewShowHide;

    private LocationClient mLocationClient;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set true only when the password is submitted, and reset in onResume. Receiver case 4 acts
     * only while it is true and clears it first, so any later password reply is ignored.
     */
    private boolean checkManagerPass = false;
    private Sence sence;
    private SwipeRefreshLayout.OnRefreshListener listener;
    /**
     * At least one integer digit and exactly two decimals: 23.456 becomes "23.46" and 5 becomes
     * "5.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    private CallBackBroadCastReceiver mCallBackBroadCastReceiver;
    /**
     * Registered in onResume and unregistered in onPause. It takes the first fix that has a city,
     * stops the client so no more fixes update the header, saves the place into the login info and
     * shows the city.
     */
    private BDAbstractLocationListener mBdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            KLog.e(bdLocation.getLocType() + " " + bdLocation.getLocTypeDescription() + " " + bdLocation
                    .getLatitude() + " " +
                    bdLocation.getLongitude() + " " + bdLocation.getProvince() + " " + bdLocation.getCity() + " " +
                    bdLocation.getDistrict());
            // The shared client's flag is set true in initData before start. While it is false,
            // fixes are only logged.
            if (!BdLocationClient.getInstance(BaseApplication.getAppContext()).isNeedFresh()) {
                return;
            }
            if (bdLocation.getCity() != null) {
                mLocationClient.stop();
                // Drops the last character of the city name, so a five-character name shows its
                // first four. The full name is still what gets saved.
                String city = bdLocation.getCity().substring(0, bdLocation.getCity().length() - 1);
                updateUserInfo(bdLocation);
                mTextViewCity.setText(city);
            }
        }
    };

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initView(View view) {
        // Registers the receivers once per fragment instance, even if the view is built again.
        // onDestroy unregisters them and clears this field.
        if (mCallBackBroadCastReceiver == null) {
            mCallBackBroadCastReceiver = new CallBackBroadCastReceiver();
            registerBoradcastReceiver();
        }

        mSceneAdapter = new SceneListAdapter(getActivity(), mGridDatalist);
        RecyclerView mRecyclerView = view.findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mSceneAdapter);

        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Kept in a field so onResume and onActivityResult can start the same reload by code.
        // Before any refresh runs, setPresenter must have supplied the presenter.
        listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getScene(getLoginInfo().getUserName(), Global.sncode);
            }
        };

        swipeRefreshLayout.setOnRefreshListener(listener);

        mSceneAdapter.setOnItemClickLitener(new SceneListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mGridDatalist directly, so the adapter must be showing this
                // same list.
                final Sence senceModel = mGridDatalist.get(position);
                switch (view.getId()) {
                    //选中
                    case R.id.scene_layout:
                        // Only the tapped scene is marked as chosen, and the whole grid is
                        // redrawn.
                        setOnItemClick(position);
                        final String gaSceneId = senceModel.getGateWaySceneId();
                        final short sceneId = senceModel.getSceneId();
                        String senceName = senceModel.getSceneName();

                        // 判断是执行本地场景还是获取服务器场景
                        if ("T".equals(senceModel.getType())) {
                            // 本地场景
                            PriorityExecutor priorityExecutor = PriorityExecutor.createLongPool();
                            // If no executor is returned, the scene is not recalled and only the
                            // log line below runs.
                            if (priorityExecutor != null) {
                                priorityExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If no groups are known yet, the link is reconnected
                                            // and the recall waits one second. A failure here is
                                            // only printed, and the recall still goes out.
                                            int size = Global.group.size();
                                            if (size < 1) {
                                                BaseApplication.getApplication().reConnect(TAG);
                                                Thread.sleep(1000);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The gateway scene id must be a decimal integer string,
                                        // or parseInt throws inside the pool task.
                                        BaseApplication.getSerial().recallScene(Integer.parseInt(gaSceneId));
                                    }
                                }));
                            }
                        } else {
                            // 远程服务器场景

                            presenter.executeSceneFromHttp("" + sceneId);
                        }

                        LogUtil.i(TAG, "execute sence, senceid = " + sceneId + " gaSenceId = " + gaSceneId + " " +
                                "senceName = " + senceName);

                        break;
                    //编辑
                    case R.id.btn_scene_edit:

                        // CommonActivity reads these bundle keys. Request code 100 makes
                        // onActivityResult reload the list on return.
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_SENCE_NAME", senceModel.getSceneName());
                        bundle.putSerializable("BUNDLE_MODEL", senceModel);
                        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_MODIFYSENCE");

                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);

                        break;
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Sensor values here survive the fragment being rebuilt because they come from static
        // Constants fields.
        mTemperatureTextView = view.findViewById(R.id.textView_temperature);
        mHumidityTextView = view.findViewById(R.id.textView_humidity);
        mLayoutNetBar = view.findViewById(R.id.layout_netbar);
        // A tap on the bar opens the device settings through onClick.
        mLayoutNetBar.setOnClickListener(this);

        mNetBarTitle = mLayoutNetBar.findViewById(R.id.netbar_title);

        layoutMoreInfol = view.findViewById(R.id.layout_moreinfo);
        view.findViewById(R.id.layout_show_hide).setOnClickListener(this);
        mTextViewShowHide = view.findViewById(R.id.textView_show_hide);

        // Zero means no reading yet and shows as " - ". Otherwise the value is shown with two
        // decimals, e.g. 21.5 gives "21.50℃".
        if (Constants.temperature != 0) {
            mTemperatureTextView.setText(df.format(Constants.temperature) + "℃");
        } else {
            mTemperatureTextView.setText(" - ");
        }

        if (Constants.humidity != 0) {
            mHumidityTextView.setText(df.format(Constants.humidity) + "%");
        } else {
            mHumidityTextView.setText(" - ");
        }

        mMenuDialog = Util.getCommonDialog(getActivity(), 0);

        // The menu entries are wired only when a dialog is returned. Each of them reaches the
        // shared menu case in onClick.
        if (mMenuDialog != null) {
            TextView setting = mMenuDialog.findViewById(R.id.sence_detail);
            TextView addTask = mMenuDialog.findViewById(R.id.sence_task);
            TextView delayTask = mMenuDialog.findViewById(R.id.sence_delay_task);
            TextView showTask = mMenuDialog.findViewById(R.id.sence_show_task);
            TextView delete = mMenuDialog.findViewById(R.id.sence_delete);

            setting.setOnClickListener(this);
            addTask.setOnClickListener(this);
            delayTask.setOnClickListener(this);
            showTask.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        // A cyclic second picker from 1 to 60 with seven visible rows. It starts on index 1 of
        // that range.
        mDelayTimeDialog = Util.getCommonDialog(getActivity(), 2);
        WheelView wheelSecond = mDelayTimeDialog.findViewById(R.id.wheel_second);
        wheelSecond.setDrawShadows(false);
        wheelSecond.setLabelTextColor(0xFF7FFFD4);
        NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(getActivity(), 1, 60);
        wheelAdapter.setLabel(getActivity().getResources().getString(R.string.time_second));
        wheelAdapter.setTextColor(0xFF7FFFD4);
        wheelSecond.setViewAdapter(wheelAdapter);
        wheelSecond.setCyclic(true);
        wheelSecond.setCurrentItem(1);
        wheelSecond.setVisibleItems(7);

        //city name.
        mTextViewCity = view.findViewById(R.id.textView_city);
        //get current date.
        mTextViewDate = view.findViewById(R.id.textView_date);
        //get current week.
        mTextViewWeek = view.findViewById(R.id.textView_week);

        // The extra info panel starts hidden. layout_show_hide toggles it in onClick and swaps its
        // label.
        layoutMoreInfol.setVisibility(View.GONE);
    }

    @Override
    public void showSceneMember(short sceneId) {

    }

    //recyclerCardView点击事件
    public void setOnItemClick(int position) {
        // Marks only the item at position as checked and clears all others. set writes the same
        // object back in place.
        for (int i = 0; i < mGridDatalist.size(); i++) {
            Sence model = mGridDatalist.get(i);
            if (i == position) {
                model.setChecked(true);
            } else {
                model.setChecked(false);
            }
            mGridDatalist.set(i, model);
        }
        mSceneAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The new presenter is not kept here. The presenter field is filled only by setPresenter.
        new ScenePresenter(getActivity(), this);
        /**
         * 百度地图
         */
        BdLocationClient.getInstance(BaseApplication.getAppContext()).setNeedFresh(true);
        mLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext()).getLocationClient();
        mLocationClient.start();

        GregorianCalendar calendar = new GregorianCalendar();

        // Year/month/day without zero padding, and a short weekday name plus a trailing space,
        // both in the default locale.
        SimpleDateFormat fmt1 = new SimpleDateFormat("y/M/d", Locale.getDefault());
        SimpleDateFormat fmt2 = new SimpleDateFormat("E ", Locale.getDefault());

        String date = fmt1.format(calendar.getTime());
        String week = fmt2.format(calendar.getTime());

        mTextViewDate.setText(date);
        mTextViewWeek.setText(week);
    }

    @Override
    public void onComplete(String city) {
        // Shows the city from LocationClientUtil and stops that utility after its first result.
        mTextViewCity.setText(city);
        LocationClientUtil.getLocationClientUtil().stop();
    }

    @Override
    public void setPresenter(SceneContract.ScenePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Only error code "7" stops the refresh spinner. Any other message leaves it as it is.
        if ("7".equals(errorMsg)) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showSuccessMsg(String senceId) {
    }

    @Override
    public void addSceneResult(byte state) {

    }

    @Override
    public void showDevice(List<Device> list) {

    }

    @Override
    public void showScene(List<com.allevel.smartdevicecontrol.model.Sence> list) {
        // The spinner stops even when list is null. A null list keeps the current grid, while an
        // empty list clears it.
        swipeRefreshLayout.setRefreshing(false);
        if (list == null) {
            return;
        }

        mGridDatalist.clear();

        for (com.allevel.smartdevicecontrol.model.Sence information : list) {
            LogUtil.i(TAG, "receive sence info, senceName = " + information.getSceneName());
            // Passes false so the cached value for a known scene is not reset.
            setIcon(information, false);
            mGridDatalist.add(information);
        }

        // Reverses the server order, so [A, B, C] is shown as C, B, A.
        Collections.reverse(mGridDatalist);

        // 控制本地场景执行
        BaseApplication.mSenceList = mGridDatalist;
        mSceneAdapter.notifyDataSetChanged();
    }

    /**
     * Copies country, province, city and district into the login info and persists it. If saving
     * throws, the error is printed, and the updated object is still published to
     * BaseApplication.loginInfo.
     */
    private void updateUserInfo(BDLocation location) {
        if (loginInfo == null) {
            loginInfo = getLoginInfo();
        }
        loginInfo.setCountry(location.getCountry());
        loginInfo.setProvince(location.getProvince());
        loginInfo.setCity(location.getCity());
        loginInfo.setDistrict(location.getDistrict());
        try {
            BaseApplication.getAppContext().saveUserInfo(loginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseApplication.loginInfo = loginInfo;
    }

    /**
     * The host must be MainActivity for this cast. When the fragment is detached, getActivity is
     * null and nothing happens.
     */
    public void setAddBtnAction() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.handleAddAction();
        }
    }

    public void setEditBtnAction() {
        // Edit buttons are shown when the static flag is false. The flag itself is not flipped
        // here.
        mSceneAdapter.showEditBtn(!SceneAreaParentFragment.isShowEditBtn);
        mSceneAdapter.notifyDataSetChanged();
    }

    /**
     * lastTime throttles the link-closed bar to one show per five seconds. It starts at 0, so the
     * first event always passes.
     */
    private long lastTime = 0;
    private long currentTime = 0;

    /**
     * Five app actions go to the callback receiver through LocalBroadcastManager.
     * connectionReceiver is registered both locally and with the activity for connectivity
     * changes, so such an event can arrive by either path. onDestroy removes both registrations.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.addsence");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.th");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.thgetstate");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.managerpwd");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.updatealldata");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCallBackBroadCastReceiver, myIntentFilter);
        //动态注册网络变化广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.zontck.smartdevicecontrol.connect.closed");
        filter.addAction("com.zontck.smartdevicecontrol.connect.connected");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectionReceiver, filter);
        getActivity().registerReceiver(connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Each action is mapped to a type number, then handled by that number. An unknown action keeps
     * -1 and matches no case.
     */
    private class CallBackBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            int type = -1;

            String action = intent.getAction();
            switch (action) {
                case "com.zontck.smartdevicecontrol.callback.sence":
                    type = 0;
                    break;

                case "com.zontck.smartdevicecontrol.callback.addsence":
                    type = 1;
                    break;

                case "com.zontck.smartdevicecontrol.callback.th":
                    type = 2;
                    break;

                case "com.zontck.smartdevicecontrol.callback.thgetstate":
                    type = 3;
                    break;

                case "com.zontck.smartdevicecontrol.managerpwd":
                    type = 4;
                    break;
                case "com.zontck.smartdevicecontrol.updatealldata":
                    type = 5;
                    break;
            }

            switch (type) {
                case 0:
                    List<SenceInfo> informationsList = (List<SenceInfo>) intent.getSerializableExtra("senceInfo");
                    if (informationsList.size() > 0) {
                        mGridDatalist.clear();
                    }

                    for (SenceInfo information : informationsList) {
                        Sence model = new Sence();
                        model.setSceneId(information.getSenceId());
                        model.setSceneName(information.getSenceName());
                        LogUtil.i(TAG, "receive sence info, senceName = " + information.getSenceName());
                        setIcon(model, false);
                        mGridDatalist.add(model);
                    }

                    Collections.reverse(mGridDatalist);

                    // 控制本地场景执行
                    BaseApplication.mSenceList = mGridDatalist;
                    swipeRefreshLayout.setRefreshing(false);
                    mSceneAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // A missing scene id defaults to 0. setIcon with true resets the cached value
                    // stored under that id.
                    String sceneName = intent.getStringExtra("senceName");
                    byte sceneId = intent.getByteExtra("sceneId", (byte) 0);
                    Sence sence = new Sence();
                    sence.setSceneId(sceneId);
                    sence.setSceneName(sceneName);
                    LogUtil.i(TAG, "add new sence info, senceName = " + sceneName);
                    setIcon(sence, true);
                    // Inserted at the top, in line with the newest-first order that showScene's
                    // reversal gives.
                    mGridDatalist.add(0, sence);
                    // 控制本地场景执行
                    BaseApplication.mSenceList = mGridDatalist;
                    mSceneAdapter.notifyDataSetChanged();
                    break;
                case 2:
                case 3:
                    byte[] uid = intent.getByteArrayExtra("uid");
                    double temperature = intent.getDoubleExtra("temperature", 0);
                    double humidity = intent.getDoubleExtra("humidity", 0);
                    // A zero reading leaves the shown value and the stored Constants value
                    // unchanged.
                    if (temperature != 0) {
                        mTemperatureTextView.setText(df.format(temperature) + "℃");
                        Constants.temperature = temperature;
                    }
                    if (humidity != 0) {
                        mHumidityTextView.setText(df.format(humidity) + "%");
                        Constants.humidity = humidity;
                    }


                    if (uid != null) {
                        // Joins the first three bytes as signed decimals, so {1, 2, 3} gives "123"
                        // and {1, -2, 3} gives "1-23". The uid needs at least three bytes.
                        String deviceUid = "" + uid[0] + uid[1] + uid[2];

                        if (temperature != 0) {
                            // The keys end in T for temperature and H for humidity, e.g. "123T"
                            // and "123H".
                            Constants.devicePushData.put(deviceUid + "T", temperature);
                        }

                        if (humidity != 0) {
                            Constants.devicePushData.put(deviceUid + "H", humidity);
                        }

                    }
                    break;

                case 4:
                    if (checkManagerPass) {
                        checkManagerPass = false;
                        int managerState = intent.getIntExtra("state", -1);
                        // State 0 accepts the password. The verified state is stored app-wide and
                        // the pending menu choice is opened. Any other state, or a missing one
                        // read as -1, clears the input and shows a warning.
                        if (managerState == 0) {
                            dialog.dismiss();
                            BaseApplication.getApplication().setVerifiedPass(true);
                            Util.hideSoftKeyboard(mPassEditText);
                            openActivity(mContextMenuItem, mSence);
                        } else {
                            mPassEditText.setText("");
                            BaseApplication.showShortToast(R.string.warn_pass_verified_failed);
                        }
                    }
                    break;
                case 5:
                    // Resets the grid and the readings. The list is reloaded only when the user
                    // has at least one gateway.
                    mGridDatalist.clear();
                    mSceneAdapter.notifyDataSetChanged();
                    Constants.temperature = 0;
                    Constants.humidity = 0;
                    mTemperatureTextView.setText(" - ");
                    mHumidityTextView.setText(" - ");
                    loginInfo = getLoginInfo();
                    if (loginInfo != null) {
                        int gatewayNum = loginInfo.getGatewayNum();
                        if (gatewayNum != 0) {
                            presenter.getScene(getLoginInfo().getUserName(), Global.sncode);
                        }

                    }
                    break;

            }
        }


    }

    /**
     * 给不同的场景选择不同的图标
     *
     * @param sence
     */
    private void setIcon(Sence sence, boolean newSence) {

        // Puts 0 under the scene id's key, so a new scene starts without a cached value.
        if (newSence) {
            // 删除掉本地缓存的数据
            BaseApplication.getApplication().putInt(String.valueOf(sence.getSceneId()), 0);
        }

        // On entry the icon resource holds a 1-based icon number, so 3 picks array index 2. It is
        // then replaced by a drawable id, so each Sence must pass through here only once. A number
        // of 0, or one past the array length, throws.
        int index = sence.getSceneIconResource() - 1;
        if (mTheme == BaseApplication.THEME_DARK) {
            sence.setSceneIconResource(Constants.ICON_RES_DARK[index]);
            sence.setSceneSelectedIcon(Constants.ICON_RES_DARK_SELECTED[index]);
        } else {
            sence.setSceneIconResource(Constants.ICON_RES_LIGHT[index]);
            sence.setSceneSelectedIcon(Constants.ICON_RES_LIGHT_SELECTED[index]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception while unregistering is printed and otherwise ignored.
        try {
            if (mCallBackBroadCastReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCallBackBroadCastReceiver);
                mCallBackBroadCastReceiver = null;
            }
            if (connectionReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectionReceiver);
                getActivity().unregisterReceiver(connectionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no fix updates the header while the screen
        // is paused.
        mLocationClient.unRegisterLocationListener(mBdAbstractLocationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocationClient.registerLocationListener(mBdAbstractLocationListener);

        // Drops any pending password check from before the pause.
        checkManagerPass = false;

        // Setting the flag true hides the edit buttons on each resume. The post waits until the
        // layout exists, then shows the spinner and reloads the scenes.
        SceneAreaParentFragment.isShowEditBtn = true;
        mSceneAdapter.showEditBtn(!SceneAreaParentFragment.isShowEditBtn);
        mSceneAdapter.notifyDataSetChanged();

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code of both edit launches in this class. The reload picks up any
        // changes made there.
        if (requestCode == 100) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    listener.onRefresh();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.sence_detail:
            case R.id.sence_task:
            case R.id.sence_delay_task:
            case R.id.sence_show_task:
            case R.id.sence_delete:
                // The menu case dismisses the dialog and stops if the grid is empty. It then
                // remembers the choice for receiver case 4.
                final Sence model = sence;
                mMenuDialog.dismiss();
                if (mGridDatalist.size() == 0) {
                    return;
                }
                mContextMenuItem = id;
                mSence = model;
                // For this gateway code the menu opens at once, with no password check.
                if (Global.sncode.equals("ZTCT1000")) {
                    openActivity(id, model);
                    //当选项为延时任务控制时，单击执行功弹出时间选择框
                    if (id == R.id.sence_delay_task) {
                        mDelayTimeDialog.show();
                    }
                    return;
                }
                // A password verified earlier in the app skips the prompt. Otherwise the prompt is
                // shown, and the reply is handled in receiver case 4.
                boolean veriPass = BaseApplication.getApplication().isVerifiedPass();

                if (veriPass) {
                    openActivity(id, model);
                    //当选项为延时任务控制时，单击执行功弹出时间选择框
                    if (id == R.id.sence_delay_task) {
                        mDelayTimeDialog.show();
                    }
                } else {
                    showConfirmPassDialog();
                }
                break;
            case R.id.btn_submit:
                final String pass = mPassEditText.getText().toString();
                final LoginInfo loginInfo = BaseApplication.loginInfo;
                // Set before the request is sent, so that the reply broadcast is accepted.
                checkManagerPass = true;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Off the main thread: if no groups are known, the link is reconnected
                        // and the send waits one second. A failure is only printed, and the send
                        // still goes out.
                        try {
                            int size = Global.group.size();
                            if (size < 1) {
                                BaseApplication.getApplication().reConnect(TAG);
                                Thread.sleep(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseApplication.getSerial().verificationManagerPwd(loginInfo.getUserName(), pass);
                    }
                }).start();
                break;
            case R.id.image_btn_showpass:
                Util.setPasswordVisible(getActivity(), mPassEditText, mImageShowPassBtn);
                break;
            case R.id.layout_netbar:
                Util.startToSettings(getActivity());
                break;
            case R.id.layout_show_hide:
                // Toggles the extra info panel and swaps the label between show and hide.
                if (layoutMoreInfol.getVisibility() == View.VISIBLE) {
                    layoutMoreInfol.setVisibility(View.GONE);
                    mTextViewShowHide.setText(getString(R.string.show_all_item));
                } else {
                    layoutMoreInfol.setVisibility(View.VISIBLE);
                    mTextViewShowHide.setText(getString(R.string.hide_itme));
                }
                break;
        }
    }

    /**
     * Maps a menu id to a task key for CommonActivity. Delete opens nothing. Detail uses request
     * code 100 so the list reloads on return, the delay task shows the second picker, and the
     * other entries open CommonActivity directly.
     */
    private void openActivity(int menuItem, Sence model) {
        String task = "";
        switch (menuItem) {
            case R.id.sence_detail:
                task = "BUNDLE_TASK_MODIFYSENCE";
                break;
            case R.id.sence_task:
                task = "BUNDLE_TASK_ADDSENCETASK";
                break;
            case R.id.sence_show_task:
                task = "BUNDLE_TASK_SHOWSENCETASK";
                break;
            case R.id.sence_delay_task:
                break;
            case R.id.sence_delete:
                break;
        }

        if (menuItem != R.id.sence_delete) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_SENCE_NAME", model.getSceneName());
            bundle.putSerializable("BUNDLE_MODEL", model);
            bundle.putString("BUNDLE_KEY_TASK", task);
            if (menuItem == R.id.sence_detail) {
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            } else if (menuItem == R.id.sence_delay_task) {
                mDelayTimeDialog.show();
            } else {
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
            }

        }
    }

    /**
     * Shows or hides the network bar. Type 0 reflects internet access, with a toast when it is
     * lost. Type 1 is a dropped server link, and type 2 a restored one.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context content, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();

            int type = -1;
            switch (action) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    type = 0;
                    break;
                case "com.zontck.smartdevicecontrol.connect.closed":
                    type = 1;
                    break;
                case "com.zontck.smartdevicecontrol.connect.connected":
                    type = 2;
                    break;
            }

            switch (type) {
                case 0:
                    // With internet the bar is hidden. Without it, the bar shows the unavailable
                    // message.
                    if (Util.hasInternet()) {
                        mLayoutNetBar.setVisibility(View.GONE);
                    } else {
                        mNetBarTitle.setText(getActivity().getResources().getString(R.string.net_unavailable));
                        BaseApplication.showShortToast(R.string.net_unavailable);
                        mLayoutNetBar.setVisibility(View.VISIBLE);

                    }
                    break;

                case 1:
                    // The bar is shown at most once every five seconds, and only when a gateway is
                    // known. For example, events at 0 ms and 7000 ms both show it, but one at 3000
                    // ms does not. The title is refreshed on every event, and Math.abs also lets
                    // the window pass if the clock goes back.
                    currentTime = System.currentTimeMillis();
                    if (Math.abs(currentTime - lastTime) > 5000) {
                        lastTime = System.currentTimeMillis();
                        if (Constants.GATEWAYNUM != 0) {
                            mLayoutNetBar.setVisibility(View.VISIBLE);
                        }

                    }
                    if (!Util.hasInternet()) {
                        mNetBarTitle.setText(getActivity().getResources().getString(R.string.net_unavailable));
                    } else {
                        mNetBarTitle.setText(getActivity().getResources().getString(R.string.tip_connect_closed));
                    }
                    break;

                case 2:
                    //如果连接中心服务器成功。
                    mLayoutNetBar.setVisibility(View.GONE);
                    break;
            }


        }
    };

}
