/*
 * Lets the user view and edit a profile (nickname, gender, city, signature, avatar), save it to
 * the server, and on first use log in and open the main screen. initView wires the icon dialog and
 * the action-bar next button. initData reads account, password and type from the arguments, loads
 * the stored profile and icon when type is 1, and starts the location client. The location
 * listener is registered only between onResume and onPause and fills the city field. onClick
 * routes icon, save, next and city clicks, and avatar picks run from picker to crop to
 * onActivityResult to getImgOprate, which shows the image and uploads it.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.utils.Global;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.group.tonight.model.UserDetailBean;
import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.dialog.ToSelectIconDialog;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.task.GetUserIconHandler;
import com.allevel.smartdevicecontrol.util.BdLocationClient;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ImageUtil;
import com.allevel.smartdevicecontrol.util.LocationClientUtil;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;

/**
 * Implements OnLocationComplete so a city name from LocationClientUtil can be written through
 * onComplete; results from the BD client arrive separately through mMyLocationListener.
 */
public class UserInfoFragment extends BaseFragment implements LocationClientUtil.OnLocationComplete{
    // 定位
    /**
     * 定位搜索
     */
    private LocationClient mLocationClient;
    /**
     * Next view taken from the host's custom action bar; clicking it runs the login path, and it
     * is hidden for type 1.
     */
    private TextView nextBtn;

