/*
 * Shows the linkage tasks of one device in a list. initData reads the Device from the intent
 * extras, sets up a RecyclerView over linkageInfoBeanList and asks the presenter for tasks by the
 * device's sub id. The presenter replies through the LinkageTaskInfoView callbacks, and only
 * showDelData changes the screen. initView must run before initData, because initData configures
 * the linkRecycler that initView looks up.
 */
package com.allevel.smartdevicecontrol.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.LinkageTaskAdapter;
import com.allevel.smartdevicecontrol.contract.area.LinkageTaskInfoContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.LinkageInfoBean;
import com.allevel.smartdevicecontrol.presenter.area.LinkageTaskInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class LinkageTaskActivity extends BaseActivity implements LinkageTaskInfoContract.LinkageTaskInfoView {

    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<LinkageInfoBean> linkageInfoBeanList;
    private LinkageTaskAdapter deviceTaskInfoAdapter;
    private LinkageTaskInfoContract.LinkageTaskInfoPresenter presenter;
    private RecyclerView linkRecycler;
    private Device mDevice;
    private String deviceSubId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkage_task;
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
        return R.string.text_null;
    }

    @Override
    protected void initView() {
        linkRecycler = (RecyclerView) findViewById(R.id.recycler_list);
    }

    @Override
    protected void initData() {
        // Requires the caller to pass a Device under "BUNDLE_MODEL". If the extras or that key are
        // missing, a NullPointerException is thrown on this line or the next.
        mDevice = (Device) getIntent().getExtras().getSerializable("BUNDLE_MODEL");
        deviceSubId = String.valueOf(mDevice.getDeviceSubId());

        linkageInfoBeanList = new ArrayList<>();
        // The presenter is created here directly; setPresenter ignores its argument, so this field
        // stays the only reference.
        presenter = new LinkageTaskInfoPresenterImpl(LinkageTaskActivity.this, this);
        deviceTaskInfoAdapter = new LinkageTaskAdapter(LinkageTaskActivity.this, linkageInfoBeanList);
        linkRecycler.setLayoutManager(new LinearLayoutManager(LinkageTaskActivity.this));
        linkRecycler.setAdapter(deviceTaskInfoAdapter);
        linkRecycler.setItemAnimator(new DefaultItemAnimator());
        presenter.getLinkageTaskInfo(deviceSubId);
    }

    @Override
    public void setPresenter(LinkageTaskInfoContract.LinkageTaskInfoPresenter presenter) {

    }

    @Override
    public void showDelData(List<LinkageInfoBean> weeklyPushInfoBeans) {
        // Clearing and refilling keeps the adapter's list reference valid. An empty result clears
        // the screen and also shows the no-more-data toast.
        linkageInfoBeanList.clear();
        linkageInfoBeanList.addAll(weeklyPushInfoBeans);
        deviceTaskInfoAdapter.notifyDataSetChanged();

        if (weeklyPushInfoBeans.size() == 0) {
            BaseApplication.showShortToast(R.string.no_more_data);
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }
}
