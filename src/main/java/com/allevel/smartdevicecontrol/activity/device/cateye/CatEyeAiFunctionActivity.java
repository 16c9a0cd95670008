/*
 * Lists the faces registered on a peephole device and opens a detail or add screen from it.
 * initData creates one empty list and hands it to the adapter. onResume asks the presenter for the
 * device's faces each time the screen comes to the front, so changes made on the child screens
 * appear on return. getFaceInfoResult and showErrorMsg refill or empty that same list in place and
 * then notify the adapter. The device is saved with the instance state and restored from it, so
 * child screens still receive it after the activity is recreated.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeFaceInfoAdapter;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeFaceInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeFaceInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CatEyeAiFunctionActivity extends BaseActivity implements CatEyeFaceInfoAdapter.ItemClickListener, CatEyeContract.CatEyeFaceInfoView {

    private RecyclerView faceRv;
    private RecyclerView.Adapter adapter;
    private DeviceBean deviceBean;
    private CatEyeContract.CatEyeFaceInfoPresenter presenter;
    /**
     * The adapter holds this same instance. It must be changed in place rather than reassigned, or
     * the adapter would keep showing the old rows.
     */
    private List<CatEyeFaceInfoBean> faceInfoBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_ai_function;
    }

    @Override
    protected void initView() {
        faceRv = (RecyclerView) findViewById(R.id.face_rv);
    }

    @Override
    protected void initData() {
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        presenter = new CatEyeFaceInfoPresenterImpl(this, this);
        faceInfoBeans = new ArrayList<>();
        adapter = new CatEyeFaceInfoAdapter(this, faceInfoBeans, this);
        faceRv.setAdapter(adapter);
        faceRv.setLayoutManager(new LinearLayoutManager(this));
        faceRv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a resume before initData has created the presenter; the request is then
        // skipped.
        if (presenter != null) {
            presenter.getFaceInfo(deviceBean.getSn());
        }
    }

    /**
     * Any view wired to this handler opens the add-face screen for the current device.
     */
    public void onClick(View view) {
        Intent intentAiFunction = new Intent(this, CatEyeAddFaceActivity.class);
        intentAiFunction.putExtra("deviceBean", deviceBean);
        startActivity(intentAiFunction);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("deviceBean", deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The device from the intent is kept unless the saved bundle holds one.
        DeviceBean devBean = savedInstanceState.getParcelable("deviceBean");
        if (devBean != null) {
            deviceBean = devBean;
        }
    }

    @Override
    public void getFaceInfoResult(List<CatEyeFaceInfoBean> catEyeFaceInfoBeans) {
        // The list is cleared and then refilled, so the adapter sees exactly the latest reply,
        // with no duplicates from earlier loads.
        faceInfoBeans.clear();
        faceInfoBeans.addAll(catEyeFaceInfoBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateNameResult(boolean isSuccess) {

    }

    @Override
    public void deleteResult(boolean isSuccess) {

    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeFaceInfoPresenter presenter) {

    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // On an error the list is emptied, so rows from an earlier load are not left on screen.
        faceInfoBeans.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccessMsg(String successMsg) {

    }

    @Override
    public void onClick(CatEyeFaceInfoBean catEyeFaceInfoBean) {
        Intent intentAiFunction = new Intent(this, CatEyeAiFaceInfoActivity.class);
        intentAiFunction.putExtra("deviceBean", deviceBean);
        intentAiFunction.putExtra("CatEyeFaceInfoBean", catEyeFaceInfoBean);
        startActivity(intentAiFunction);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }
}
