/*
 * Lists a device's local screenshots (jpg) and recordings (mp4), grouped by date. Each time the
 * screen resumes, the list is rebuilt by two MediaTask scans on a PriorityExecutor, with type 1
 * for pictures and type 2 for videos. Each scan sends back a date-to-files map, which is sorted
 * and merged on the UI thread into one CatEyeLocalBean per date. The wait dialog closes once both
 * scans have reported. The stored maps also serve day clicks, which rebuild the list for one date.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.test.tudou.library.model.CalendarDay;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyePhotoVideoAdapter;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;
import com.allevel.smartdevicecontrol.task.cateye.MediaTask;
import com.allevel.smartdevicecontrol.util.FileUtils;
import com.allevel.smartdevicecontrol.util.MapKeyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CatEyePicVideoActivity extends CatEyeRecordActivity implements MediaTask.DataCallBack, CatEyePhotoVideoAdapter.ClickListener {

    private CatEyePhotoVideoAdapter catEyePhotoVideoAdapter;

    private PriorityExecutor priorityExecutor;
    private MediaTask picMediaTask, videoMediaTask;
    private List<CatEyeLocalBean> localDataBeans;
    /**
     * data holds date keys in the order their beans were added to localDataBeans, so indexOf on a
     * date gives that bean's position.
     */
    private List<String> data;

    private Map<String, List<CatEyeLocalDataBean>> picMap;
    private Map<String, List<CatEyeLocalDataBean>> videoMap;

    /**
     * Pictures add 1 and videos add 2, so 3 means both scans have reported.
     */
    private int count;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.cateye_screen_capture_video);
        String didString = getIntent().getStringExtra("didString");
        data = new ArrayList<>();
        picMediaTask = new MediaTask(FileUtils.getScreenshotPath(didString)+"/", "jpg", 1, this);
        videoMediaTask = new MediaTask(FileUtils.getRecordPath(didString)+"/", "mp4", 2, this);
        priorityExecutor = PriorityExecutor.createLongPool();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearData();
        priorityExecutor.execute(picMediaTask);
        priorityExecutor.execute(videoMediaTask);
        showWaitDialog(getString(R.string.loading_data));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // localDataBeans is created here, so clearData needs this method to have run before it.
        localDataBeans = new ArrayList<>();
        catEyePhotoVideoAdapter = new CatEyePhotoVideoAdapter(this, localDataBeans, this);
        return catEyePhotoVideoAdapter;
    }

    @Override
    public void onDayClick(CalendarDay calendarDay) {
        final String date = calendarDay.getDayString();
        monthSwitchView.setVisibility(View.GONE);
        clearData();
        // The filtering runs on a fresh long pool. It reads picMap and videoMap, which are only
        // set once both scans have called back.
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                initDataByDate(date);
            }
        });
    }

    private void clearData() {
        localDataBeans.clear();
        data.clear();
        count = 0;
    }


    @Override
    public synchronized void callback(Map<String, List<CatEyeLocalDataBean>> map, final int type) {
        // The merge runs on the UI thread. The sorted map is also kept for day filtering, and that
        // store happens on the calling thread.
        map = sortMapByKey(map);
        final Map<String, List<CatEyeLocalDataBean>> sortedMap = map;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initData(type, sortedMap);
                count = count + type;
                if (count == 3) {
                    // The combined list is sorted only once, after both scans. Before that, the
                    // order follows data.
                    Collections.sort(localDataBeans);
                    dismissWaitDialog();
                }
                catEyePhotoVideoAdapter.notifyDataSetChanged();
            }
        });

        if (type == 1){
            picMap = map;
        }else if (type == 2){
            videoMap = map;
        }
    }

    private void initData(int type, Map<String, List<CatEyeLocalDataBean>> map) {
        for (String key : map.keySet()){
            sortData(type, map, key);
        }
    }
    
    public synchronized void initDataByDate(final String date) {
        List<CatEyeLocalDataBean> picPathList = picMap.get(date);
        List<CatEyeLocalDataBean> videoPathList = videoMap.get(date);
        // hasData is a one-element array so the runnable below can read a flag that is set here. A
        // date with neither pictures nor videos adds no bean and shows the no-data toast.
        final boolean[] hasData = new boolean[1];
        CatEyeLocalBean localBean = null;
        if (picPathList != null || videoPathList != null) {
            localBean = new CatEyeLocalBean();
            localDataBeans.add(localBean);
            localBean.setDate(date);
            hasData[0] = true;
        }

        if (picPathList != null) {
            localBean.setPicPathList(picPathList);
            localBean.setPicSize(picPathList.size());
            // The thumbnail is the first file's path, or "" if that first entry is null. The same
            // rule holds for videos and in sortData.
            String thumb = picPathList.get(0) == null ? "" : picPathList.get(0).getFilePath();
            localBean.setPicThumb(thumb);
        }

        if (videoPathList != null) {
            localBean.setVideoPathList(videoPathList);
            localBean.setVideoTimeCount(videoPathList.size());
            String videoThumb = videoPathList.get(0) == null ? "" : videoPathList.get(0).getFilePath();
            localBean.setVideoThumb(videoThumb);

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                catEyePhotoVideoAdapter.notifyDataSetChanged();
                if (!hasData[0]){
                    BaseApplication.showShortToast(R.string.no_data);
                }
            }
        });
    }

    private void sortData(int type, Map<String, List<CatEyeLocalDataBean>> map, String key) {
        CatEyeLocalBean dataBean;
        // A date seen by both scans shares one bean. For example, pictures on d1 and d2 plus
        // videos on d2 and d3 give three beans, and d2 carries both lists. The bean's type is the
        // type of the scan that created it.
        if (!data.contains(key)) {
            dataBean = new CatEyeLocalBean();
            dataBean.setType(type);
            localDataBeans.add(dataBean);
            data.add(key);
        } else {
            int position = data.indexOf(key);
            dataBean = localDataBeans.get(position);
        }
        dataBean.setDate(key);

        List<CatEyeLocalDataBean> list = map.get(key);

        if (list != null) {
            if (type == 1) {
                dataBean.setPicPathList(list);
                dataBean.setPicSize(list.size());
                String thumb = list.get(0) == null ? "" : list.get(0).getFilePath();
                dataBean.setPicThumb(thumb);
            }else if (type == 2) {
                dataBean.setVideoPathList(list);
                dataBean.setVideoTimeCount(list.size());
                String videoThumb = list.get(0) == null ? "" : list.get(0).getFilePath();
                dataBean.setVideoThumb(videoThumb);
            }
        }

    }

    /**
     * Always returns a TreeMap ordered by MapKeyComparator, which is empty for null or empty
     * input, so callers never get null.
     */
    public static <V> Map<String, V> sortMapByKey(Map<String, V> map) {
        Map<String, V> resultMap = new TreeMap<>(new MapKeyComparator());
        if (map == null || map.isEmpty())
            return resultMap;
        resultMap.putAll(map);
        return resultMap;
    }

    @Override
    public void picClick(CatEyeLocalBean localBean) {
        if (localBean != null) {
            // No recordType extra is sent, so the viewer takes its default of 0 and treats these
            // pictures as local, deletable files.
            Intent intent = new Intent(this, CatEyePhotoViewerActivity.class);
            intent.putExtra(CatEyeLocalBean.class.getSimpleName(), localBean);
            startActivity(intent);
        }
    }

    @Override
    public void videoClick(CatEyeLocalBean localBean) {
        // The whole date bean goes to the video viewer under the key "data".
        Intent intent = new Intent(this, CatEyeVideoViewerActivity.class);
        intent.putExtra("data", localBean);
        startActivity(intent);
    }
}
