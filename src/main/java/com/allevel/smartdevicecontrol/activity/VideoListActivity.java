/*
 * Shows a device's recorded videos in a pull-to-refresh list, from one of two sources: the local
 * database, filtered at start to files that still exist, or the user's cloud list fetched over
 * HTTP. A calendar jumps the list to the first row of a chosen date, and a long press enters a
 * multi-select mode whose bottom-bar buttons set `item` to an action code. onDelSureBtnClick then
 * snapshots the checked rows and asks for confirmation before deleting locally or in the cloud,
 * uploading after a group check, or downloading. Selection state lives in the adapter's isSelected
 * map keyed by row index, and checkNum counts checked rows for the title and icons. Background
 * pool tasks save thumbnails into oMap, which uploadVideos reads; both transfer singletons are
 * stopped in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.valletix.n_life.utils.Global;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.VideoRecordAdapter;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.FileInfo;
import com.allevel.smartdevicecontrol.model.GroupInfo;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.task.DownloadFileManager;
import com.allevel.smartdevicecontrol.task.UploadManager;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class VideoListActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MonthView.OnDayClickListener {

	/**
	 * Used as the log tag in the group-lookup handler.
	 */
	public static final String TAG = VideoListActivity.class.getSimpleName();

	/**
	 * Formats the pull-to-refresh "last updated" label as month-day hour:minute in the device
	 * locale.
	 */
	protected SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

	private ListView videoLv;
	private DBHelper mDBHelper;
	private RelativeLayout newActionbar;
	private RelativeLayout oldActionbar;
	private VideoRecordAdapter testAdapter;
	/**
	 * Cloud video list from the most recent getVideoList or getVideoListFromcloud response; null
	 * until one arrives. uploadVideos uses it to skip videos the cloud already has.
	 */
	private ArrayList<VideoInfo> list;
	/**
	 * Number of checked rows. Row clicks and select-all/none change it, cancelCheckedState resets
	 * it to 0, and dataChanged reads it to pick the title text and the button icons.
	 */
	int checkNum;
	/**
	 * Row index that getNewList scrolls to; the negative dialog button resets it to 0.
	 */
	int position;
	public View viewCus;
	/**
	 * Most recent local database list for mDevUId, reloaded by several methods before use.
	 */
	private ArrayList<VideoInfo> temp;
	private ArrayList<VideoInfo> upTemp;

	private ArrayList<VideoInfo> downTemp;

	/**
	 * Set after a calendar day is picked so the scroll listener stops rewriting the header date
	 * until the user touches the list again.
	 */
	private boolean isCilckDateBtn;
	private String selectedDate;
	private String videoShareType;

	/**
	 * Snapshot of the checked rows and their row indices, built by onDelSureBtnClick. The dialog
	 * callback and the group handler read it later, after the live selection has been cleared.
	 */
	ArrayList<VideoInfo> mySelectedList = new ArrayList<>();
	final ArrayList<Integer> mySelectedPositionList = new ArrayList<Integer>();

	/**
	 * Pending bottom-bar action: one of the four codes below, set by onClick just before
	 * onDelSureBtnClick.
	 */
	public int item = 0;

	private final static int DEL_VIDEO_AT_LOCAL = 11;
	private final static int DEL_VIDEO_AT_CLOUD = 12;
	private final static int UPLOAD_VIDEO_TO_CLOUD = 13;
	private final static int DOWNLOAD_VIDEO_TO_LOCAL = 14;

	/**
	 * Maps a video file path to its saved thumbnail path. Pool threads in saveThumuPic write it
	 * and uploadVideos reads it on the UI thread, so both sides lock on the map.
	 */
	private HashMap<String, String> oMap = new HashMap<String, String>();

	@BindView(R.id.view_month)
	MonthSwitchView mMonthPagerView;
	@BindView(R.id.video_list_layout_date)
	LinearLayout LayoutDate;
	@BindView(R.id.text_date)
	TextView textDate;
	@BindView(R.id.video_lv)
	PullToRefreshListView mPullToRefreshListView;
	@BindView(R.id.empty)
	TextView empty;
	@BindView(R.id.bottomLineardown)
	LinearLayout download;
	@BindView(R.id.bottomLinearup)
	LinearLayout upload;
	@BindView(R.id.bt_upload)
	ImageView btUpload;
	@BindView(R.id.ll_buttom_upload)
	LinearLayout llButtomUpload;
	@BindView(R.id.bt_trashdown)
	ImageView btTrashdown;
	@BindView(R.id.bt_download)
	ImageView btDownload;
	@BindView(R.id.bt_trash)
	ImageView btTrash;
	@BindView(R.id.ll_buttom_trash)
	LinearLayout llButtomTrash;
	@BindView(R.id.ll_buttom_download)
	LinearLayout llButtomDownload;
	@BindView(R.id.ll_buttom_trashdown)
	LinearLayout llButtomTrashdown;
	@BindView(R.id.tv_download)
	TextView tvDownload;
	@BindView(R.id.tv_video_local)
	TextView tvVideoLocal;
	@BindView(R.id.iv_video_local)
	ImageView ivVideoLocal;
	@BindView(R.id.ll_video_local)
	LinearLayout llVideoLocal;
	@BindView(R.id.tv_video_cloud)
	TextView tvVideoCloud;
	@BindView(R.id.iv_video_cloud)
	ImageView ivVideoCloud;
	@BindView(R.id.ll_video_cloud)
	LinearLayout llVideoCloud;
	/**
	 * Local/cloud tab strip; it is hidden while selection mode is active.
	 */
	@BindView(R.id.ll_locorcloud)
	LinearLayout llLocorcloud;

	public TextView tvCancel;

	public TextView tvChose;

	public TextView tvNotAll;

	public TextView tvSelAll;
	private String mDevUId;
	/**
	 * Chooses the source that a pull-down refresh reloads: the database when true, the cloud
	 * otherwise.
	 */
	private boolean isLocalTab = true;

	public static boolean flag = true;

	/**
	 * Compared with the raw share-auth response. "1" opens the cloud tab, "0" shows a refusal
	 * toast, and any other value, including null before the response, does nothing.
	 */
	private final String VIDEO_SHARED_YES = "1";

	private final String VIDEO_SHARED_NO = "0";

	private UploadManager uploadManager;

	private DownloadFileManager downloadManager;

	public static final String TYPE_UPLOAD = "0";
	public static final String TYPE_DOWNLOAD = "1";
	/**
	 * Rows the adapter shows. Row positions index this list and the adapter's isSelected map, so
	 * every removal or reload must be followed by an adapter refresh.
	 */
	private ArrayList<VideoInfo> mVideoInfoList = new ArrayList<>();
	private ImageButton chooseDate;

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
		return R.string.check_video;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_video_list;
	}

	/**
	 * 初始化选择日期按钮
	 */
	@Override
	protected void initActionBar(ActionBar actionBar, int title) {
		// The custom action bar holds two layouts: the normal bar with the date button, and a
		// selection bar with cancel, select-all and select-none. showHeadButtom and
		// cancelCheckedState swap their visibility.
		super.initActionBar(actionBar, title);
		viewCus = actionBar.getCustomView();
		chooseDate = (ImageButton) viewCus.findViewById(R.id.btn_actionbar_menu); // 日期
		newActionbar = (RelativeLayout) viewCus.findViewById(R.id.rl_new_actionbar); // 点击后的actionbar
		oldActionbar = (RelativeLayout) viewCus.findViewById(R.id.rl_actionbar); // 原来的actionbar
		tvCancel = (TextView) viewCus.findViewById(R.id.tv_actionbar_cancel); // 点击actionbar
																				// 后的取消
		tvChose = (TextView) viewCus.findViewById(R.id.tv_new_title);// 选择的记录
		tvNotAll = (TextView) viewCus.findViewById(R.id.tv_actionbar_notall);// 点击actionbar
																				// 后的全不选
		tvSelAll = (TextView) viewCus.findViewById(R.id.tv_actionbar_selectall);// 点击actionbar
																				// 后的全选
		chooseDate.setVisibility(View.VISIBLE);
		// The date button toggles the calendar on each tap.
		chooseDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出日历
				if (mMonthPagerView.getVisibility() == View.VISIBLE) {
					mMonthPagerView.setVisibility(View.GONE);
				} else {
					mMonthPagerView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Called when select-all is tapped so the calendar does not cover the list.
	 */
	private void hideMonthView() {
		if (mMonthPagerView.getVisibility() == View.VISIBLE) {
			mMonthPagerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the snapshot from the adapter map for rows 0..size-1 and then shows a confirmation
	 * dialog whose text matches item. The positive button reads item and the snapshot when tapped,
	 * so both must keep their values until then.
	 */
	private void onDelSureBtnClick() {

		mySelectedList.clear();
		mySelectedPositionList.clear();
		for (int i = 0; i < mVideoInfoList.size(); i++) {
			if (VideoRecordAdapter.getIsSelected().get(i)) {
				mySelectedList.add(mVideoInfoList.get(i));
				mySelectedPositionList.add(i);
			}
		}
		// With nothing checked, a toast is shown and no dialog opens.
		if (mySelectedList.size() == 0) {
			Toast.makeText(VideoListActivity.this, R.string.no_video_selected, Toast.LENGTH_LONG).show();
			return;
		} else {

			DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						switch (item) {
						case DEL_VIDEO_AT_LOCAL:
							deleteVideoAtPosition(mySelectedPositionList, mySelectedList);

							break;
						case DEL_VIDEO_AT_CLOUD:
							deleteVideoAtPositionCloud(mySelectedPositionList, mySelectedList);
							break;
						case UPLOAD_VIDEO_TO_CLOUD:
							// Before an upload, the server is asked for the user's groups;
							// mGetUserGroupHandler starts uploadVideos only if at least one group
							// comes back.
							HttpClient.getUserGroup(BaseApplication.loginInfo.getUserId(), mGetUserGroupHandler);
							break;
						case DOWNLOAD_VIDEO_TO_LOCAL:
							downloadVideos(mySelectedPositionList, mySelectedList);
							break;
						}
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						position = 0;
						break;
					}

				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			switch (item) {
			case DEL_VIDEO_AT_LOCAL:
			case DEL_VIDEO_AT_CLOUD:
				builder.setMessage(getResources().getString(R.string.dlgAreYouSureToDeleteThisVideo))
						.setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), ocl)
						.setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), ocl).show();
				break;
			case UPLOAD_VIDEO_TO_CLOUD:
				builder.setMessage(getResources().getString(R.string.dlgAreYouSureToUploadThisVideo))
						.setPositiveButton(getResources().getString(R.string.dlgUploadVideoYes), ocl)
						.setNegativeButton(getResources().getString(R.string.dlgUploadVideoNo), ocl).show();
				break;
			case DOWNLOAD_VIDEO_TO_LOCAL:
				builder.setMessage(getResources().getString(R.string.dlgAreYouSureToDownVideo))
						.setPositiveButton(getResources().getString(R.string.dlgDownVideoYes), ocl)
						.setNegativeButton(getResources().getString(R.string.dlgDownVideoNo), ocl).show();
				break;
			}
		}

	}

	/**
	 * Sends one delete request per selected video with no response handler, then removes the rows
	 * at once without waiting for the server. The return value is true in every case.
	 */
	private boolean deleteVideoAtPositionCloud(ArrayList<Integer> mySelectedPosition, ArrayList<VideoInfo> list) {
		for (VideoInfo videoinfo : list) {

			HttpClient.deleteCloudVideo(BaseApplication.loginInfo.getUserName(), BaseApplication.loginInfo.getPassword(),
					videoinfo.getFileid(), null);

		}

		// The rows are collected by saved index before removal, because removing one by one would
		// shift the later indices.
		ArrayList<VideoInfo> finallist = new ArrayList<VideoInfo>();

		for (Integer v : mySelectedPosition) {
			finallist.add(mVideoInfoList.get(v));

		}

		mVideoInfoList.removeAll(finallist);

		if (mVideoInfoList.size() == 0) {
			LayoutDate.setVisibility(View.GONE);
		}
		testAdapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * Deletes each selected file and its database row by file path; the result of File.delete is
	 * not checked. It then drops the matching rows from the list the same way as the cloud delete.
	 */
	public final boolean deleteVideoAtPosition(List<Integer> mySelectedPositionList, List<VideoInfo> mySelectedList) {
		for (VideoInfo videoinfo : mySelectedList) {
			String filepath = videoinfo.getFilepath();
			File file = new File(filepath);
			file.delete();
			BaseApplication.getApplication().getDBHelper().deleteVideoDbByFilePath(filepath);
		}
		ArrayList<VideoInfo> finallist = new ArrayList<VideoInfo>();
		for (Integer v : mySelectedPositionList) {
			finallist.add(mVideoInfoList.get(v));
		}

		mVideoInfoList.removeAll(finallist);

		if (mVideoInfoList.size() == 0) {
			LayoutDate.setVisibility(View.GONE);
		}
		testAdapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * 上传视频到云
	 */
	public void uploadVideos(List<Integer> index, ArrayList<VideoInfo> mList) {
		// The adapter's handler receives the transfer messages, so progress updates reach the list
		// rows.
		uploadManager = UploadManager.getInstance();
		uploadManager.setHandler(testAdapter.getHandler());

		getVideoList();

		// If no cloud list is known, all selected videos are queued; otherwise filterRepetDownLoad
		// keeps only those whose fileId is missing from the cloud list.
		if ((list == null) || (list.size() == 0)) {
			upTemp = new ArrayList<>();
			for (int s = 0; s < mList.size(); s++) {
				upTemp.add(mList.get(s));
			}
		} else {
			upTemp = filterRepetDownLoad(mList, list);
		}

		if (upTemp.size() != 0) {

			for (VideoInfo info : upTemp) {
				String fileId = info.getFileid();

				String videoPath = info.getFilepath();

				String picPath;
				synchronized (oMap) {
					picPath = oMap.get(info.getFilepath());
				}
				// A video with no recorded thumbnail path ends the whole method, so neither it nor
				// any later video in upTemp is queued.
				if (picPath == null || picPath.equals("")) {
					return;
				}

				info.setPicThumbpath(picPath);

				File temp = new File(picPath);

				LoginInfo loginInfo = getLoginInfo();
				String userName = loginInfo.getUserName();
				String passWord = loginInfo.getPassword();
				try {
					// The thumbnail is sent first with no response handler; any exception is
					// swallowed so the video upload still proceeds.
					HttpClient.updateVideoThumuPic(temp, userName, passWord, fileId, null);
				} catch (Exception e) {
				}

				File file = new File(videoPath);
				FileInfo uploadFile = new FileInfo();
				uploadFile.fileId = fileId;
				uploadFile.file = file;
				// The index list runs parallel to mList, so indexOf maps the video back to its
				// row. Example: rows 2 and 5 checked gives mList [v2, v5] and index [2, 5]; for
				// v5, indexOf is 1 and downloadID is 5.
				uploadFile.downloadID = index.get(mList.indexOf(info));
				uploadFile.downloadState = 4;
				uploadFile.downloadSize = 0;
				uploadFile.totalSize = (int) uploadFile.file.length();
				uploadFile.cameraUid = mDevUId;
				uploadFile.totalTime = info.getDurationTime();
				uploadFile.createTime = info.getCreateTime();

				// The same FileInfo object is posted to the adapter's handler and then handed to
				// the upload manager.
				update(uploadFile);

				uploadManager.startDownload(uploadFile);
			}
		} else {
			Toast.makeText(this, R.string.file_exists_net, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从云下载视频到本地
	 */
	public final void downloadVideos(List<Integer> mySelectedPositionList, ArrayList<VideoInfo> mySelectedList) {
		// Wires progress to the adapter, then drops selected cloud videos whose fileId already
		// appears among this device's local records.
		downloadManager = DownloadFileManager.getInstance();
		downloadManager.setHandler(testAdapter.getHandler());

		temp = mDBHelper.getVideoListByUID(mDevUId);

		if ((temp == null) || (temp.size() == 0)) {
			downTemp = new ArrayList<>();
			for (int s = 0; s < mySelectedList.size(); s++) {
				downTemp.add(mySelectedList.get(s));
			}
		} else {
			downTemp = filterRepetDownLoad(mySelectedList, temp);
		}

		if (downTemp.size() == 0) {
			Toast.makeText(VideoListActivity.this, R.string.tv_video_exist_local, Toast.LENGTH_SHORT).show();

		} else {

			for (VideoInfo style : downTemp) {
				FileInfo fi = new FileInfo();
				fi.fileId = style.getFileid();
				fi.createTime = style.getCreateTime();
				fi.totalTime = style.getDurationTime();
				fi.downloadID = mySelectedPositionList.get(mySelectedList.indexOf(style));
				// The length arrives as a string; a non-numeric value makes parseInt throw
				// NumberFormatException.
				fi.length = Integer.parseInt(style.getVideoInfoLength());
				fi.cameraUid = style.getDevuid();
				fi.downloadState = 4;
				// Same value as TYPE_DOWNLOAD.
				fi.type = "1";
				update(fi);
				downloadManager.startDownload(fi);
			}

		}

	}

	/**
	 * 过滤重复下载项
	 */
	private ArrayList<VideoInfo> filterRepetDownLoad(List<VideoInfo> videolist, ArrayList<VideoInfo> list) {
		// Returns the entries of videolist whose fileId is absent from list. Because the map is
		// keyed by fileId, duplicates collapse to the last one, and output follows HashMap order
		// rather than input order. Example: ids [a, b, c] against [b] gives a and c. Callers find
		// row indices by indexOf, so the order does not matter to them.
		ArrayList<VideoInfo> downLoadInfo = new ArrayList<VideoInfo>();
		Map<String, VideoInfo> map = new HashMap<String, VideoInfo>();

		for (int i = 0; i < videolist.size(); i++) {
			map.put(videolist.get(i).getFileid(), videolist.get(i));
		}

		for (int s = 0; s < list.size(); s++) {
			String fileId = list.get(s).getFileid();
			if (map.containsKey(fileId)) {
				map.remove(fileId);
			}
		}

		Set<String> keys = map.keySet();
		for (String key : keys) {
			VideoInfo info = map.get(key);
			downLoadInfo.add(info);
		}
		return downLoadInfo;
	}

	public void update(FileInfo fi) {
		// Posts a message with the FileInfo as obj and no what code to the adapter's handler.
		Message msg = testAdapter.getHandler().obtainMessage();
		msg.obj = fi;
		msg.sendToTarget();
	}

	protected void initView() {
		updateData();

	}

	/**
	 * Sets the calendar range from January 2015 to January 1 of next year, registers this activity
	 * for day clicks, and preselects today.
	 */
	private void updateData() {
		/** 设置可选日期的区间 **/
		mMonthPagerView.setData(new CalendarDay(2015, 1, 1),
				new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1));

		/** 设置点击回调监听 **/
		mMonthPagerView.setOnDayClickListener(VideoListActivity.this);

		/** 获取当前日期,并设置为选择项 **/
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, while CalendarDay takes 1-based months (January is passed
		// as 1 above). So MONTH 2 becomes month 3.
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);

		/** 默认选择今天 **/
		mMonthPagerView.setSelectDay(new CalendarDay(year, month, date));

	}

	/**
	 * Reads the device uid from the intent extras, keeps the database records whose files still
	 * exist, builds the adapter and listeners, starts thumbnail extraction, and fires the two
	 * background requests.
	 */
	protected void initData() {
		System.gc();
		Bundle bundle = getIntent().getExtras();
		mDevUId = bundle.getString("dev_uid");
		mDBHelper = BaseApplication.getApplication().getDBHelper();
		if (mDevUId != null) {
			temp = mDBHelper.getVideoListByUID(mDevUId);
			if ((temp != null) && (temp.size() != 0)) {
				// A record whose file is gone is removed from temp, and i is decremented so the
				// element that shifts into slot i is checked next. Example: for [A missing, B],
				// i=0 removes A, i becomes -1 and then 0, and B is tested.
				for (int i = 0; i < temp.size(); ++i) {
					VideoInfo info = temp.get(i);
					File file = new File(info.getFilepath());
					if (file.exists()) {
						mVideoInfoList.add(info);
						continue;
					}
					// 文件已不存在，跳过该记录
					temp.remove(i);

					i--;
				}
			}
		}

		videoLv = this.mPullToRefreshListView.getRefreshableView();
		testAdapter = new VideoRecordAdapter(this, mVideoInfoList);

		if ((mVideoInfoList != null)) {
			testAdapter.initData(mVideoInfoList);
		}
		videoLv.setDividerHeight(0);
		videoLv.setAdapter(testAdapter);
		videoLv.setOnItemClickListener(this);
		videoLv.setSelected(true);
		upload.setVisibility(View.GONE);
		videoLv.setOnItemLongClickListener(this);

		// While scrolling, the header shows the date part (the text before the first "_") of the
		// first visible row. After a day pick, updates pause until a touch scroll (state 1,
		// SCROLL_STATE_TOUCH_SCROLL) clears the flag, and an idle state shows the picked date.
		videoLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if ((isCilckDateBtn) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
					textDate.setText(selectedDate);
				} else if (scrollState == 1) {
					isCilckDateBtn = false;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if ((isCilckDateBtn) || (mVideoInfoList == null) || (mVideoInfoList.size() == 0)) {
					return;
				}
				String firsItemTime = mVideoInfoList.get(firstVisibleItem).getCreateTime().split("_")[0];
				if (firsItemTime.equals(textDate.getText().toString()))
					return;
				textDate.setText(firsItemTime);
			}
		});

		testAdapter.setListView(videoLv);
		// Pull-down reloads the active tab; pull-up does nothing.
		this.mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						if (isLocalTab) {
							getVideoListFromlocal(mDevUId);
						} else {
							getVideoListFromcloud();
						}
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					}
				});

		// 将缩略图保存到本地
		saveThumuPic();

		testAdapter.notifyDataSetChanged();

		if (mVideoInfoList.size() == 0) {
			LayoutDate.setVisibility(View.GONE);

		}

		// Fills `list` in the background so later uploads can skip videos already in the cloud.
		getVideoList();

		// The reply sets videoShareType, which gates the cloud tab; until it arrives, cloud taps
		// do nothing.
		HttpClient.getShareAuthByLoginName(BaseApplication.loginInfo.getUserName(), mGetShareAuthByLoginName);
	}

	/**
	 * A non-empty reply replaces `list`; an empty body keeps the previous value, and failures are
	 * only printed.
	 */
	private void getVideoList() {
		HttpClient.getVideoList(String.valueOf(Global.userid), new MyAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String result = new String(responseBody);

				if (!result.equals("")) {

					list = Util.parseVideoListJsonArray(result);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				System.out.println(statusCode);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 设置前列表前最新更新时间
	 */
	private void setLastUpdateTime() {
		// Stamps the refresh header with the current time.
		String text = formatDateTime(System.currentTimeMillis());
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.setLastUpdatedLabel(text);
		}
	}

	private String formatDateTime(long time) {
		// Zero produces an empty label instead of a formatted epoch time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 从本地获取录像记录
	 */
	private void getVideoListFromlocal(String uuid) {
		// Replaces the rows with every database record for this uid (unlike initData, without a
		// file-existence check), then restarts thumbnail extraction, refreshes the views, and ends
		// the pull-down.
		mVideoInfoList.clear();
		temp = mDBHelper.getVideoListByUID(uuid);

		for (int j = 0; j < temp.size(); j++) {
			mVideoInfoList.add(temp.get(j));
		}
		saveThumuPic();

		dataChanged();

		testAdapter.initData(mVideoInfoList);
		testAdapter.notifyDataSetChanged();
		mPullToRefreshListView.onPullDownRefreshComplete();
		setLastUpdateTime();

	}

	/**
	 * 获取云列表
	 */
	private void getVideoListFromcloud() {

		// A non-empty reply replaces both the rows and `list`; an empty body leaves the rows
		// unchanged. The pull-down indicator is closed on success and on failure, but the update
		// time is stamped only on success.
		if (mPullToRefreshListView != null) {

			HttpClient.getVideoList(String.valueOf(Global.userid), new MyAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

					String result = new String(responseBody);
					if (!result.equals("")) {

						mVideoInfoList.clear();
						list = Util.parseVideoListJsonArray(result);

						for (int j = 0; j < list.size(); j++) {
							mVideoInfoList.add(list.get(j));

						}
						dataChanged();
						testAdapter.initData(mVideoInfoList);
						testAdapter.notifyDataSetChanged();
					}
					mPullToRefreshListView.onPullDownRefreshComplete();
					setLastUpdateTime();

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					System.out.println(statusCode);
					mPullToRefreshListView.onPullDownRefreshComplete();

				}
			});
		}

	}

	/**
	 * 将缩略图缓存到本地
	 */
	private void saveThumuPic() {
		// Each video gets its own task on a pool obtained from createLongPool. Glide's blocking
		// get() decodes a full-size frame there, off the UI thread. The frame is saved as a
		// quality-50 JPEG under smarthome/pictures on external storage, then the path goes into
		// oMap and the database.
		for (final VideoInfo videoInfo : mVideoInfoList) {
			PriorityExecutor executor = PriorityExecutor.createLongPool();

			if (executor != null) {

				executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {

					@Override
					public void run() {
						try {
							String filePath = videoInfo.getFilepath();
							Bitmap bitmap = Glide.with(VideoListActivity.this).asBitmap().load(filePath)
									.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

							File file = new File(filePath);
							String picPath = Environment.getExternalStorageDirectory().getPath() + "/smarthome/pictures/"
									+ file.getName() + ".jpg";

							ImageUtils.saveImageToSD(null, picPath, bitmap, 50);
							synchronized (oMap) {
								oMap.put(filePath, picPath);
							}
							mDBHelper.updateRecord(filePath, picPath);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
			}

		}

	}

	/**
	 * In selection mode, a tap toggles the row's checkbox, records its state by row position,
	 * adjusts checkNum, and enables the action buttons while at least one row is checked. Outside
	 * selection mode, a tap opens the player.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (testAdapter.getIsShowCheck()) {
			VideoRecordAdapter.ViewHolder vHollder = (VideoRecordAdapter.ViewHolder) view.getTag();
			// 这里创建的checkbox改变状态
			vHollder.CbitemClearCb.toggle();
			// 将checkbox的选中状况记录下来
			VideoRecordAdapter.getIsSelected().put(position, vHollder.CbitemClearCb.isChecked());
			// 调整选定条目
			if (vHollder.CbitemClearCb.isChecked() == true) {
				checkNum++;
			} else {
				checkNum--;
			}
			if (checkNum == 0) {
				setButtonEnabled(false);
			} else {
				setButtonEnabled(true);
			}
			dataChanged();
		} else { // 打开要播放的视频，进到视频播放页面
			String fileId = mVideoInfoList.get(position).getFileid();
			ArrayList<String> vPath = new ArrayList<String>();
			ArrayList<String> vTime = new ArrayList<String>();
			Bundle bundle = new Bundle();
			// The player gets every local record for this device in database order. file_position
			// is the index in that order. A row whose fileId is not in the local database opens
			// nothing.
			temp = mDBHelper.getVideoListByUID(mDevUId);
			for (int i = 0; i < temp.size(); i++) {
				if (fileId.equals(temp.get(i).getFileid())) {
					for (int u = 0; u < temp.size(); u++) {
						vPath.add(temp.get(u).getFilepath());

						vTime.add(temp.get(u).getCreateTime().replace("_", " "));
					}

					bundle.putString("videopath", temp.get(i).getFilepath());
					bundle.putStringArrayList("video_files", vPath);
					bundle.putStringArrayList("video_files_create_time", vTime);
					bundle.putInt("file_position", i);
					Util.openActivity(VideoListActivity.this, CameraVideoViewerActivity.class, bundle);
					break;
				}
			}

		}

	}

	/**
	 * Whether the row's location icon is visible picks the bar: the download bar (download and
	 * cloud delete) or the upload bar (upload and local delete). Buttons stay disabled until a row
	 * is checked, and the pressed row itself is not checked. Returning true consumes the long
	 * press, so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		VideoRecordAdapter.ViewHolder vHollder = (VideoRecordAdapter.ViewHolder) view.getTag();

		if (vHollder.ivFileLocation.getVisibility() == View.VISIBLE) {
			download.setVisibility(View.VISIBLE);
			llButtomUpload.setVisibility(View.GONE);
			btDownload.setImageResource(R.drawable.pop_download_normal);
			btTrashdown.setImageResource(R.drawable.pop_trash_normal);
			setButtonEnabled(false);
		} else {
			upload.setVisibility(View.VISIBLE);
			btUpload.setImageResource(R.drawable.pop_upload_normal);
			btTrash.setImageResource(R.drawable.pop_trash_normal);
			setButtonEnabled(false);
		}
		showHeadButtom();

		return true;
	}

	/**
	 * Sets the enabled state of the buttons in both bars together, whichever bar is visible.
	 */
	private void setButtonEnabled(boolean flag) {
		btUpload.setEnabled(flag);
		llButtomUpload.setEnabled(flag);
		btTrashdown.setEnabled(flag);
		btDownload.setEnabled(flag);
		btTrash.setEnabled(flag);
		llButtomTrash.setEnabled(flag);
		llButtomDownload.setEnabled(flag);
		llButtomTrashdown.setEnabled(flag);
	}

	/**
	 * 长按进入到多选模式,使checkbox显示
	 */
	private void showHeadButtom() {
		// The check flag is set both through the setter and directly on the field; the views then
		// switch to the selection action bar and the tabs are hidden.
		testAdapter.setIsShowCheck(true);
		testAdapter.notifyDataSetChanged();
		testAdapter.isShowCheck = true;

		videoLv.setItemsCanFocus(true);
		newActionbar.setVisibility(View.VISIBLE);
		tvSelAll.setVisibility(View.VISIBLE);
		tvNotAll.setVisibility(View.INVISIBLE);
		oldActionbar.setVisibility(View.INVISIBLE);
		llLocorcloud.setVisibility(View.GONE);
		showActionBar();
	}

	/**
	 * Wires the selection-bar buttons. Select-all marks every row, so checkNum becomes the row
	 * count.
	 */
	private void showActionBar() {

		tvSelAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tvSelAll.setVisibility(View.GONE);
				tvNotAll.setVisibility(View.VISIBLE);
				setButtonEnabled(true);
				hideMonthView();
				for (int i = 0; i < mVideoInfoList.size(); i++) {
					VideoRecordAdapter.getIsSelected().put(i, true);
				}

				checkNum = mVideoInfoList.size();
				dataChanged();

			}
		});

		tvNotAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvNotAll.setVisibility(View.GONE);
				tvSelAll.setVisibility(View.VISIBLE);
				setButtonEnabled(false);
				// Each row's state is cleared, and checkNum drops by one for every checked row.
				for (int i = 0; i < mVideoInfoList.size(); i++) {
					if (VideoRecordAdapter.getIsSelected().get(i)) {
						VideoRecordAdapter.getIsSelected().put(i, false);
						checkNum -= 1;
					}
				}
				dataChanged();
			}
		});

		// Cancel leaves selection mode without changing the rows.
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelCheckedState();
				dataChanged();
			}
		});

	}

	/**
	 * 点击日期回调
	 *
	 * @param daySelect
	 *            当前点击日
	 */
	@Override
	public void onDayClick(CalendarDay daySelect) {
		// The wait dialog is shown and dismissed around a synchronous lookup. The flag is set
		// afterwards, yet before the posted scroll runs, so the scroll listener leaves the header
		// to show the picked date.
		mMonthPagerView.setVisibility(View.GONE);
		selectedDate = daySelect.getDayString();
		testAdapter.notifyDataSetChanged();

		showWaitDialog(getString(R.string.flush));

		getNewList(selectedDate);

		dismissWaitDialog();

		isCilckDateBtn = true;

	}

	/**
	 * 根据点击的日期定位
	 * 
	 * @param selectedDate
	 */
	private void getNewList(String selectedDate) {
		// Finds the first row whose date part equals the picked day string; both must use the same
		// format. Example: date parts [d1, d1, d2] with d2 picked gives position 2. No match shows
		// a toast and no scroll.
		ArrayList<String> timeList = new ArrayList<String>();

		for (int i = 0; i < mVideoInfoList.size(); i++) {
			String videoTime = mVideoInfoList.get(i).getCreateTime();
			String videoTimeDate = videoTime.split("_")[0];
			timeList.add(videoTimeDate);
		}
		if (timeList.contains(selectedDate)) {
			for (int i = 0; i < timeList.size(); i++) {
				String vTime = timeList.get(i);
				if (vTime.equals(selectedDate)) {
					position = i;
					break;
				}
			}

		} else {
			Toast.makeText(this, selectedDate + getString(R.string.tips_no_record_found), Toast.LENGTH_SHORT).show();
			return;
		}

		// The scroll is posted so it runs on the list's message queue after the current UI work.
		videoLv.post(new Runnable() {

			@Override
			public void run() {
				videoLv.smoothScrollToPositionFromTop(position, 0);
				testAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Tab taps switch the source and restyle the tabs; the cloud tab is gated by the share-auth
	 * value. Each bottom-bar tap sets item, snapshots the selection and opens the dialog, then
	 * leaves selection mode at once. The dialog later acts on the snapshot, not on the cleared
	 * map.
	 */
	@OnClick({ R.id.ll_video_local, R.id.ll_video_cloud, R.id.ll_buttom_trash, R.id.ll_buttom_upload,
			R.id.ll_buttom_download, R.id.ll_buttom_trashdown })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_video_local:
			isLocalTab = true;
			dataChanged();
			ivVideoLocal.setImageResource(R.drawable.local_pressed);
			ivVideoCloud.setImageResource(R.drawable.shared);
			tvVideoLocal.setTextColor(getResources().getColor(R.color.tag_local));
			tvVideoCloud.setTextColor(getResources().getColor(R.color.tag_gray));
			getVideoListFromlocal(mDevUId);
			if (mVideoInfoList.size() == 0) {
				LayoutDate.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_video_cloud:

			if (VIDEO_SHARED_YES.equals(videoShareType)) {
				isLocalTab = false;
				dataChanged();
				ivVideoCloud.setImageResource(R.drawable.shared_pressed);
				ivVideoLocal.setImageResource(R.drawable.local);
				tvVideoCloud.setTextColor(getResources().getColor(R.color.tag_net));
				tvVideoLocal.setTextColor(getResources().getColor(R.color.tag_gray));
				getVideoListFromcloud();
				if (mVideoInfoList.size() == 0) {
					LayoutDate.setVisibility(View.GONE);
				}
			} else if (VIDEO_SHARED_NO.equals(videoShareType)) {
				BaseApplication.showShortToast(R.string.cannot_look_video);
			}
			break;

		case R.id.ll_buttom_upload:
			item = UPLOAD_VIDEO_TO_CLOUD;
			onDelSureBtnClick();
			cancelCheckedState();
			dataChanged();
			break;
		case R.id.ll_buttom_trashdown:
			item = DEL_VIDEO_AT_CLOUD;
			onDelSureBtnClick();
			cancelCheckedState();
			break;
		case R.id.ll_buttom_trash:
			item = DEL_VIDEO_AT_LOCAL;
			onDelSureBtnClick();
			cancelCheckedState();
			dataChanged();
			break;

		case R.id.ll_buttom_download:
			item = DOWNLOAD_VIDEO_TO_LOCAL;
			onDelSureBtnClick();
			cancelCheckedState();
			break;

		default:
			break;
		}
	}

	/**
	 * Refreshes the adapter, shows the date strip only when rows exist, and sets the title and the
	 * icons of the visible bar from checkNum.
	 */
	private void dataChanged() {
		testAdapter.notifyDataSetChanged();
		if (mVideoInfoList.size() == 0) {
			LayoutDate.setVisibility(View.GONE);
		} else {
			LayoutDate.setVisibility(View.VISIBLE);
		}
		if (checkNum == 0) {
			tvChose.setText(R.string.chose_record);
			upload.setFocusableInTouchMode(false);
			if (upload.getVisibility() == View.VISIBLE) {
				btTrash.setImageResource(R.drawable.pop_trash_normal);
				btUpload.setImageResource(R.drawable.pop_upload_normal);
			}
			if (download.getVisibility() == View.VISIBLE) {
				btTrashdown.setImageResource(R.drawable.pop_trash_normal);
				btDownload.setImageResource(R.drawable.pop_download_normal);
			}
		} else {
			tvChose.setText(getString(R.string.chosed) + " " + checkNum + " " + getString(R.string.files));

			if (upload.getVisibility() == View.VISIBLE) {
				btTrash.setImageResource(R.drawable.pop_trash);
				btUpload.setImageResource(R.drawable.pop_upload);
			}
			if (download.getVisibility() == View.VISIBLE) {
				btTrashdown.setImageResource(R.drawable.pop_trash);
				btDownload.setImageResource(R.drawable.pop_download);
			}
		}

	}

	@Override
	protected void onBackButtonClick() {
		if (testAdapter.isShowCheck) {
			cancelCheckedState();
			dataChanged();
		} else {
			super.onBackButtonClick();
		}
	}

	/**
	 * Clears the checked state of every row, zeroes checkNum, hides both bottom bars, turns off
	 * checkboxes in the adapter, and restores the tabs and the normal action bar.
	 */
	private void cancelCheckedState() {
		for (int i = 0; i < mVideoInfoList.size(); i++) {
			if (VideoRecordAdapter.getIsSelected().get(i)) {
				VideoRecordAdapter.getIsSelected().put(i, false);
				checkNum = 0;
			}
		}
		checkNum = 0;
		if (upload.getVisibility() == View.VISIBLE) {
			upload.setVisibility(View.GONE);
		}
		if (download.getVisibility() == View.VISIBLE) {
			download.setVisibility(View.GONE);
		}
		llLocorcloud.setVisibility(View.VISIBLE);
		testAdapter.setIsShowCheck(false);
		testAdapter.notifyDataSetChanged();
		// 对adapter中的属性进行更改
		testAdapter.isShowCheck = false;
		newActionbar.setVisibility(View.INVISIBLE);
		oldActionbar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In selection mode, any key press, not only back, leaves selection and reports the event
		// as unhandled.
		if (testAdapter.isShowCheck) {
			cancelCheckedState();
			dataChanged();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops every transfer task held by the upload and download singletons when the screen is
		// destroyed.
		UploadManager.getInstance().stopAllDownloadTask();
		DownloadFileManager.getInstance().stopAllDownloadTask();
	}

	/**
	 * Parses the user's groups; a non-empty list starts uploadVideos with the snapshot lists. A
	 * parse exception is passed to onFailure, which only logs it.
	 */
	private final MyAsyncHttpResponseHandler mGetUserGroupHandler = new MyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			try {
				String result = new String(responseBody);

				List<GroupInfo> configInfoList = Util.parseGroupJsonArray(result);
				if (configInfoList != null && configInfoList.size() > 0) { // 判断用户是否已加入一个组，是
					uploadVideos(mySelectedPositionList, mySelectedList); // 上传
				} else {
					BaseApplication.showShortToast(R.string.cannot_upload);
				}
				LogUtil.i(TAG, "get group result， group name = " + result);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			LogUtil.i(TAG, "get group failed ");
		}
	};

	/**
	 * Stores the raw response body as videoShareType. A failure leaves it unchanged, so the cloud
	 * tab stays unresponsive.
	 */
	private final MyAsyncHttpResponseHandler mGetShareAuthByLoginName = new MyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			try {
				String result = new String(responseBody);

				videoShareType = result;
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

}
