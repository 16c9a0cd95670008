/*
 * Shows one cat-eye alarm record taken from the launching intent: its time and description go
 * straight to the screen, and each image and mp4 URL it lists is sent to the presenter for
 * fetching. The presenter answers per file through qureyAlarmImgResult, which shows the first
 * image and first video as thumbnails and appends every result to lists that are later handed on
 * through a CatEyeLocalBean. Tapping the picture thumbnail opens a photo viewer with that bean,
 * and tapping the video thumbnail plays the first fetched video. initView must run before
 * initData, because initData writes into the views it looks up.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeAlarmInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CatEyeAlertDetailsActivity extends BaseActivity implements CatEyeContract.CatEyeAlarmInfoView, View.OnClickListener{


    private TextView recordTimeTv;
    private TextView recordDesc;

    private ImageView alertPicIv;

    private ImageView alertVideoIv;

    private CatEyeSecurityCenterDataBean catEyeSecurityCenterDataBean;

    private CatEyeContract.CatEyeAlarmInfoPresenter alarmInfoPresenter;

    private DeviceBean deviceBean;

    private RequestOptions requestOptions;

    /**
     * Set by the first image result, so only that image is drawn into the thumbnail and later
     * image results are only recorded.
     */
    private boolean isLoadImg;

    private boolean isLoadVideo;

    /**
     * Sent back unchanged on back press; stays -1 when the launching intent carried no "index".
     */
    private int index;

    /**
     * Collects the record's date, counts, thumbnails and the file lists, and is passed whole to
     * the photo viewer.
     */
    private CatEyeLocalBean catEyeLocalBean ;

    /**
     * Created only when the record has image URLs; entries arrive in the order the presenter
     * reports results, not the order of the URLs.
     */
    private List<CatEyeLocalDataBean> picFilePathList;

    private List<CatEyeLocalDataBean> videoFilePathList;

    private FrameLayout picLayout;

    private FrameLayout videoLayout;

    @Override
    protected void initView() {
        recordTimeTv = findViewById(R.id.record_time_tv);

        recordDesc = findViewById(R.id.record_desc_tv);
        alertPicIv = findViewById(R.id.cateye_pic_thumb);
        alertVideoIv = findViewById(R.id.cateye_video_thumb);
        picLayout = findViewById(R.id.alarm_pic_layout);
        videoLayout = findViewById(R.id.alarm_video_layout);
        alertPicIv.setOnClickListener(this);
        alertVideoIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These keys must match the ones the launching screen used, or the fields stay null.
        catEyeSecurityCenterDataBean = getIntent().getParcelableExtra("securityDataBean");
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        index = getIntent().getIntExtra("index",-1);
        alarmInfoPresenter = new CatEyeAlarmInfoPresenterImpl(this,this);
        requestOptions = new RequestOptions();
        recordTimeTv.setText(catEyeSecurityCenterDataBean.getEvent_time());
        recordDesc.setText(catEyeSecurityCenterDataBean.getEvent_content());

        catEyeLocalBean = new CatEyeLocalBean();
        catEyeLocalBean.setDate(catEyeSecurityCenterDataBean.getEvent_time());

        // Only an event_state equal to "1" triggers the reset call; its showRecordState callback
        // does nothing here.
        if(catEyeSecurityCenterDataBean !=null && catEyeSecurityCenterDataBean.getEvent_state().equals("1")){
            alarmInfoPresenter.resetRecordState(deviceBean.getSn(),catEyeSecurityCenterDataBean);
        }

        if(!TextUtils.isEmpty(catEyeSecurityCenterDataBean.getEvent_imgUrl())){
            picLayout.setVisibility(View.VISIBLE);
            picFilePathList = new ArrayList<>();
            // Split on ";", so "a.jpg;b.jpg" sets picSize to 2 and issues two "img" queries.
            // Java's split drops trailing empty pieces, so "a.jpg;" counts as 1.
            String[] imgUrls = catEyeSecurityCenterDataBean.getEvent_imgUrl().split(";");
            catEyeLocalBean.setPicSize(imgUrls.length);
            for (String imgUrl :imgUrls){
                alarmInfoPresenter.qureyAlarmImg(deviceBean.getSn(),
                        "img",imgUrl);
            }
        }else {
            picLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(catEyeSecurityCenterDataBean.getEvent_mp4Url())){
            videoLayout.setVisibility(View.VISIBLE);
            videoFilePathList = new ArrayList<>();
            String[] videoUrls = catEyeSecurityCenterDataBean.getEvent_mp4Url().split(";");
            // The number of video URLs is stored as the video count, and each URL is queried with
            // type "mp4".
            catEyeLocalBean.setVideoTimeCount(videoUrls.length);
            for (String videUrl :videoUrls){
                alarmInfoPresenter.qureyAlarmImg(deviceBean.getSn(),
                        "mp4",videUrl);
            }
        }else {
            videoLayout.setVisibility(View.GONE);
        }
        // Either list is still null here when the record had no URLs of that kind.
        catEyeLocalBean.setPicPathList(picFilePathList);
        catEyeLocalBean.setVideoPathList(videoFilePathList);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_alert_details;
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {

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
    public void setPresenter(CatEyeContract.CatEyeAlarmInfoPresenter presenter) {

    }

    @Override
    public void showRecordState(CatEyeSecurityCenterDataBean catEyeSecurityCenterDataBean) {

    }

    @Override
    public void qureyAlarmImgResult(String type,String path) {
        CatEyeLocalDataBean catEyeLocalDataBean = new CatEyeLocalDataBean();
        // The type string is the one passed to qureyAlarmImg in initData, so only "img" and "mp4"
        // are handled.
        if(type.equals("img")){
            if(!isLoadImg){
                isLoadImg = true;
                // Skips starting a Glide load once the activity is finishing, since the result may
                // arrive after the user has left.
                if (!isFinishing()){
                    Glide.with(CatEyeAlertDetailsActivity.this)
                            .load(path)
                            .apply(requestOptions.placeholder(R.drawable.a_a))
                            .into(alertPicIv);

                }

            }
            catEyeLocalDataBean.setDate(catEyeSecurityCenterDataBean.getEvent_time());
            // Each entry gets the record's whole image URL string as its file name, while the file
            // path is the single fetched path.
            catEyeLocalDataBean.setFileName(catEyeSecurityCenterDataBean.getEvent_imgUrl());
            catEyeLocalDataBean.setFilePath(path);
            // File type 1 marks pictures; videos below use 2.
            catEyeLocalDataBean.setFileType(1);
            picFilePathList.add(catEyeLocalDataBean);
            // Overwritten on every image result, so the bean's thumbnail is the last path
            // reported, while the on-screen thumbnail is the first.
            catEyeLocalBean.setPicThumb(path);
        }else if(type.equals("mp4")){
            if(!isLoadVideo){
                isLoadVideo = true;
                if (!isFinishing()){
                    Glide.with(CatEyeAlertDetailsActivity.this)
                            .load(path)
                            .apply(requestOptions.placeholder(R.drawable.a_a))
                            .into(alertVideoIv);

                }
            }
            catEyeLocalDataBean.setDate(catEyeSecurityCenterDataBean.getEvent_time());
            catEyeLocalDataBean.setFileName(catEyeSecurityCenterDataBean.getEvent_mp4Url());
            catEyeLocalDataBean.setFilePath(path);
            catEyeLocalDataBean.setFileType(2);
            videoFilePathList.add(catEyeLocalDataBean);
            catEyeLocalBean.setVideoThumb(path);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cateye_pic_thumb:
                // Both beans are needed by the photo viewer, so the tap is ignored if either is
                // missing.
                if(deviceBean!=null && catEyeLocalBean !=null){
                    Intent intent = new Intent(this, CatEyePhotoViewerActivity.class);
                    intent.putExtra(DeviceBean.class.getSimpleName(), deviceBean);
                    intent.putExtra("recordType", 1);
                    intent.putExtra(CatEyeLocalBean.class.getSimpleName(), catEyeLocalBean);
                    startActivity(intent);
                }
                break;
            case R.id.cateye_video_thumb :
                // When no video has arrived yet, the video list is null or empty and get(0)
                // throws. The catch turns that into the uploading toast instead of a crash.
                try {
                    Intent intent = new Intent(this, CatEyeVideoPlayBackVideoActivity.class);
                    // Only the first video is played, whatever the number of URLs in the record.
                    intent.putExtra("fileName",catEyeLocalBean.getVideoPathList().get(0).getFileName());
                    intent.putExtra("path", catEyeLocalBean.getVideoPathList().get(0).getFilePath());
                    intent.putExtra("pathType","path");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApplication.showShortToast(R.string.cateye_video_uploding);
                }
                break;
            default: break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the device bean is saved. The other fields are rebuilt from the intent when
        // initData runs again.
        outState.putParcelable("deviceBean",deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current device bean if nothing was saved under the key.
        DeviceBean deviceBeanTemp = savedInstanceState.getParcelable("deviceBean");
        if(deviceBeanTemp!=null){
            this.deviceBean = deviceBeanTemp;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("index",index);
        // Result code 100 with the record's index lets the caller tell which record was viewed.
        setResult(100,intent);
        finish();
    }
}
