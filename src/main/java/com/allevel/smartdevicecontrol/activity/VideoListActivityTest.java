/*
 * Lists one camera's videos in two tabs: recordings saved on the phone, read from the database and
 * kept only if the file still exists, and events stored on the camera, fetched over its IOTC
 * session. The camera callbacks only pack their arguments into Messages. The main-thread handler
 * does all the protocol work: the event search, then a chain of edit-file, download-file and
 * progress steps that saves each selected remote event locally, one at a time. A long press enters
 * a selection mode shared by both tabs, in which checkNum, the adapters' selection maps and the
 * action bar views are kept in step through dataChanged and cancelCheckedState. A month calendar
 * scrolls the local list to the first recording of a picked day.
 */
package com.allevel.smartdevicecontrol.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.EventListAdapter;
import com.allevel.smartdevicecontrol.adapter.VideoRecordAdapter;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.EventInfo;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.task.DownloadFileManager;
import com.allevel.smartdevicecontrol.task.UploadManager;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoListActivityTest extends BaseActivity implements AdapterView.OnItemClickListener, MonthView.OnDayClickListener, IRegisterIOTCListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = VideoListActivityTest.class.getSimpleName();
    /**
     * Two layouts from the action bar's custom view: oldActionbar is shown normally, and
     * newActionbar, with select-all, select-none, cancel and the count, replaces it in selection
     * mode.
     */
    private RelativeLayout oldActionbar, newActionbar;

    public static boolean flag = true;
    private static final String FileSuffix = ".mp4";
    private static final String FileSuffixOne = "_01";
    /**
     * Length of the three-character tail, such as FileSuffixOne, that getFilterStr cuts off in
     * front of ".mp4".
     */
    private static final int FileSuffixOneSize = 3;

    @BindView(R.id.iv_video_local)
    ImageView ivVideoLocal;
    @BindView(R.id.tv_video_local)
    TextView tvVideoLocal;
    @BindView(R.id.iv_video_remote)
    ImageView ivVideoRemote;
    @BindView(R.id.tv_video_remote)
    TextView tvVideoRemote;
    @BindView(R.id.ll_video_local)
    LinearLayout llVideoLocal;
    @BindView(R.id.ll_video_remote)
    LinearLayout llVideoRemote;

    /**
     * Handles the two tab switches and the action button in the selection bar; the tab colours are
     * swapped by hand, so both tab cases must set all four views.
     */
    @OnClick({R.id.ll_video_local, R.id.ll_video_remote, R.id.rl_del_file, R.id.tv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_video_local:
                // Switching to the local tab reloads the list from the database each time, so
                // files removed outside the app drop out; the flags are set first so that
                // dataChanged works on the local adapter.
                isLocalTab = true;
                isRemoteTab = false;

                dataChanged();
                llVideoLocal.setBackgroundResource(R.color.tag_local);
                tvVideoLocal.setTextColor(Color.WHITE);
                llVideoRemote.setBackgroundResource(R.color.white);
                tvVideoRemote.setTextColor(getResources().getColor(R.color.tag_local));
                eventListView.setVisibility(View.GONE);
                getVideoListFromlocal(mDevUId);
                if (mVideoInfoList.size() == 0) {
                    videoListLayoutDate.setVisibility(View.GONE);
                }

                break;
            case R.id.ll_video_remote:
                // The remote tab rebuilds the event adapter and footers each time and connects or
                // reuses the camera session; the events arrive later through the handler.
                isRemoteTab = true;
                isLocalTab = false;

                llVideoRemote.setBackgroundResource(R.color.tag_net);
                tvVideoRemote.setTextColor(Color.WHITE);
                llVideoLocal.setBackgroundResource(R.color.white);
                tvVideoLocal.setTextColor(getResources().getColor(R.color.tag_local));
                initEventList();
                videoListLayoutDate.setVisibility(View.GONE);
                break;
            case R.id.rl_del_file:
                // item picks both the dialog text and the action run on confirm: 11 deletes the
                // checked local files, 14 downloads the checked remote events.
                if (isLocalTab) {
                    item = 11;
                } else if (isRemoteTab) {
                    item = 14;
                }
                onDelSureBtnClick();
                // The selection is cleared at once; onDelSureBtnClick has already copied the
                // checked rows into mySelectedList or mySelectedEventList, so the dialog's later
                // action still has them.
                cancelCheckedState();
                dataChanged();
                break;
        }
    }

    /**
     * Both flags start true, and the tab clicks then set exactly one. The if/else pairs in this
     * class test isLocalTab first, so the local branch runs while both are true.
     */
    private boolean isLocalTab = true;
    private boolean isRemoteTab = true;
    private DBHelper mDBHelper;
    public View viewCus;
    @BindView(R.id.empty)
    TextView empty;

    /** 最后一次更新时间的 DateFormat */
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    private String mDevUID;
    private String mDevUUID;
    private String mDevNickName;
    private String mDevUId;

    /**
     * Channel from the extras, passed to the event search and to the playback screen.
     */
    private int mCameraChannel;

    private String mViewAcc;
    private String mViewPwd;

    /**
     * Gates the list-event replies: they are parsed only while this is true, and it is cleared by
     * the end flag or by the three-minute timeout in searchEventList.
     */
    private boolean mIsSearchingEvent;
    private boolean mIsGetRemoteVedioList;

    /**
     * Set in initData to the camera in the shared list whose UUID matches; stays null when none
     * matches.
     */
    private MyCameraNet mCamera = null;

    private EventListAdapter adapter;
    private ListView eventListView;
    /**
     * Footer views inflated in initEventList: loading, camera offline and no result; the handler
     * adds and removes them on the event list.
     */
    private View loadingView;
    private View offlineView;
    private View noResultView;

    private Dialog mDialog;
    private ProgressBar mProgressBar;
    private TextView progressTv, cancelTv;

    private static final int REQUEST_CODE_EVENT_DETAIL = 0;
    private static final int REQUEST_CODE_EVENT_SEARCH = 1;

    /**
     * Static and synchronized, so every instance of this screen shares one event list; it is
     * cleared before each search and on session loss, and filled from list replies on the main
     * thread.
     */
    public static List<EventInfo> eventInfoList = Collections.synchronizedList(new ArrayList<EventInfo>());

    private ImageButton chooseDate;
    private ArrayList<VideoInfo> list;
    private String localpath;
    /**
     * Number of checked rows in the current tab. Taps and the select buttons move it,
     * cancelCheckedState resets it to zero, and dataChanged shows it.
     */
    int checkNum;
    /**
     * Copies of the checked local videos, the checked remote events and their list indices, taken
     * when the action button is pressed; the confirm dialog and the download chain in the handler
     * read them later.
     */
    ArrayList<VideoInfo> mySelectedList = new ArrayList<>();
    ArrayList<EventInfo> mySelectedEventList = new ArrayList<>();
    final ArrayList<Integer> mySelectedPositionList = new ArrayList<>();
    public int item = 0;
    @BindView(R.id.view_month)
    MonthSwitchView mMonthPagerView;
    /**
     * Maps a video file path to the path of its saved thumbnail; saveThumuPic fills it from worker
     * threads.
     */
    private HashMap<String, String> oMap = new HashMap<String, String>();

    @BindView(R.id.video_list_layout_date)
    LinearLayout videoListLayoutDate;
    @BindView(R.id.video_lv)
    PullToRefreshListView mPullToRefreshListView;
    private ListView videoLv;
    @BindView(R.id.text_date)
    TextView textDate;
    /**
     * Day string from the calendar; it is written to textDate once a scroll started by the
     * calendar goes idle.
     */
    private String selectedDate;
    public TextView tvCancel, tvChose, tvNotAll, tvSelAll;

    @BindView(R.id.ll_locbuttom_trash)
    LinearLayout llLocbuttomTrash;
    @BindView(R.id.ll_locorcloud)
    LinearLayout llLocorcloud;
    @BindView(R.id.rl_del_file)
    RelativeLayout rlDelFile;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.iv_trash)
    ImageView ivTrash;
    /*
     * 从数据库获取的视频记录集合
     */
    private ArrayList<VideoInfo> temp, upTemp, downTemp;
    /*
     * 本地适配器
     */
    private VideoRecordAdapter testAdapter;
    /*
     * 本地视频记录
     */
    private ArrayList<VideoInfo> mVideoInfoList = new ArrayList<>();

    /**
     * Index of the first row of the picked day, read by the scroll that getNewList posts; the
     * dialog's negative button sets it back to 0.
     */
    int position;
    /**
     * Download progress counters; nproessbar ends up as the percent done, computed from
     * nTotalFIleSize and nRemainFileSize.
     */
    private int increamtimes;
    private int nproessbar;
    /**
     * True from a calendar pick until the user drags the list, so onScroll leaves textDate alone
     * while the smooth scroll runs.
     */
    private boolean isCilckDateBtn;
    private String videoShareType;
    private final String VIDEO_SHARED_YES = "1";
    private final String VIDEO_SHARED_NO = "0";

    /**
     * actibar全选，全不选，取消按钮
     *
     * @param actionBar
     * @param displayOptions
     */
    @Override
    protected void initActionBar(ActionBar actionBar, int displayOptions) {
        // The base set-up runs first so the custom view exists; the views found here are used by
        // the selection-mode code.
        super.initActionBar(actionBar, displayOptions);
        viewCus = actionBar.getCustomView();
        chooseDate = viewCus.findViewById(R.id.btn_actionbar_menu);
        newActionbar = viewCus.findViewById(R.id.rl_new_actionbar);
        oldActionbar = viewCus.findViewById(R.id.rl_actionbar);
        tvCancel = viewCus.findViewById(R.id.tv_actionbar_cancel);
        tvChose = viewCus.findViewById(R.id.tv_new_title);
        tvNotAll = viewCus.findViewById(R.id.tv_actionbar_notall);
        tvSelAll = viewCus.findViewById(R.id.tv_actionbar_selectall);
        // The date button only toggles the calendar; picking a day is handled in onDayClick.
        chooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMonthPagerView.getVisibility() == View.VISIBLE) {
                    mMonthPagerView.setVisibility(View.GONE);
                } else {
                    mMonthPagerView.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * Called by select-all, so the calendar does not cover the list while rows are being marked.
     */
    private void hideMonthView() {
        if (mMonthPagerView.getVisibility() == View.VISIBLE) {
            mMonthPagerView.setVisibility(View.GONE);
        }
    }

    //对话框
    private void onDelSureBtnClick() {

        // Collects checked rows by scanning indices 0 to size-1 of the adapter's selection map.
        // With nothing checked, a toast is shown and no dialog opens.
        if (isLocalTab) {
            mySelectedList.clear();
            mySelectedPositionList.clear();
            for (int i = 0; i < mVideoInfoList.size(); i++) {
                if (testAdapter.getIsSelected().get(i)) {
                    mySelectedList.add(mVideoInfoList.get(i));
                    mySelectedPositionList.add(i);
                }
            }
            if (mySelectedList.size() == 0) {
                Toast.makeText(VideoListActivityTest.this, R.string.no_video_selected, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (isRemoteTab) {
            mySelectedEventList.clear();
            mySelectedPositionList.clear();
            for (int i = 0; i < eventInfoList.size(); i++) {
                if (adapter.getIsSelected().get(i)) {
                    mySelectedEventList.add(eventInfoList.get(i));
                    mySelectedPositionList.add(i);
                }
            }
            if (mySelectedEventList.size() == 0) {
                Toast.makeText(VideoListActivityTest.this, R.string.no_video_selected, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // One listener serves both buttons: positive runs the action for item, and negative resets
        // position to 0.
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (whichButton != DialogInterface.BUTTON_NEGATIVE) {
                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        switch (item) {
                            case 11:
                                deleteVideoAtPosition(mySelectedPositionList, mySelectedList);
                                break;
                            case 13:
                                break;
                            case 14:
                                downloadRemoteVideo(mySelectedEventList);
                                break;
                            default:
                        }
                    }
                } else {
                    position = 0;
                }
            }
        };

        /* Display the alert dialog */
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        // The dialog text follows item; 12 shares the delete text with 11.
        switch (item) {
            case 11://删除
            case 12:
                builder.setMessage(getResources().getString(R.string.dlgAreYouSureToDeleteThisVideo))
                        .setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), ocl)
                        .setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), ocl)
                        .show();
                break;
            case 13://上传
                builder.setMessage(getResources().getString(R.string.dlgAreYouSureToUploadThisVideo))
                        .setPositiveButton(getResources().getString(R.string.dlgUploadVideoYes), ocl)
                        .setNegativeButton(getResources().getString(R.string.dlgUploadVideoNo), ocl)
                        .show();
                break;
            case 14://下载
                builder.setMessage(getResources().getString(R.string.dlgAreYouSureToDownVideo))
                        .setPositiveButton(getResources().getString(R.string.dlgDownVideoYes), ocl)
                        .setNegativeButton(getResources().getString(R.string.dlgDownVideoNo), ocl)
                        .show();
                break;
            default:
        }
    }

    /**
     * Index into mySelectedEventList of the event being downloaded; the handler advances it after
     * each finished or already present file and then requests the next one.
     */
    private int eventInfoIndex = 0;

    private void downloadRemoteVideo(ArrayList<EventInfo> eventInfos) {
        // Only the first selected event is requested here. Each later one is started from the
        // handler when the previous one ends, so downloads run one after another.
        eventInfoIndex = 0;
        if (mCamera != null && mCamera.isSessionConnected()) {

            // 8276: edit file request
            mCamera.sendIOCtrl(0, 8276,
                    AVIOCTRLDEFs.SMsgAVIoctrlEditfileReq.parseContent(0x00, 0x11, 0x00, eventInfos.get(eventInfoIndex).EventTime.toByteArray(), 0x00));

        }
        BaseApplication.showShortToast(R.string.tips_download_start);
    }

    /**
     * Deletes each file and its database row by path, then removes the rows from mVideoInfoList.
     * All the objects are looked up by their stored indices before any removal, so the indices
     * still match the list. Returns true in every case.
     */
    public final boolean deleteVideoAtPosition(List<Integer> pos, List<VideoInfo> mySelectedList) {

        for (int i = 0; i < mySelectedList.size(); i++) {
            String filepath = mySelectedList.get(i).getFilepath();
            File files = new File(filepath);
            files.delete();
            BaseApplication.getApplication().getDBHelper().deleteVideoDbByFilePath(filepath);
        }
        ArrayList<VideoInfo> removeContentlist = new ArrayList<VideoInfo>();
        for (final int position : pos) {
            VideoInfo item = mVideoInfoList.get(position);
            removeContentlist.add(item);
        }
        mVideoInfoList.removeAll(removeContentlist);
        testAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.check_video;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_list_test;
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
    protected void initView() {
        updateData();

    }
    //更新 年月日

    private void updateData() {
        // The calendar spans a fixed start month up to January of next year; CalendarDay takes a
        // 1-based month, hence MONTH + 1 below.
        mMonthPagerView.setData(new CalendarDay(2015, 1, 1), new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1));
        mMonthPagerView.setOnDayClickListener(this);
        Calendar instance = Calendar.getInstance();
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int month = instance.get(Calendar.MONTH) + 1;
        int year = instance.get(Calendar.YEAR);
        mMonthPagerView.setSelectDay(new CalendarDay(year, month, day));
    }

    @Override
    protected void initData() {
        System.gc();
        Bundle bundle = this.getIntent().getExtras();
        // The starting Intent must carry these extras; dev_uuid selects the camera and dev_uid
        // selects the database records.
        mDevUId = bundle.getString("dev_uid");
        mDevUUID = bundle.getString("dev_uuid");
        mDevNickName = bundle.getString("dev_nickname");
        mCameraChannel = bundle.getInt("camera_channel");
        mViewAcc = bundle.getString("view_acc");
        mViewPwd = bundle.getString("view_pwd");

        eventListView = (ListView) findViewById(R.id.lstEventList);

        // Picks the camera whose UUID matches, ignoring case, registers this screen for its
        // callbacks and resets its event count; onDestroy unregisters it.
        for (MyCameraNet camera : CameraListFragment.mCameraNetList) {
            if (mDevUUID.equalsIgnoreCase(camera.getUUID())) {
                mCamera = camera;

                mCamera.registerIOTCListener(VideoListActivityTest.this);
                mCamera.resetEventCount();

                break;
            }
        }
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        // Only rows whose file still exists are listed, so recordings deleted outside the app are
        // not shown.
        if (mDevUId != null) {
            temp = mDBHelper.getVideoListByUID(mDevUId);

            if (temp != null && temp.size() != 0) {

                for (int i = 0; i < temp.size(); i++) {
                    VideoInfo videoInfo = temp.get(i);
                    File file = new File(videoInfo.getFilepath());
                    if (file.exists()) {
                        mVideoInfoList.add(videoInfo);
                    }

                }
            }
        }

        // The pull-to-refresh widget wraps the real ListView; the adapter and listeners go on that
        // inner view.
        videoLv = mPullToRefreshListView.getRefreshableView();
        testAdapter = new VideoRecordAdapter(this, mVideoInfoList);
        if (mVideoInfoList != null) {
            testAdapter.initData(mVideoInfoList);
        }
        videoLv.setDividerHeight(0);
        videoLv.setAdapter(testAdapter);
        videoLv.setOnItemClickListener(this);
        videoLv.setOnItemLongClickListener(this);
        videoLv.setSelected(true);
        // Keeps textDate in step with the first visible row, except while a scroll started from
        // the calendar is running.
        videoLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isCilckDateBtn && scrollState == SCROLL_STATE_IDLE) {//由日期选择更新
                    textDate.setText(selectedDate);
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {//由列表滑动更新
                    isCilckDateBtn = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isCilckDateBtn && mVideoInfoList != null && mVideoInfoList.size() != 0) {
                    // textDate shows the part of createTime before the first underscore: "X_Y"
                    // shows "X".
                    String s = mVideoInfoList.get(firstVisibleItem).getCreateTime();
                    String[] date = s.split("_");
                    if (!date[0].equals(textDate.getText().toString())) {
                        textDate.setText(date[0]);
                    }

                }
            }
        });

        testAdapter.setListView(videoLv);
        //重写下拉刷新事件
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (isLocalTab) {
                    getVideoListFromlocal(mDevUId);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        testAdapter.notifyDataSetChanged();
        if (mVideoInfoList.size() == 0) {
            videoListLayoutDate.setVisibility(View.GONE);
        }
    }

    /**
     * 显示最后更新的时间
     */
    private void setLastUpdateTime() {
        // Stamps the current time on the pull-to-refresh label, if the widget is bound.
        String text = formatDateTime(System.currentTimeMillis());
        if (null != mPullToRefreshListView)
            mPullToRefreshListView.setLastUpdatedLabel(text);
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    private String formatDateTime(long time) {
        // A zero time gives an empty label; any other time is formatted as "MM-dd HH:mm" in the
        // device locale.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取本地的视频文件
     */
    private void getVideoListFromlocal(String id) {
        // Rebuilds mVideoInfoList from the database, keeping only rows whose file exists. It then
        // rebinds the adapter, ends the pull-down animation and stamps the update time.
        mVideoInfoList.clear();

        temp = mDBHelper.getVideoListByUID(id);
        for (int i = 0; i < temp.size(); i++) {
            String filepath = temp.get(i).getFilepath();
            File file = new File(filepath);
            if (file.exists()) {
                mVideoInfoList.add(temp.get(i));
            }
        }

        VideoListActivityTest.this.dataChanged();
        videoLv.setVisibility(View.VISIBLE);
        testAdapter.initData(mVideoInfoList);
        videoLv.setAdapter(testAdapter);
        testAdapter.notifyDataSetChanged();
        mPullToRefreshListView.onPullDownRefreshComplete();
        setLastUpdateTime();

    }

    /*
     * 读取SD卡保存照片
     */
    private void saveThumuPic() {
        // createLongPool is called once per video. Glide's get() blocks, so the frame decode and
        // the JPEG write run on that executor and not on the main thread.
        for (final VideoInfo videoInfo : mVideoInfoList) {
            PriorityExecutor executor = PriorityExecutor.createLongPool();
            if (executor != null) {

                executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String path = videoInfo.getFilepath();
                            File file1 = new File(path);
                            if (file1.exists()) {
                                Bitmap bitmap = Glide.with(VideoListActivityTest.this).asBitmap().load(path).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                String savePath = Environment.getExternalStorageDirectory().
                                        getPath() + "/smarthome/pictures/" + file1.getName() + ".jpg";
                                ImageUtils.saveImageToSD(null, savePath, bitmap, 50);
                                oMap.put(path, savePath);
                                mDBHelper.updateRecord(path, savePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

            }


        }
    }

    /**
     * In selection mode a tap toggles the row's checkbox, copies it into the selection map and
     * moves checkNum by one; the action button is clickable only while checkNum is above zero.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (testAdapter.getIsShowCheck()) {
            VideoRecordAdapter.ViewHolder holder = (VideoRecordAdapter.ViewHolder) view.getTag();
            holder.CbitemClearCb.toggle();
            testAdapter.getIsSelected().put(position, holder.CbitemClearCb.isChecked());
            if (holder.CbitemClearCb.isChecked() == true)
                checkNum++;
            else
                checkNum--;
            if (checkNum == 0) {
                setButtonEnabled(false);
            } else {
                setButtonEnabled(true);
            }
            dataChanged();
        } else {
            // Outside selection mode the player gets lists of paths and times, with "_" replaced
            // by a space, plus a start index. A row without a file id uses the filtered list and
            // the tapped position; a row with one uses the full database list and the index of the
            // matching id.
            String sid = mVideoInfoList.get(position).getFileid();

            ArrayList<String> paths = new ArrayList<String>();
            ArrayList<String> times = new ArrayList<String>();
            Bundle bundle = new Bundle();
            temp = mDBHelper.getVideoListByUID(mDevUId);
            for (int j = 0; j < temp.size(); j++) {
                // This branch sits inside the loop over temp, so it runs only when the database
                // returns at least one row, and then it opens the player on the first pass.
                if (sid == null) {
                    for (int i = 0; i < mVideoInfoList.size(); i++) {
                        paths.add(mVideoInfoList.get(i).getFilepath());
                        times.add(mVideoInfoList.get(i).getCreateTime().replace("_", " "));
                    }
                    bundle.putString("videopath", mVideoInfoList.get(position).getFilepath());
                    bundle.putStringArrayList("video_files", paths);
                    bundle.putStringArrayList("video_files_create_time", times);
                    bundle.putInt("file_position", position);
                    Util.openActivity(this, CameraVideoViewerActivity.class, bundle);
                    break;
                } else if (sid.equals(temp.get(j).getFileid())) {
                    for (int i = 0; i < temp.size(); i++) {

                        paths.add(temp.get(i).getFilepath());
                        times.add(temp.get(i).getCreateTime().replace("_", " "));
                    }
                    bundle.putString("videopath", temp.get(j).getFilepath());
                    bundle.putStringArrayList("video_files", paths);
                    bundle.putStringArrayList("video_files_create_time", times);
                    bundle.putInt("file_position", j);
                    Util.openActivity(this, CameraVideoViewerActivity.class, bundle);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on a local row enters selection mode: it swaps the action bars, hides the
        // tab strip, shows a disabled action button and turns on the checkboxes. The event list
        // has its own long-press listener.
        if (isLocalTab) {
            oldActionbar.setVisibility(View.GONE);
            newActionbar.setVisibility(View.VISIBLE);
            llLocorcloud.setVisibility(View.GONE);
            rlDelFile.setVisibility(View.VISIBLE);
            tvSelAll.setVisibility(View.VISIBLE);
            tvNotAll.setVisibility(View.INVISIBLE);
            tvDel.setText(getString(R.string.tv_del));
            setButtonEnabled(false);
            testAdapter.setIsShowCheck(true);
            testAdapter.notifyDataSetChanged();
            showActionBar();
            return true;
        } else if (isRemoteTab) {
            return false;
        }
        return false;
    }

    /**
     * Only clickability changes here; the button's look is set by dataChanged.
     */
    private void setButtonEnabled(boolean enabled) {
        rlDelFile.setClickable(enabled);
    }

    /**
     * 全部选中和取消
     */
    private void showActionBar() {

        // Select-all marks every index of the current tab's list and sets checkNum to its size.
        tvSelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelAll.setVisibility(View.GONE);
                tvNotAll.setVisibility(View.VISIBLE);
                setButtonEnabled(true);
                hideMonthView();
                if (isLocalTab) {
                    for (int i = 0; i < mVideoInfoList.size(); i++) {
                        testAdapter.getIsSelected().put(i, true);
                    }
                    checkNum = mVideoInfoList.size();
                } else if (isRemoteTab) {
                    for (int i = 0; i < eventInfoList.size(); i++) {
                        adapter.getIsSelected().put(i, true);
                    }
                    checkNum = eventInfoList.size();
                }
                dataChanged();
            }
        });

        // Select-none unchecks only the checked indices and lowers checkNum once for each: with
        // three checked rows and checkNum 3, it ends at 0.
        tvNotAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNotAll.setVisibility(View.GONE);
                tvSelAll.setVisibility(View.VISIBLE);
                setButtonEnabled(false);
                if (isLocalTab) {
                    for (int i = 0; i < mVideoInfoList.size(); i++) {
                        if (testAdapter.getIsSelected().get(i)) {
                            testAdapter.getIsSelected().put(i, false);
                            checkNum--;
                        }
                    }
                } else if (isRemoteTab) {
                    for (int i = 0; i < eventInfoList.size(); i++) {

                        if (adapter.getIsSelected().get(i)) {
                            adapter.getIsSelected().put(i, false);
                            checkNum--;
                        }
                    }
                }
                dataChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCheckedState();
                dataChanged();
            }
        });
    }

    /**
     * Picking a day closes the calendar and scrolls to that day's first recording. The wait dialog
     * opens and closes within this call because getNewList only posts the scroll. isCilckDateBtn
     * is set last, so textDate changes only when that scroll goes idle.
     */
    @Override
    public void onDayClick(CalendarDay day) {
        mMonthPagerView.setVisibility(View.GONE);
        selectedDate = day.getDayString();
        testAdapter.notifyDataSetChanged();
        showWaitDialog(getString(R.string.flush));
        getNewList(selectedDate);
        dismissWaitDialog();
        isCilckDateBtn = true;

    }

    /**
     * With createTimes "A_1", "B_1", "B_2" and picked day "B", the date list is A, B, B and
     * position becomes 1, the first match. The scroll is posted to run on a later turn of the
     * main-thread queue; a day with no recording only shows a toast.
     */
    private void getNewList(String date) {
        List<String> dates = new ArrayList<String>();

        for (int i = 0; i < mVideoInfoList.size(); i++) {
            String sdate = mVideoInfoList.get(i).getCreateTime();
            String[] createTime = sdate.split("_");
            dates.add(createTime[0]);
        }
        if (dates.contains(date)) {
            for (int i = 0; i < dates.size(); i++) {
                if (dates.get(i).equals(date)) {
                    position = i;
                    break;
                }
            }
            videoLv.post(new Runnable() {
                @Override
                public void run() {
                    //position需要显示的首条子项的索引，top需要偏移的位移
                    videoLv.smoothScrollToPositionFromTop(position, 0);
                    testAdapter.notifyDataSetChanged();
                }
            });
        } else {
            Toast.makeText(this, date + getString(R.string.tips_no_record_found), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refreshes the current tab's adapter and the selection bar. With checkNum 0 it shows the
     * prompt text in grey with the normal icon; otherwise it shows the chosen-count text, "chosed
     * N files", with the active icon and colour. The local tab also hides the date bar when its
     * list is empty.
     */
    private void dataChanged() {
        if (isLocalTab) {
            testAdapter.notifyDataSetChanged();
            if (checkNum == 0) {
                tvChose.setText(R.string.chose_record);
                ivTrash.setImageResource(R.drawable.pop_trash_normal);
                tvDel.setTextColor(getResources().getColor(R.color.gray));
            } else {
                tvChose.setText(getString(R.string.chosed) + " " + checkNum + " " + getString(R.string.files));
                ivTrash.setImageResource(R.drawable.pop_trash);
                tvDel.setTextColor(getResources().getColor(R.color.red));
            }

            if (mVideoInfoList.size() == 0) {
                videoListLayoutDate.setVisibility(View.GONE);
            } else {
                videoListLayoutDate.setVisibility(View.VISIBLE);
            }
        } else if (isRemoteTab) {
            adapter.notifyDataSetChanged();
            if (checkNum == 0) {
                tvChose.setText(R.string.chose_record);
                ivTrash.setImageResource(R.drawable.pop_download_normal);
                tvDel.setTextColor(getResources().getColor(R.color.gray));
            } else {
                tvChose.setText(getString(R.string.chosed) + " " + checkNum + " " + getString(R.string.files));
                ivTrash.setImageResource(R.drawable.pop_download);
                tvDel.setTextColor(getResources().getColor(R.color.download_video_tv_color));
            }
        }


    }

    /**
     * In selection mode, back leaves selection mode instead of closing the screen.
     */
    @Override
    protected void onBackButtonClick() {
        if (!testAdapter.isShowCheck && !adapter.isShowCheck) {
            super.onBackButtonClick();
        } else {
            cancelCheckedState();
            dataChanged();
        }
    }

    /**
     * Unchecks every row of the current tab, sets checkNum to 0, turns off the checkboxes, and
     * restores the normal action bar and tab strip.
     */
    private void cancelCheckedState() {
        if (isLocalTab) {
            for (int i = 0; i < mVideoInfoList.size(); i++) {
                if (testAdapter.getIsSelected().get(i)) {
                    testAdapter.getIsSelected().put(i, false);
                    checkNum = 0;
                }
            }
            checkNum = 0;
            testAdapter.setIsShowCheck(false);
            testAdapter.notifyDataSetChanged();
            testAdapter.isShowCheck = false;
        } else if (isRemoteTab) {
            for (int i = 0; i < eventInfoList.size(); i++) {
                if (adapter.getIsSelected().get(i)) {
                    adapter.getIsSelected().put(i, false);
                    checkNum = 0;
                }
            }
            checkNum = 0;
            adapter.setIsShowCheck(false);
            adapter.notifyDataSetChanged();
            adapter.isShowCheck = false;
        }
        llLocorcloud.setVisibility(View.VISIBLE);
        newActionbar.setVisibility(View.INVISIBLE);
        oldActionbar.setVisibility(View.VISIBLE);
    }

    /**
     * While the local list is in selection mode, any key only leaves selection mode and skips the
     * default key handling, so back does not close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (testAdapter.isShowCheck) {
            cancelCheckedState();
            dataChanged();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops all tasks of the shared upload and download managers, drops queued handler messages
     * and delayed runnables, and detaches from the camera.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().stopAllDownloadTask();
        DownloadFileManager.getInstance().stopAllDownloadTask();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera.clearCtrl();
        }

    }

    /**
     * Creates a new event adapter and footer views on each call and hides the local list. A
     * session that is not connected is connected and started, and the handler sends the
     * audio-format request once the session reports connected. A connected session gets that
     * request at once. Uses mCamera as set by initData.
     */
    public void initEventList() {

        eventListView = (ListView) findViewById(R.id.lstEventList);
        eventListView.setVisibility(View.VISIBLE);
        adapter = new EventListAdapter(this);
        loadingView = getLayoutInflater().inflate(R.layout.loading_events, null);
        offlineView = getLayoutInflater().inflate(R.layout.camera_is_offline, null);
        noResultView = getLayoutInflater().inflate(R.layout.no_result, null);
        videoLv.setVisibility(View.GONE);
        eventListView.setAdapter(adapter);
        eventListView.setOnItemClickListener(listViewOnItemClickListener);
        eventListView.setOnItemLongClickListener(listViewOnItemLongCLickListener);
        eventListView.setDividerHeight(0);
        if (!mCamera.isSessionConnected()) {
            mCamera.connect();
            mCamera.start();
        } else {
            // 810: get audio out format request
            mCamera.sendIOCtrl(0, 810,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
        }
    }

    /**
     * Enters selection mode on the event list, with the action button relabelled and given the
     * download icon.
     */
    private AdapterView.OnItemLongClickListener listViewOnItemLongCLickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (isRemoteTab) {
                oldActionbar.setVisibility(View.GONE);
                newActionbar.setVisibility(View.VISIBLE);
                llLocorcloud.setVisibility(View.GONE);
                rlDelFile.setVisibility(View.VISIBLE);
                ivTrash.setImageResource(R.drawable.pop_download_normal);
                tvDel.setText(getString(R.string.tv_download));
                tvSelAll.setVisibility(View.VISIBLE);
                tvNotAll.setVisibility(View.INVISIBLE);
                setButtonEnabled(false);
                adapter.setIsShowCheck(true);
                adapter.notifyDataSetChanged();
                showActionBar();
                return true;
            }
            return false;
        }
    };

    private boolean isRemote = false;
    /**
     * Taps in selection mode follow the same checkbox and checkNum rules as the local list.
     */
    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter.getIsShowCheck()) {
                EventListAdapter.ViewHolder holder = (EventListAdapter.ViewHolder) view.getTag();
                holder.CbitemClearCb.toggle();
                adapter.getIsSelected().put(position, holder.CbitemClearCb.isChecked());
                if (holder.CbitemClearCb.isChecked() == true)
                    checkNum++;
                else
                    checkNum--;
                if (checkNum == 0) {
                    setButtonEnabled(false);
                } else {
                    setButtonEnabled(true);
                }

                dataChanged();
            } else {
                // Outside selection mode the tap is bounds-checked, shifted by the header count,
                // and dropped for unplayable events. Otherwise the playback screen gets the camera
                // and account details and the event time, both in millis and as raw bytes.
                if (eventInfoList.size() == 0 || eventInfoList.size() <= position)
                    return;
                position = (position - eventListView.getHeaderViewsCount());
                if (position < 0) {
                    return;
                }
                EventInfo eventInfo = eventInfoList.get(position);

                // status 2: not playable
                if (eventInfo.EventStatus == 2) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("dev_uuid", mDevUUID);
                bundle.putString("dev_nickname", mDevNickName);
                bundle.putInt("camera_channel", mCameraChannel);
                bundle.putInt("event_type", eventInfo.EventType);
                bundle.putLong("event_time", eventInfo.Time);
                bundle.putString("event_uuid", eventInfo.getUUID());

                bundle.putString("view_acc", mViewAcc);
                bundle.putString("view_pwd", mViewPwd);

                bundle.putByteArray("event_time2", eventInfo.EventTime.toByteArray());

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(VideoListActivityTest.this, PlaybackActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EVENT_DETAIL);
            }
        }
    };

    /**
     * Clears the shared event list and sends the list request for one channel and time range; the
     * handler appends the replies while mIsSearchingEvent is true.
     */
    private void searchEventList(long startTime, long endTime, int eventType) {
        if (mCamera != null) {
            eventInfoList.clear();

            // 792: list event request
            mCamera.sendIOCtrl(
                    0,
                    792,
                    AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(mCameraChannel, startTime, endTime, (byte) (eventType), (byte) 0)
            );

            mIsGetRemoteVedioList = true;

            Util.getLocalTime(startTime, false);
            Util.getLocalTime(endTime, false);

            if (eventListView.getHeaderViewsCount() == 0)
                eventListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            mIsSearchingEvent = true;

            // If no end flag arrives within 180000 ms (three minutes), the search stops and the
            // no-result footer replaces the loading footer; after an end flag, this runnable finds
            // the flag false and does nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsSearchingEvent) {
                        mIsSearchingEvent = false;
                        eventListView.removeFooterView(loadingView);
                        eventListView.addFooterView(noResultView);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 180000L);
        }
    }

    /**
     * Builds a new dialog on each call, 90% of the display width, with the cancel text hidden. The
     * handler updates mProgressBar and progressTv, and dismisses mDialog when a file finishes or
     * already exists.
     */
    public void showProgressDialog() {
        mDialog = new Dialog(this, R.style.CustomDialogStyle);
        LayoutInflater inflater = mDialog.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.getcamerahistorydatadialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addContentView(dialogView, layoutParams);

        Window window = mDialog.getWindow();

        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        window.setAttributes(lParams);

        progressTv = (TextView) dialogView.findViewById(R.id.camera_history_progress_tv);
        mProgressBar = (ProgressBar) dialogView.findViewById(R.id.camera_history_progress);
        cancelTv = (TextView) dialogView.findViewById(R.id.camera_history_progress_cancel);

        cancelTv.setVisibility(View.GONE);
        mDialog.show();

    }

    /**
     * Name and folder of the remote file being fetched, taken from the edit-file reply; they give
     * the local name, the remote source path and the time saved with the record.
     */
    private String nStrRemoteFileName = null;

    private String nStrRemoteFilePath = null;
    private static boolean bStartDownLoad = false;
    private int nTotalFIleSize = 0;
    private int nRemainFileSize = 0;


    /**
     * Created on the main thread, so every camera callback's work runs there. msg.what holds
     * session codes, IO control types or the extra-info sub code, all in one switch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            int sessionChannel = bundle.getInt("sessionChannel");

            int type = msg.what;

            switch (type) {
                // session connected
                case 2: {
                    // Only channel 0 sends the request; the session callback puts no channel in
                    // the bundle, so getInt returns 0 for it.
                    if (sessionChannel == 0) {

                        mCamera.sendIOCtrl(0, 810,
                                AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());

                        // get remote list
                        if (!eventInfoList.equals("") && eventListView != null) {
                            eventListView.removeFooterView(offlineView);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }

                }
                break;
                // session lost or failed
                case 3:
                case 4:
                case 5:
                case 6:
                case 8: {
                    // On session loss the event list is emptied and the offline footer is added.
                    // This happens only when no footer is attached, so the footer is never added
                    // twice; the adapter is set again after the footer is added.
                    if (eventListView.getFooterViewsCount() == 0) {
                        if (!eventInfoList.equals("") && eventListView != null && adapter != null) {
                            eventInfoList.clear();
                            eventListView.addFooterView(offlineView);
                            eventListView.setAdapter(adapter);
                        }
                    }
                }
                break;

                // download progress reported through receiveExtraInfo
                case 14: {
                    int code = bundle.getInt("code");
                    int value = bundle.getInt("value");
                    if (code == 4113) {
                        // download started, value is the total file size
                        nTotalFIleSize = value;
                        nRemainFileSize = 0;
                        increamtimes = 0;
                        nproessbar = 0;
                    } else if (code == 4115) {
                        // download in progress, value is the remaining size
                        increamtimes++;
                        nproessbar++;
                        nRemainFileSize = value;
                        // With 2000 total and 500 remaining: (2000 - 500) * 100 / 2000 = 75.
                        nproessbar = (nTotalFIleSize - nRemainFileSize) * 100 / nTotalFIleSize;
                        // handleMessage already runs on the main thread, so runOnUiThread runs
                        // this at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setProgress(nproessbar);
                                progressTv.setText(nproessbar + "%");
                            }
                        });
                    } else if (code == 4114) {
                        // download finished
                        nRemainFileSize = value;
                        mDialog.dismiss();
                        // For a remote name "ABCDEFGH_IJKLM_01.mp4" the saved time is
                        // "ABCD-EF-GH_IJ:KL": characters 0-7 split 4-2-2, index 8 is skipped, then
                        // 9-12 split 2-2.
                        String strTime = nStrRemoteFileName.substring(0, 4) + "-"
                                + nStrRemoteFileName.substring(4, 6) + "-"
                                + nStrRemoteFileName.substring(6, 8) + "_"
                                + nStrRemoteFileName.substring(9, 11) + ":"
                                + nStrRemoteFileName.substring(11, 13);
                        // The record uses the camera UID and the localpath set in the 8259 step.
                        // The next selected event, if any, is then requested, which chains the
                        // downloads.
                        BaseApplication.getApplication().getDBHelper()
                                .addRecord(mCamera.getUID(), localpath, strTime, 0L, null, null, null, null);
                        BaseApplication.showShortToast(R.string.tips_remotevideo_downloads_success);
                        eventInfoIndex = eventInfoIndex + 1;
                        if (eventInfoIndex < mySelectedEventList.size()
                                && mCamera != null && mCamera.isSessionConnected()) {
                            mCamera.sendIOCtrl(0, 8276,
                                    AVIOCTRLDEFs.SMsgAVIoctrlEditfileReq.parseContent(0x00, 0x11, 0x00,
                                            mySelectedEventList.get(eventInfoIndex).EventTime.toByteArray(), 0x00));
                        }
                    }
                }
                break;

                // list event response
                case 793: {
                    // Reply layout as read here: byte 9 is the end flag and byte 10 the event
                    // count. Records start at byte 12, each SAvEvent.getTotalSize() bytes long,
                    // holding 8 time bytes, then the event type, then the video flag; record i
                    // starts at 12 + i * size.
                    if (data.length >= 12 && mIsSearchingEvent) {
                        byte nEndFlag = data[9];
                        byte nEventCount = data[10];

                        if (nEventCount > 0) {
                            byte[] byTimeDay = null;
                            byte m_byEventType;
                            byte m_byVideoFlag;

                            int nEventInfoSize = AVIOCTRLDEFs.SAvEvent.getTotalSize();

                            for (int i = 0; i < nEventCount; i++) {
                                byTimeDay = new byte[8];
                                System.arraycopy(data, 12 + i * nEventInfoSize, byTimeDay, 0, 8);
                                AVIOCTRLDEFs.STimeDay stimeDay = new AVIOCTRLDEFs.STimeDay(byTimeDay);

                                m_byEventType = data[12 + i * nEventInfoSize + 8];
                                m_byVideoFlag = data[12 + i * nEventInfoSize + 9];

                                eventInfoList.add(new EventInfo(m_byEventType, stimeDay, m_byVideoFlag));

                                adapter.initData(eventInfoList);
                            }

                            // Puts first the entry whose millisecond value, compared as a string,
                            // is greater.
                            Collections.sort(eventInfoList, new Comparator() {
                                public int compare(Object arg0, Object arg1) {

                                    EventInfo info1 = (EventInfo) arg0;
                                    EventInfo info2 = (EventInfo) arg1;
                                    return (String.valueOf(info1.EventTime.getTimeInMillis()).compareTo((String.valueOf(info2.EventTime.getTimeInMillis()))) > 0) ? -1 : 1;
                                }
                            });
                            adapter.notifyDataSetChanged();
                        }

                        // End flag 1 ends the search: the loading and no-result footers are
                        // removed, and an empty result shows a toast.
                        if (nEndFlag == 1) {
                            mIsSearchingEvent = false;
                            if (!eventListView.equals("") && eventListView != null) {
                                eventListView.removeFooterView(loadingView);
                                eventListView.removeFooterView(noResultView);
                            }
                            if (eventInfoList.size() == 0) {
                                BaseApplication.showShortToast(R.string.tips_search_event_no_result);
                            }
                        }
                    }
                }
                break;

                // download file response
                case 8259:
                    // Builds the local path from the remote name with its three-character tail
                    // dropped. If that file already exists, the download is skipped and the next
                    // selected event is requested. Otherwise the camera streams the remote folder
                    // plus name into localpath.
                    if (isSDCardValid()) {
                        String strFileName = getFilterStr(nStrRemoteFileName);

                        if (strFileName == null) {
                            BaseApplication.showShortToast(R.string.tips_download_error);
                            break;
                        }
                        localpath = getSavePath(strFileName);

                        if (localpath == null) {
                            BaseApplication.showShortToast(R.string.tips_download_error);
                            break;
                        }

                        File file = new File(localpath);
                        if (file.exists()) {
                            BaseApplication.showShortToast(R.string.tips_remotevideo_exist);
                            mDialog.dismiss();
                            eventInfoIndex = eventInfoIndex + 1;
                            if (eventInfoIndex < mySelectedEventList.size()
                                    && mCamera != null && mCamera.isSessionConnected()) {
                                mCamera.sendIOCtrl(0, 8276,
                                        AVIOCTRLDEFs.SMsgAVIoctrlEditfileReq.parseContent(0x00, 0x11, 0x00,
                                                mySelectedEventList.get(eventInfoIndex).EventTime.toByteArray(), 0x00));
                            }
                            break;
                        }

                        mCamera.startRDDownLoad(sessionChannel, localpath, nStrRemoteFilePath + nStrRemoteFileName);

                    } else {
                        BaseApplication.showShortToast(R.string.evttype_sd_fault);
                    }
                    break;

                // edit file response
                case 8277: {
                    showProgressDialog();
                    // Reply layout as read here: a little-endian report id at byte 0, an error
                    // code at byte 4, a 100-byte path at byte 8 and a 24-byte name at byte 108.
                    // Only report 17 with error 0 leads to the download request.
                    int reportid = Packet.byteArrayToInt_Little(data, 0);
                    int errorcode = Packet.byteArrayToInt_Little(data, 4);

                    if (reportid == 17 && errorcode == 0) {
                        byte[] filepath = new byte[100];
                        byte[] filename = new byte[24];
                        System.arraycopy(data, 8, filepath, 0, 100);
                        System.arraycopy(data, 108, filename, 0, 24);

                        String strName = getString(filename);
                        String strPath = getString(filepath);

                        nStrRemoteFileName = new String(strName);
                        nStrRemoteFilePath = new String(strPath);

                        bStartDownLoad = true;
                        // 8258: download file request
                        mCamera.sendIOCtrl(0, 8258,
                                AVIOCTRLDEFs.SMsgAVIoctrlDownloadFileReq.parseContent(1));
                    }


                }
                break;
                // search the events of the last seven days
                case 811:
                    // The range runs from now minus seven days to now, for event type 0.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new java.util.Date());
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    searchEventList(calendar.getTimeInMillis(),
                            System.currentTimeMillis(), 0);
                    break;

            }

            super.handleMessage(msg);
        }
    };

    /**
     * Frames and frame info are not used on this screen.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // Only the matched camera is forwarded; the result code becomes msg.what, and no channel
        // is put in the bundle.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        // Same as the session callback, with the channel added under "sessionChannel".
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", avChannel);

            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // The raw payload goes under "data" and the channel under "sessionChannel"; msg.what is
        // the IO control type.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();

            bundle.putInt("sessionChannel", avChannel);
            bundle.putByteArray("data", data);

            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveExtraInfo(Camera camera, int cmd, int sub, int result, int value) {
        // Unlike the other callbacks, this one does not compare the camera. sub becomes msg.what,
        // with 14 for download progress, and result and value become "code" and "value".
        Bundle bundle = new Bundle();
        bundle.putInt("code", result);
        bundle.putInt("value", value);

        Message msg = handler.obtainMessage();
        msg.what = sub;

        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Builds a String from a zero-terminated buffer by casting each byte to a char; a buffer with
     * no zero byte is read to its end.
     */
    public static String getString(final byte[] bytes) {
        final StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < bytes.length && bytes[i] != 0; i++)
            stringBuilder.append((char) bytes[i]);

        return stringBuilder.toString();
    }

    /**
     * True only when external storage is mounted for reading and writing.
     */
    private static boolean isSDCardValid() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Cuts the FileSuffixOneSize characters before ".mp4" from the remote name:
     * "ABCDEFGH_IJKLM_01.mp4" becomes "ABCDEFGH_IJKLM.mp4". Returns null when ".mp4" is missing
     * (index -1) or starts at index 3 or below.
     */
    private String getFilterStr(String strFileName) {
        int nDotIndex = strFileName.indexOf(".mp4");

        if (nDotIndex - FileSuffixOneSize <= 0) {
            return null;
        }

        String strFilter = nStrRemoteFileName.substring(0, nDotIndex - FileSuffixOneSize) + ".mp4";

        return strFilter;
    }

    /**
     * Makes SmartHome, Record and the camera-UID folder one level at a time, since mkdir creates a
     * single folder, and returns null if a SecurityException stops it. The file name is "MP4_"
     * plus the name. If the file's canonical parent is not the camera folder, as with a name
     * holding a path separator or "..", null is returned.
     */
    private String getSavePath(String strFileName) {

        String strPath = null;

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome/");
        File Recordfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome/Record/");
        File savefile = new File(Recordfile.getAbsolutePath() + "/" + mCamera.getUID());

        if (!file.exists()) {
            try {
                //按照指定的路径创建文件夹
                file.mkdir();
            } catch (SecurityException e) {
                return strPath;
            }
        }

        if (!Recordfile.exists()) {
            try {
                //按照指定的路径创建文件夹
                Recordfile.mkdir();
            } catch (SecurityException e) {
                return strPath;
            }
        }

        if (!savefile.exists()) {
            try {
                //按照指定的路径创建文件夹
                savefile.mkdir();
            } catch (SecurityException e) {
                return strPath;
            }
        }

        File target = new File(savefile.getAbsoluteFile(), getFileNameWithTime(strFileName));
        try {
            File parent = target.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(savefile.getCanonicalFile())) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        strPath = savefile.getAbsoluteFile() + "/" + getFileNameWithTime(strFileName);

        return strPath;
    }

    /**
     * Only prepends "MP4_": "x.mp4" gives "MP4_x.mp4".
     */
    private static String getFileNameWithTime(String strFileName) {

        Calendar calendar = Calendar.getInstance();

        StringBuffer sb = new StringBuffer();
        sb.append("MP4_");
        sb.append(strFileName);

        return sb.toString();
    }
}
