/*
 * Shows the linkage tasks of one device as a vertical list. initData reads the device sub-id from
 * the launching intent and creates the presenter with this activity as its view. It then binds an
 * empty list to the adapter and asks the presenter for the tasks. The result comes back through
 * showDelData, which refills that same list and refreshes the adapter. The success, error and
 * setPresenter callbacks do nothing.
 */
package com.allevel.smartdevicecontrol.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.LinkageTaskAdapter;
import com.allevel.smartdevicecontrol.contract.area.LinkageTaskInfoContract;
import com.allevel.smartdevicecontrol.model.LinkageInfoBean;
import com.allevel.smartdevicecontrol.presenter.area.LinkageTaskInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class DeviceTaskInfoActivity extends BaseActivity implements LinkageTaskInfoContract.LinkageTaskInfoView {

    private RecyclerView recyclerView;
    private LinkageTaskAdapter deviceTaskInfoAdapter;
    /**
     * The list handed to the adapter in initData; showDelData clears and refills this same object
     * rather than assigning a new one.
     */
    private List<LinkageInfoBean> linkageInfoBeanList;
    private String deviceSubId;
    private LinkageTaskInfoContract.LinkageTaskInfoPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_task_info;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.device_task;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean showBackBtn() {
        return true;
    }

    @Override
    protected void initView() {
        // initData dereferences recyclerView, so this lookup must run before initData.
        recyclerView = (RecyclerView) findViewById(R.id.device_task_rv);
    }

    @Override
    protected void initData() {
        // The value is null when the intent carries no "deviceSubId" extra, and it is passed to
        // the presenter unchanged.
        deviceSubId = getIntent().getStringExtra("deviceSubId");
        linkageInfoBeanList = new ArrayList<>();
        presenter = new LinkageTaskInfoPresenterImpl(this,this);
        deviceTaskInfoAdapter = new LinkageTaskAdapter(this,linkageInfoBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceTaskInfoAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request goes out only after the adapter is attached, so showDelData always has an
        // adapter to notify.
        presenter.getLinkageTaskInfo(deviceSubId);
    }

    @Override
    public void setPresenter(LinkageTaskInfoContract.LinkageTaskInfoPresenter presenter) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showDelData(List<LinkageInfoBean> linkageInfoBeans) {
        // The incoming list replaces the old contents completely, so an empty result empties the
        // screen.
        linkageInfoBeanList.clear();
        linkageInfoBeanList.addAll(linkageInfoBeans);
        deviceTaskInfoAdapter.notifyDataSetChanged();
    }
}
