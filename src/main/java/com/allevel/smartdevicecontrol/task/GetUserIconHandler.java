/*
 * Shows the user's avatar in a CircleImageView, working both as a loopj response handler and as an
 * OkGo callback whose body is the image URL. Either path hands the URL to Glide with the aa
 * drawable as placeholder and error image. The loopj failure path sets that drawable directly.
 */
package com.allevel.smartdevicecontrol.task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

public class GetUserIconHandler extends AsyncHttpResponseHandler implements OkGoHttpClient.DataCallback<String> {

    private CircleImageView circleImageView;

    public GetUserIconHandler(CircleImageView circleImageView) {
        this.circleImageView = circleImageView;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String userIconUrl;
        try {
            userIconUrl = new String(responseBody);
            KLog.e(userIconUrl);
            // Util here is Glide's: off the main thread the load is skipped and the view is left
            // as it was.
            if (Util.isOnMainThread()) {
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.aa).error(R.drawable.aa);
                Glide.with(circleImageView).load(userIconUrl)
                        .apply(requestOptions)
                        .into(circleImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Decoding or loading errors fall back to the default avatar.
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        circleImageView.setImageDrawable(BaseApplication.getApplication().getResources().getDrawable(R.drawable.aa));
    }

    @Override
    public void onSuccess(String response) {
        // Unlike the loopj path, this one has no main-thread check before calling Glide.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.aa).error(R.drawable.aa);
        Glide.with(circleImageView).load(response)
                .apply(requestOptions)
                .into(circleImageView);
    }

    @Override
    public void onError(Exception e) {

    }
}