    private final static String TAG = UserInfoFragment.class.getSimpleName();
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.gender_male)
    RadioButton genderMale;
    @BindView(R.id.gender_female)
    RadioButton genderFemale;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.btn_save)
    Button btnSave;
    // icon 更换的dialog
    private ToSelectIconDialog mDialog;
    /**
     * Rows inside mDialog; both are wired to onClick by hand, which dismisses the dialog before
     * opening the album or camera.
     */
    private RelativeLayout mCameraLayout;
    private RelativeLayout mAblumLayout;

    /**
     * Account name from the arguments, sent with every profile, icon and login request.
     */
    private String mAccount;
    /**
     * AES-encrypted form of the argument password; stays null when the password is missing or
     * empty, and LoginTask sends it unchanged.
     */
    private String mPwd;
    private GetUserIconHandler getUserIconHandler;
    /**
     * Defaults to 0 when the arguments lack "type"; 1 means editing an existing profile, which
     * loads server data, hides next, and finishes the activity after saving instead of logging in.
     */
    private int type = 0;
    private boolean update ;

    @BindView(R.id.getcity_btn)
    CheckBox checkBox;

    @Override
    protected void initView(View view) {
        // Must run before anything below touches icon, etCity or btnSave; GetUserIconHandler is
        // built from the bound icon view.
        ButterKnife.bind(this, view);

        mDialog = Util.getToSelectIconDialog(getActivity());
        mAblumLayout = mDialog.findViewById(R.id.select_from_ablum);
        mCameraLayout = mDialog.findViewById(R.id.select_from_camera);

        // The city field cannot be typed in; only location results or server data fill it.
        etCity.setEnabled(false);

        mAblumLayout.setOnClickListener(this);
        mCameraLayout.setOnClickListener(this);

        // Requires the host to be an AppCompatActivity whose support action bar has a custom view
        // containing tv_actionbar_next.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        nextBtn = actionBar.getCustomView().findViewById(R.id.tv_actionbar_next);
        nextBtn.setTextColor(getResources().getColor(R.color.gray));
        nextBtn.setVisibility(View.VISIBLE);
        // Views without @OnClick (next, album, camera) get this fragment as their listener so they
        // reach the same onClick switch.
        nextBtn.setOnClickListener(this);
        getUserIconHandler = new GetUserIconHandler(icon);

        // Saving is disabled when there is no network at setup; nothing in this class enables it
        // again.
        if (!Constants.isNetworkAvailable) {
            btnSave.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAccount = bundle.getString("account");
            String pwd = bundle.getString("pwd");
            // TextUtils.isEmpty also covers null, so a blank password leaves mPwd null.
            if (pwd != null && !TextUtils.isEmpty(pwd)) {
                mPwd = SymmetricEncoder.aesEncryptString(pwd, "AES_KEY_16_BYTES");
            }
            // getInt yields 0 when the key is absent, so the default is the first-use flow.
            type = bundle.getInt("type");
        }

        // loginInfo comes from BaseFragment; it is created here so LoginTask has an object to
        // fill.
        if (loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        // 获取头像
        if (type == 1) {
            HttpClient.getUserIconNew(mAccount, getUserIconHandler);
            // 获取用户详细信息
            HttpClient.getUserInfoNew(mAccount, new OkGoHttpClient.SimpleDataCallback<UserDetailBean>(getContext()) {
                @Override
                public void onSuccess(UserDetailBean bean) {
                    // 设置用户信息
                    String username = bean.getNickname();
                    String gender = bean.getSex();
                    String city = bean.getCity();
                    String signature = bean.getSignature();
                    // The server may send the literal string "null". Each field is applied only
                    // when it is not null, "null" or empty, so blank server fields leave the form
                    // as it is.
                    if (username != null && !username.equals("null") && !username.equals("")) {
                        etUsername.setText(username);
                    }
                    if (gender != null && !gender.equals("null") && !gender.equals("")) {
                        // Matched against the same localized labels that save sends; any other
                        // value leaves both radio buttons unchecked.
                        if (gender.equals(getString(R.string.textview_gender_male))) {
                            genderMale.setChecked(true);
                        } else if (gender.equals(getString(R.string.textview_gender_female))) {
                            genderFemale.setChecked(true);
                        }
                    }
                    if (city != null && !city.equals("null") && !city.equals("")) {
                        // Skips setText when the field already holds this city, for example when
                        // location filled it first.
                        if (!etCity.getText().toString().equals(city)) {
                            etCity.setText(city);
                        }
                    }
                    if (signature != null && !signature.equals("null") && !signature.equals("")) {
                        etSignature.setText(signature);
                    }
                }
            });

            // Editing an existing profile has no next or login step, so only save remains.
            nextBtn.setVisibility(View.GONE);
        }

        // 定位

        BdLocationClient bdLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext());
        // mMyLocationListener applies results only while this flag is true.
        bdLocationClient.setNeedFresh(true);
        mLocationClient = bdLocationClient.getLocationClient();
        // Results that arrive before onResume registers the listener do not reach this fragment.
        mLocationClient.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by the unregister in onPause, so results are applied only while the fragment is
        // resumed.
        mLocationClient.registerLocationListener(mMyLocationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
    }


    @Override
    public void onComplete(String cityName) {
        // Writes the name exactly as given and stops LocationClientUtil's own client, which is not
        // mLocationClient.
        etCity.setText(cityName);
        LocationClientUtil.getLocationClientUtil().stop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.icon, R.id.btn_save, R.id.getcity_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_actionbar_next:
                toMainActivity();
                break;
            // 上传头像
            case R.id.icon:
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
            case R.id.select_from_ablum:
                mDialog.dismiss();
                ImageUtil.openLocalImage(this);
                break;
            case R.id.select_from_camera:
                mDialog.dismiss();
                ImageUtil.openCameraImage(this);
                break;
            // Gender is sent as the localized label, or as an empty string if neither button is
            // checked; the reply goes to mUpdateUserInfoHandler.
            case R.id.btn_save:
                String gender = "";
                if (genderMale.isChecked()) {
                    gender = getString(R.string.textview_gender_male);
                } else if (genderFemale.isChecked()) {
                    gender = getString(R.string.textview_gender_female);
                }
                HttpClient.updateUserInfo(mAccount, etUsername.getText().toString(), gender,
                        etCity.getText().toString(), etSignature.getText().toString(), mUpdateUserInfoHandler);
                break;
            case R.id.getcity_btn:
                // Restarts location; the listener stops the client again after the first result
                // that has a city.
                if(mLocationClient != null){
                    mLocationClient.start();
                }
                update = true;

                break;
            default:
                break;
        }
    }

    /**
     * A body of exactly "1" means success and anything else means an error. On success, type 1
     * shows a toast, broadcasts the update and finishes the host, and other types log in through
     * toMainActivity.
     */
    private final MyAsyncHttpResponseHandler mUpdateUserInfoHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                if (result.equals("1")) {
                    if (UserInfoFragment.this.type == 1) {
                        BaseApplication.showShortToast(R.string.textview_updateuserinfo_success);
                        updateUserInfo();
                        getActivity().finish();
                    } else {
                        toMainActivity();
                    }
                } else {
                    BaseApplication.showShortToast(R.string.textview_updateuserinfo_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions here are routed to onFailure so the user sees the same error toast.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            BaseApplication.showShortToast(R.string.textview_updateuserinfo_error);
        }

    };

    /**
     * Saves the credentials to loginInfo, to the global login state and to shared preferences
     * under "login_user" before connecting, so they are stored even when the connection fails.
     * Returns connectRemoteZll's code.
     */
    class LoginTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            loginInfo.setUserName(mAccount);
            loginInfo.setPassword(mPwd);
            loginInfo.setType("0");
            loginInfo.setGatewayNum(0);
            BaseApplication.loginInfo = loginInfo;
            Util.putObject("login_user", loginInfo, BaseApplication.getApplication().getSharedPreferences());
            int result;
            LogUtil.i(TAG, "execute login...");
            try {
                result = BaseApplication.getSerial().connectRemoteZll(mAccount, mPwd, "", PushUtils.getPushToken(getActivity()), "android",
                        Util.getLanguage());
            } catch (Exception e) {
                LogUtil.i(TAG, "execute login error : " + e.getMessage());
                // 100 matches none of the branches in onPostExecute, so an exception only
                // dismisses the wait dialog and shows no toast.
                result = 100;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            dismissWaitDialog();
            LogUtil.i(TAG, "login result : " + result);
            // Both 1 and 0 count as success: open MainActivity, store the login name and token
            // from Global, finish the host, fetch devices, then save the user id.
            if (result == 1 || result == 0) {
                Util.openActivity(getActivity(), MainActivity.class, null);
                BaseApplication.getApplication().putString("userName", Global.loginName);
                BaseApplication.getApplication().putString("token", Global.utoken);
                getActivity().finish();
                BaseApplication.getAppContext().getDevice();
                try {
                    loginInfo.setUserId(String.valueOf(Global.userid));
                    BaseApplication.getAppContext().saveUserInfo(loginInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result == -1) {
                BaseApplication.showShortToast(R.string.login_error);
            }

            // -2 and -3 each show their own toast; any code other than 1, 0, -1, -2 or -3 shows
            // nothing.
            if (result == -2) {
                BaseApplication.showShortToast(R.string.connect_gateway_error);
            } else if (result == -3) {
                BaseApplication.showShortToast(R.string.connect_webserver_error);
            }
        }
    }

    private void toMainActivity() {
        // The dialog is dismissed in LoginTask.onPostExecute.
        showWaitDialog(getActivity().getString(R.string.progress_login));
        new LoginTask().execute(mAccount, mPwd, "", "15171", "0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super .onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1680) {
            return;
        }
        // 0 is Activity.RESULT_CANCELED, so a cancelled picker or crop does nothing.
        if (resultCode == 0) {

            return;
        }
        Bundle bundle;
        switch (requestCode) {
            // Camera result: the photo at imageUriFromCamera goes to cropping with a 10:8 aspect
            // and a 1000x800 output. 5002 does the same for the album's returned URI.
            case 5001:
                if (ImageUtil.imageUriFromCamera != null) {// 裁剪头像
                    bundle = new Bundle();
                    bundle.putInt("aspectX", 10);
                    bundle.putInt("aspectY", 8);
                    bundle.putInt("outputX", 1000);
                    bundle.putInt("outputY", 800);
                    ImageUtil.cropImage(this, ImageUtil.imageUriFromCamera, bundle);
                }
                break;
            case 5002:
                if (data == null || data.getData() == null) { // 用户没有选择图片
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("aspectX", 10);
                bundle.putInt("aspectY", 8);
                bundle.putInt("outputX", 1000);
                bundle.putInt("outputY", 800);
                ImageUtil.cropImage(this, data.getData(), bundle);
                break;
            // Crop results: 5003 uploads cropImageUri directly, while 5004 first needs changeToJPG
            // to return non-null.
            case 5003:
                if (ImageUtil.cropImageUri != null) {
                    getImgOprate(ImageUtil.cropImageUri);
                }
                break;

            case 5004:
                if (ImageUtil.cropImageUri != null
                        && ImageUtil.changeToJPG(getActivity(), ImageUtil.cropImageUri) != null) {
                    getImgOprate(ImageUtil.cropImageUri);
                }
                break;
        }
    }

    private void getImgOprate(Uri uri) {
        String path = uri.toString();
        path = path.replace("file:///storage/emulated/0", "/sdcard");
        try {
            Bitmap bitmap;
            // The stream closes before the upload starts. If decoding fails, the old icon stays
            // but the file is still uploaded.
            try (FileInputStream fis = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(fis);
            }
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            }
            File avatarFile = new File(path);
            HttpClient.updatePicture(mAccount, avatarFile, new MyAsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    // Same "1" success rule as the profile update; success also broadcasts so
                    // other screens refresh.
                    if (result.equals("1")) {
                        updateUserInfo();
                        BaseApplication.showShortToast(R.string.textview_updateusericon_success);
                    } else {
                        BaseApplication.showShortToast(R.string.textview_updateusericon_error);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    BaseApplication.showShortToast(R.string.textview_updateusericon_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.showShortToast(R.string.textview_updateusericon_error);
        }

    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_userinfo;
    }

    // 用户信息更新
    private void updateUserInfo() {
        // Sends a local broadcast with a fixed action so registered parts of the app refresh user
        // info; a failure is only logged.
        Intent intenrt = new Intent();
        intenrt.setAction("com.zontck.smartdevicecontrol.updateuserinfo");

        try {
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intenrt);
        } catch (Exception e) {
            LogUtil.e(TAG, "get activity error");
        }
    }

    /**
     * Ignores results unless needFresh is true and the result has a city, and stops the client at
     * the first usable one.
     */
    private BDAbstractLocationListener mMyLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

            KLog.e(bdLocation.getLocType()+" "+bdLocation.getLocTypeDescription()+" "+bdLocation.getLatitude() + " " + bdLocation.getLongitude());

            BdLocationClient bdLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext());
            if (bdLocationClient.isNeedFresh()== false) {
                return;
            }

            String city = bdLocation.getCity();
            if(city == null){
                return;
            }

            mLocationClient.stop();
            // 去掉城市名最后一个字符
            String newCity = city.substring(0, (city.length() - 1));
            // Writes only when the trimmed name differs from what the field shows.
            if (!etCity.getText().toString().equals(newCity)) {
                etCity.setText(newCity);
            }
        }
    };



}
