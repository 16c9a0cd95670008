/*
 * Shows the user's network cameras in a pull-to-refresh list with swipe-to-delete. It keeps each
 * row's connection status current and handles unbinding, password repair and password change for a
 * chosen camera. On attach it binds CameraService; once the binder arrives, the service is asked
 * to build the camera list and reports back through the UpdateCameraListCallback methods, which
 * refill the two shared static lists on the handler's thread. Camera SDK callbacks are packed into
 * Messages keyed by camera UID, and one Handler uses them to update the matching row's Status,
 * Online and Mode and redraw the adapter. The device list and camera list stay index-aligned, and
 * the click, swipe and dialog code relies on that together with the fields pos, deviceInfoNet,
 * mCamera and the unBind fields, which are set just before each dialog opens.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CameraAddByQcActivity;
import com.allevel.smartdevicecontrol.activity.CameraPreActivity;
import com.allevel.smartdevicecontrol.activity.CameraPreLiveActivity;
import com.allevel.smartdevicecontrol.activity.CameraSetNameActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.adapter.CamDeviceListAdapter;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.service.CameraService;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.inteface.LocalInterface;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListJsonUtil;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.util.RefreshTime;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the IOTC listener for every camera it connects, as the pull-to-refresh listener of its
 * list, and as the receiver of list updates from both LocalInterface and CameraService.
 */
