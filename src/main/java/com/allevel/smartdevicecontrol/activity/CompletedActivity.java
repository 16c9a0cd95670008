/*
 * Shows one finished repair order: the order is picked from the serialized "list" extra by
 * "position", and its details are filled in once HttpClient.checkTicketDetails answers. Only the
 * score comes from that response; every other field, including the worker's name and phone, comes
 * from the order object passed in the intent. A score of "0.0" hides the rating block, and any
 * error while filling the views shows a load-error toast.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.WorkOrderCompleted;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 已完成报修单状态查询
 */
public class CompletedActivity extends BaseActivity {

    private RatingBar ratingBar;
    private TextView textOrderNumber;
    private TextView textCreateTime;
    private TextView textInstallType;
    private TextView textServiceType;
    private TextView textUserName;
    private TextView textUserPhone;
    /**
     * Both come from the launching intent; they are stored but only used in initData.
     */
    private List<WorkOrderCompleted> list;
    private int position;
    private LinearLayout linearScore;
    private TextView textType;
    private TextView textMasterName;
    private TextView textMasterPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_completed;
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
        return R.string.completed;
    }

    @Override
    protected void initView() {
        textMasterName = (TextView) findViewById(R.id.text_masterName);
        textMasterPhone = (TextView) findViewById(R.id.text_masterPhone);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // The block holding the rating; hidden when the order has no score.
        linearScore = (LinearLayout) findViewById(R.id.linear_commented);
        textOrderNumber = (TextView) findViewById(R.id.order_number);
        textCreateTime = (TextView) findViewById(R.id.text_time);
        textInstallType = (TextView) findViewById(R.id.install_type);
        textServiceType = (TextView) findViewById(R.id.service_type);
        textType = (TextView) findViewById(R.id.text_service_type);
        textUserName = (TextView) findViewById(R.id.texr_user_name);
        textUserPhone = (TextView) findViewById(R.id.text_phone);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Intent intent = getIntent();
        // There is no null or range check, so the intent must carry both a list and a valid
        // position or list.get throws before any request.
        position = intent.getIntExtra("position", -1);
        list = (List<WorkOrderCompleted>) intent.getSerializableExtra("list");
        // Final so the response callback can read it.
        final WorkOrderCompleted orderCompleted = list.get(position);

        // All views stay empty until this request succeeds, since nothing is set before the reply.
        HttpClient.checkTicketDetails(orderCompleted.getId(), new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String score = Util.parseOrderScore(new String(responseBody));
                    textMasterName.setText(orderCompleted.getMasterName());
                    textMasterPhone.setText(orderCompleted.getMasterPhone());
                    // A score that is not a number makes parseFloat throw, which ends in the error
                    // toast; fields set before this line keep their values.
                    ratingBar.setRating(Float.parseFloat(score));
                    // Only the exact text "0.0" means not rated; "0" would keep the block visible
                    // with zero stars.
                    if (score.equals("0.0")) {
                        linearScore.setVisibility(View.GONE);
                    }
                    textOrderNumber.setText(orderCompleted.getOrderNumber());
                    textCreateTime.setText(orderCompleted.getCreateTime());
                    textInstallType.setText(orderCompleted.getIntallType());
                    // Codes 1, 2 and 3 map to a service label shown in two places; any other code
                    // leaves both views unchanged.
                    switch (orderCompleted.getServiceType()) {
                        case "1":
                            textServiceType.setText("购买安装");
                            textType.setText("购买安装");
                            break;
                        case "2":
                            textServiceType.setText("保内维修");
                            textType.setText("保内维修");
                            break;
                        case "3":
                            textServiceType.setText("保外维修");
                            textType.setText("保外维修");
                            break;
                    }
                    textUserName.setText(orderCompleted.getUserName());
                    textUserPhone.setText(orderCompleted.getUserPhone());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes every exception to the same toast as a failed request.
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(CompletedActivity.this, R.string.request_get_data_error, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
