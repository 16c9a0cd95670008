/*
 * Lists the cloud-storage orders for the device serial number given in the "sn" extra. initData
 * builds an empty list shared with the adapter and calls getOrder once. getOrder requests the
 * orders for that serial and the current Global.userid, appends one
 * CatEyeCloudStorageOrderItemBean per entry of "data", then refreshes the RecyclerView.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeCloudStorageOrderAdapter;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeCloudStorageOrderItemBean;
import com.allevel.smartdevicecontrol.util.HttpClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatEyeCloudStorageOrderActivity extends BaseActivity {

    private RecyclerView orderRv;
    private String sn;

    private List<CatEyeCloudStorageOrderItemBean> storageOrderItemBeans;
    private CatEyeCloudStorageOrderAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_cloud_storage_order;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        orderRv = findViewById(R.id.order_rv);
    }

    @Override
    protected void initData() {
        // Only "sn" is read here; the "deviceBean" extra that the package screen also adds is not
        // used.
        sn = getIntent().getStringExtra("sn");
        storageOrderItemBeans = new ArrayList<>();
        adapter = new CatEyeCloudStorageOrderAdapter(this, storageOrderItemBeans);
        orderRv.setAdapter(adapter);
        orderRv.setLayoutManager(new LinearLayoutManager(this));
        orderRv.setItemAnimator(new DefaultItemAnimator());

        getOrder();
    }

    /**
     * Rows are only appended, never cleared, and getOrder runs only from initData, so the list is
     * not fetched again on resume. Missing fields become empty strings through optString. A
     * JSONException is printed and skips the refresh.
     */
    private void getOrder() {
        HttpClient.getOrders(sn, Global.userid + "", new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        JSONObject itemJsonObject;
                        CatEyeCloudStorageOrderItemBean itemBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            itemJsonObject = jsonArray.getJSONObject(i);
                            itemBean = new CatEyeCloudStorageOrderItemBean(itemJsonObject.optString("productName"), itemJsonObject.optString("orderNo"),
                                    itemJsonObject.optString("addTime"), itemJsonObject.optString("payAmount"), itemJsonObject.optString("payTime"),
                                    itemJsonObject.optString("status"), itemJsonObject.optString("closingDate"), itemJsonObject.optString("days"));
                            storageOrderItemBeans.add(itemBean);
                        }
                    }
                    // Runs even when "code" is not "1", so the RecyclerView is redrawn with
                    // whatever the list already holds.
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
