/*
 * Shows an invite code as a QR image. initView() takes the code from the "inviteCode" argument,
 * and initData() renders it. The submit button asks the server for a new code for Global.sncode,
 * then renders that. Rendering runs on a background pool: it writes a 600 by 600 image to a fixed
 * file, then decodes that file into the ImageView on the UI thread.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.QRCodeUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class QRCodeShareFragment extends BaseFragment
{
    private static final String TAG = QRCodeShareFragment.class.getSimpleName();

    /**
     * While false, no logo bitmap is decoded and null is passed to the QR generator.
     */
    private boolean isShowLogo = false;

    /**
     * Starts as the fragment argument and is replaced by each successful server response;
     * generateQRCode() always encodes the current value.
     */
    private String mInviteCodeValue;

    @BindView(R.id.text_description)
    TextView textDescription;

    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void initView(View view)
    {
        // Binding must come first, so imageQrCode exists before initData() renders into it.
        ButterKnife.bind(this, view);

        Bundle arg = getArguments();
        // Without arguments the code stays null until a submit succeeds.
        if(arg != null){
            mInviteCodeValue = arg.getString("inviteCode");
        }
    }

    @Override
    protected int getFragmentRes()
    {
        return R.layout.fragment_qrcode_share;
    }

    @Override
    protected void initData()
    {
        generateQRCode();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @OnClick(R.id.btn_submit)
    public void onClick()
    {
        HttpClient.getInviteCode(Global.sncode, mGetInviteCodeHandler);
    }

    private void generateQRCode()
    {
        // Creates the save directory before the file path is used.
        Util.createDirs(Util.FILE_SAVEPATH);
        final String filePath = Util.FILE_SAVEPATH + "qr_device.jpg";

        PriorityExecutor executor = PriorityExecutor.createLongPool();
        // When no executor is returned, nothing is rendered and the image stays as it was.
        if(null != executor)
        {
            executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable()
            {
                @Override
                public void run()
                {
                    Bitmap logoBitmap = isShowLogo ? BitmapFactory.decodeResource(getResources(), R.drawable.device_icon_camera_normal) : null;
                    // Encodes the code at 600 by 600 pixels into filePath; the UI is updated only
                    // when this reports success.
                    boolean isSuccess = QRCodeUtil.createQRImage(mInviteCodeValue, 600, 600, logoBitmap, filePath);
                    if(isSuccess)
                    {
                        final Activity activity = getActivity();
                        // The fragment may be detached by the time the background work finishes,
                        // and then there is no activity to post to.
                        if(activity == null)
                        {
                            return;
                        }
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Reads back the file just written; every render reuses the same
                                // path, so each new code overwrites the previous image.
                                imageQrCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            }
                        });
                    }
                }
            }));
        }
    }

    private final MyAsyncHttpResponseHandler mGetInviteCodeHandler = new MyAsyncHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            try
            {
                // The raw response body is taken as the new code.
                mInviteCodeValue = new String(responseBody);
                generateQRCode();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Routing exceptions through onFailure means the user sees the same toast as for a
                // network error.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            Log.e(TAG, "Failed to get invite code, status " + statusCode, error);
            Activity activity = getActivity();
            // The toast is skipped if the fragment has already lost its activity.
            if(activity != null)
            {
                Toast.makeText(activity, R.string.request_get_data_error, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
