/*
 * Lists the members of one cat-eye device and lets a manager add or edit them. onResume asks the
 * presenter for the device info by serial number. Its catEyeInfoView callback stores the info and
 * queries the members, and queryResult sorts them and refreshes the adapter. The presenter's
 * isManager callback unlocks the add and edit actions, and on back the latest info bean is
 * returned to the caller with result code 100.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.MemberManagementAdapter;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeMemberQueryPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CatEyeUserManagerActivity extends BaseActivity implements CatEyeContract.CatEyeMemberQueryView, MemberManagementAdapter.ItemClickListener {

    private RecyclerView userRecyclerView;
    private List<CatEyeMemberUserBean> userList;
    private CatEyeInfoBean catEyeInfoBean;
    private MemberManagementAdapter adapter;
    private CatEyeContract.CatEyeMemberQueryPresenter queryPresenter;
    private DeviceBean deviceBean;
    private ImageView addUserIv;
    private boolean isManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_user_manager;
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
        userRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_user);
        addUserIv = (ImageView) findViewById(R.id.image_add_user);
    }

    @Override
    protected void initData() {
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfoBean");
        userList = new ArrayList<>();
        // The adapter and presenter are created only when both extras arrive.
        if (deviceBean != null && catEyeInfoBean != null) {
            adapter = new MemberManagementAdapter(this, userList, this);
            adapter.setContacts(catEyeInfoBean.getContacts());
            userRecyclerView.setAdapter(adapter);
            userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            userRecyclerView.setItemAnimator(new DefaultItemAnimator());
            queryPresenter = new CatEyeMemberQueryPresenterImpl(this, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume so changes made in the add or delete screens appear on return.
        if (deviceBean != null) {
            queryPresenter.getCatEyeInfo(deviceBean.getSn());
        }
    }

    public void onClick(View v) {
        // isManager stays false until the presenter calls isManager(), so non-managers get a toast
        // instead.
        if (isManager) {
            Intent intent = new Intent(CatEyeUserManagerActivity.this, CatEyeAddMemberUserActivity.class);
            intent.putExtra("deviceBean", deviceBean);
            startActivity(intent);
        } else {
            BaseApplication.showShortToast(R.string.no_right_add);
        }
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeMemberQueryPresenter presenter) {

    }

    @Override
    public void showErrorMsg(String error) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void queryResult(List<CatEyeMemberUserBean> list) {
        // The list is rebuilt on each result, so repeated queries don't duplicate members.
        userList.clear();

        //先对list排序
        Collections.sort(list, new Comparator<CatEyeMemberUserBean>() {
            @Override
            public int compare(CatEyeMemberUserBean t1, CatEyeMemberUserBean t2) {
                // Sorts descending by state, so the member whose state compares highest comes
                // first; the next step treats that member as the manager.
                return t2.getState().compareTo(t1.getState());
            }
        });

        //第一个为管理员
        if (list.size() > 0 && TextUtils.isEmpty(catEyeInfoBean.getContacts())) {
            catEyeInfoBean.setContacts(list.get(0).getUsername());
        }
        userList.addAll(list);
        adapter.setContacts(catEyeInfoBean.getContacts());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void catEyeInfoView(CatEyeInfoBean catEyeInfoBean) {
        this.catEyeInfoBean = catEyeInfoBean;
        // Uses the serial from the fetched info, chaining the two presenter calls.
        queryPresenter.memberQuery(catEyeInfoBean.getDeviceSn());
    }

    @Override
    public void onImageUpdateClick(View view, int pos, List<CatEyeMemberUserBean> list) {
        if (isManager) {
            Intent intent = new Intent(CatEyeUserManagerActivity.this, CatEyeMemberUserDeleteActivity.class);
            intent.putExtra("deviceBean", deviceBean);
            intent.putExtra("memberBean", list.get(pos));
            intent.putExtra("catEyeInfoBean", catEyeInfoBean);
            // Request code 1; onActivityResult accepts any request code and replaces the info bean
            // only when the returned intent carries one.
            startActivityForResult(intent, 1);
        } else {
            BaseApplication.showShortToast(R.string.no_right_add);
        }
    }

    @Override
    public void isManager() {
        isManager = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        CatEyeInfoBean bean = data.getParcelableExtra("catEyeInfoBean");
        if (bean != null) {
            catEyeInfoBean = bean;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the possibly updated info to the caller with result code 100 instead of the
        // default back behaviour.
        if (catEyeInfoBean != null) {
            Intent intent = new Intent();
            intent.putExtra("catEyeInfoBean", catEyeInfoBean);
            setResult(100, intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }
}
