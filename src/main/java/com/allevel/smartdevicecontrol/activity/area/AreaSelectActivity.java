/*
 * Lets the user pick the area that one or more devices should move to, and returns the resulting
 * area id to the caller. initData gathers the device ids from the intent and loads all areas
 * synchronously into the list. Tapping an area asks MoveAreaPresenterImpl to move the devices, and
 * showMoveData then records the new area. Back returns that area id with result code 0xF0.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.AreaSelectAdapter;
import com.allevel.smartdevicecontrol.contract.area.MoveAreaContract;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.presenter.area.MoveAreaPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectActivity extends BaseActivity implements View.OnClickListener, AreaSelectAdapter.ItemClickListener, MoveAreaContract.MoveAreaView {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<AreaBean> areaBeanList;
    private LinearLayout addAreall;
    private String areaId;
    /**
     * Maps each device id to be moved to the serial number from the "sn" extra. Every entry gets
     * the same value.
     */
    private Map<String, String> spaceDeviceIds = new HashMap<>();
    
    private MoveAreaContract.MoveAreaPresenter moveAreaPresenter;
    private String uType;
    private String sn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_area_select;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.main_area_activity_area_info_rv);
        addAreall = findViewById(R.id.area_info_title_ll);
        addAreall.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String spaceDeviceId = getIntent().getStringExtra("spaceDeviceId");
        uType = getIntent().getStringExtra("uType");
        sn = getIntent().getStringExtra("sn");
        // The single "spaceDeviceId" extra and the "spaceDeviceIds" list are merged. A duplicate
        // id collapses into one map entry.
        if (spaceDeviceId != null) {
            spaceDeviceIds.put(spaceDeviceId, sn);
        }
        areaId = getIntent().getStringExtra("areaId");
        List<String> spaceDeviceIdList = getIntent().getStringArrayListExtra("spaceDeviceIds");
        if (spaceDeviceIdList != null) {
            for (String deviceId : spaceDeviceIdList) {
                spaceDeviceIds.put(deviceId, sn);
            }
        }

        // Unlike the other area screens, areas are read on the UI thread here. The adapter also
        // receives the current areaId.
        areaBeanList = BaseApplication.getApplication().getDBHelper().getAllArea();
        adapter = new AreaSelectAdapter(this, areaBeanList, this, areaId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        moveAreaPresenter = new MoveAreaPresenterImpl(this, this);
    }

    @Override
    public void setPresenter(MoveAreaContract.MoveAreaPresenter presenter) {

    }

    @Override
    public void showErrorMsg(String msg) {

        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {

        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showMoveData(String areaId) {
        // Later taps compare against this new area, and onBackPressed returns it.
        this.areaId = areaId;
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
    public void onClick(View v) {
        Intent intent = new Intent(AreaSelectActivity.this, AddAreaActivity.class);
        intent.putParcelableArrayListExtra("areaBeanList", (ArrayList<? extends Parcelable>) areaBeanList);
        startActivityForResult(intent, 0xFF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0xF0 is handled, and data is then read without a null check.
        if (requestCode == 0xFF && resultCode == 0xF0) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            AreaBean areaBean = new AreaBean(0, id, "0", "0", name, Global.sncode, "", 0, 0, 0, false, "0");
            if (areaBeanList != null) {
                areaBeanList.add(areaBean);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AreaBean areaBean) {
        // Tapping the area the devices are already in sends nothing.
        if (!areaId.equals(areaBean.getAreaId())) {

            // For a default area ("1"), the target id is spaceSnId for "T" devices and spaceUserId
            // for all others. Any other area is addressed by its own areaId.
            if ("1".equals(areaBean.getIsDefault())) {
                if ("T".equals(uType)) {
                    moveAreaPresenter.moveDevice(spaceDeviceIds, areaBean.getSpaceSnId());
                } else {
                    moveAreaPresenter.moveDevice(spaceDeviceIds, areaBean.getSpaceUserId());
                }
            } else {
                moveAreaPresenter.moveDevice(spaceDeviceIds, areaBean.getAreaId());
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Carries the area id from the intent, or the one set by the last showMoveData.
        intent.putExtra("areaId", areaId);
        setResult(0xF0, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
