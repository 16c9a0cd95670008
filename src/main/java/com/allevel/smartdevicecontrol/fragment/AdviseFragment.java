/*
 * Shows a feedback form with a countdown of remaining characters, a contact field and an optional
 * picture. The picture is picked from the device's image store, shrunk to a tenth of each side,
 * saved as a JPEG and remembered in picPath. On submit, prepareForSubmit checks connectivity and
 * both text fields; HttpClient.submitAdvise then sends them with the logged-in user's name.
 * submitAdviseHandler treats a response body of exactly "1" as success and closes the activity.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 意见反馈
 */
public class AdviseFragment extends BaseFragment {

    private static final String TAG = AdviseFragment.class.getSimpleName();

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.edit_user_advise)
    EditText editUserAdvise;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.user_contact)
    EditText userContact;
    @BindView(R.id.advise_num)
    TextView mTextNum;

    /**
     * An empty string means no picture; submit then passes null instead of a File.
     */
    private String picPath = "";

    //--------------------------------回调处理----------------------------------
    private final MyAsyncHttpResponseHandler submitAdviseHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                if (result.equals("1")) {
                    BaseApplication.showShortToast(R.string.text_submit_success);
                    getActivity().finish();
                } else {
                    BaseApplication.showShortToast(R.string.text_submit_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.showShortToast(R.string.text_submit_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.text_submit_failed);
        }
    };

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_advise;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        editUserAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempString = editUserAdvise.getText().toString();
                // Shows the characters left out of 500, e.g. 120 typed characters shows 380. The
                // figure goes negative past 500 unless the layout limits input.
                int ret = 500 - tempString.length();
                mTextNum.setText(String.valueOf(ret));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both clicks go to this fragment's onClick, which calls BaseFragment's onClick before its
        // own switch.
        btnSubmit.setOnClickListener(this);
        imageIcon.setOnClickListener(this);

        if (!Constants.isNetworkAvailable) {
            // Checked only once, when the view is created; nothing here re-enables the button.
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                if (!prepareForSubmit())
                    return;

                // The user name comes from loginInfo, which BaseFragment provides.
                HttpClient.submitAdvise(loginInfo.getUserName(), editUserAdvise.getText().toString(), userContact.getText().toString(),
                        picPath.equals("") ? null : new File(picPath), submitAdviseHandler);
                break;
            case R.id.image_icon:
                // The picked image comes back through onActivityResult, which acts only on request
                // code 1.
                Util.getFromLocation(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests other than code 1 and cancelled picks with no data are ignored.
        if (requestCode == 1 && data != null) {
            if (data.getData() != null) {
                ContentResolver resolver = getContext().getContentResolver();
                Uri originalUri = data.getData(); // 获得图片的uri
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    if (bm != null) {
                        // Integer division gives a tenth of each side, e.g. 4000×3000 becomes
                        // 400×300. The original is recycled only after the smaller copy exists.
                        Bitmap zoomed = zoomBitmap(bm, bm.getWidth() / 10, bm.getHeight() / 10);
                        bm.recycle();
                        bm = zoomed;
                        imageIcon.setImageBitmap(bm);

                        // The name includes the time to the second, so two picks within the same
                        // second reuse the same path.
                        String dateNow = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        String savePath = Util.FILE_SAVEPATH + "advise_" + "compress_icon" + dateNow + ".jpg";
                        // Saved at JPEG quality 50. picPath is set only after the save call
                        // returns, so a failure leaves the previous picture path in place.
                        ImageUtils.saveImageToSD(getActivity(), savePath, bm, 50);
                        picPath = savePath;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    BaseApplication.showShortToast(R.string.picture_upload_failed);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApplication.showShortToast(R.string.picture_upload_failed);
                }
            }
        }
    }

    /**
     * Scales by w/width and h/height with filtering. For example, a 400×300 bitmap with w=40 and
     * h=30 gets scale 0.1 on both axes.
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * Checks run in order: connectivity, then advice text, then contact. The first empty field
     * gets focus so the user lands on what is missing.
     */
    private boolean prepareForSubmit() {
        if (!Util.hasInternet()) {
            BaseApplication.showShortToast(R.string.tip_no_internet);
            return false;
        } else if (Util.isEmpty(editUserAdvise.getText().toString())) {
            BaseApplication.showShortToast(R.string.tip_please_input_advise);
            editUserAdvise.requestFocus();
            return false;
        } else if (Util.isEmpty(userContact.getText().toString())) {
            BaseApplication.showShortToast(R.string.tip_please_input_contact);
            userContact.requestFocus();
            return false;
        }
        return true;
    }
}
