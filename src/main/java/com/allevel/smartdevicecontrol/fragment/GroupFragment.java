/*
 * Shows and manages the logged-in user's group: it loads the group, lists its members, and lets
 * the user create, delete, quit, rename, join or share it. Every server call goes through
 * HttpClient with one of the handler fields below, and most successful changes re-run
 * getUserGroup, whose handler fills groupInfo, groupId, managerFlag and hasJoinGroup and then asks
 * for the member list. Those fields decide what each click in onClick does, so they must be set by
 * initData or a group reply before the buttons act on them. Sharing first fetches an invite code,
 * which the share dialog then turns into a QR image, a text code, an SMS or a WX image message.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.GroupMenberAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.GroupInfo;
import com.allevel.smartdevicecontrol.model.GroupMember;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.QRCodeUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListJsonUtil;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.allevel.smartdevicecontrol.view.swipemenulistview.SwipeMenuListView;
import com.zxing.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen switches between a no-group state, offering create and join, and a joined state,
 * offering rename, the member list, delete or quit, and invite; hasJoinGroup records which state
 * is current.
 */
public class GroupFragment extends BaseFragment {

    private static final String TAG = GroupFragment.class.getSimpleName();

    /**
     * Result code the by-code join screen must return so that onActivityResult reloads the group.
     */
    public static final int RESULT_CODE_ADDGROUP = 3001;
    /**
     * Request code used when the by-code join screen is started from the join dialog.
     */
    public static final int REQUEST_CODE_ADDGROUP = 3000;
    /**
     * Request code for the scanner; onActivityResult reads the scanned text only when this code
     * comes back with result -1.
     */
    private static final int REQUEST_CODE_SCAN = 3100;

    /**
     * Intent extra from which onActivityResult reads the scanned text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * Value of the group flags that marks the logged-in user as manager; it selects delete versus
     * quit, allows member removal and sends item clicks straight to the privilege screen.
     */
    private static final String MANAGER = "1";

    /**
     * Body the server returns on success for create, join, delete, quit and rename; member removal
     * instead treats "0" as success.
     */
    private static final String RESPONSE_SUCCESS = "1";
    /**
     * Body the member-list call returns when there is no list; any other body is parsed as a
     * member array.
     */
    private static final String RESPONSE_FAILED = "-2";

    @BindView(R.id.listview)
    PullToRefreshListView mPtrListView;
    /**
     * 分享组二维码对话框
     */
    private CommonDialog mShareGroupDialog;
    /**
     * 二维码显示对话框
     */
    private CommonDialog mQrCodeDialog;
    /**
     * 组邀请码显示对话框
     */
    private CommonDialog mInvitationCodeDialog;
    /**
     * 加入组对话框
     */
    private CommonDialog mJoinGroupDialog;

