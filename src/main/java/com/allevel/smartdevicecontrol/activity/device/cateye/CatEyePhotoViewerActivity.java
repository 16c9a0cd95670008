/*
 * Full-screen pager of cat eye pictures taken from an intent CatEyeLocalBean. Parallel lists hold
 * the file path and file name for each picture at the same index. currentPage and the delete
 * icon's tag track the page being shown. With recordType 0 the paths are local files, which can be
 * deleted or shared directly. With any other recordType they are downloaded first, and then either
 * shared or saved and handed to the media scanner.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyePhotoViewerAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.viewpager.HackyViewPager;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CatEyePhotoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private HackyViewPager mViewPager;
    private TextView indicatorTv;
    private ImageView delIv;

    /**
     * recordType is read from the intent and defaults to 0 (local mode). It decides which of
     * delete and download is shown and how sharing works.
     */
    private LinearLayout setKnownLayout;
    private ImageView downloadIv;

    private CatEyePhotoViewerAdapter pagerAdapter;
    private int currentPage, currentPageScrollStatus;
    private int maxPage;
    /**
     * The adapter is given this very list. Removing items from it and then calling
     * notifyDataSetChanged is how pages disappear.
     */
    private List<String> path;
    private CatEyeLocalBean catEyeLocalBean;
    private int recordType;

    /**
     * msc is stored in a field because the scanner callbacks have to reach the same connection to
     * scan and then disconnect.
     */
    private AlertDialog alertDialog;
    private MediaScannerConnection msc;
    private List<String> fileNameList;
    private DeviceBean deviceBean;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_show_pic;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void initView() {
        indicatorTv = findViewById(R.id.cateye_photo_view_indicator);
        delIv = findViewById(R.id.del_photo_iv);
        downloadIv = findViewById(R.id.download_iv);
        mViewPager = findViewById(R.id.mViewPager);
        setKnownLayout = findViewById(R.id.photo_known_layout);
    }

    @Override
    protected void initData() {

        // The pager starts at currentPage, which is still 0 here, so the first picture is shown.
        mActionBar.hide();
        deviceBean = getIntent().getParcelableExtra(DeviceBean.class.getSimpleName());
        catEyeLocalBean = getIntent().getParcelableExtra(CatEyeLocalBean.class.getSimpleName());
        recordType = getIntent().getIntExtra("recordType", 0);

        path = new ArrayList<>();
        fileNameList = new ArrayList<>();

        if (catEyeLocalBean != null){
            for (CatEyeLocalDataBean dataBean : catEyeLocalBean.getPicPathList()){
                path.add(dataBean.getFilePath());
                fileNameList.add(dataBean.getFileName());
            }
        }

        pagerAdapter = new CatEyePhotoViewerAdapter(this, initPageList());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(this);

        // maxPage is the count used in the "n/N" indicator. When no pictures exist the indicator
        // stays untouched and the delete tag stays unset.
        maxPage = path.size();

        if (maxPage > 0){
            indicatorTv.setText(String.format("1/%d", maxPage));
            delIv.setTag(0);
        }

        // Local pictures can be deleted but not downloaded, and remote ones the other way round.
        if (recordType == 0){
            downloadIv.setVisibility(View.GONE);
        }else {
            delIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps currentPage and the delete tag in step with the page. For example, position 2 of 5
     * shows "3/5". Every child that is a PhotoView is set back to FIT_CENTER.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        delIv.setTag(currentPage);
        int childCount = mViewPager.getChildCount();
        indicatorTv.setText(String.format("%d/%d", currentPage+1, maxPage));
        for (int i=0; i<childCount; i++){
            View view = mViewPager.getChildAt(i);
            try {
                if (view instanceof PhotoView){
                    PhotoView photoView = (PhotoView) view;
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        currentPageScrollStatus = state;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private List<String> initPageList() {
        return path;
    }

    public void onClick(View view){
        // Stays null when currentPage is past the end of the list, and shareFile then returns at
        // once.
        String currentPicFilePath = null;
        if (currentPage < path.size()){
            currentPicFilePath = path.get(currentPage);
        }
        switch (view.getId()){
            case R.id.del_photo_iv:
                try {
                    // Deleting only works in local mode. The index comes from the icon's tag
                    // rather than from currentPage, and an index out of range leaves everything
                    // alone.
                    if (recordType == 0){
                        int position = (int) view.getTag();
                        if (position >= path.size()){
                            break;
                        }else {
                            File deleteFile = new File(path.get(position));
                            // The file is removed from disk before the page is dropped, so the
                            // page goes even if the file delete returns false.
                            deleteFile.delete();
                        }
                        removePage(position);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.portrait_back_iv:
                finish();
                break;
            case R.id.download_iv:
                fileDownload(currentPicFilePath, false);
                break;
            case R.id.share_iv:
                // Remote pictures must be downloaded before they can be shared. Local ones are
                // shared from their own path.
                if (recordType != 0){
                    fileDownload(currentPicFilePath, true);
                }else {
                    shareFile(currentPicFilePath);
                }

                break;
        }
    }

    /**
     * For example, with maxPage 4 and num 2, the pager moves to item 1 and currentPage takes that
     * value. maxPage then becomes 3 and the indicator reads "2/3". After that, index 2 is removed
     * from both lists and the adapter is told. The indicator is set before the lists shrink.
     */
    public void removePage(int num) {
        if (num >= 0 && num < maxPage && maxPage >= 1){
            if (num <= maxPage - 1){
                mViewPager.setCurrentItem(num - 1);
            } else if (num == 0){
                mViewPager.setCurrentItem(1);
            }
            currentPage = mViewPager.getCurrentItem();
            delIv.setTag(currentPage);
            maxPage--;
            indicatorTv.setText(String.format("%d/%d", currentPage + 1, maxPage));
            path.remove(num);
            fileNameList.remove(num);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the file as an image with ACTION_SEND through a FileProvider content URI and grants
     * read and write on that URI. The chooser title is the file name at currentPage, and nothing
     * starts if that index is past the name list.
     */
    private void shareFile(String path) {
        if (path == null){
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = getFileUri(path);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        try {
            if (currentPage >= fileNameList.size()){
                return;
            }
            startActivity(Intent.createChooser(intent, fileNameList.get(currentPage)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void fileDownload(String path, final boolean needShare){

        if (currentPage >= fileNameList.size()){
            return;
        }

        // The saved name is "P_" plus the current file name, placed under a fixed folder path that
        // Util.getDownLoadFileSavePath turns into the target file.
        final String fileName = "/smarthome/cateye/vanviot/P_" +
                fileNameList.get(currentPage);
        HttpClient.downloadFile(path, new FileAsyncHttpResponseHandler(Util.getDownLoadFileSavePath(fileName)) {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog("");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                BaseApplication.showShortToast(R.string.request_download_error);
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final File file) {
                dismissWaitDialog();
                // To share, the downloaded file is passed to shareFile. Otherwise it is scanned so
                // it shows up in the media store, and the scanner disconnects once the scan
                // completes.
                if (needShare){
                    shareFile(file.getAbsolutePath());
                } else {
                    msc = new MediaScannerConnection(CatEyePhotoViewerActivity.this,
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                @Override
                                public void onMediaScannerConnected() {
                                    msc.scanFile(file.getAbsolutePath(), "image/*");
                                }

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    msc.disconnect();
                                    Log.e(path, String.valueOf(uri));
                                    // The completion toast is posted with runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            BaseApplication.showShortToast(R.string.pic_download_complete);
                                        }
                                    });
                                }
                            });
                    msc.connect();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                NumberFormat fmt = NumberFormat.getInstance();
                fmt.setMaximumFractionDigits(0);//设置百分比，不带小数点
                // For example, 512 of 2048 bytes gives 25.0, which is formatted with no decimals
                // and shown as "25%" in the wait dialog.
                String progress = fmt.format((float) bytesWritten / totalSize * 100);
                showWaitDialog(progress + "%");

            }
        });
    }

    private Uri getFileUri(String path) {
        // The authority is the package name plus ".provider", and a FileProvider with that
        // authority has to be declared for this call to resolve.
        return FileProvider.getUriForFile(this, getPackageName()+".provider", new File(path));
    }

}
