/*
 * Downloads recorded video files one at a time and saves each to local storage with a database
 * record. startDownload registers a FileInfo under its downloadID, creates a DownloadTask and
 * submits it to a single-thread executor, so queued files run in submit order. Each task fetches
 * its file through HttpClient.downLoad and reports progress by posting the shared FileInfo to the
 * handler given to setHandler. On leaving the DOWNLOADING state, a task removes itself from the
 * waiting map and the task list. stopAllDownloadTask clears every task's working flag and shuts
 * the executor down, and the next startDownload builds a fresh one.
 */
package com.allevel.smartdevicecontrol.task;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.model.FileInfo;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.util.FileUtils;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理器
 */
public class DownloadFileManager {

    /**
     * 默认
     */
    public static final int DOWNLOAD_STATE_NORMAL = 0;
    /**
     * 暂停
     */
    public static final int DOWNLOAD_STATE_PAUSE = 1;
    /**
     * 下载中
     */
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    /**
     * 下载完成
     */
    public static final int DOWNLOAD_STATE_FINISH = 3;
    /**
     * 等待
     */
    public static final int DOWNLOAD_STATE_WAITING = 4;
    /**
     * 失败
     */
    public static final int DOWNLOAD_STATE_FAILED = 5;

    private ExecutorService executorService;
    private static DownloadFileManager instance;
    private static final Object syncObj = new Object();
    private SparseArray<FileInfo> downloadFiles = new SparseArray<>();//等待下载的列表
    /**
     * Receives every progress and finish message; it must be set before a download reports
     * progress, because update uses it directly.
     */
    private Handler mHandler;
    private ArrayList<DownloadTask> taskList = new ArrayList<>();//正在下载的任务列表

    /**
     * Counts files saved by the running task; each task resets it to 0 at start, and the failure
     * toast subtracts it from the task list size.
     */
    int downloadCount = 0;

    private DownloadFileManager() {
        executorService = Executors.newFixedThreadPool(1);// 同时下载1个任务
    }