    /**
     * Rows inside the share and join dialogs, looked up from those dialogs in initView and routed
     * to onClick.
     */
    private RelativeLayout weixinShare;
    private RelativeLayout messageShare;
    private RelativeLayout erweimaShare;
    private RelativeLayout incitationShare;
    private RelativeLayout erweimaAdd;
    private RelativeLayout invitationCodeAdd;
    @BindView(R.id.edittext_groupname)
    EditText mEditText;
    @BindView(R.id.layout_member_info)
    RelativeLayout layoutMemberInfo;
    @BindView(R.id.swipemenu_listview)
    SwipeMenuListView mListView;
    @BindView(R.id.layout_qr_code)
    LinearLayout layoutQrCode;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.qr_code_txt)
    TextView mQrCodeTxt;
    @BindView(R.id.imageview_next)
    ImageView imageViewModifyName;
    @BindView(R.id.image_refresh)
    ImageView imageViewRefresh;
    @BindView(R.id.btn_submit)
    Button mButton;


    /**
     * WX SDK handle made in onCreate; sharePicture uses it to check that the client is installed
     * and to send the image.
     */
    private IWXAPI api;
    private String loginUserId;
    /**
     * Groups parsed from the server or the arguments; only the first element is ever used.
     */
    private List<GroupInfo> groupInfos;
    private GroupInfo groupInfo;
    /**
     * Compared with MANAGER; it stays null until a group has been loaded from the arguments or the
     * server.
     */
    private String managerFlag;
    /**
     * Null until a group is loaded; onResume skips the member refresh while it is null or empty.
     */
    private String groupId;

    /**
     * Position of the member whose removal request is in flight; the delete handler removes this
     * index when the reply arrives, so it relies on mList keeping the same order until then.
     */
    private int removeIndex;
    /**
     * Share code last returned by the server; the QR, text and SMS options all read it, so it is
     * current only after a layout_qr_code click has fetched it.
     */
    private String inviteCode;
    /**
     * True while the screen is in the joined state; set by the group handler and initData, cleared
     * by the delete and quit handlers.
     */
    private boolean hasJoinGroup;
    private GroupMenberAdapter mAdapter;
    /**
     * The handlers clear and refill this same list object rather than replacing it, because
     * mAdapter was built over it in initView.
     */
    private List<GroupMember> mList = new ArrayList<GroupMember>();
    /**
     * 二维码展示,图片对象
     */
    private ImageView mQRCodeImageView;

    private Button mBtnOk;
    private TextView mTextCode;

    /**
     * Side length in pixels of the QR image passed to createQRImage, 650 x 650.
     */
    private int THUMB_SIZE_WIDH = 650;
    private int THUMB_SIZE_HEIGHT = 650;

    /**
     * File written by generateQRCode and read both by the QR dialog and by the WX share, so both
     * show the image from the latest generation.
     */
    final String filePath = Util.FILE_SAVEPATH + "group_qr_code.jpg";

    private Animation mAnimation;
    /**
     * Mirror of the name field's focus, so the text watcher warns only while the user is editing.
     */
    private boolean hasFoucs = false;
    /**
     * Saved on item click because mGetCameraListHandler runs later and needs the same member and
     * position to open the privilege screen.
     */
    private int selectedPosition;
    private GroupMember selectedMember;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is registered with the SDK here, before any share request can be sent.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initView(View view) {
        // Binding must happen first; every @BindView field used below is null until this call.
        ButterKnife.bind(this, view);
        mAdapter = new GroupMenberAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);

        // create "delete" item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(Util.dp2px(getActivity(), 90.0F));
                // set item title
                deleteItem.setTitle(getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        removeIndex = position;
                        GroupMember groupMember = mList.get(position);
                        // Removal is sent only when the swiped member is not the logged-in user
                        // and the user is manager; a manager swiping their own row, or any
                        // non-manager, gets the delete_forbidden toast.
                        if (!groupMember.getUserid().equals(loginUserId) && managerFlag.equals(MANAGER)) {
                            HttpClient.removeMember(groupId, loginUserId, groupMember.getUserid(), mDeleteMemberHandler);
                        } else {
                            BaseApplication.showShortToast(R.string.delete_forbidden);
                        }
                        break;
                }
            }
        });

        // set open/close listener
        mListView.setOnOpenOrCloseListener(new SwipeMenuListView.OpenOrCloseListener() {

            @Override
            public void isOpen(boolean open) {

            }
        });

        mBtnSave.setOnClickListener(this);
        layoutQrCode.setOnClickListener(this);

        // Each dialog is built once here, and the lookups that follow read views out of that
        // dialog's own content.
        mQrCodeDialog = Util.getCommonDialog(getActivity(), 7);
        mQRCodeImageView = (ImageView) mQrCodeDialog.findViewById(R.id.iv_qrcode);

        mShareGroupDialog = Util.getCommonDialog(getActivity(), 8);
        mInvitationCodeDialog = Util.getCommonDialog(getActivity(), 9);
        mJoinGroupDialog = Util.getCommonDialog(getActivity(), 10);
        weixinShare = (RelativeLayout) mShareGroupDialog.findViewById(R.id.layout_weixin_share);
        messageShare = (RelativeLayout) mShareGroupDialog.findViewById(R.id.layout_share_message);
        erweimaShare = (RelativeLayout) mShareGroupDialog.findViewById(R.id.layout_share_erweima);
        incitationShare = (RelativeLayout) mShareGroupDialog.findViewById(R.id.layout_share_invitation);

        mBtnOk = (Button) mInvitationCodeDialog.findViewById(R.id.btn_ok);
        mTextCode = (TextView) mInvitationCodeDialog.findViewById(R.id.text_invitation_code);

        erweimaAdd = (RelativeLayout) mJoinGroupDialog.findViewById(R.id.layout_addby_erweima);
        invitationCodeAdd = (RelativeLayout) mJoinGroupDialog.findViewById(R.id.layout_addby_code);

        erweimaAdd.setOnClickListener(this);
        invitationCodeAdd.setOnClickListener(this);

        mBtnOk.setOnClickListener(this);
        weixinShare.setOnClickListener(this);
        messageShare.setOnClickListener(this);
        erweimaShare.setOnClickListener(this);
        incitationShare.setOnClickListener(this);

        imageViewRefresh.setOnClickListener(this);
        layoutMemberInfo.setOnClickListener(this);
        // Spins the refresh icon around its centre; a repeat count of 1 plays the turn twice, 2 x
        // 600 = 1200 ms in all, and fillAfter keeps the final angle.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(1);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(600);
        mButton.setOnClickListener(this);
        imageViewModifyName.setOnClickListener(this);
        // The rename arrow shows only while the name field has focus and the user is in a group;
        // losing focus hides it again.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hasFoucs = true;
                } else {
                    hasFoucs = false;
                }
                if (hasFocus && hasJoinGroup) {
                    imageViewModifyName.setVisibility(View.VISIBLE);
                } else {
                    imageViewModifyName.setVisibility(View.GONE);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The toast fires when the length is exactly 20 while focused, so 19 or 21
                // characters give none, and text set by the handlers while unfocused never
                // triggers it.
                if (hasFoucs && mEditText.getText().toString().length() == 20) {
                    BaseApplication.showShortToast(R.string.group_name_maxlimit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GroupMember groupMember = mList.get(i);
                selectedMember = groupMember;
                selectedPosition = i;
                // Non-managers first fetch the clicked member's cameras, and the privilege screen
                // opens only from that reply; managers go straight there.
                if (!managerFlag.equals(MANAGER)) {
                    if (loginInfo == null)
                        loginInfo = getLoginInfo();
                    HttpClient.getAdminCameraByLoginName(loginInfo.getUserName(), groupMember.getUsername(), mGetCameraListHandler);
                } else {
                    toSetPrivilege(groupMember, i);
                }
            }
        });
    }

    /**
     * Opens the privilege screen; CAMERA_MANAGER carries the row position when the clicked member
     * is the logged-in user and -1 otherwise, so tapping one's own row 2 sends 2 and any other row
     * sends -1. It reads loginInfo, so loginInfo must be loaded before this runs.
     */
    private void toSetPrivilege(GroupMember groupMember, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDPRIVILEGE");
        if (loginInfo.getUserName().equals(groupMember.getUsername())) {
            bundle.putInt(Constants.CAMERA_MANAGER, i);
        } else {
            bundle.putInt(Constants.CAMERA_MANAGER, -1);
        }
        bundle.putSerializable(Constants.GROUPINFO, groupInfo);
        bundle.putString(Constants.GROUP_MANAGER_GLAG, managerFlag);
        bundle.putSerializable(Constants.GROUP_MEMBER, groupMember);
        Util.openActivity(getActivity(), CommonActivity.class, bundle);
    }

    /**
     * The wait dialog shown by the create click is dismissed in both callbacks; on success the
     * group is fetched again, so every field comes from the server rather than from the local
     * name.
     */
    private final MyAsyncHttpResponseHandler mCreateGroupHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            dismissWaitDialog();
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "create group result = " + result);
                if (RESPONSE_SUCCESS.equals(result)) {
                    HttpClient.getUserGroup(loginUserId, mGetUserGroupHandler);
                } else {
                    BaseApplication.showShortToast(R.string.create_group_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while handling the body is passed to onFailure, which only logs
                // it.
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            dismissWaitDialog();
            LogUtil.i(TAG, "create group failed ");
        }
    };

    /**
     * Takes the whole body as the invite code, then opens the share dialog; on failure nothing is
     * shown to the user.
     */
    private final MyAsyncHttpResponseHandler mCreateGroupQRCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "get group qrcode result = " + result);
                inviteCode = result;
                Util.setDialogAnimations(mShareGroupDialog);
                mShareGroupDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "get group qrcode failed ");
        }
    };
    /**
     * Joining by scanned code reloads the group on success, which switches the screen to the
     * joined state.
     */
    private final MyAsyncHttpResponseHandler mAddGroupByQRCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "add group by qrcode result = " + result);
                if (RESPONSE_SUCCESS.equals(result)) {
                    HttpClient.getUserGroup(loginUserId, mGetUserGroupHandler);
                } else {
                    BaseApplication.showShortToast(R.string.join_group_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.showShortToast(R.string.join_group_failed);
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "add group by qrcode failed ");
        }
    };
    /**
     * Uses only the first group in the reply: it sets the shared fields, switches the layout to
     * the joined state and then chains the member request. A null or empty list leaves the screen
     * as it was.
     */
    private final MyAsyncHttpResponseHandler mGetUserGroupHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                groupInfos = Util.parseGroupJsonArray(result);
                if (groupInfos != null && groupInfos.size() > 0) {
                    groupInfo = groupInfos.get(0);
                    groupId = groupInfo.getGroupId();
                    managerFlag = groupInfo.getFlags();
                    mEditText.setText(groupInfo.getGroupname());
                    // The manager gets a delete-group button, any other member a quit-group
                    // button.
                    if (managerFlag.equals(MANAGER)) {
                        mBtnSave.setText(getString(R.string.delete_group));
                    } else {
                        mBtnSave.setText(getString(R.string.quit_group));
                    }
                    layoutMemberInfo.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    mQrCodeTxt.setText(R.string.invite_friend);
                    hasJoinGroup = true;
                    HttpClient.getGroupMember(groupId, mGetGroupMemberHandler);
                }
                LogUtil.i(TAG, "get group result， group name = " + result);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "get group failed ");
        }
    };

    /**
     * Restores the same no-group layout that initData shows when the arguments carry no group.
     */
    private final MyAsyncHttpResponseHandler mDeleteGroupHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "delete group result = " + result);
                if (RESPONSE_SUCCESS.equals(result)) {
                    layoutMemberInfo.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mBtnSave.setText(getString(R.string.create_group));
                    mQrCodeTxt.setText(R.string.join_group);
                    mEditText.setText("");
                    hasJoinGroup = false;
                } else {
                    BaseApplication.showShortToast(R.string.delete_group_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "delete group failed ");
        }
    };
    private final MyAsyncHttpResponseHandler mDeleteMemberHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "remove member result = " + result);
                // Removal treats "0" as success, unlike the other calls here, which expect
                // RESPONSE_SUCCESS.
                if ("0".equals(result)) {
                    mList.remove(removeIndex);
                    mAdapter.notifyDataSetChanged();
                } else {
                    BaseApplication.showShortToast(R.string.delete_member_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "remove member failed ");
        }
    };
    private final MyAsyncHttpResponseHandler mGetGroupMemberHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "get group member result = " + result);
                // Each reply other than RESPONSE_FAILED replaces the whole list, so repeated
                // refreshes never duplicate rows.
                if (!RESPONSE_FAILED.equals(result)) {
                    mList.clear();
                    List<GroupMember> list = Util.parseMemberJsonArray(result);
                    for (GroupMember g : list) {
                        mList.add(g);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "get group member failed ");
        }
    };

    private final MyAsyncHttpResponseHandler mModifyGroupNameHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "modify group name result = " + result);
                // Clearing focus hides the rename arrow through the focus listener; on failure the
                // field reverts to the name held in groupInfo.
                if (RESPONSE_SUCCESS.equals(result)) {
                    mEditText.clearFocus();
                } else {
                    mEditText.setText(groupInfo.getGroupname());
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "modify group name failed ");
        }
    };
    /**
     * Leaving the group resets the layout to the no-group state exactly as a successful delete
     * does.
     */
    private final MyAsyncHttpResponseHandler mQuitGroupHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                LogUtil.i(TAG, "quit group result = " + result);
                if (RESPONSE_SUCCESS.equals(result)) {
                    layoutMemberInfo.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mBtnSave.setText(getString(R.string.create_group));
                    mQrCodeTxt.setText(R.string.join_group);
                    mEditText.setText("");
                    hasJoinGroup = false;
                } else {
                    BaseApplication.showShortToast(R.string.quit_group_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headerArray, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable e) {
            LogUtil.i(TAG, "quit group failed ");
        }
    };
    /**
     * Opens the privilege screen only when the body is non-empty, the parse reports ok and the
     * parser's shared device list has at least one entry; otherwise, and on failure, nothing
     * visible happens.
     */
    private final MyAsyncHttpResponseHandler mGetCameraListHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                if (!result.equals("")) {
                    ParseCameraListJsonUtil parseCameraListJsonUtil = new ParseCameraListJsonUtil(getActivity());
                    if (parseCameraListJsonUtil.parseJsonStr(result).isOk()) {
                        if (ParseCameraListJsonUtil.mDeviceList.size() != 0) {
                            toSetPrivilege(selectedMember, selectedPosition);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    /**
     * Single dispatcher for every view registered with this fragment as click listener, including
     * rows inside the dialogs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The same button deletes the group for a manager, quits it for a member, or
                // creates a group when there is none.
                if (hasJoinGroup) {
                    if (groupInfo != null && managerFlag.equals(MANAGER)) {
                        HttpClient.deleteGroup(loginUserId, groupId, mDeleteGroupHandler);
                    } else {
                        HttpClient.quitGroup(loginUserId, groupId, mQuitGroupHandler);
                    }
                } else { // 创建组
                    // The request sends this fixed name, not the text in the name field.
                    String groupName = "mygroup";
                    if (Util.isEmpty(groupName)) {
                        BaseApplication.showShortToast(R.string.input_tip_name);
                        mEditText.requestFocus();
                        return;
                    }
                    showWaitDialog(getString(R.string.doing));
                    LogUtil.i(TAG, "creating group");
                    HttpClient.createGroup(loginUserId, groupName, mCreateGroupHandler);
                }
                break;
            case R.id.btn_ok:
                mInvitationCodeDialog.dismiss();
                break;
            case R.id.layout_weixin_share:
                // Sends the image currently saved at filePath, which exists only after the QR
                // option has generated it at least once.
                sharePicture(SendMessageToWX.Req.WXSceneSession, filePath);
                mShareGroupDialog.dismiss();
                break;
            case R.id.layout_share_erweima:
                // Generation runs in the background; the dialog opens at once and its image is set
                // when the file has been written.
                generateQRCode(inviteCode);
                Util.setDialogAnimations(mQrCodeDialog);
                mQrCodeDialog.show();
                mShareGroupDialog.dismiss();
                break;
            case R.id.layout_share_invitation:
                mShareGroupDialog.dismiss();
                String invitationCode = String.format(getString(R.string.invitation_code), this.inviteCode);
                mTextCode.setText(invitationCode);
                Util.setDialogAnimations(mInvitationCodeDialog);
                mInvitationCodeDialog.show();
                break;
            case R.id.layout_share_message:
                sendSMS(this.inviteCode);
                mShareGroupDialog.dismiss();
                break;
            // Both the refresh icon and the member header spin the icon and reload the member
            // list.
            case R.id.image_refresh:
                imageViewRefresh.startAnimation(mAnimation);
                HttpClient.getGroupMember(groupId, mGetGroupMemberHandler);
                break;
            case R.id.layout_member_info:
                imageViewRefresh.startAnimation(mAnimation);
                HttpClient.getGroupMember(groupId, mGetGroupMemberHandler);
                break;
            case R.id.layout_qr_code:
                // When joined this fetches a share code and opens the share dialog from the reply;
                // otherwise it opens the join dialog.
                if (hasJoinGroup) {
                    HttpClient.getGroupShareCode(groupId, mCreateGroupQRCodeHandler);
                } else {
                    Util.setDialogAnimations(mJoinGroupDialog);
                    mJoinGroupDialog.show();
                }
                break;
            case R.id.layout_addby_erweima:
                if (getActivity() != null) {
                    // Without camera permission this click only asks for it and returns with the
                    // dialog still open; the scanner opens on a later click once permission is
                    // granted.
                    if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, 0);
                        return;
                    }
                }
                mJoinGroupDialog.dismiss();
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.layout_addby_code:
                mJoinGroupDialog.dismiss();
                // The by-code join runs in CommonActivity; its result returns through
                // REQUEST_CODE_ADDGROUP and RESULT_CODE_ADDGROUP.
                Intent intent1 = new Intent(getActivity(), CommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDGROUP_BYCODE");
                intent1.putExtras(bundle);
                startActivityForResult(intent1, REQUEST_CODE_ADDGROUP);
                break;
            // The submit button and the rename arrow both send the field's current text as the new
            // group name.
            case R.id.btn_submit:
            case R.id.imageview_next:
                HttpClient.modifyGroupName(groupId, loginUserId, mEditText.getText().toString(), mModifyGroupNameHandler);
                Util.hideSoftKeyboard(mEditText);
                break;
            default:
                break;
        }
    }

    /**
     * Writes a QR image of value to filePath on a background pool, then shows the file in the QR
     * dialog on the UI thread. When createQRImage fails, the dialog keeps whatever image it had.
     */
    private void generateQRCode(final String value) {
        Util.createDirs(Util.FILE_SAVEPATH);
        PriorityExecutor mExecutor = PriorityExecutor.createLongPool();
        if (mExecutor != null) {
            mExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    // The launcher icon is passed as the embedded logo, and the image is 650 x 650
                    // pixels.
                    if (QRCodeUtil.createQRImage(value, THUMB_SIZE_WIDH, THUMB_SIZE_HEIGHT,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), filePath)) {
                        // The image view may only be touched on the main thread, so the decoded
                        // file is posted back there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mQRCodeImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            }
                        });
                    }

                }
            }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result -1 is Activity.RESULT_OK; a cancelled scan, a missing intent or empty text sends
        // no request.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == -1) {
            if (data == null) {
                return;
            }
            String content = data.getStringExtra(DECODED_CONTENT_KEY);
            if (content == null || "".equals(content)) {
                return;
            }
            // The join request uses loginInfo's user id, which initData has loaded by this point.
            HttpClient.addGroupByShareCode(loginInfo.getUserId(), content, mAddGroupByQRCodeHandler);
        } else if (requestCode == REQUEST_CODE_ADDGROUP && resultCode == RESULT_CODE_ADDGROUP) {
            // The by-code screen did the join itself, so here only the group is reloaded.
            HttpClient.getUserGroup(loginUserId, mGetUserGroupHandler);
        }
    }


    /**
     * Refreshes members each time the screen returns, once a group id is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (groupId != null && !groupId.equals(""))
            HttpClient.getGroupMember(groupId, mGetGroupMemberHandler);
    }

    /**
     * Loads the login, asks the server for the group, and meanwhile shows any groups passed in the
     * arguments under "groupinfo"; the server reply arrives later and overwrites these fields.
     * Without arguments the layout stays at its defaults until that reply.
     */
    @Override
    protected void initData() {
        if (loginInfo == null)
            loginInfo = getLoginInfo();
        loginUserId = loginInfo.getUserId();
        HttpClient.getUserGroup(loginUserId, mGetUserGroupHandler);
        bundle = getArguments();
        if (bundle != null) {
            groupInfos = (List<GroupInfo>) bundle.getSerializable("groupinfo");
            if (groupInfos != null && groupInfos.size() > 0) {
                groupInfo = groupInfos.get(0);
                groupId = groupInfo.getGroupId();
                managerFlag = groupInfo.getFlags();
                mEditText.setText(groupInfo.getGroupname());
                if (managerFlag.equals(MANAGER)) {
                    mBtnSave.setText(getString(R.string.delete_group));
                } else {
                    mBtnSave.setText(getString(R.string.quit_group));
                }
                hasJoinGroup = true;
                HttpClient.getGroupMember(groupId, mGetGroupMemberHandler);
            } else {
                layoutMemberInfo.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mBtnSave.setText(getString(R.string.create_group));
                mQrCodeTxt.setText(R.string.join_group);
                hasJoinGroup = false;
            }
        }
    }

    /**
     * Opens the SMS composer with no recipient and the invite text as sms_body; request code 1002
     * matches neither branch of onActivityResult, so its result is ignored.
     */
    private void sendSMS(String invitationCode) {
        String sendMsg = String.format(getString(R.string.invite_msg), invitationCode);
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", sendMsg);
        startActivityForResult(intent, 1002);
    }


    /**
     * Sends the saved QR file to the WX client as an image message with a 150 x 150 thumbnail, or
     * shows a toast when the client is not installed.
     */
    private void sharePicture(int scene, String filePath) {
        String transaction = null;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), R.string.add_wxclient, Toast.LENGTH_SHORT).show();
        } else {
            transaction = "img";
            // decodeFile returns null when no QR has been saved yet, and then nothing is sent.
            Bitmap bmp = BitmapFactory.decodeFile(filePath);
            if (bmp == null) {
                return;
            }
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            // The full bitmap is freed once the thumbnail has been scaled from it.
            bmp.recycle();
            msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(transaction);
            req.message = msg;
            // A scene of 0 is sent as WXSceneSession and any other value as WXSceneTimeline.
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Makes a request id from the type plus the current milliseconds, so a type of "img" at 123456
     * ms gives "img123456", and a null type gives just "123456".
     */
    private String buildTransaction(String type) {
        String transaction = (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        return transaction;
    }
}