public class CameraListFragment extends BaseFragment implements
        IRegisterIOTCListener, IXListViewListener,
        LocalInterface.UpdateCameraListListener, CameraService.UpdateCameraListCallback {

    private static final String TAG = CameraListFragment.class.getSimpleName();
    public static final int CAMERA_MAX_LIMITS = 8;
    /**
     * Index, into both shared lists, of the row last clicked; the click handler sets it and
     * toPreLiveActivity reads it, so it must be set before that call.
     */
    private int pos;
    CameraDeviceInfoNet device = null;
    private ListView mListView;
    /**
     * Shared and index-aligned with mDeviceNetList, so entry i of each list describes the same
     * device. The adapter holds these very list objects, so they are emptied and refilled rather
     * than reassigned.
     */
    public static List<MyCameraNet> mCameraNetList = new ArrayList<>();
    public static List<CameraDeviceInfoNet> mDeviceNetList = new ArrayList<>();
    private CamDeviceListAdapter mAdapter;
    /**
     * UID of the camera last opened for live preview; onStop passes it to the service when
     * releasing cameras and then resets it to "-1".
     */
    private String currentCameraId;
    /**
     * Keyed by the UUID each MyCameraNet reports; the list handler's onStart walks this map to
     * detach this fragment as listener before cameras are released.
     */
    private Map<String, MyCameraNet> myCameraNetMap = new HashMap<>();
    private Map<String, CameraDeviceInfoNet> deviceInfoNetMap = new HashMap<>();
    private boolean isConnected = false;
    private LayoutInflater inflater;
    /**
     * Static so the Handler's password branch can read the password typed in showSetNewPwd once
     * the device answers; it is sent to the server only when that answer reports success.
     */
    private static String newPassword;
    private static final int REQUEST_CODE_CAMERA_ADD = 0;
    private static final int REQUEST_CODE_CAMERA_VIEW = 1;
    /**
     * Camera preference store; setNotification assigns it and the handler's time-data branch reads
     * it, so it stays null until setNotification has run once.
     */
    public SharedPreferences mCameraPreferences;
    /**
     * The fragment registers itself for list callbacks before asking for the first load, so the
     * service's first report already has a receiver.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast straight to CameraCtrl, so the bound service must return that
            // type; until this runs cameraCtrl is null and initCameraFromNetList does nothing.
            cameraCtrl = (CameraService.CameraCtrl) service;
            cameraCtrl.setCameraListCallback(CameraListFragment.this);
            //根据列表初始化
            initCameraFromNetList();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // MyCameraNet.init() runs before binding; an exception from either step is reported as
            // an unsupported-camera toast instead of failing the attach.
            MyCameraNet.init();
            Intent intent = new Intent(context, CameraService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.showShortToast(R.string.camera_not_support);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop sets this flag when the fragment leaves the front; the list is reloaded once and
        // the flag cleared, so later resumes do not reload again.
        if (BaseApplication.needRefreshCameraList) {
            initCameraFromNetList();
            BaseApplication.needRefreshCameraList = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        quit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.gc();
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_ADD:
                break;
            case REQUEST_CODE_CAMERA_VIEW:
                break;
            // Only request code 2 with RESULT_OK redraws the list; the add and view request codes
            // are accepted and ignored.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unbinds the connection made in onAttach; when the fragment is already detached getActivity()
     * is null and no unbind is attempted.
     */
    private void quit() {
        if (getActivity() != null) {
            getActivity().unbindService(connection);
        }
    }

    /**
     * Replaced by a new cached pool on each successful list response; each camera's connection
     * work runs there rather than in the response callback.
     */
    private ExecutorService mFixedThreadPool;
    /**
     * Root folder on external storage under which the per-camera record and Snapshot folders and a
     * shared picture folder are built when a camera is unbound.
     */
    private String SourcePath;
    /**
     * Shown after a password change is sent, and closed by the handler's password-result branch or
     * by the server reply that follows it.
     */
    private WaitDialog mWaitDialog;
    private ActionBar mActionBar;
    @BindView(R.id.lstCameraList)
    PullToRefreshSwipeMenuListView mCameraPtrListView;

    @Override
    protected void initView(View view) {

        initActionBar();
        inflater = getActivity().getLayoutInflater();
        SourcePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome/";

        setupView();
        // Registers for LocalInterface list updates, which arrive through updateCameraList() and
        // reload from the service.
        LocalInterface.getInstance().setCameraListListener(this);
    }

    /**
     * Null until onServiceConnected runs; initCameraFromNetList, the 811 branch and onStop check
     * it before use.
     */
    private CameraService.CameraCtrl cameraCtrl;


    private void initActionBar() {
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // With only DISPLAY_SHOW_CUSTOM set, the default title is hidden and the inflated view
        // below supplies the title and buttons.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionbarView = getActivity().getLayoutInflater()
                .inflate(R.layout.actionbar_camera_add, null);
        TextView title = (TextView) actionbarView.findViewById(R.id.tv_actionbar_title);
        ImageButton mbtnAdd = (ImageButton) actionbarView.findViewById(R.id.btn_actionbar_add);
        ImageButton btnShowMenu = (ImageButton) actionbarView.findViewById(R.id.btn_show_menu);
        //添加控制器的添加点击事件监听器;
        mbtnAdd.setVisibility(View.VISIBLE);
        // The add button opens CameraPreActivity directly.
        mbtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openActivity(getActivity(), CameraPreActivity.class, null);
            }
        });
        title.setText(R.string.title_camera_list);
        title.setTextColor(ContextCompat.getColor(getActivity(), R.color.action_title_color));
        btnShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects the host to be a MainActivity; the null check covers only a
                // detached fragment.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.showMenu();
                }
            }
        });
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Clears the horizontal bits of the gravity and sets CENTER_HORIZONTAL, leaving any
        // vertical bits as they were.
        params.gravity = params.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(actionbarView, params);
    }

    @SuppressWarnings("deprecation")
    private void setupView() {
        // Keeps the screen on while the host window is shown, which covers the whole activity, not
        // only this list.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCameraPtrListView.setCacheColorHint(Color.BLACK);
        // The else branch recreates both static lists together, so the adapter never receives one
        // old list and one new one.
        if (mDeviceNetList != null) {
            mAdapter = new CamDeviceListAdapter(getActivity(), this, mDeviceNetList, mCameraNetList);
        } else {
            mDeviceNetList = new ArrayList<>();
            mCameraNetList = new ArrayList<>();
            mAdapter = new CamDeviceListAdapter(getActivity(), this, mDeviceNetList, mCameraNetList);
        }
        mCameraPtrListView.setAdapter(mAdapter);
        // 设置是否可以下拉刷新
        mCameraPtrListView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        mCameraPtrListView.setPullLoadEnable(false);
        // Pulls on the list are routed to onRefresh and onLoadMore of this fragment.
        mCameraPtrListView.setXListViewListener(this);
        mCameraPtrListView.setDividerHeight(1);
        mCameraPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Adapter positions are shifted by one, so row i maps to index i-1 in both lists;
                // for row 0 this gives -1, the get throws and the catch below swallows it.
                pos = i - 1;
                try {
                    // The bound check stops a click beyond the loaded devices from reading past
                    // the end; deviceInfoNet and mCamera are stored for the dialogs opened next.
                    if (pos < mDeviceNetList.size()) {
                        deviceInfoNet = mDeviceNetList.get(pos);
                        mCamera = mCameraNetList.get(pos);
                        String Status = deviceInfoNet.getStatus();
                        // The handler's wrong-password branch writes this same localized string
                        // into Status, so this comparison detects that state; a null status skips
                        // it.
                        if (Status != null&&Status.equals(getActivity().getResources().getString( R.string.connstus_wrong_password))) {
                            showCameraPassDialog(getActivity(), null);
                        } else {
                            // Flags "1" with IsModify "0" asks for a new password before preview;
                            // flags "1" with any other IsModify, or flags "0", opens preview; any
                            // other flags value does nothing. A null flags or IsModify throws and
                            // is caught below.
                            if (deviceInfoNet.getFlags().equals("1")) {
                                if (deviceInfoNet.getIsModify().equals("0")) {
                                    showSetNewPwd();
                                } else {
                                    toPreLiveActivity();
                                }
                            } else if (deviceInfoNet.getFlags().equals("0")) {
                                toPreLiveActivity();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each row gets one swipe item, a 90 dp red delete button; the click listener below treats
        // any item index as delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // 设置背景
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // 设置宽度
                deleteItem.setWidth(Util.dp2px(getActivity(), 90));
                // 设置图标
                deleteItem.setIcon(R.drawable.ic_delete);
                // 添加到菜单
                menu.addMenuItem(deleteItem);
            }
        };
        // Item滑动删除
        mCameraPtrListView.setMenuCreator(creator);
        mCameraPtrListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The device and camera at position are kept in the unBind fields because the
                // dialog's button handlers run later and read them from there.
                unBindDeviceInfoNet = mDeviceNetList.get(position);
                unBindCamera = mCameraNetList.get(position);
                if (unBindDeviceInfoNet.getUID() != null) {
                    // Paths are fixed now for the confirm handler: for UID "X", SourcePath plus
                    // "record/X" and "Snapshot/X", while picture is one folder shared by all
                    // cameras. A null UID makes the swipe do nothing.
                    videoPath = SourcePath + "record/" + unBindDeviceInfoNet.getUID();
                    photoPath = SourcePath + "Snapshot/" + unBindDeviceInfoNet.getUID();
                    picturePath = SourcePath + "picture";
                    // Flags "1" first shows the admin notice, whose Next button leads to the same
                    // unbind dialog; otherwise the unbind dialog opens directly.
                    if (unBindDeviceInfoNet.flags.equals("1")) {
                        showAdminUnbindDialog(getActivity(), position);
                    } else {
                        showUnbindCameraDialog(getActivity(), position);
                    }
                }
            }
        });
        mCameraPtrListView.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

    }

    /**
     * Filled before a dialog opens and read later by its button handlers.
     */
    private String videoPath, photoPath, picturePath;
    /**
     * Set by the photo checkbox listener and then recomputed from both checkboxes when unbind is
     * confirmed.
     */
    private boolean isDelVideos, isDelPhotos;
    private EditText etName;
    /**
     * Password typed in the wrong-password dialog; it is sent to the server with the device's
     * current nickname.
     */
    private String newPass;
    private MyCameraNet unBindCamera;
    private CameraDeviceInfoNet unBindDeviceInfoNet;

    /**
     * Reads pos, so the click handler must set it first; the device goes to the preview as a
     * Parcelable extra, and its UID is kept in currentCameraId for onStop.
     */
    private void toPreLiveActivity() {
        Bundle bundle = new Bundle();
        CameraDeviceInfoNet mCameraDeviceInfo = mDeviceNetList.get(pos);
        currentCameraId = mCameraDeviceInfo.getUID();
        bundle.putParcelable("CameraDeviceInfoNet", mCameraDeviceInfo);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), CameraPreLiveActivity.class);
        // onActivityResult does nothing for this request code beyond the System.gc() it runs for
        // every result.
        startActivityForResult(intent, REQUEST_CODE_CAMERA_VIEW);

    }

    /**
     * Confirms unbinding of the row at position and can delete local media; the unBind fields and
     * media paths must be set beforehand. The window's content is replaced with the unbind layout
     * after show(), so the controls are looked up through the window and not through the inflated
     * view.
     */
    private void showUnbindCameraDialog(Context context, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.unbind_camera, null);
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        // Height 30% and width 50% of the display are written first; setLayout below then sets the
        // width to match parent and the height to wrap content.
        param.height = (int) (display.getHeight() * 0.3);
        param.width = (int) (display.getWidth() * 0.5);
        window.setAttributes(param);
        window.setContentView(R.layout.unbind_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final CheckBox cbPhotos = (CheckBox) window.findViewById(R.id.cb_photos);
        final CheckBox cbVideos = (CheckBox) window.findViewById(R.id.cb_videos);
        Button sureButton = (Button) window.findViewById(R.id.sure_btn);
        Button cancleButton = (Button) window.findViewById(R.id.cancle_btn);
        cbPhotos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                // The photo box marks both photos and videos for deletion while it is checked.
                isDelPhotos = isChecked;
                isDelVideos = isChecked;
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is stopped, disconnected and detached from this fragment before any
                // server call, so it stops reporting status whatever the server answers.
                unBindCamera.stop(0);
                unBindCamera.disconnect();
                unBindCamera.unregisterIOTCListener(CameraListFragment.this);
                isDelPhotos = cbPhotos.isChecked();
                // Checking photos also deletes videos: photos on and videos off gives isDelPhotos
                // true and isDelVideos true; photos off and videos on deletes only videos.
                isDelVideos = cbVideos.isChecked() || isDelPhotos;
                if (isDelVideos) {
                    // For each chosen kind, both the database rows for this UID and its folder are
                    // removed; deleting photos also removes the shared picture folder.
                    BaseApplication.getApplication().getDBHelper().deleteVideoDbByUID(unBindDeviceInfoNet.getUID());
                    Util.delFolder(videoPath);
                }
                if (isDelPhotos) {
                    BaseApplication.getApplication().getDBHelper().deletePhotoDbByUID(unBindDeviceInfoNet.getUID());
                    Util.delFolder(photoPath);
                    Util.delFolder(picturePath);
                }
                if (unBindDeviceInfoNet.flags.equals("1")) {
                    //解除admin绑定
                    HttpClient.removeUserByCameraUid(unBindDeviceInfoNet.getUID(), new MyAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String removeUserByCameraUidResult = new String(responseBody);
                            int index = -1;
                            // Maps the plain-text reply to a case: "1" gives 0, "0" gives 1, "-2"
                            // gives 2, and any other body leaves -1, which matches no case and
                            // changes nothing.
                            switch (removeUserByCameraUidResult) {
                                case "1":
                                    index = 0;
                                    break;
                                case "0":
                                    index = 1;
                                    break;
                                case "-2":
                                    index = 2;
                                    break;
                            }
                            switch (index) {
                                case 0://管理解绑
                                    // On success the service drops the camera, the row at position
                                    // is removed from both lists together to keep them aligned,
                                    // and a reload follows; the size guard skips removal when the
                                    // lists are empty.
                                    cameraCtrl.removeCamera(unBindDeviceInfoNet.getUID());
                                    if (mDeviceNetList.size() > 0 && mCameraNetList.size() > 0) {
                                        mDeviceNetList.remove(position);
                                        mCameraNetList.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    BaseApplication.showShortToast(R.string.unbind_camera_success);
                                    initCameraFromNetList();
                                    break;
                                case 1:
                                    BaseApplication.showShortToast(R.string.unbind_camera_failed);
                                    break;
                                case 2:
                                    break;
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A transport failure only shows a toast; the camera stays
                            // disconnected locally until the next list load.
                            BaseApplication.showShortToast(R.string.unbind_camera_failed);
                        }
                    });
                } else {
                    // Cameras without admin flags are deleted through delCamera with the logged-in
                    // user name; only a body of "1" removes the row, "0" shows a failure toast,
                    // and any other body is ignored.
                    HttpClient.delCamera(getLoginInfo().getUserName(), unBindDeviceInfoNet.getUID(), 0, new MyAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            if (result.equals("1")) {
                                cameraCtrl.removeCamera(unBindDeviceInfoNet.getUID());
                                mDeviceNetList.remove(position);
                                mCameraNetList.remove(position);
                                mAdapter.notifyDataSetChanged();
                                BaseApplication.showShortToast(R.string.del_camera_success);
                                initCameraFromNetList();
                            } else if (result.equals("0")){
                                BaseApplication.showShortToast(R.string.del_camera_failed);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            BaseApplication.showShortToast(R.string.del_camera_failed);
                        }
                    });
                }
                // The dialog closes right after the request is sent; the results arrive later
                // through the handlers above.
                dialog.dismiss();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Notice shown before unbinding an admin (flags "1") camera; its only button opens the regular
     * unbind dialog for the same position and closes this one, so the admin path takes two
     * confirmations.
     */
    private void showAdminUnbindDialog(Context context, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.unbind_admin_camera, null);
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        param.height = (int) (display.getHeight() * 0.3);
        param.width = (int) (display.getWidth() * 0.5);
        window.setAttributes(param);
        window.setContentView(R.layout.unbind_admin_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnNext = (Button) window.findViewById(R.id.btn_unbind_admin_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindCameraDialog(getActivity(), position);
                dialog.dismiss();
            }
        });

    }


    /**
     * 防止快速点击
     */
    private long lastClickTime;

    /**
     * Returns false when under 10 s (10 * 1000 ms) have passed since the last accepted call,
     * without moving the mark; otherwise it records now and returns true. Example: accepted at t,
     * a call at t+3000 returns false and one at t+12000 returns true. The first call sees
     * lastClickTime 0 and returns true, and a clock step backwards gives timeD of 0 or less, which
     * also returns true.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 10 * 1000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }


    /**
     * Needs both login info and the bound service; before the service connects it does nothing,
     * which is why onServiceConnected calls it again. The service reports back through this
     * fragment's UpdateCameraListCallback methods.
     */
    private void initCameraFromNetList() {
        if (loginInfo != null) {
            if (cameraCtrl != null) {
                cameraCtrl.initCameraList(loginInfo, this);
                MainActivity.menu.removeIgnoredView(mCameraPtrListView);
            }
        }
    }


    /**
     * Posted to the handler so the list's refresh state changes on its thread, and skipped once
     * the fragment is detached. It saves the current time as month-day hour:minute, stops the pull
     * animations and re-enables pull-to-refresh only.
     */
    private void releaseRefresh() {
        if (mCameraPtrListView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    SimpleDateFormat dataFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    String date = dataFormat.format(new Date());
                    RefreshTime.setRefreshTime(getActivity(), date);
                    onLoad();
                    mCameraPtrListView.setPullRefreshEnable(true);
                    mCameraPtrListView.setPullLoadEnable(false);
                }
            });
        }
    }


    /**
     * Builds the list from an HTTP response: onStart detaches from and releases every current
     * camera, and onSuccess rebuilds both lists and starts connecting each camera.
     */
    private final AsyncHttpResponseHandler mGetCameraListHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            // Listeners are removed before releaseAllCamera, so the released cameras no longer
            // report to this fragment.
            Iterator<Map.Entry<String, MyCameraNet>> entries = myCameraNetMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, MyCameraNet> entry = entries.next();
                entry.getValue().unregisterIOTCListener(CameraListFragment.this);
            }
            cameraCtrl.releaseAllCamera();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String jsonStr = new String(responseBody);
                // The camera list is cleared before parsing, but the device list is cleared only
                // after a non-empty device list arrives; with an empty result the old device rows
                // stay.
                if (mCameraNetList.size() > 0) {
                    mCameraNetList.clear();
                }
                ParseCameraListJsonUtil mJsonUtil = new ParseCameraListJsonUtil(getActivity());
                if (mJsonUtil.parseJsonStr(jsonStr).isOk()) {
                    List<CameraDeviceInfoNet> deviceInfoNets;
                    deviceInfoNets = mJsonUtil.getDeviceList();
                    if (deviceInfoNets == null || deviceInfoNets.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (mDeviceNetList.size() > 0) {
                        mDeviceNetList.clear();
                    }
                    mDeviceNetList.addAll(deviceInfoNets);
                    // Each camera's connect, start and three IO control requests run as one task
                    // on a cached pool, so slow connections do not hold up this callback.
                    mFixedThreadPool = Executors.newCachedThreadPool();
                    for (CameraDeviceInfoNet uid : deviceInfoNets) {
                        final MyCameraNet camera = new MyCameraNet(uid.getNickName(), uid.getUID(),
                                uid.getView_Account(), uid.getView_Password());
                        // The device stores the camera's UUID, so deviceInfoNetMap and
                        // myCameraNetMap share keys.
                        uid.UUID = camera.getUUID();
                        uid.ShowTipsForFormatSDCard = false;
                        Runnable runable = new Runnable() {
                            @Override
                            public void run() {
                                // The listener is registered before connect, so the first session
                                // results already reach this fragment.
                                camera.registerIOTCListener(CameraListFragment.this);
                                camera.connect(camera.getUID());
                                camera.start(0, camera.getmAcc(),camera.getPassword());
                                camera.sendIOCtrl(0, 808,
                                        AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                camera.sendIOCtrl(0, 816,
                                        AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                camera.sendIOCtrl(0, 810,
                                        AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                            }
                        };
                        mFixedThreadPool.execute(runable);
                        camera.LastAudioMode = 1;
                        // Added in the same loop pass that added its device above, so index i in
                        // mCameraNetList matches index i in mDeviceNetList.
                        mCameraNetList.add(camera);
                        myCameraNetMap.put(camera.getUUID(), camera);
                        deviceInfoNetMap.put(uid.getUUID(), uid);
                        // A per-UID preference that is not an integer makes parseInt throw; the
                        // catch below then only dismisses the wait dialog.
                        setNotification(uid.getUID());
                    }
                    releaseRefresh();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissWaitDialog();
            releaseRefresh();
        }
    };

    /**
     * Reads the per-UID value as an int, with "-1" as the default. Values below 3 are read again
     * and kept, while 3 or more are reset to "0": a stored "5" becomes "0", and a missing key
     * gives -1 and writes nothing. It also stores SHOW_NOTIFI under its own name. A stored value
     * that is not an integer makes parseInt throw to the caller.
     */
    private void setNotification(String uid) {
        mCameraPreferences = BaseApplication.getAppContext().getCamSharePreferences();
        EventNotification = Integer.parseInt(mCameraPreferences.getString(uid, "-1"));
        int tempTime;
        if (EventNotification < 3) {
            tempTime = Integer.parseInt(mCameraPreferences.getString(uid, "-1"));
            EventNotification = tempTime;
        } else {
            mCameraPreferences.edit().putString(uid, String.valueOf(0)).apply();
        }
        mCameraPreferences.edit().putString(SHOW_NOTIFI, SHOW_NOTIFI).apply();
    }


    /**
     * Last per-UID value parsed by setNotification or by the handler's time-data branch.
     */
    private int EventNotification = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Preference keys; the time-data branch reads both.
     */
    private static final String DISTURB = "disturb";
    private static final String SHOW_NOTIFI = "show_notifi";
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that creates the
     * fragment; every SDK callback posts here, so rows and adapter change only on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            CameraDeviceInfoNet deviceInfoNet = null;
            // 判断当前的摄像头是可用
            String deviceUID = data.getString("requestDevice");
            byte[] bt = data.getByteArray("data");
            for (CameraDeviceInfoNet deviceInfo : mDeviceNetList) {
                if (deviceUID.equalsIgnoreCase(deviceInfo.getUID())) {
                    deviceInfoNet = deviceInfo;
                }
            }
            // The camera comes from the service by UID, not from mCameraNetList, so it is the
            // instance the service holds, and it may be null.
            MyCameraNet camera = (MyCameraNet) cameraCtrl.getCamera(deviceUID);
            // what carries either a session or channel result code or an IO control message type,
            // so both kinds share this switch.
            switch (msg.what) {
                // 连接中
                case 1: {
                    // Connecting is shown only when the service still holds the camera.
                    if (camera != null && deviceInfoNet != null) {
                        deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_connecting);
                        deviceInfoNet.Online = false;
                    }
                    break;
                }
                // 已连接
                case 2:
                    if (camera != null) {
                        if (deviceInfoNet != null) {
                            deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_connected);
                            deviceInfoNet.Online = true;
                        }
                        // The connected state is recorded on the camera even when no row matches.
                        camera.setConnected(true);
                    }
                    break;

                // 密码错误
                case 5:
                    // This status string is what the row click compares to open the password
                    // dialog.
                    if (deviceInfoNet != null) {
                        deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_wrong_password);
                        deviceInfoNet.Online = false;
                    }
                    break;

                // 已断开
                case 3:
                    if (deviceInfoNet != null) {
                        deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_disconnect);
                        deviceInfoNet.Online = false;
                    }
                    if (camera != null) {
                        camera.setConnected(false);
                    }
                    break;

                // Code 6 is shown the same way as 3.
                case 6:
                    if (deviceInfoNet != null) {
                        deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_disconnect);
                        deviceInfoNet.Online = false;
                    }
                    if (camera != null) {
                        camera.setConnected(false);
                    }
                    break;
                // 连接失败
                case 8:
                    if (deviceInfoNet != null) {
                        deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_connection_failed);
                        deviceInfoNet.Online = false;
                    }
                    if (camera != null) {
                        camera.setConnected(false);
                    }
                    break;

                // 未知设备
                case 4:
                    if (deviceInfoNet != null) {
                        deviceInfoNet.Status = BaseApplication.getAppContext().getString(R.string.connstus_unknown_device);
                        deviceInfoNet.Online = false;
                    }
                    break;

                // The service is asked to send its default IO control set to this camera, which
                // may be null if the service no longer holds it.
                case 811:
                    if (cameraCtrl != null) {
                        cameraCtrl.sendIOCtrlDefault(camera);
                    }
                    break;

                // 修改密码的返回结果
                case 819: {
                    // The first byte is the device's answer: 0 goes on to the server, and anything
                    // else shows a failure toast and closes the wait dialog.
                    if (bt == null || bt.length < 1) {
                        break;
                    }
                    int result = bt[0];
                    if (result == 0) {
                        //向后台提交修改密码的请求
                        HttpClient.updateCameraNickName(getLoginInfo().getUserName(), CameraListFragment.this.deviceInfoNet.getUID(), mCamera.getName(), newPassword, new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String restInfo = new String(responseBody);
                                if (mWaitDialog != null) {
                                    mWaitDialog.dismiss();
                                }
                                // A body of "1" confirms the change, and the list is then reloaded
                                // through the service; any other body shows a failure toast.
                                if (restInfo.equals("1")) {
                                    BaseApplication.showShortToast(R.string.tips_modify_security_code_ok);
                                    initCameraFromNetList();
                                } else {
                                    BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                                if (mWaitDialog != null) {
                                    mWaitDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                        if (mWaitDialog != null) {
                            mWaitDialog.dismiss();
                        }
                    }
                    break;
                }
                case 897:
                    // Byte 4 is read, so at least 5 bytes are required.
                    if (bt == null || bt.length < 5) {
                        break;
                    }
                    int result = bt[4];
                    break;

                case 8306:
                    // The last field read is a little-endian int at offset 16, covering bytes 16
                    // to 19, so 20 bytes is the minimum.
                    if (bt == null || bt.length < 20) {
                        break;
                    }
                    // The first 8 bytes are decoded as an STimeDay, and the ints at offsets 12 and
                    // 16 are read little-endian.
                    byte[] timeBytes = new byte[8];
                    System.arraycopy(bt, 0, timeBytes, 0, 8);
                    AVIOCTRLDEFs.STimeDay mSTimeDay = new AVIOCTRLDEFs.STimeDay(timeBytes);
                    //所有录像起止时间，暂没用
                    int startTime = Packet.byteArrayToInt_Little(bt, 12);
                    int endTime = Packet.byteArrayToInt_Little(bt, 16);
                    // An end value of 1 reloads EventNotification from the per-UID preference;
                    // mCameraPreferences must have been set by setNotification first.
                    if (endTime == 1 && deviceInfoNet != null) {
                        if (deviceInfoNet.getUID() != null) {
                            EventNotification = Integer.parseInt(mCameraPreferences.getString(deviceInfoNet.getUID(), "-1"));
                        }
                    }
                    String isDisturb = mCameraPreferences.getString(DISTURB, "");
                    String isNotiyShow = mCameraPreferences.getString(SHOW_NOTIFI, "");
                    if (!isDisturb.equals("")) {
                        Date date = new Date();
                        int nowHour = date.getHours();
                    } else {
                        isNotiyShow.equals("");
                    }
                    break;
                case 817:
                    // The int at offset 40 spans bytes 40 to 43, hence the 44-byte minimum; byte 4
                    // is read when the condition holds.
                    if (bt == null || bt.length < 44) {
                        break;
                    }
                    int total = Packet.byteArrayToInt_Little(bt, 40);
                    if (total != -1 || camera == null || deviceInfoNet == null
                            || !deviceInfoNet.ShowTipsForFormatSDCard) {
                        int isEventNotifyMode = bt[4];
                    }
                    break;
                default:
                    break;
            }
            // Every message, whatever its type, copies the camera's session mode to the row and
            // redraws the whole list.
            if (deviceInfoNet != null && camera != null) {
                deviceInfoNet.Mode = camera.getSessionMode();
            }
            mAdapter.notifyDataSetChanged();
        }

    };
    /**
     * Selection made by the last row click; showSetNewPwd, showCameraPassDialog and the handler's
     * password branch read it, along with mCamera.
     */
    CameraDeviceInfoNet deviceInfoNet = null;
    MyCameraNet mCamera = null;

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // Packs the camera UID into a Message whose what is the session result, so the handler can
        // find the row on its own thread.
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((MyCameraNet) camera).getUID());
        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int channelId, int resultCode) {
        // Channel results use the same what values as session results and also carry the channel
        // number.
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((MyCameraNet) camera).getUID());
        bundle.putInt("sessionChannel", channelId);
        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // The IO control type becomes the message code and the raw payload travels as "data"; the
        // handler checks its length before reading it.
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((MyCameraNet) camera).getUID());
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);
        Message msg = handler.obtainMessage();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData, int extraData) {
    }

    /**
     * Maps an event type code to a localized label; code 0 depends on isCapable, and codes outside
     * the listed ones return an empty string.
     */
    public static final String getEventType(Context context, int evtType, boolean isCapable) {
        String str = "";
        switch (evtType) {
            case 0:
                str = context.getText(isCapable ? R.string.evttype_all : R.string.evttype_fulltime_recording).toString();
                break;
            case 1:
                str = context.getText(R.string.evttype_motion_detection).toString();
                break;
            case 2:
                str = context.getText(R.string.evttype_video_lost).toString();
                break;
            case 3:
                str = context.getText(R.string.evttype_io_alarm).toString();
                break;
            case 4:
                str = context.getText(R.string.evttype_motion_pass).toString();
                break;
            case 5:
                str = context.getText(R.string.evttype_video_resume).toString();
                break;
            case 6:
                str = context.getText(R.string.evttype_io_alarm_pass).toString();
                break;
            case 16:
                str = context.getText(R.string.evttype_expt_reboot).toString();
                break;
            case 17:
                str = context.getText(R.string.evttype_sd_fault).toString();
                break;
        }
        return str;
    }


    /**
     * Dialog that changes the device password of the clicked camera; deviceInfoNet and mCamera
     * must have been set by the row click.
     */
    private void showSetNewPwd() {
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialogStyle);
        final View view = dialog.getLayoutInflater().inflate(R.layout.modify_security_code, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // The width is 90% of the display width; for example, 1080 px gives 972.
        p.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(p);
        final EditText edtOldPassword = (EditText) view.findViewById(R.id.edtOldPassword);
        final EditText edtNewPassword = (EditText) view.findViewById(R.id.edtNewPassword);
        final EditText edtConfirmPassword = (EditText) view.findViewById(R.id.edtConfirmPassword);
        final Button okButton = (Button) view.findViewById(R.id.btnOK);
        final Button cancelButton = (Button) view.findViewById(R.id.btnCancel);
        edtOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);  //弹出键盘
            }
        });
        edtOldPassword.setFocusable(true);
        // The phone input type makes all three fields use a phone-style keypad.
        edtOldPassword.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        edtNewPassword.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        edtConfirmPassword.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String OldPwd = edtOldPassword.getText().toString();
                String NewPwd = edtNewPassword.getText().toString();
                String ConfirmPwd = edtConfirmPassword.getText().toString();
                // Checks run in order and stop at the first failure: an empty field, old equal to
                // new, a length over 11, a length under 6, old not matching the stored
                // View_Password, new not matching the confirmation, and characters that
                // stringFilter changes. For example, old "123456" and new "1234567" pass the
                // length checks at 6 and 7.
                if (OldPwd.length() == 0 || NewPwd.length() == 0 || ConfirmPwd.length() == 0) {
                    BaseApplication.showShortToast(R.string.tips_all_field_can_not_empty);
                    return;
                }
                if (OldPwd.equals(NewPwd)) {
                    BaseApplication.showShortToast(R.string.tip_password_not_equal_old);
                    return;
                }
                if (OldPwd.length() > 11 || NewPwd.length() > 11) {
                    BaseApplication.showShortToast(R.string.tips_dev_security_code_toolong);
                    return;
                }
                if (OldPwd.length() < 6 || NewPwd.length() < 6) {
                    BaseApplication.showShortToast(R.string.tips_dev_security_code_tooshort);
                    return;
                }

                // This check and the confirmation check ignore case, while the old-equals-new
                // check above is case-sensitive.
                if (!OldPwd.equalsIgnoreCase(deviceInfoNet.View_Password)) {
                    BaseApplication.showShortToast(R.string.tips_old_password_is_wrong);
                    return;
                }
                if (!NewPwd.equalsIgnoreCase(ConfirmPwd)) {
                    BaseApplication.showShortToast(R.string.tips_new_passwords_do_not_match);
                    return;
                }
                // Input is rejected if Util.stringFilter would change it, so only characters it
                // keeps are accepted.
                if (!NewPwd.equals(Util.stringFilter(NewPwd)) ||
                        !OldPwd.equals(Util.stringFilter(OldPwd))) {
                    BaseApplication.showShortToast(R.string.tips_input_error);
                    return;
                }
                // The request goes out on channel 0 after connect and start; the device's reply
                // reaches the handler as an IO control message.
                if (mCamera != null) {
                    mCamera.connect();
                    mCamera.start();
                    mCamera.sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(OldPwd, NewPwd));
                }
                dialog.dismiss();
                // Stored after sending; the handler's password branch reads it when the reply
                // arrives, and the wait dialog shown here is closed there.
                newPassword = NewPwd;
                mWaitDialog = Util.getWaitDialog(getActivity(), getString(R.string.tip_dialoge_setNewPwd));
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Popup offering ways to add a camera; the checked radio button chooses the activity, and when
     * neither listed button is checked CameraAddByQcActivity opens.
     */
    private void chooseCameraAddType() {
        View view = inflater.inflate(R.layout.popup_window_camera_add_type, null);
        final RadioGroup mCameraAddNetTyp = (RadioGroup) view.findViewById(R.id.cameraAddNetTypeGroup);
        Button canncelButton = (Button) view.findViewById(R.id.cancle_btn);
        Button sureButton = (Button) view.findViewById(R.id.sure_btn);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER,
                0, 0);
        canncelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int checkedRadioButtonId = mCameraAddNetTyp.getCheckedRadioButtonId();
                Intent intent = new Intent();
                if (checkedRadioButtonId == R.id.outNetRadioButton) {
                    intent.setClass(getActivity(), CameraPreActivity.class);
                } else if (checkedRadioButtonId == R.id.scanRadioButton) {
                    intent.setClass(getActivity(), CameraSetNameActivity.class);
                } else {
                    intent.setClass(getActivity(), CameraAddByQcActivity.class);
                }
                startActivity(intent);
            }
        });
    }


    /**
     * With no devices the pull just ends. Otherwise a reload runs only if at least 10 s have
     * passed since the last reload that isFastDoubleClick accepted, and earlier pulls just end the
     * animation.
     */
    @Override
    public void onRefresh() {
        if (mDeviceNetList.size() == 0) {
            onLoadMore();
        } else {
            if (isFastDoubleClick()) {
                LogUtil.e("ResponseHandler", "=======onRefresh");
                initCameraFromNetList();
                mCameraPtrListView.setPullRefreshEnable(true);
            } else {
                onLoadMore();
            }
        }
    }

    /**
     * Redraws the list and ends both pull animations; loading more is disabled in setupView, and
     * onRefresh calls this to end a pull.
     */
    @Override
    public void onLoadMore() {
        mAdapter.notifyDataSetChanged();
        onLoad();
    }


    private void onLoad() {
        mCameraPtrListView.setRefreshTime(formatDateTime(System.currentTimeMillis()));
        mCameraPtrListView.stopRefresh();
        mCameraPtrListView.stopLoadMore();
    }

    /**
     * LocalInterface callback; it reloads through the service like a manual refresh, but without
     * the 10 s limit.
     */
    @Override
    public void updateCameraList() {
        initCameraFromNetList();
    }

    /**
     * Login info falls back to the object saved under "login_user"; it must be present for
     * initCameraFromNetList to do anything. ButterKnife binds mCameraPtrListView to the returned
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        if (loginInfo == null) {
            loginInfo = (LoginInfo) Util.getObject("login_user",
                    BaseApplication.getApplication().getSharedPreferences());
        }
        ButterKnife.bind(this, mView);
        return mView;
    }


    /**
     * Lets the user enter the device password for a row whose status is wrong password; the new
     * value goes to the server with the row's UID and nickname, and null values are sent as empty
     * strings.
     */
    private void showCameraPassDialog(Context context, String uid) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.activity_pass_camera, null);
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_pass_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName = (EditText) window.findViewById(R.id.et_rename);
        ImageView ibClear = (ImageView) window.findViewById(R.id.ib_clear);
        Button btnRename = (Button) window.findViewById(R.id.btn_rename);
        Button btnCanceRename = (Button) window.findViewById(R.id.btn_cancel_rename);
        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });
        btnRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPass = etName.getText().toString();
                // Accepted values are 6 to 11 characters that stringFilter keeps unchanged; 5
                // characters is too short and 12 too long.
                if (newPass.length() == 0) {
                    BaseApplication.showShortToast( R.string.tips_dev_security_code);
                    return;
                }
                if (newPass.length() > 11) {
                    BaseApplication.showShortToast(R.string.tips_dev_security_code_toolong);
                    return;
                }
                if (newPass.length() < 6) {
                    BaseApplication.showShortToast(R.string.tips_dev_security_code_tooshort);
                    return;
                }
                if (!newPass.equals(Util.stringFilter(newPass))) {
                    BaseApplication.showShortToast(R.string.tips_input_error);
                    return;
                }
                dialog.dismiss();
                loginInfo = getLoginInfo();
                String uid;
                if (deviceInfoNet.getUID() == null) {
                    uid = "";
                } else {
                    uid = deviceInfoNet.getUID();
                }
                String nickName;
                if (deviceInfoNet.getNickName() != null) {
                    nickName = deviceInfoNet.getNickName();
                } else {
                    nickName = "";
                }
                HttpClient.updateCameraNickName(getLoginInfo().getUserName(),
                        uid,
                        nickName,
                        newPass,
                        new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String updateDevicePasswordResult = new String(responseBody);
                                // Only "1" triggers a reload; other bodies and failures leave the
                                // list as it is and show no message.
                                if (updateDevicePasswordResult.equals("1")) {
                                    initCameraFromNetList();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            }
                        }
                );
            }
        });
        btnCanceRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_camera_list;
    }


    @Override
    public void onNoDataUpdate() {

    }

    /**
     * Service callback for each camera; runs setNotification for its UID, which may reset that
     * camera's stored value.
     */
    @Override
    public void onSuccess(MyCameraNet mCameraNet) {
        setNotification(mCameraNet.getUID());
    }

    /**
     * Posted to the same handler as the list replacements, so it runs after any replacement
     * already queued there; then it redraws the list, closes the wait dialog and ends the refresh.
     */
    @Override
    public void onSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                dismissWaitDialog();
                releaseRefresh();
            }
        });
    }

    /**
     * Ends the wait dialog and the refresh; releaseRefresh itself posts its work to the handler.
     */
    @Override
    public void onFailure() {
        dismissWaitDialog();
        releaseRefresh();
    }

    /**
     * Replaced in place so the adapter, which holds the same list object, sees the change; on the
     * handler's thread, before the posted refresh, as the list may be laid out meanwhile.
     */
    @Override
    public void updateCameraList(final List<MyCameraNet> mWrappedCameraList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mCameraNetList.clear();
                mCameraNetList.addAll(mWrappedCameraList);
            }
        });
    }

    /**
     * Refills the list in place like the camera list, then shares that same list object with
     * MainController.
     */
    @Override
    public void updateDeviceList(final List<CameraDeviceInfoNet> mcameraList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDeviceNetList.clear();
                mDeviceNetList.addAll(mcameraList);
                MainController.getInstance().setCameraDeviceInfoNetList(mDeviceNetList);
            }
        });
    }

    /**
     * Decides by the running task's top activity. If MainActivity is still on top, nothing is
     * released; otherwise pending messages are dropped, the service releases cameras other than
     * currentCameraId, and needRefreshCameraList makes onResume reload.
     */
    @Override
    public void onStop() {
        super.onStop();
        boolean isTopActivity = isTopActivity(MainActivity.class.getName(), getActivity());
        if (!isTopActivity) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (cameraCtrl != null) {
                cameraCtrl.releaseAnotherCamera(currentCameraId, CameraListFragment.this);
                currentCameraId = "-1";
                BaseApplication.needRefreshCameraList = true;
            }
        }
    }

    /**
     * Takes the first entry of getRunningTasks as the front task and compares its top activity's
     * class name; a null list or a null name gives false.
     */
    public static boolean isTopActivity(String activityName, Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
        String cmpNameTemp = null;
        if (null != list) {
            cmpNameTemp = list.get(0).topActivity.getClassName();
        }
        if (null == cmpNameTemp) {
            return false;
        }

        return cmpNameTemp.equals(activityName);
    }

}
