/*
 * Shows a camera share code both as text and as a QR image. initData takes the device uid,
 * password and invite code from the intent, shows the code and renders its QR. The submit button
 * asks HttpClient for a new code for the same uid and password and, on success, refreshes both. QR
 * rendering writes an image file on a pooled worker thread, then loads that file into imageQrCode
 * on the UI thread.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.QRCodeUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class ShareCameraActivity extends BaseActivity {
    protected static final String TAG = ShareCameraActivity.class.getSimpleName();

    /**
     * Device uid and password from the intent extras, sent again with every share-code request.
     */
    private String dev_uid;
    private String dev_pwd;
    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;
    @BindView(R.id.tv_erweima)
    TextView tvErweima;
    /**
     * Current code; the QR worker reads it when it runs, not when it is queued.
     */
    private String mInviteCodeValue;
    /**
     * Always false here, so no logo bitmap is decoded and the QR is drawn plain.
     */
    private boolean isShowLogo = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_camera;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        dev_uid = getIntent().getStringExtra("dev_uid");
        dev_pwd = getIntent().getStringExtra("dev_pwd");
        mInviteCodeValue = getIntent().getStringExtra("invite_code");
        tvErweima.setText(mInviteCodeValue);
        generateQRCode();

    }

    @OnClick(R.id.btn_submit_er)
    public void onClick() {
        HttpClient.generateShareCodeCam(dev_uid,dev_pwd, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // The whole response body becomes the new code, decoded with the platform default
                // charset; the QR and label are then refreshed from it.
                mInviteCodeValue =new String( responseBody);
                generateQRCode();
                tvErweima.setText(mInviteCodeValue);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }
        });
    }

    private void generateQRCode() {
        Util.createDirs(Util.FILE_SAVEPATH);
        // The same fixed path is reused, so each render overwrites the previous image.
        final String filePath = Util.FILE_SAVEPATH + "qr_add_camera.jpg";
        PriorityExecutor executor = PriorityExecutor.createLongPool();
        // With no executor nothing is rendered and the image keeps its previous content.
        if (executor == null) {
            return;
        }
        Priority priority = Priority.NORMAL;
        PriorityRunnable priorityRunnable = new PriorityRunnable(priority, new Runnable() {
            @Override
            public void run() {
                // Draws a 600 x 600 QR of the code into filePath; the view is updated only when
                // this reports success.
                boolean flag = QRCodeUtil.createQRImage(mInviteCodeValue, 600, 600,
                        isShowLogo ? BitmapFactory.decodeResource(getResources(), R.drawable.device_icon_camera_normal) : null, filePath);
                if (flag) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The image is reloaded from the saved file on the UI thread, since
                            // views may only be touched there.
                            imageQrCode.setImageBitmap(BitmapFactory.decodeFile(filePath));

                        }
                    });
                }
            }
        });
        executor.execute(priorityRunnable);

    }

}
