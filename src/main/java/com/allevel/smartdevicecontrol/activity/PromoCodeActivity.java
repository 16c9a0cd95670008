/*
 * Shows the logged-in user's recommendation code as text and as a QR image. initView looks up the
 * two views, then initData requests a code for the user's id from the server. The success callback
 * parses the body and fills both views, and any other outcome shows a query-failed toast.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.PromoRecommendCode;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.zxing.encode.CodeCreator;

import cz.msebera.android.httpclient.Header;

public class PromoCodeActivity extends BaseActivity {
    private ImageView imageQRCode;
    private TextView textQRCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promo_code;
    }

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
        return R.string.recommended_discount_code;
    }

    @Override
    protected void initView() {
        imageQRCode = (ImageView) findViewById(R.id.image_qr_code);
        textQRCode = (TextView) findViewById(R.id.text_qr_code);

    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // The request is keyed by the user id taken from the stored login info.
        String userID = getLoginInfo().getUserId();
        HttpClient.createRecommend(userID, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    PromoRecommendCode promoRecommendCode = Util.parsePromCode(new String(responseBody));
                    // A response code of "1" means success; any other code, including a null one,
                    // shows the failure toast instead.
                    if ("1".equals(promoRecommendCode.getCode())) {
                        textQRCode.setText(promoRecommendCode.getRecommendCode());

                        // The QR image encodes the same string that the text view shows.
                        Bitmap bitmap = CodeCreator.createQRCode(promoRecommendCode.getRecommendCode());
                        imageQRCode.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(PromoCodeActivity.this, R.string.query_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Toast.makeText(PromoCodeActivity.this, R.string.query_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
