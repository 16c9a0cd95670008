/*
 * Shows the three face pictures registered for a peephole camera and lets the user replace them.
 * Pictures come either from local file paths, passed in or returned by the retake screen, or from
 * the device's image URLs fetched through the presenter. On modify, each existing file is uploaded
 * separately; uploadImgResult collects the returned URLs in urlList, and when their count equals
 * filePaths it sends them as one comma-joined string to updatePic. updatePicResult then returns
 * the kept paths to the caller. showErrorMsg clears urlList, so a failed batch does not count
 * toward the next one.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeFaceInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeUpdateFacePicPresenterImpl;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CatEyeFaceEditActivity extends BaseActivity implements
        CatEyeContract.CatEyeUpdateFacePicView {

    private CatEyeContract.CatEyeUpdateFacePicPresenter catEyeUpdateFacePicPresenter;
    
    private ImageView faceIV0;
    private ImageView faceIV1;
    private ImageView faceIV2;

    private List<String> filePaths;
    private List<String> urlList;
    private CatEyeFaceInfoBean faceInfoBean;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_face_edit;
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
    protected void initData() {
        // faceInfoBean must be present, since getPeepholeImgUrl is called on it directly.
        faceInfoBean = getIntent().getParcelableExtra("CatEyeFaceInfoBean");
        filePaths = getIntent().getStringArrayListExtra("filePaths");
        urlList = new ArrayList<>();
        List<String> urls = faceInfoBean.getPeepholeImgUrl();
        catEyeUpdateFacePicPresenter = new CatEyeUpdateFacePicPresenterImpl(this,this);
        // At least three local paths take priority over the server images; otherwise up to the
        // first three URLs are fetched.
        if(filePaths!=null&&filePaths.size()>2){
            Glide.with(this).load(filePaths.get(0)).into(faceIV0);
            Glide.with(this).load(filePaths.get(1)).into(faceIV1);
            Glide.with(this).load(filePaths.get(2)).into(faceIV2);
        }else{
            if(urls!=null){
                for(int i =0;i<urls.size();i++){
                    if(i<3){
                        // The view for URL i is faceIV i, looked up by name; this relies on
                        // initView having assigned the image views already.
                        catEyeUpdateFacePicPresenter.qureyAlarmImg(faceInfoBean.getSn(),"img"
                                ,urls.get(i),getFieldValueByFieldName("faceIV"+i,this));
                    }
                }
            }
        }
    }

    // resolves faceIV0..faceIV2 by field name
    private ImageView getFieldValueByFieldName(String fieldName,Object object){

        try {

            // getDeclaredField searches only the runtime class's own fields; any failure returns
            // null, and that null is then passed to the presenter as the target view.
            Field field = object.getClass().getDeclaredField(fieldName);
            ImageView o = (ImageView) field.get(object);
            return o;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void initView() {
        faceIV0 =  findViewById(R.id.face_iv);
        faceIV1 =  findViewById(R.id.face_iv2);
        faceIV2 =  findViewById(R.id.face_iv3);
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeUpdateFacePicPresenter presenter) {

    }

    @Override
    public void qureyAlarmImgResult(String sn, String imgUrl, ImageView into) {
        // The placeholder is shown until the image from the device URL loads.
        RequestOptions options = RequestOptions
                .placeholderOf(R.drawable.a_a); 
        Glide.with(this).load(imgUrl).apply(options).into(into);
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Dropping partial results means the next modify attempt starts counting from zero.
        urlList.clear();
        dismissWaitDialog();
        if(TextUtils.isEmpty(msg)){
            BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
        }else{
            try{
                // When the language code is "1", a fixed localized no-face string replaces the
                // message from the server.
                if("1".equals(Util.getLanguage())){
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed_noface);
                }else{
                    Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    public void onClick(View view){
        switch(view.getId()){
            case R.id.btn_ok_retake:
                Intent intent = new Intent(this,CatEyeTakePicActivity.class);
                intent.putExtra("sn",faceInfoBean.getSn());
                // Request code 1; the new paths come back through onActivityResult.
                startActivityForResult(intent,1);
                break;
            case R.id.btn_ok_modify:
                try{
                    // Each existing file gets its own upload. Files that do not exist are skipped
                    // and dropped from the path list; with no file left a failure message is shown.
                    List<File> files = new ArrayList<>();
                    List<String> existingPaths = new ArrayList<>();
                    if(filePaths!=null){
                        for(int i = 0; i<filePaths.size();i++){
                            File file = new File(filePaths.get(i));
                            if(file.exists()){
                                files.add(file);
                                existingPaths.add(filePaths.get(i));
                            }
                        }
                    }
                    if(files.isEmpty()){
                        BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                        break;
                    }
                    // filePaths now holds only uploaded files, so its size is the number of URLs
                    // uploadImgResult waits for.
                    filePaths = existingPaths;
                    urlList.clear();
                    showWaitDialog(getString(R.string.doing));
                    for(File file : files){
                        catEyeUpdateFacePicPresenter.uploadImg(file,faceInfoBean.getSn(),"");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void uploadImgResult(String url) {
        urlList.add(url);
        // Worked example: with 3 files, the third URL triggers the join, giving "a,b,c" after the
        // trailing comma is removed; URLs keep the order in which results arrive.
        if(urlList.size() == filePaths.size()){
            StringBuilder sb = new StringBuilder();
            for(String urlTmp : urlList){
                sb.append(urlTmp);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length()-1);
            catEyeUpdateFacePicPresenter.updatePic(faceInfoBean.getPeepholeDeviceSubuuid()
                    ,faceInfoBean.getPeepholeImgRemark()
                    , sb.toString()
                    ,faceInfoBean.getSn()
                    ,faceInfoBean.getUserFaceId());
        }
    }

    @Override
    public void updatePicResult() {
        dismissWaitDialog();
        BaseApplication.showShortToast(R.string.cateye_face_setting_success);
        Intent intent = new Intent();
        // The list saved at modify time is returned under "filePath" with result code 100.
        intent.putExtra("filePath", (Serializable) filePaths);
        setResult(100,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            try{
                // Any returned intent replaces filePaths, whatever the request or result code; the
                // previews change only when at least three paths come back.
                filePaths = data.getStringArrayListExtra("filePath");
                if(filePaths!=null&&filePaths.size()>2){
                    Glide.with(this).load(filePaths.get(0)).into(faceIV0);
                    Glide.with(this).load(filePaths.get(1)).into(faceIV1);
                    Glide.with(this).load(filePaths.get(2)).into(faceIV2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            
        }
    }
}
