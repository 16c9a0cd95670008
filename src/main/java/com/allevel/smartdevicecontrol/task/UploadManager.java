/*
 * Uploads local video files one at a time, sending each in 10 MiB pieces and reporting combined
 * progress. startDownload registers the FileInfo and a DownloadTask under syncObj and submits the
 * task to a single-thread executor. Each task splits its file and uploads the pieces in order
 * through HttpClient.updateVideo. It records each piece's bytes written to compute a percentage,
 * and posts the shared FileInfo to the handler set through setHandler. Once the state leaves
 * DOWNLOADING, by finish or failure, the task deletes the piece files and removes itself from both
 * registries.
 */
package com.allevel.smartdevicecontrol.task;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.model.FileInfo;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传管理器
 */
public class UploadManager {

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

    /**
     * One thread, so submitted files upload in submit order; a fresh pool replaces it after
     * stopAllDownloadTask.
     */
    private ExecutorService executorService;
    private static UploadManager instance;
    /**
     * Guards instance creation and also downloadFiles and taskList, which tasks change from the
     * pool thread.
     */
    private static final Object syncObj = new Object();
    private SparseArray<FileInfo> downloadFiles = new SparseArray<>();//等待下载的列表
    private Handler mHandler;
    private ArrayList<DownloadTask> taskList = new ArrayList<>();//正在下载的任务列表

    private String resultCode = "1";

    private UploadManager() {
        executorService = Executors.newFixedThreadPool(1);// 同时下载1个任务
    }