    /**
     * Creates the single instance on the first call, holding syncObj while constructing; later
     * calls return the same object.
     */
    public static DownloadFileManager getInstance() {
        if (null == instance) {
            synchronized (syncObj) {
                instance = new DownloadFileManager();
            }
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 开始下载
     *
     * @param file
     */
    public synchronized void startDownload(FileInfo file) {
        // A second file with the same downloadID replaces the first in the map, so both tasks then
        // read the same FileInfo.
        downloadFiles.put(file.downloadID, file);//文件放进来
        DownloadTask task = new DownloadTask(file.downloadID);//创建任务
        taskList.add(task);

        if (executorService.isShutdown()) {
            // if executor has been shutdown, it can not reuse when next download task start over.
            // so need to create and rebind.
            executorService = Executors.newFixedThreadPool(1);
        }
        executorService.submit(task); //将任务提交到线程池ExecutorService
    }

    /**
     * 结束掉全部下载
     */
    public synchronized void stopAllDownloadTask() {
        DownloadTask downloadTask;
        while (taskList.size() != 0) {
            downloadTask = taskList.remove(0);
            downloadTask.stopTask(); // stop task, but executors.shutDownNow may not interrupt the task.
        }
        // shutdownNow discards queued tasks that have not started; a running task stops at its
        // next loop check through the cleared flag.
        executorService.shutdownNow(); //立即关闭
    }

    /**
     * 更新文件下载状态,handler通知界面更新进度，下载完成情况
     *
     * @param file
     */
    public void update(FileInfo file) {
        Message m = mHandler.obtainMessage();
        // Marks FINISH once the downloaded size reaches the length: a length of 1000 with 1000
        // bytes done turns the state to FINISH before the message goes out.
        if (file.downloadSize >= file.length)
            file.downloadState = DOWNLOAD_STATE_FINISH;
        // The message carries the same FileInfo object the task keeps changing, not a snapshot.
        m.obj = file;
        m.sendToTarget();
    }

    /**
     * 下载任务类
     * com.allevel.smartdevicecontrol.task.DownloadFileManager.DownloadTask
     */
    class DownloadTask implements Runnable {

        private int downloadId;
        private boolean isWorking = false;
        private int count;

        public DownloadTask(int value) {
            this.isWorking = true;
            this.downloadId = value;
        }

        public void stopTask() {
            isWorking = false;
        }

        //暂停任务放置循环里判断状态值
        @Override
        public void run() {
            downloadCount = 0;

            FileInfo file = downloadFiles.get(downloadId);
            file.downloadState = DOWNLOAD_STATE_DOWNLOADING;//下载中

            // Credentials come from the in-memory login, falling back to the copy stored under
            // login_user in shared preferences.
            LoginInfo userinfo = BaseApplication.loginInfo;
            if (userinfo == null) {
                userinfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
            }

            // Each pass calls downLoad again. The loop ends when a callback or a thrown exception
            // moves the state off DOWNLOADING, or when stopTask clears isWorking.
            while (isWorking) {
                try {
                    HttpClient.downLoad(userinfo.getUserName(), userinfo.getPassword(), file.fileId, new MyAsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                            String groupId = file.cameraUid;// 用户id 目录
                            VideoInfo ld = new VideoInfo();
                            ld.setFileid(file.fileId);
                            ld.setFilepath(groupId);// 用户id
                            String fileName = groupId + "/"
                                    + getFileNameWithTimeRec();// 录像
                            // name
                            LogUtil.i(this.getClass().getSimpleName(), "download size =  " + bytes.length);
                            FileUtils fileUtils = new FileUtils();
                            if (!fileUtils.isFileExist(groupId)) {
                                fileUtils.createSDDir(groupId);
                            }
                            // File names resolve only to seconds, so a second save in the same
                            // directory within the same second gets the same name, and this delete
                            // replaces the earlier file.
                            if (fileUtils.isFileExist(fileName)) {
                                fileUtils.deleteFile(fileName);
                            }

                            InputStream inputStream = new ByteArrayInputStream(bytes);
                            fileUtils.write2SDFromInput(fileName, inputStream);
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Only a file that now exists on storage gets a database row and
                            // counts toward downloadCount; the state below turns FINISH either
                            // way.
                            File fileCheck = new File(fileUtils.getSDPATH() + fileName);
                            if (fileCheck.isFile()) {
                                String filePath = fileUtils.getSDPATH() + fileName;

                                BaseApplication.getAppContext().getDBHelper().addRecord(file.cameraUid, filePath, file.createTime, file.totalTime, file.fileId, null, null, String.valueOf(Global.userid));

                                downloadCount++;
                            }
                            file.downloadState = DOWNLOAD_STATE_FINISH;
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                            super.onProgress(currentSize, totalSize);

                            // Percent of file.length: 512 of 1024 bytes gives 50 and posts a
                            // progress update. With a length of 0 and a positive size the double
                            // becomes Infinity and the cast gives Integer.MAX_VALUE, which takes
                            // the finish branch; 0 of 0 gives NaN, which casts to 0.
                            count = (int) ((1.0 * currentSize / file.length) * 100);
                            if (count < 100) {
                                file.downloadSize = currentSize;
                                DownloadFileManager.this.update(file);
                            } else if (count >= 100) {
                                // Pins the size to the length, so update also marks FINISH and the
                                // screen shows full progress.
                                file.downloadSize = file.length;
                                DownloadFileManager.this.update(file);
                                file.downloadState = DOWNLOAD_STATE_FINISH;
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            LogUtil.e("download", throwable.getMessage());
                            file.downloadState = DOWNLOAD_STATE_FAILED;
                            // The toast shows the task list size minus saved files: three listed
                            // tasks with one saved file shows 2.
                            Toast.makeText(BaseApplication.getAppContext(), " 下载失败" + (taskList.size() - downloadCount) + " 个", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRetry(int retryNum) {
                            // Passes 1 to the parent, whatever retry number arrives.
                            super.onRetry(1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    file.downloadState = DOWNLOAD_STATE_FAILED;
                }
                if (file.downloadState != DOWNLOAD_STATE_DOWNLOADING) {//完成或错误都跳出循环
                    synchronized (DownloadFileManager.this) {
                        // Locks the manager, the same monitor held by startDownload and
                        // stopAllDownloadTask, so this removal does not interleave with them.
                        downloadFiles.remove(file.downloadID);//下载完成从列表中移除
                        taskList.remove(this);//线程池删除
                    }
                    isWorking = false;
                }
            }
        }
    }

    /**
     * Builds MP4_ plus the year, a two-digit month and day, an underscore, a two-digit hour,
     * minute and second, then .mp4; month 3 becomes 03 and minute 7 becomes 07.
     */
    private static String getFileNameWithTimeRec() {
        java.util.Calendar c = java.util.Calendar.getInstance();

        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1; // 月是0~11，因此需要加1
        int day = c.get(java.util.Calendar.DAY_OF_MONTH);
        int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
        int min = c.get(java.util.Calendar.MINUTE);
        int sec = c.get(java.util.Calendar.SECOND);
        int milli = c.get(java.util.Calendar.MILLISECOND);

        StringBuffer sb = new StringBuffer();
        sb.append("MP4_").append(year);
        if (month < 10) {
            sb.append('0');
        }
        sb.append(month);
        if (day < 10) {
            sb.append('0');
        }
        sb.append(day);
        sb.append('_');
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour);
        if (min < 10) {
            sb.append('0');
        }
        sb.append(min);
        if (sec < 10) {
            sb.append('0');
        }
        sb.append(sec).append(".mp4");
        return sb.toString();
    }

}
