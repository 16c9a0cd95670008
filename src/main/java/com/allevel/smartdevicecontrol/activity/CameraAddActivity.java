/*
 * Collects a camera's name, 20-character UID and security code, saves the camera locally and binds
 * it to the logged-in account on the server. The UID can be typed, filled from a QR scan returned
 * through onActivityResult, or picked from a LAN search dialog. That dialog's results live in the
 * shared list field that the adapter reads. On confirm, the device is inserted through
 * DatabaseManager, a bundle of its details and the isAddCameraOk flag are stored as static fields
 * on BaseApplication, and HttpClient.bindCamera is called. mBindHandler reports the server's
 * answer and closes the screen. A wait dialog covers the request.
 */
package com.allevel.smartdevicecontrol.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.util.DatabaseManager;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.zxing.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CameraAddActivity extends BaseActivity {
    private static final String TAG = CameraAddActivity.class.getSimpleName();
    private EditText edtUID, edtSecurityCode,edtName;
    private Button btnScan,btnSearch, btnOK, btnCancel;
    private Context mContext;
    /**
     * Shared by the search dialog, its adapter and the item click. It is cleared and refilled on
     * each search, so list view positions match indexes here.
     */
    private List<SearchResult> list = new ArrayList<>();
    /**
     * Created lazily by showWaitDialog and set back to null on dismiss, so a show after a dismiss
     * builds a new dialog.
     */
    private WaitDialog mWaitDialog;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_camera_add;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_add;
    }

    @Override
    protected void initView() {
        // Keeps the soft keyboard hidden when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edtUID = (EditText) findViewById(R.id.edtUID);
        edtSecurityCode = (EditText) findViewById(R.id.edtSecurityCode);

        edtName = (EditText) findViewById(R.id.edtNickName);

        btnScan = (Button) findViewById(R.id.btnScan);
        btnScan.setOnClickListener(btnScanClickListener);

        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(btnSearchOnClickListener);

        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(btnOKOnClickListener);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(btnCancelOnClickListener);
    }

    @Override
    protected void initData() {

    }

    private View.OnClickListener btnScanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //动态申请摄像头权限
            if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, this tap only requests it. This listener opens the
                // scanner only when permission is already granted.
                ActivityCompat.requestPermissions(CameraAddActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
            } else {
                //跳到扫码界面扫码
                Intent intent = new Intent(CameraAddActivity.this, CaptureActivity.class);
                // The scan result comes back to onActivityResult under REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    };

    private View.OnClickListener btnSearchOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            AlertDialog ad = new AlertDialog.Builder(new ContextThemeWrapper(CameraAddActivity.this, R.style.HoloAlertDialog)).create();
            ad.setTitle(CameraAddActivity.this.getText(R.string.dialog_LanSearch));
            ad.setIcon(android.R.drawable.ic_menu_more);
            View dialogView = ad.getLayoutInflater().inflate(R.layout.search_device, null);
            ad.setView(dialogView);

            ListView listDevice = (ListView) dialogView.findViewById(R.id.lstSearchResult);
            Button bn = (Button) dialogView.findViewById(R.id.btnRefresh);

            // Clearing first keeps repeated searches from piling up duplicate entries.
            list.clear();
            // The search is called directly on the click's thread, so the dialog appears only
            // after it returns.
            st_LanSearchInfo[] result = Camera.SearchLAN();
            if (result != null && result.length > 0) {
                for (st_LanSearchInfo p : result)
                    list.add(new SearchResult(new String(p.UID).trim(), new String(p.IP).trim(), p.port));
            }

            // The adapter reads the outer list field directly, so later in-place changes show up
            // after a notify.
            final SearchResultListAdapter adapter = new SearchResultListAdapter(ad.getLayoutInflater());
            listDevice.setAdapter(adapter);
            listDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    // List positions index straight into list, because the adapter's items come
                    // from the same list in the same order.
                    SearchResult p = list.get(position);
                    edtUID.setText(p.UID);
                    ad.dismiss();
                }
            });

            bn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh repeats the search into the same list instead of building a new
                    // adapter.
                    list.clear();
                    st_LanSearchInfo[] result = Camera.SearchLAN();
                    if (result != null && result.length > 0) {
                        for (st_LanSearchInfo p : result)
                            list.add(new SearchResult(new String(p.UID).trim(), new String(p.IP).trim(), p.port));
                    }
                    // Needed because the list was changed in place. Without it, the list view
                    // would keep drawing the old rows.
                    adapter.notifyDataSetChanged();
                }
            });
            ad.show();
        }
    };

    /**
     * 确认
     */
    private View.OnClickListener btnOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Unlike the UID and code, the name is not trimmed, so a name made only of spaces
            // passes the empty check.
            String camera_name = edtName.getText().toString();
            String camera_uid = edtUID.getText().toString().trim();
            String camera_pwd = edtSecurityCode.getText().toString().trim();

            // The checks run in order and stop at the first failure, showing a single warning
            // dialog. For example, a 19-character UID passes the empty checks and hits the length
            // check.
            if (camera_name.length() == 0) {
                Util.getDialog(CameraAddActivity.this, CameraAddActivity.this.getText(R.string.tips_warning).toString(),
                        CameraAddActivity.this.getText(R.string.tips_camera_name).toString(),
                        CameraAddActivity.this.getText(R.string.ok).toString(), null).show();
            } else if (camera_uid.length() == 0) {
                Util.getDialog(CameraAddActivity.this, CameraAddActivity.this.getText(R.string.tips_warning).toString(),
                        CameraAddActivity.this.getText(R.string.tips_dev_uid).toString(),
                        CameraAddActivity.this.getText(R.string.ok).toString(), null).show();
            } else if (camera_uid.length() != 20) {
                Util.getDialog(CameraAddActivity.this, CameraAddActivity.this.getText(R.string.tips_warning).toString(),
                        CameraAddActivity.this.getText(R.string.tips_dev_uid_character).toString(),
                        CameraAddActivity.this.getText(R.string.ok).toString(), null).show();
            } else if (camera_pwd.length() == 0) {
                Util.getDialog(CameraAddActivity.this, CameraAddActivity.this.getText(R.string.tips_warning).toString(),
                        CameraAddActivity.this.getText(R.string.tips_dev_security_code).toString(),
                        CameraAddActivity.this.getText(R.string.ok).toString(), null).show();
            } else {
                // The values saved locally are fixed: an empty device name and password, "admin"
                // as the view account, and the security code as the view password.
                final String devUID = camera_uid;
                final String devName = "";
                final String devPwd = "";
                final String viewAcc = "admin";
                final String viewPwd = camera_pwd;
                final int videoQuality = 0;
                final int channel = 0;
                final int mode = 3;
                DatabaseManager dbManager = new DatabaseManager(CameraAddActivity.this);
                // The returned row id travels in the bundle as "db_id".
                long id = dbManager.addDevice(camera_name, devUID, devName, devPwd, viewAcc, viewPwd, mode, channel);
                // This success toast appears right after the local insert, before the server has
                // answered.
                Toast.makeText(CameraAddActivity.this, CameraAddActivity.this.getText(R.string.tips_add_camera_ok).toString(), Toast.LENGTH_SHORT).show();

                Bundle bunde = new Bundle();
                bunde.putLong("db_id", id);
                bunde.putString("dev_nickname", camera_name);
                bunde.putString("dev_uid", devUID);
                bunde.putString("dev_name", devName);
                bunde.putString("dev_pwd", devPwd);
                bunde.putString("view_acc", viewAcc);
                bunde.putString("view_pwd", viewPwd);
                bunde.putInt("video_quality", videoQuality);
                bunde.putInt("camera_channel", channel);

                boolean isok = BaseApplication.isAddCameraOk;
                LogUtil.d(TAG, "添加摄像之前...isok=" + isok + ";");
                // The flag and bundle are set before the request is sent, so they stay set even if
                // binding later fails.
                BaseApplication.isAddCameraOk = true;
                BaseApplication.addCameraBundle = bunde;
                boolean isok2 = BaseApplication.isAddCameraOk;
                LogUtil.d(TAG, "添加摄像之后...isok=" + isok2 + ";");

                // Both handler callbacks dismiss this dialog.
                showWaitDialog("正在添加摄像机....");
                // BaseApplication.loginInfo must be set here, because its user name is read
                // without a check.
                HttpClient.bindCamera(BaseApplication.loginInfo.getUserName(), camera_name, camera_uid, camera_pwd, "1", "1", "1", "1", mBindHandler);
            }
        }
    };

    /**
     * Any distinct value works, as long as onActivityResult checks the same one.
     */
    private static final int REQUEST_CODE_SCAN = 1100;
    /**
     * The scan result intent carries the decoded text under this key.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理解析结果
         */
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // Empty or missing scan content leaves the typed UID unchanged.
                if (content != null && !content.equals("")) {
                    edtUID.setText(content);
                }
            }
        }
    }

    /**
     * 绑定摄像机
     */
    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissWaitDialog();
            try {
                // The body is decoded with the platform default charset. A null body makes this
                // constructor throw, which the catch turns into the bind-failed toast without
                // finishing the screen.
                String resultString = new String(responseBody);
                LogUtil.d(TAG, "绑定摄像机返回结果" + resultString);
                // The response is matched as an exact string, so any surrounding whitespace or a
                // code not listed here falls through with no toast.
                switch (resultString) {
                    case "1":
                        //绑定成功
                        boolean isok = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG, "添加摄像之前...isok=" + isok);
                        BaseApplication.isAddCameraOk = true;
                        boolean isok2 = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG, "添加摄像之后...isok=" + isok2);
                        BaseApplication.showShortToast(R.string.bind_camera_success);
                        break;
                    case "0":
                        //已经绑定过了
                        BaseApplication.showShortToast(R.string.bind_camera_exist);
                        break;
                    case "-2":
                        //绑定失败
                        BaseApplication.showShortToast(R.string.bind_camera_failed);
                        break;
                    case "-4":
                        //提示升级app
                        BaseApplication.showShortToast(R.string.tip_update_app);
                        break;
                }
                // The screen closes after any successful response, including codes the switch does
                // not list.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                // Calling dismiss again is harmless, because dismissWaitDialog checks for null and
                // showing first.
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On a network or HTTP failure the screen stays open, so the user can confirm again.
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };


    private View.OnClickListener btnCancelOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent data = new Intent();
            // Reports a cancel with an empty intent to whichever activity started this one.
            CameraAddActivity.this.setResult(RESULT_CANCELED, data);
            CameraAddActivity.this.finish();
        }
    };

    @Override
    public void showWaitDialog(String msg) {
        if (mWaitDialog == null) {
            // If Util returns null, the next check skips showing anything.
            mWaitDialog = Util.getWaitDialog(this, msg);
        }
        if (mWaitDialog != null) {
            // The message is set on every call, so a reused dialog shows the latest text.
            mWaitDialog.setMessage(msg);
            mWaitDialog.show();
        }
    }

    @Override
    public void dismissWaitDialog() {
        // Dismissing only while showing avoids errors on an already-closed dialog. If dismiss
        // throws, the field keeps the old dialog.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SearchResultListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public SearchResultListAdapter(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        public final class ViewHolder {
            public TextView uid, ip;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SearchResult p = (SearchResult) getItem(position);
            CameraAddActivity.SearchResultListAdapter.ViewHolder holder = null;
            // A recycled row reuses the ViewHolder kept in its tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.search_device_result, null);
                holder = new CameraAddActivity.SearchResultListAdapter.ViewHolder();
                holder.uid = (TextView) convertView.findViewById(R.id.uid);
                holder.ip = (TextView) convertView.findViewById(R.id.ip);
                convertView.setTag(holder);
            } else {
                holder = (CameraAddActivity.SearchResultListAdapter.ViewHolder) convertView.getTag();
            }
            holder.uid.setText(p.UID);
            holder.ip.setText(p.IP);
            return convertView;
        }
    }

    /**
     * Holds only the UID and IP. The port argument is accepted but not stored.
     */
    private class SearchResult {
        public String UID, IP;

        public SearchResult(String uid, String ip, int port) {
            this.UID = uid;
            this.IP = ip;
        }
    }

}