    public static UploadManager getInstance() {
        if (null == instance) {
            // Creates the single instance on the first call while holding syncObj.
            synchronized (syncObj) {
                instance = new UploadManager();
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
    public void startDownload(FileInfo file) {
        // The task is built before the lock is taken; only the map and list updates are guarded.
        DownloadTask task = new DownloadTask(file.downloadID);//创建任务
        synchronized (syncObj) {
            downloadFiles.put(file.downloadID, file);//文件放进来
            taskList.add(task);
        }

        if (executorService.isShutdown()) {
            // if executor has been shutdown, it can not reuse when next download task start over.
            // so need to create and rebind.
            executorService = Executors.newFixedThreadPool(1);
        }
        // The shutdown check and the submit run outside syncObj, unlike the registration above.
        executorService.submit(task); //将任务提交到线程池ExecutorService
    }

    /**
     * 结束掉全部下载
     */
    public void stopAllDownloadTask() {
        DownloadTask downloadTask;
        synchronized (syncObj) {
            while (taskList.size() != 0) {
                downloadTask = taskList.remove(0);
                downloadTask.stopTask(); // stop task, but executors.shutDownNow may not interrupt the task.
            }
        }
        // shutdownNow drops tasks still queued; a running task stops at its next loop check.
        executorService.shutdownNow(); //立即关闭
    }

    class DownloadTask implements Runnable {

        private int downloadId;
        /**
         * Loop flag, cleared by stopTask or when the state leaves DOWNLOADING.
         */
        private boolean isWorking = false;

        public DownloadTask(int value) {
            this.isWorking = true;
            this.downloadId = value;
        }

        public void stopTask() {
            isWorking = false;
        }

        /**
         * Marks FINISH only when totalSize and downloadSize are exactly equal, then posts the
         * shared FileInfo; mHandler must already be set.
         */
        public void update(FileInfo file) {
            Message m = mHandler.obtainMessage();
            if (file.totalSize == file.downloadSize)
                file.downloadState = DOWNLOAD_STATE_FINISH;
            m.obj = file;
            m.sendToTarget();
        }

        //暂停任务放置循环里判断状态值
        @Override
        public void run() {
            // The FileInfo that startDownload registered under this id is shared with the caller
            // and with the handler messages.
            FileInfo file = downloadFiles.get(downloadId);
            file.downloadState = DOWNLOAD_STATE_DOWNLOADING;//下载中
            final FileInfo downloadFile = file;

            List<String> videoList = null;
            try {
                // Pieces of 10 × 1024 × 1024 = 10,485,760 bytes, so a 25 MiB file gives 3 pieces.
                // If splitting throws, the file is marked FAILED with an empty piece list.
                videoList = Util.splitFile(downloadFile.file.getPath(), 10 * 1024 * 1024);
            } catch (Exception e) {
                e.printStackTrace();
                // With an empty list the loop below submits nothing, sees state FAILED and goes
                // straight to cleanup.
                videoList = new ArrayList<>();
                downloadFile.downloadState = DOWNLOAD_STATE_FAILED;
                update(downloadFile);
            }

            // The first pass uploads every piece, one synchronous call at a time. The loop ends
            // once the state leaves DOWNLOADING, at the latest after that pass, or when stopTask
            // is called.
            while (isWorking) {
                try {

                    int len = videoList.size();
                    
                    for (String path : videoList) {
                        if (index >= len) {
                            break;
                        }

                        // index is a task field that is never reset, so the first pass numbers
                        // pieces 1..len and any later pass submits nothing.
                        index++;
                        // Frozen copy for the callbacks, since index moves on with the loop;
                        // progress for piece 2 stays keyed under 2.
                        final int pieceIndex = index;
                        File start = new File(path);//拿到每个文件

                        // Credentials are read for each piece, from memory or from the login_user
                        // preference copy.
                        LoginInfo userinfo = BaseApplication.loginInfo;
                        if (userinfo == null) {
                            userinfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
                        }

                        // Sends the piece number and the piece count, so a three-piece file goes
                        // out as 1 of 3, 2 of 3 and 3 of 3, along with the whole file's name and
                        // metadata.
                        HttpClient.updateVideo(start, index, len, downloadFile.fileId, userinfo.getUserName(), userinfo.getPassword(), downloadFile.file.getName(), downloadFile.cameraUid, downloadFile.createTime, downloadFile.totalTime, new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String responseResult = new String(responseBody);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                // This start is the FileInfo and hides the piece File of the same
                                // name.
                                FileInfo start = downloadFile;
                                // A failing piece marks the whole file FAILED, which ends the loop
                                // after this pass.
                                start.downloadState = DOWNLOAD_STATE_FAILED;

                                DownloadTask.this.update(start);

                            }

                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {
                                super.onProgress(bytesWritten, totalSize);

                                // Keeps only the latest count for each piece, so repeated reports
                                // for the same piece replace rather than add.
                                mapBytesWritten.put(pieceIndex, bytesWritten);

                                int mapLen = mapBytesWritten.size();

                                // 累加各分片已上传的字节数
                                int progress = 0;
                                // Sums every recorded piece. Pieces of
                                // 10,485,760 and 2,000,000 bytes give 12,485,760.
                                for (long written : mapBytesWritten.values()) {
                                    // progress is an int and += narrows each sum, so totals past
                                    // 2,147,483,647 bytes wrap around.
                                    progress += written;
                                }

                                // Percent of the whole file's length: 5,242,880 of 20,971,520
                                // bytes gives 25, and values over 100 are clamped.
                                int count = (int) ((1.0 * progress / downloadFile.file.length()) * 100);
                                if (count > 100) {
                                    count = 100;
                                }

                                if (count < 100) {
                                    downloadFile.downloadSize = progress;
                                    DownloadTask.this.update(downloadFile);
                                } else if (count >= 100) {
                                    // Pins the size to the file length before posting, then marks
                                    // FINISH.
                                    downloadFile.downloadSize = (int) downloadFile.file.length();
                                    DownloadTask.this.update(downloadFile);
                                    downloadFile.downloadState = DOWNLOAD_STATE_FINISH;
                                }
                                System.out.println("total progress = " + count + "%----" + progress + " / " + downloadFile.file.length()+"/"+totalSize);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                resultCode = "1";

                            }

                            @Override
                            public void onRetry(int retryNum) {
                                super.onRetry(1);
                            }
                        });
                    }
                    // Every piece went up without a failure: the file is uploaded, even where the
                    // progress summed above stays under 100 (a piece's answer replaces its bytes).
                    if (index >= len && downloadFile.downloadState == DOWNLOAD_STATE_DOWNLOADING) {
                        downloadFile.downloadSize = (int) downloadFile.file.length();
                        DownloadTask.this.update(downloadFile);
                        downloadFile.downloadState = DOWNLOAD_STATE_FINISH;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception mid-pass marks the file FAILED and posts it; the check below
                    // then cleans up.
                    downloadFile.downloadState = DOWNLOAD_STATE_FAILED;
                    update(downloadFile);
                }
                if (downloadFile.downloadState != DOWNLOAD_STATE_DOWNLOADING) {//完成或错误都跳出循环
                    // Deletes the file at each path splitFile returned, whether the upload
                    // finished or failed.
                    for (String path : videoList) {
                        File newFile = new File(path);
                        newFile.delete();
                    }

                    // Uses the same lock as startDownload and stopAllDownloadTask.
                    synchronized (syncObj) {
                        downloadFiles.remove(downloadFile.downloadID);//下载完成从列表中移除
                        taskList.remove(this);//线程池删除
                    }
                    isWorking = false;
                }
            }
        }

        /**
         * Per-task piece counter, shared by the pass loop and the end-of-pass check.
         */
        int index = 0;

        /**
         * Maps each piece number to its latest bytes written; the values are summed for overall
         * progress.
         */
        Map<Integer, Long> mapBytesWritten = new HashMap<>();
    }

}
