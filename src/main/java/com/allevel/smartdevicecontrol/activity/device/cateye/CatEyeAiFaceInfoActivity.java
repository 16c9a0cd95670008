/*
 * Shows one stored face record of a peephole device and lets the user rename it, delete it or pick
 * a new picture for it. initData reads the device and the face record from the intent, fills the
 * name field and loads the first stored image. That image is stored as a file name, so it is first
 * resolved to a URL for the device's serial number. The rename and delete buttons send requests
 * through the presenter, and the presenter's replies come back as toasts; a delete reply also
 * closes the screen. Picking a picture goes through CatEyeFaceEditActivity, and the file paths it
 * returns are kept in a field and forwarded the next time the icon is tapped.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeFaceInfoAdapter;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeFaceInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeFaceInfoPresenterImpl;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class CatEyeAiFaceInfoActivity extends BaseActivity implements CatEyeFaceInfoAdapter.ItemClickListener, CatEyeContract.CatEyeFaceInfoView {

    /**
     * Its serial number is passed to every image lookup and presenter request made here.
     */
    private DeviceBean deviceBean;
    private CatEyeContract.CatEyeFaceInfoPresenter presenter;
    private CircleImageView circleImageView;
    private EditText nameEt;
    /**
     * Set only by onActivityResult and null until the edit screen returns paths; the icon branch
     * of onClick forwards it to the edit screen.
     */
    private List<String> filePaths;
    /**
     * Read straight from the intent; the rename and delete branches of onClick use it without a
     * null check, so they rely on the caller having supplied it.
     */
    private CatEyeFaceInfoBean faceInfoBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_ai_face_info;
    }

    @Override
    protected void initView() {
        circleImageView = (CircleImageView) findViewById(R.id.image_user_icon);
        nameEt = (EditText) findViewById(R.id.edit_member_name);
    }

    @Override
    protected void initData() {
        presenter = new CatEyeFaceInfoPresenterImpl(this, this);
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        faceInfoBean = getIntent().getParcelableExtra("CatEyeFaceInfoBean");
        if (faceInfoBean != null) {
            nameEt.setText(faceInfoBean.getPeepholeImgRemark());
            List<String> imgus = faceInfoBean.getPeepholeImgUrl();
            // Only the first image is shown. Glide loads it only inside the success callback, once
            // HttpClient has turned the file name into a URL for this device.
            if (imgus.size() > 0) {
                HttpClient.getHttpUrlByFileName(deviceBean.getSn(), imgus.get(0), new OkGoHttpClient.SimpleDataCallback<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        Glide.with(circleImageView).load(s).into(circleImageView);
                    }
                });
            }
        }
    }

    @Override
    public void getFaceInfoResult(List<CatEyeFaceInfoBean> catEyeFaceInfoBeans) {

    }

    @Override
    public void onClick(CatEyeFaceInfoBean catEyeFaceInfoBean) {
        Intent intentAiFunction = new Intent(this, CatEyeFaceEditActivity.class);
        intentAiFunction.putExtra("CatEyeFaceInfoBean", catEyeFaceInfoBean);
        startActivityForResult(intentAiFunction, 1);
    }

    @Override
    public void updateNameResult(boolean isSuccess) {
        BaseApplication.showShortToast(R.string.modify_name_sucess);
    }

    @Override
    public void deleteResult(boolean isSuccess) {
        BaseApplication.showShortToast(R.string.delete_success);
        finish();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeFaceInfoPresenter presenter) {

    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String successMsg) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_user_icon:
                Intent intentAiFunction = new Intent(this, CatEyeFaceEditActivity.class);
                intentAiFunction.putExtra("CatEyeFaceInfoBean", faceInfoBean);
                // The list is cast to Serializable to fit putExtra; it is still null if no picture
                // has been picked yet.
                intentAiFunction.putExtra("filePaths", (Serializable) filePaths);
                startActivityForResult(intentAiFunction, 1);
                break;
            case R.id.btn_ok_modify:
                String name = nameEt.getText().toString();
                // A request is sent only when the name is non-empty and differs from the stored
                // remark; an unchanged name sends nothing.
                if (!TextUtils.isEmpty(name) && !name.equals(faceInfoBean.getPeepholeImgRemark())) {
                    StringBuilder imgs = new StringBuilder();
                    // The image names are joined with commas, e.g. ["a.jpg", "b.jpg"] builds
                    // "a.jpg,b.jpg," and then becomes "a.jpg,b.jpg".
                    for (int i = 0; i < faceInfoBean.getPeepholeImgUrl().size(); i++) {
                        imgs.append(faceInfoBean.getPeepholeImgUrl().get(i));
                        imgs.append(",");
                    }
                    // drop the trailing separator
                    if (imgs.length() > 0) {
                        imgs.deleteCharAt(imgs.length() - 1);
                    }
                    String images = imgs.toString();
                    presenter.updateName(deviceBean.getSn(), faceInfoBean.getPeepholeDeviceSubuuid(), name, faceInfoBean.getUserFaceId(), images);
                }
                break;
            case R.id.btn_ok_del:
                List<String> peepholeIds = faceInfoBean.getPeepholeId();
                // One delete request is sent for each peephole id the face is registered on, each
                // with the same user face id.
                for (String peepholeId : peepholeIds) {
                    presenter.deleteFace(deviceBean.getSn(), peepholeId, faceInfoBean.getUserFaceId());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                // Any returned data replaces the kept paths. The first path is decoded to the
                // icon's current size, and the try/catch keeps a failed decode from crashing the
                // screen.
                filePaths = data.getStringArrayListExtra("filePath");
                if (filePaths != null && filePaths.size() > 0) {
                    circleImageView.setImageBitmap(Util.readBitmapFromFileDescriptor(filePaths.get(0), circleImageView.getWidth(), circleImageView.getHeight()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
