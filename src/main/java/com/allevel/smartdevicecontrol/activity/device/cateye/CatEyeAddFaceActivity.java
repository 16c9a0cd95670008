/*
 * Collects face photos and a member name for a cat-eye device and registers them. Tapping an icon
 * opens CatEyeTakePicActivity, and the file paths it returns fill three round previews. The OK
 * button uploads each existing file through the presenter, and each uploaded URL comes back
 * through uploadImgResult. When the URL count equals the path count, the URLs are joined and sent
 * with setFace; setFaceResult or showErrorMsg then closes the wait dialog. filePaths, urlList and
 * deviceBean are the state shared across these callbacks.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeSetFacePresenterImpl;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CatEyeAddFaceActivity extends BaseActivity implements CatEyeContract.CatEyeSetFaceView {

    private CircleImageView circleImageView1;
    private CircleImageView circleImageView2;
    private CircleImageView circleImageView3;

    private DeviceBean deviceBean;

    private EditText memberEt;

    /**
     * Paths returned by the picture screen; this stays null until the first result arrives.
     */
    private List<String> filePaths;

    /**
     * URLs gathered in the current round of uploads, compared against filePaths to detect
     * completion.
     */
    private List<String> urlList;

    private CatEyeContract.CatEyeSetFacePresenter catEyeSetFacePresenter;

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
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_add_face;
    }

    @Override
    protected void initView() {
        memberEt = (EditText) findViewById(R.id.edit_member_name);
        circleImageView1 = (CircleImageView) findViewById(R.id.image_user_icon1);
        circleImageView2 = (CircleImageView) findViewById(R.id.image_user_icon2);
        circleImageView3 = (CircleImageView) findViewById(R.id.image_user_icon3);
    }

    @Override
    protected void initData() {
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        // The presenter is created here, after deviceBean is read from the intent, and it reports
        // back through this activity's view callbacks.
        catEyeSetFacePresenter = new CatEyeSetFacePresenterImpl(this, this);
        urlList = new ArrayList<>();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeSetFacePresenter presenter) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void uploadImgResult(String url) {
        urlList.add(url);
        // The join happens only once one URL per path has arrived. For example, with three paths
        // the first two calls just store their URLs.
        if (urlList.size() == filePaths.size()) {
            StringBuilder imgUrlString = new StringBuilder();
            for (String o : urlList) {
                imgUrlString.append(o).append(",");
            }
            // Each URL is followed by a comma, so the last comma is trimmed: a, b and c give
            // "a,b,c," and then "a,b,c".
            imgUrlString.deleteCharAt(imgUrlString.length() - 1);
            catEyeSetFacePresenter.setFace(deviceBean.getSn(), deviceBean.getDeviceno(), imgUrlString.toString(), memberEt.getText().toString());
        }
    }

    @Override
    public void setFaceResult(boolean data) {
        dismissWaitDialog();
        BaseApplication.showShortToast(R.string.cateye_face_setting_success);
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Clearing the list on failure lets the next OK press start counting from zero.
        urlList.clear();
        dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            try {
                // When Util.getLanguage returns "1", a fixed resource message replaces the
                // server's text.
                if ("1".equals(Util.getLanguage())) {
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed_noface);
                } else {
                    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
        }
    }

    /**
     * 按钮的控制事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_modify:
                try {
                    String memberName = memberEt.getText().toString();
                    if (!TextUtils.isEmpty(memberName)) {
                        // Earlier URLs are dropped so that a retry starts a fresh count.
                        urlList.clear();
                        for (int i = 0; i < filePaths.size(); i++) {
                            File inputFile = new File(filePaths.get(i));
                            if (inputFile.exists()) {
                                // The wait dialog is shown before each upload, and setFaceResult
                                // or showErrorMsg dismisses it.
                                showWaitDialog(getString(R.string.doing));
                                catEyeSetFacePresenter.uploadImg(inputFile, deviceBean.getSn(), "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.set_face_rl:
            case R.id.image_user_icon1:
            case R.id.image_user_icon2:
            case R.id.image_user_icon3:
                Intent intent = new Intent(this, CatEyeTakePicActivity.class);
                intent.putExtra("sn", deviceBean.getSn());
                // Request code 1 is not checked in onActivityResult, which accepts any returned
                // data.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                // Any returned data replaces filePaths, and the field becomes null when the data
                // holds no "filePath" list.
                filePaths = data.getStringArrayListExtra("filePath");
                // The previews need at least three paths. Each bitmap is read at its target view's
                // current width and height.
                if (filePaths != null && filePaths.size() > 2) {
                    circleImageView1.setImageBitmap(Util.readBitmapFromFileDescriptor(filePaths.get(0), circleImageView1.getWidth(), circleImageView1.getHeight()));
                    circleImageView2.setImageBitmap(Util.readBitmapFromFileDescriptor(filePaths.get(1), circleImageView2.getWidth(), circleImageView2.getHeight()));
                    circleImageView3.setImageBitmap(Util.readBitmapFromFileDescriptor(filePaths.get(2), circleImageView3.getWidth(), circleImageView3.getHeight()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
