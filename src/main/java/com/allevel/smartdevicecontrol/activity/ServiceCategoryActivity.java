/*
 * Shows the install-service list fetched from the server, and returns the user's pick to the
 * screen that started this one. initData reads the "position" extra and then starts the request.
 * The success handler builds the adapter from the parsed list and that position, and fills the
 * RecyclerView found in initView. A tap on a row flips its checkbox. It then returns the whole
 * list and the tapped position with result code 200, and closes the activity.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.ServiceCategoryAdapter;
import com.allevel.smartdevicecontrol.model.InstallService;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

/**
 * 安装服务列表
 */
public class ServiceCategoryActivity extends BaseActivity implements ServiceCategoryAdapter.ItemClickListener{

    /**
     * Null until the first successful reply, then replaced by the parsed list.
     */
    private List<InstallService> list;
    private ServiceCategoryAdapter adapter;
    private RecyclerView serviceList;
    /**
     * Position sent by the caller and handed to the adapter; -1 when the extra is missing.
     */
    private int position;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_category;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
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
    protected void initView() {
        serviceList = (RecyclerView) findViewById(R.id.recyc_list);
    }

    /**
     * Parses the install service list and builds the recycler view. Any exception during parsing
     * or setup is passed to onFailure, which tells the user that the list could not be loaded.
     */
    private final MyAsyncHttpResponseHandler mGetInstallServiceHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // Decodes the reply bytes with the platform's default charset.
                String json = new String(bytes);
                list = Util.parseInstallServiceJsonArray(json);

                // The activity serves as both the context and the item-click listener, so row taps
                // arrive in onLinearClick.
                adapter = new ServiceCategoryAdapter(ServiceCategoryActivity.this,list,ServiceCategoryActivity.this,position);
                serviceList.setAdapter(adapter);
                serviceList.setLayoutManager(new LinearLayoutManager(ServiceCategoryActivity.this));
                serviceList.setItemAnimator(new DefaultItemAnimator());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(i,headers,bytes,e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Toast.makeText(ServiceCategoryActivity.this, R.string.request_get_data_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void initData() {
        // Read before the request starts, so the value is in place when the reply handler builds
        // the adapter.
        position = getIntent().getIntExtra("position",-1);
        HttpClient.getInstallServiceList(mGetInstallServiceHandler);
    }
    @Override
    public void onLinearClick(View view, int position, List<InstallService> objects, CheckBox cb) {
        // Flips the tapped row's checkbox from its current state, either way.
        if(!cb.isChecked()) {
            cb.setChecked(true);
        }else{
            cb.setChecked(false);
        }
        Intent intent = new Intent(ServiceCategoryActivity.this, InstallServiceActivity.class);
        // The whole list is passed back, not just the chosen item. The chosen entry is marked only
        // by the position extra on the next line.
        intent.putExtra("serviceList",(Serializable) objects);
        intent.putExtra("position",position);
        // Result code 200 is not RESULT_OK (-1), so the caller's check has to look for 200.
        setResult(200,intent);
        finish();
    }
}
