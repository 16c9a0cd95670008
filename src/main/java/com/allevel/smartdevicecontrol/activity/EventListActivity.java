/*
 * Shows one camera's records in a single list whose adapter is swapped between three sources:
 * events found by an IO control search sent over the camera's session, alarm pictures read from
 * the app database, and a history list handed over in the starting intent. Camera callbacks become
 * Messages for the handler, which parses event-list replies into the shared list and switches
 * between the loading, offline and no-result footers. In the picture tab a long click enters check
 * mode. Selections are kept in the picture adapter and counted in checkNum, then either deleted
 * from the database or, for history data, enqueued with the system DownloadManager on a pool
 * thread, with completion broadcasts driving a progress dialog. initData reads the intent and
 * picks the source; it relies on eventListView from initView and chooseDate from initActionBar
 * already being set.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.WarningPicListAdapter;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.CameraHistoryListBean;
import com.allevel.smartdevicecontrol.model.EventInfo;
import com.allevel.smartdevicecontrol.model.WarningPicInfo;
import com.allevel.smartdevicecontrol.util.DatabaseManager;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;
import com.allevel.smartdevicecontrol.view.stickygridheaders.StickyGridHeadersGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventListActivity extends BaseActivity implements IRegisterIOTCListener,MonthView.OnDayClickListener, View.OnClickListener, AdapterView.OnItemClickListener{

	protected static final String TAG = EventListActivity.class.getSimpleName();
	private String mDevUUID;
	private String mDevUID;
	private String mDevNickName;
	private String mViewAcc;
	private String mViewPwd;
	private int mCameraChannel;
	@BindView(R.id.view_month)
	MonthSwitchView viewMonth;
	@BindView(R.id.ll_photos_tag)
	LinearLayout llPhotosTag;
	@BindView(R.id.iv_photos_tag)
	ImageView ivPhotosTag;
	@BindView(R.id.tv_photos_tag)
	TextView tvPhotosTag;
	@BindView(R.id.ll_videos_tag)
	LinearLayout llVideosTag;
	@BindView(R.id.iv_videos_tag)
	ImageView ivVideosTag;
	@BindView(R.id.tv_videos_tag)
	TextView tvVideosTag;
	@BindView(R.id.rl_del_alarmpic)
	RelativeLayout rlDelAlarmpic;
	@BindView(R.id.iv_trash)
	ImageView ivTrash;
	@BindView(R.id.tv_del)
	TextView tvDel;
	private TextView tvOldTitle;
	private TextView tvNewTitle;
	private TextView tvCancel;
	private TextView tvSelAll;
	private TextView tvNotAll;
	private ListView eventListView = null;
	/**
	 * Event rows for the event tab: cleared at each search and on disconnect, filled by 793
	 * replies in the handler, and read by EventListAdapter and onItemClick.
	 */
	private List<EventInfo> list = Collections.synchronizedList(new ArrayList<EventInfo>());
	private View searchTimeView = null;
	private EventListAdapter adapter;
	private Calendar mStartSearchCalendar;
	private Calendar mStopSearchCalendar;
	private int mSearchEventType;
	private MyCameraNet mCamera = null;
	private CameraDeviceInfoNet mDevice = null;
	private String mConnStatus = "";
	private View loadingView = null;
	private View offlineView = null;
	private boolean isPhotos = false;
	private boolean isVideos = false;
	/**
	 * True from the moment a search request is sent until its final reply or the three-minute
	 * timeout; the handler drops event-list replies while it is false.
	 */
	private Boolean mIsSearchingEvent = false;
	private View noResultView = null;
	private Dialog mDialog;
	private TextView cancelTv;
	/**
	 * Pictures behind the picture tab, index-aligned with the adapter's selection map: the check
	 * loops, collateSelectedData, deletion and downloadPic all index both by the same position.
	 */
	private ArrayList<WarningPicInfo> wariningPiclist = null;
	private WarningPicListAdapter wariningPicadapter;
	private String notify="";
	private RelativeLayout newActionbar;
	private RelativeLayout oldActionbar;
	/**
	 * Selected picture indexes, filled in ascending order by collateSelectedData and reversed
	 * before deletion.
	 */
	final ArrayList<Integer> mySelectedPositionList = new ArrayList<>();
	private DownloadBroadCastReceiver downloadBroadCastReceiver;
	/**
	 * Number of pictures enqueued in the current download run; a float so the progress ratio in
	 * the receiver divides as a fraction, not as integers.
	 */
	private float downloadCount;
	private int section=0;//标记position
	/**
	 * Download ids still outstanding: added on the pool thread in downloadPic, removed by the
	 * completion receiver and emptied by the progress dialog's cancel, so a copy-on-write list
	 * lets these threads iterate and change it without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<Long> downloadIdList;
	/**
	 * Set by the progress dialog's cancel; downloadPic checks it before each enqueue and stops its
	 * loop.
	 */
	private boolean needCancel;
	private DownloadManager mDownloadManager;
	private ProgressBar mProgressBar;
	private TextView progressTv;
	/**
	 * Count of checked pictures shown in the selection title; moved by one per item click, set to
	 * the list size by select-all and to 0 by resetDel.
	 */
	private int checkNum;
	private Map<String, Integer> sectionMap=new HashMap<>();
	@BindView(R.id.gridview)
	StickyGridHeadersGridView gridview;
	@BindView(R.id.lstEventList)
	ListView lstEventList;
	private HistoryListAdapter mHistoryListAdapter;
	private List<CameraHistoryListBean> mCameraHistoryList;
	private boolean isHistory;//是否要复位SQL恢复保存的数据
	private String date;
	private ImageButton chooseDate;
	private View viewCus;

	@Override
	protected void initView() {
		eventListView = (ListView) findViewById(R.id.lstEventList);
		// Item clicks and long clicks are wired once here; the picture paths later set the click
		// listener again on the same view.
		eventListView.setOnItemClickListener(this);
		eventListView.setOnItemLongClickListener(listViewOnItemLongClickListener);
		eventListView.setDividerHeight(0);
		// The three footer views are inflated once and reused: searches, timeouts and connection
		// messages add and remove them by identity.
		loadingView = getLayoutInflater().inflate(R.layout.loading_events, null);
		offlineView=getLayoutInflater().inflate(R.layout.camera_is_offline, null);
		noResultView=getLayoutInflater().inflate(R.layout.no_result, null);
		updateData();
	}

	/**
	 * Sets the calendar's selectable range from the fixed start day in code to January 1 of next
	 * year, registers this activity for day clicks and selects today.
	 */
	private void updateData() {
		//开始和结束时间，选中的时间-选中时间如果有资源，则下面显示资源列表
		viewMonth.setData(new CalendarDay(2015, 1,1),new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1,1));
		viewMonth.setOnDayClickListener(this);
		//设置默认选中时间
		Calendar c= Calendar.getInstance();
		int year=c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, while CalendarDay here takes months from 1 (January is
		// passed as 1 above), so March, read as 2, is passed as 3.
		int month=c.get(Calendar.MONTH)+1;// 获取当前月份
		int day=c.get(Calendar.DAY_OF_MONTH);// 获取当前日期
		viewMonth.setSelectDay(new CalendarDay(year, month,day));
	}

	/**
	 * In picture check mode back only leaves that mode; otherwise the activity closes.
	 */
	@Override
	public void onBackPressed() {
		if(WarningPicListAdapter.getIsShowCheck()) {
			resetDel();
		}else {
			finish();
		}
	}

	/**
	 * Reads the starting intent and picks one of three list sources; the extras bundle must be
	 * present, since it is read without a null check.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
			// Below API 14 the action bar gets a tiled, repeating striped background; newer
			// versions keep the theme's.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped);  
				background.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
				getSupportActionBar().setBackgroundDrawable(background); 
			}
			Bundle bundle = this.getIntent().getExtras();
			// This flag decides the whole branch: false loads one camera's events or pictures by
			// its ids, true shows the picture list passed in the intent.
			isHistory=bundle.getBoolean("RECOVERY_CAMERA_DATA",false);
			if(!isHistory) {//没有SQL恢复数据
				mDevUUID = bundle.getString("dev_uuid");
				mDevUID = bundle.getString("dev_uid");
				mDevNickName = bundle.getString("dev_nickname");
				mCameraChannel = bundle.getInt("camera_channel");
				mViewAcc = bundle.getString("view_acc");
				mViewPwd = bundle.getString("view_pwd");
				// The camera list's session of this camera: the event search goes through it.
				for (MyCameraNet camera : CameraListFragment.mCameraNetList) {
					// The UUID match ignores case; if nothing matches, mCamera stays null and the
					// event path shows the offline footer instead of searching.
					if (mDevUUID != null && mDevUUID.equalsIgnoreCase(camera.getUUID())) {
						mCamera = camera;
						break;
					}
				}
				adapter = new EventListAdapter(this);
				date = bundle.getString("date");
				notify = bundle.getString("alarm");
				LogUtil.d(TAG,"SQLite跳转监控界面传值\n" +
						"mDevUID====="+mDevUID+"\n" +
						"mDevUUID====="+mDevUUID+"\n" +
						"mConnStatus====="+mConnStatus+"\n" +
						"mCameraChannel====="+mCameraChannel);
				// The "alarm" extra must be present on this path, since equals is called on it;
				// the value "notify" opens the picture tab, any other value the event tab.
				if(notify.equals("notify")) {//	消息
					initWarningPicList();
				}else {
					if (mCamera == null) {
						eventListView.addFooterView(offlineView);
						eventListView.setAdapter(adapter);
					} else {
						initEventList();
					}
				}
			}else {//执行SQL读取数据
				// chooseDate, set in initActionBar, is hidden here, so the calendar cannot be
				// opened in this mode.
				chooseDate.setVisibility(View.GONE);
				mCameraHistoryList = bundle.getParcelableArrayList("cameraDataList");
				mDevUID = bundle.getString("dev_uid");
				mDevNickName = bundle.getString("dev_nickname");
				mHistoryListAdapter = new HistoryListAdapter(this, mCameraHistoryList);
				eventListView.setAdapter(mHistoryListAdapter);
				// The download-complete receiver is registered only on this path; onDestroy
				// unregisters it only when it was created.
				IntentFilter intentFilter=new IntentFilter();
				intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				downloadBroadCastReceiver=new DownloadBroadCastReceiver();
				registerReceiver(downloadBroadCastReceiver, intentFilter);
				wariningPiclist=new ArrayList<>();
				// Each bean becomes a WarningPicInfo with the bean's URL and time and this
				// device's UID, so the picture adapter and downloadPic work on the same list type
				// as the database path.
				for(CameraHistoryListBean listBean:mCameraHistoryList){
					wariningPiclist.add(new WarningPicInfo(listBean.getUrl(),mDevUID,listBean.getTime(),""));
				}
				eventListView.setOnLongClickListener(null);
				initWarningByHistoryPicList(wariningPiclist);
				// The delete bar is relabelled as a download bar and its trash icon hidden;
				// onClick sends the same button to downloadPic when isHistory is set.
				if(tvDel!=null){
					tvDel.setText(getString(R.string.pic_download));
				}
				if(ivTrash!=null){
					ivTrash.setVisibility(View.GONE);
				}
			}
	}


	/**
	 *初始化actionbar组件
	 */
	@Override
	protected void initActionBar(ActionBar actionBar,int actionBar_title) {
		// Views are looked up in the action bar's custom view after the base setup; initData's
		// history path and the check-mode methods use these fields without null checks.
		super.initActionBar(actionBar,actionBar_title);
		viewCus=actionBar.getCustomView();
		chooseDate = (ImageButton) viewCus.findViewById(R.id.btn_actionbar_menu);// 菜单
		newActionbar = (RelativeLayout) viewCus.findViewById(R.id.rl_new_actionbar);// 选择模式的标题栏
		oldActionbar = (RelativeLayout) viewCus.findViewById(R.id.rl_actionbar);// 普通标题栏
		tvOldTitle = (TextView) viewCus.findViewById(R.id.tv_actionbar_title);
		tvCancel = (TextView) viewCus.findViewById(R.id.tv_actionbar_cancel);// 关闭
		tvNewTitle = (TextView) viewCus.findViewById(R.id.tv_new_title);// 标题
		tvNotAll = (TextView) viewCus.findViewById(R.id.tv_actionbar_notall);// 取消全选
		tvSelAll = (TextView) viewCus.findViewById(R.id.tv_actionbar_selectall);// 全选
		tvNewTitle.setText(R.string.title_camera_photos_select);
		chooseDate.setVisibility(View.VISIBLE);
		// The menu button toggles the month calendar; picking a day hides it again in onDayClick.
		chooseDate .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(viewMonth.getVisibility() == View.VISIBLE){
					viewMonth.setVisibility(View.GONE);
				}else{
					viewMonth.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	protected int getActionBarTitle() {
		return R.string.title_activity_event_list;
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
		return R.layout.activity_event_list;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Builds the custom search dialog: the spinner position becomes the event type, four buttons
	 * open date and time pickers that edit mStartSearchCalendar and mStopSearchCalendar, and OK
	 * saves the range to the search history before running searchEventList.
	 */
	private void showCustomSearch(){
		AlertDialog dlg = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HoloAlertDialog)).create();	
		dlg.setTitle(getText(R.string.dialog_EventSearch));
		dlg.setIcon(android.R.drawable.ic_dialog_info);
		LayoutInflater inflater = dlg.getLayoutInflater();
		View view = inflater.inflate(R.layout.search_event_custom, null);
		dlg.setView(view);
		final Spinner spinner = (Spinner) view.findViewById(R.id.spinEventType);
		final Button btnStartDate = (Button) view.findViewById(R.id.btnStartDate);
		final Button btnStartTime = (Button) view.findViewById(R.id.btnStartTime);
		final Button btnStopDate = (Button) view.findViewById(R.id.btnStopDate);
		final Button btnStopTime = (Button) view.findViewById(R.id.btnStopTime);
		Button btnOk = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy/MM/dd");
		final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");

		// Both ends start at the present time with seconds set to 0; milliseconds are left as they
		// were.
		mStartSearchCalendar = Calendar.getInstance();
		mStartSearchCalendar.set(Calendar.SECOND, 0);
		mStopSearchCalendar = Calendar.getInstance();
		mStopSearchCalendar.set(Calendar.SECOND, 0);
		
		btnStartDate.setText(DateFormat.format(mStartSearchCalendar.getTime()));
		btnStartTime.setText(TimeFormat.format(mStartSearchCalendar.getTime()));
		btnStopDate.setText(DateFormat.format(mStopSearchCalendar.getTime()));
		btnStopTime.setText(TimeFormat.format(mStopSearchCalendar.getTime()));
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        this, R.array.event_type, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position in the event_type array is what goes out as the event type byte of
				// the request.
				mSearchEventType = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}});
		
		
		// Changing the start date keeps the start's time of day; if start then lies after stop,
		// stop is moved to equal start. Example: start and stop both 10:00 on the same day, start
		// moved one day later, stop follows to that day at 10:00.
		DatePickerDialog.OnDateSetListener startDateOnDateSetListener = new DatePickerDialog.OnDateSetListener()
        {
            //DatePickerDialog的date值改变时触发
            public void onDateSet(DatePicker view, int year, int month,
                    int dayOfMonth) {
            	mStartSearchCalendar.set(year, month, dayOfMonth, mStartSearchCalendar.get(Calendar.HOUR_OF_DAY), mStartSearchCalendar.get(Calendar.MINUTE), 0);
            	btnStartDate.setText(DateFormat.format(mStartSearchCalendar.getTime()));
            	if(mStartSearchCalendar.after(mStopSearchCalendar)){
            		mStopSearchCalendar.setTimeInMillis(mStartSearchCalendar.getTimeInMillis());
            		btnStopDate.setText(DateFormat.format(mStopSearchCalendar.getTime()));
            		btnStopTime.setText(TimeFormat.format(mStopSearchCalendar.getTime()));
            	}
            }
        };
        
        // A stop date is accepted only if it is not before the start; otherwise the pick is
        // dropped and the button keeps its old text.
        DatePickerDialog.OnDateSetListener stopDateOnDateSetListener = new DatePickerDialog.OnDateSetListener()
        {
            //DatePickerDialog的date值改变时触发
            public void onDateSet(DatePicker view, int year, int month,
                    int dayOfMonth) {
            	Calendar c = Calendar.getInstance();
            	c.set(year, month, dayOfMonth, mStopSearchCalendar.get(Calendar.HOUR_OF_DAY), mStopSearchCalendar.get(Calendar.MINUTE), 0);
            	if(c.after(mStartSearchCalendar) || c.equals(mStartSearchCalendar)){
            		mStopSearchCalendar.set(year, month, dayOfMonth, mStopSearchCalendar.get(Calendar.HOUR_OF_DAY), mStopSearchCalendar.get(Calendar.MINUTE), 0);
            		btnStopDate.setText(DateFormat.format(mStopSearchCalendar.getTime()));
            	}
            }
        };
        
        // Same rule as the start date: a start time later than stop drags stop along. Example:
        // start 10:00, stop 10:30, start set to 11:00, stop becomes 11:00.
        TimePickerDialog.OnTimeSetListener startTimeOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				mStartSearchCalendar.set(mStartSearchCalendar.get(Calendar.YEAR), mStartSearchCalendar.get(Calendar.MONTH), mStartSearchCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
				btnStartTime.setText(TimeFormat.format(mStartSearchCalendar.getTime()));
            	if(mStartSearchCalendar.after(mStopSearchCalendar)){
            		mStopSearchCalendar.setTimeInMillis(mStartSearchCalendar.getTimeInMillis());
            		btnStopTime.setText(TimeFormat.format(mStopSearchCalendar.getTime()));
            	}
        	}
		};
		
		// A stop time earlier than the start is ignored: with start at 11:00, picking 09:00 leaves
		// stop unchanged.
		TimePickerDialog.OnTimeSetListener stopTimeOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				Calendar c = Calendar.getInstance();
				c.set(mStopSearchCalendar.get(Calendar.YEAR), mStopSearchCalendar.get(Calendar.MONTH), mStopSearchCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);
				if(c.after(mStartSearchCalendar) || c.equals(mStartSearchCalendar)){
					mStopSearchCalendar.set(mStopSearchCalendar.get(Calendar.YEAR), mStopSearchCalendar.get(Calendar.MONTH), mStopSearchCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
					btnStopTime.setText(TimeFormat.format(mStopSearchCalendar.getTime()));
            	}
            }
		};

		btnStartDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each picker opens on today's date or the present time, not on the value already
				// chosen.
				Calendar calendar=Calendar.getInstance();
				int mYear=calendar.get(Calendar.YEAR);            
	            int mMonth=calendar.get(Calendar.MONTH);            
	            int mDay=calendar.get(Calendar.DAY_OF_MONTH);
	            DatePickerDialog dialog=new DatePickerDialog(EventListActivity.this, startDateOnDateSetListener, mYear, mMonth, mDay);
	            
	            dialog.show();
			}
		});
		
		btnStartTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar calendar=Calendar.getInstance();
				int mYear=calendar.get(Calendar.HOUR_OF_DAY);            
	            int mMonth=calendar.get(Calendar.MINUTE);            
	            // The false argument asks for a 12-hour clock view.
	            TimePickerDialog dialog=new TimePickerDialog(EventListActivity.this, startTimeOnTimeSetListener, mYear, mMonth, false);
	            
	            dialog.show();
			}
		});
		
		btnStopDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar calendar=Calendar.getInstance();
				int mYear=calendar.get(Calendar.YEAR);            
	            int mMonth=calendar.get(Calendar.MONTH);            
	            int mDay=calendar.get(Calendar.DAY_OF_MONTH);
	            DatePickerDialog dialog=new DatePickerDialog(EventListActivity.this, stopDateOnDateSetListener, mYear, mMonth, mDay);
	            
	            dialog.show();
			}
		});
		
		btnStopTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar calendar=Calendar.getInstance();
				int mYear=calendar.get(Calendar.HOUR_OF_DAY);            
	            int mMonth=calendar.get(Calendar.MINUTE);            
	            TimePickerDialog dialog=new TimePickerDialog(EventListActivity.this, stopTimeOnTimeSetListener, mYear, mMonth, false);
	            
	            dialog.show();
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The range and type are stored in the search history before the dialog closes and
				// the search is sent.
				DatabaseManager dbManager = new DatabaseManager(EventListActivity.this);
				dbManager.addSearchHistory(mDevUID, mSearchEventType, mStartSearchCalendar.getTimeInMillis(), mStopSearchCalendar.getTimeInMillis());
				
				dlg.dismiss();
				searchEventList(mStartSearchCalendar.getTimeInMillis(), mStopSearchCalendar.getTimeInMillis(), mSearchEventType);
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
		dlg.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(downloadBroadCastReceiver!=null){
			unregisterReceiver(downloadBroadCastReceiver);
		}
		// Stops camera callbacks from reaching this activity after it is gone.
		quit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A playback result marks the event with the returned UUID as status 1 and redraws; the
		// first match ends the loop.
		if (requestCode == REQUEST_CODE_EVENT_DETAIL) {
			if (intent == null) {
				return;
			}

			Bundle bundle = intent.getExtras();
			String event_uuid = bundle.getString("event_uuid");
			for (EventInfo event : list) {
				if (event.getUUID().equalsIgnoreCase(event_uuid)) {
					event.EventStatus = 1;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}else if (requestCode == REQUEST_CODE_EVENT_SEARCH) {
	    	// A search result reruns searchEventList with the returned range and type.
	    	if (resultCode == RESULT_OK) {
	    		Bundle bundle = intent.getExtras();
	    		long startTime = bundle.getLong("start_time");
	    		long stopTime = bundle.getLong("stop_time");
	    		int eventType = bundle.getInt("event_type");
	    		searchEventList(startTime, stopTime, eventType);
	    	}
		 }
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    Configuration config = getResources().getConfiguration();
	    
	    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            
	    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, leaves check mode while check mode is active. Otherwise back
		// unregisters the camera listener before default handling.
		if(WarningPicListAdapter.isShowCheck){
			resetDel();
			return false;
		}else{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				quit();
			}
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Only the picture tab enters check mode: the title bar switches to the selection bar, the
	 * delete bar appears, the adapter's static flag turns on the checkboxes and showActionBar
	 * wires the select buttons. Returning false leaves the long click unconsumed.
	 */
	private AdapterView.OnItemLongClickListener listViewOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(isPhotos){
				oldActionbar.setVisibility(View.GONE);
				newActionbar.setVisibility(View.VISIBLE);
				rlDelAlarmpic.setVisibility(View.VISIBLE);
				WarningPicListAdapter.setIsShowCheck(true);
				wariningPicadapter.notifyDataSetChanged();
				showActionBar();
			}
			return false;
		}
	};
	
	/**
	 * Wires select-all, select-none and cancel; called each time check mode is entered, replacing
	 * the listeners set before.
	 */
	private void showActionBar(){
		tvSelAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvSelAll();
			}
		});
		tvNotAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvNotAll();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvCancel();
			}
		});
	}
	/**
	 * Redraws the pictures and the selection bar from checkNum. With any selection the title
	 * reads, for three pictures, the chosed text, 3 and the photos text, and the action button is
	 * enabled; with none the title asks to choose and the button is greyed and unclickable.
	 * History mode keeps the trash icon hidden and uses green download text instead of red.
	 */
	private void refreshUI() {
		wariningPicadapter.notifyDataSetChanged();
		if(isHistory){
			ivTrash.setVisibility(View.GONE);
			if(checkNum > 0) {
				tvNewTitle.setText(getString(R.string.chosed) + " " + checkNum + " " + getString(R.string.photos));
				ivTrash.setImageResource(R.drawable.pop_trash);
				tvDel.setText(getString(R.string.pic_download));
				tvDel.setTextColor(getResources().getColor(R.color.main_green));
				setButtonEnabled(true);
			}else {
				tvNewTitle.setText(R.string.chose_img);
				setButtonEnabled(false);
				ivTrash.setImageResource(R.drawable.pop_trash_normal);
				tvDel.setTextColor(getResources().getColor(R.color.tag_gray));
			}
		}else {
			if (checkNum > 0) {
				tvNewTitle.setText(getString(R.string.chosed) + " " + checkNum + " " + getString(R.string.photos));
				ivTrash.setImageResource(R.drawable.pop_trash);
				tvDel.setTextColor(getResources().getColor(R.color.red));
				setButtonEnabled(true);
			} else {
				tvNewTitle.setText(R.string.chose_img);
				setButtonEnabled(false);
				ivTrash.setImageResource(R.drawable.pop_trash_normal);
				tvDel.setTextColor(getResources().getColor(R.color.tag_gray));
			}
		}
	}
	/**
	 * Only an existing camera is unregistered; called from onDestroy and from a back key outside
	 * check mode.
	 */
	private void quit() {
		if (mCamera != null)
			mCamera.unregisterIOTCListener(this);
	}

	// 按GMT+8格式化为 yyyy-MM-dd_HH:mm:ss
	public String getYearMonthDayHourMinuteSecond(long time) {
		// Each field below is padded to two digits by checking its decimal length: month 3 becomes
		// "03", minute 45 stays "45". The '_' between date and time is what EventListAdapter
		// splits on.
		String MyTimeZone="GMT+8";
		// The zone is fixed rather than the device's, so rows show the same clock time on any
		// phone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(MyTimeZone));
		c.setTimeInMillis(time);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		String mM;
		if(String.valueOf(month).length()==1){
			mM= "0" +month;
		}else{
			mM=String.valueOf(month);
		}
		int day = c.get(Calendar.DAY_OF_MONTH);
		String mD;
		if(String.valueOf(day).length()==1){
			mD= "0" +day;
		}else{
			mD=String.valueOf(day);
		}
		int hour = c.get(Calendar.HOUR_OF_DAY);
		String mH;
		if(String.valueOf(hour).length()==1){
			mH= "0" +hour;
		}else{
			mH=String.valueOf(hour);
		}
		int minute = c.get(Calendar.MINUTE);
		String mMin;
		if(String.valueOf(minute).length()==1){
			mMin= "0" +minute;
		}else{
			mMin=String.valueOf(minute);
		}
		int second = c.get(Calendar.SECOND);
		String mS;
		if(String.valueOf(second).length()==1){
			mS= "0" +second;
		}else{
			mS=String.valueOf(second);
		}
		return year+"-"+ mM + "-" + mD + "_" + mH + ":" + mMin + ":" + mS;
	}

	/**
	 * Switches the tabs to the event look and searches the last 12 hours with event type 0.
	 * Example: at 20:00 the range runs from 08:00 that day to now, as -12*60 moves back 720
	 * minutes.
	 */
	private void initEventList(){
		isPhotos=false;
		tvPhotosTag.setTextColor(getResources().getColor(R.color.tag_gray));
		tvVideosTag.setTextColor(getResources().getColor(R.color.tag_local));
		ivVideosTag.setImageResource(R.drawable.warning_video_pressed);
		ivPhotosTag.setImageResource(R.drawable.warning_picture);
		Calendar to = Calendar.getInstance();
		to.setTime(new Date());
		to.add(Calendar.MINUTE, -12 * 60);// 查询最近12小时
		searchEventList(to.getTimeInMillis(), System.currentTimeMillis(), 0);
	}

	/**
	 * Formats an instant with SimpleDateFormat's default pattern in the device's time zone; the
	 * GMT calendar only carries the instant. With isDataOnly set the instant is first moved back
	 * one month.
	 */
	private static String getLocalTime(long time, boolean isDataOnly) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		c.setTimeInMillis(time);

		SimpleDateFormat fmt = new SimpleDateFormat();
		fmt.setTimeZone(TimeZone.getDefault());
		if (isDataOnly) {
			c.add(Calendar.MONTH, -1);
		}
		return fmt.format(c.getTime());
	}
	/**
	 * Runs only when a camera session was found: resets the event list, connects the session if
	 * needed and starts it, sends the list-event request for the channel and range, and shows the
	 * loading footer. A timer of 1000*60*3 = 180000 ms ends a search that got no final reply,
	 * swapping the loading footer for the no-result footer.
	 */
	private void searchEventList(long startTime, long stopTime, int eventType){
	
		if(mCamera != null){
			list.clear();
			// From the first search on, the camera's replies come to this screen.
			mCamera.registerIOTCListener(this);

			if(!mCamera.isSessionConnected()){
				mCamera.connect();
			}
			mCamera.start();
			// 792: 事件列表查询请求
			mCamera.sendIOCtrl(0, 792, AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(mCameraChannel, startTime, stopTime, (byte)eventType, (byte)0));
			eventListView.removeFooterView(noResultView);
			eventListView.addFooterView(loadingView);
			getLocalTime(startTime, false);
			getLocalTime(stopTime, false);
			// This activity adds no header views, so the adapter is set again on every search.
			if(eventListView.getHeaderViewsCount() == 0){
				eventListView.setAdapter(adapter);
				
			}
			adapter.notifyDataSetChanged();

			// Both the timer and the handler check this flag; once a final reply clears it, the
			// timer does nothing.
			mIsSearchingEvent = true;
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(mIsSearchingEvent) {
						mIsSearchingEvent = false;
						eventListView.removeFooterView(loadingView);
						eventListView.addFooterView(noResultView);
						adapter.notifyDataSetChanged();
					}
				}
			}, 1000 * 60 * 3);
			
		}
	
	}

	/**
	 * ButterKnife routes these four views here. Both delete-bar views share one action:
	 * downloading on the history path, a delete confirmation otherwise.
	 */
	@OnClick({R.id.ll_photos_tag, R.id.ll_videos_tag, R.id.rl_del_alarmpic, R.id.tv_del})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_photos_tag:
				initWarningPicList();
				break;
			case R.id.ll_videos_tag:
				initEventList();
				break;
			case R.id.tv_del:
			case R.id.rl_del_alarmpic:
				if(isHistory){
					downloadPic();
				}else {
					onDelSureBtnClick();
				}
				break;

		}

	}
	/**
	 * 设置按钮是否可以点击
	 *
	 * @param enable
	 */
	private void setButtonEnabled(boolean enable) {
		rlDelAlarmpic.setClickable(enable);
		tvDel.setClickable(enable);
	}
	//删除按钮事件
	private void onDelSureBtnClick() {
		collateSelectedData();// 先将数据整理归纳
		// Both buttons end by redrawing and leaving check mode. The dialog's click arrives on the
		// main thread, where runOnUiThread runs its task at once, so the deletion finishes before
		// resetDel clears mySelectedPositionList.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//将list中的元素进行降序排序
								Collections.reverse(mySelectedPositionList);
								// Reversing the ascending index list makes deletion go from the
								// highest index down, so each removal leaves the lower indexes
								// valid: [1, 3] becomes [3, 1], and removing 3 first keeps item 1
								// in place.
								deleteImageAtPosition(mySelectedPositionList);
							}
						});
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
				}
				refreshUI();
				resetDel();
			}
		};
		AlertDialog alertDialog = new AlertDialog.Builder(this, 5)
				.setMessage(getResources().getString(R.string.dlgAreYouSureToDeleteThisSnapshot))
				.setPositiveButton(getResources().getString(R.string.dlgDeleteSnapshotYes), listener)
				.setNegativeButton(getResources().getString(R.string.dlgDeleteSnapshotNo), listener)
				.show();
	}

	/**
	 * Clears every selection flag, empties the saved positions, sets checkNum to 0, turns off the
	 * adapter's static check flag and restores the normal title bar with the delete bar hidden.
	 * Used by back, cancel, after a delete and when a download starts.
	 */
	private void resetDel() {
		for(int i=0;i<wariningPiclist.size();i++){
			if(wariningPicadapter.getIsSelected().get(i)){
				wariningPicadapter.getIsSelected().put(i, false);
				checkNum--;
			}
		}
		mySelectedPositionList.clear();
		checkNum=0;
		WarningPicListAdapter.setIsShowCheck(false);
		wariningPicadapter.notifyDataSetChanged();
		newActionbar.setVisibility(View.GONE);
		oldActionbar.setVisibility(View.VISIBLE);
		tvNotAll.setVisibility(View.GONE);
		tvSelAll.setVisibility(View.VISIBLE);
		tvNewTitle.setText("选择图片");
		rlDelAlarmpic.setVisibility(View.GONE);
	}
	//下载图片
	private void downloadPic(){
		// Everything in this task runs on a pool thread; UI changes are posted back with
		// runOnUiThread.
		PriorityExecutor executor  = PriorityExecutor.createLongPool();
		if(executor!=null){
			executor.execute(new PriorityRunnable(Priority.NORMAL,
					new Runnable() {
						@Override
						public void run() {
					mDownloadManager= (DownloadManager) getApplication().getSystemService(DOWNLOAD_SERVICE);
					// Selected indexes are copied before resetDel is posted, since resetDel clears
					// the adapter's selection flags.
					ArrayList<Integer> dloadIndex=new ArrayList<>();
					for (int i = 0; i < wariningPiclist.size(); i++) {
						if (wariningPicadapter.getIsSelected().get(i)) {
							dloadIndex.add(i);
						}
					}
					downloadCount = dloadIndex.size();
					//如果没有选择项,直接return
					if (downloadCount == 0) {
						return;
					}
					//显示进度条
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showProgressDialog();
							mDialog.setCancelable(false);
							resetDel();

						}
					});

					// The id list is reused across runs; clearing it drops the ids of an earlier
					// run.
					if(downloadIdList == null){
						downloadIdList = new CopyOnWriteArrayList<Long>();
					}else{
						downloadIdList.clear();
					}


					needCancel = false;
					//当下载动作执行的同一时间，如果执行了取消操作，则打断下载的循环
					for (int index : dloadIndex) {
						if(needCancel){
							break;
						}
						String pic_url = wariningPiclist.get(index).getPicUrl();
						// Each file is named after the picture's time string plus .jpg and saved
						// under a public folder for the camera's nickname.
						String pic_fileName = wariningPiclist.get(index).getTime() + ".jpg";
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pic_url));
						//允许漫游时下载
						request.setAllowedOverRoaming(true);
						//下载时在通知栏显示
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
							request.setTitle(getString(R.string.download) + pic_fileName);
						request.setVisibleInDownloadsUi(true);

						request.allowScanningByMediaScanner();
						request.setDestinationInExternalPublicDir("/SmartHome/History/" + mDevNickName, pic_fileName);
						// Ids are added as soon as they are queued, so the receiver can match
						// completions while the loop still runs.
						long downloadId = mDownloadManager.enqueue(request);
						downloadIdList.add(downloadId);
					}
					dloadIndex.clear();
				}
			}));
		}
	}

	private void onTvCancel() {
		resetDel();
	}

	/**
	 * Unchecks every picture, lowering checkNum once per cleared flag, then swaps the select-none
	 * text back to select-all.
	 */
	private void onTvNotAll() {
		for(int i=0;i<wariningPiclist.size();i++){
			if(wariningPicadapter.getIsSelected().get(i)){
				wariningPicadapter.getIsSelected().put(i, false);
				checkNum--;
			}
		}
		refreshUI();
		tvSelAll.setVisibility(View.VISIBLE);
		tvNotAll.setVisibility(View.GONE);
	}
	
	/**
	 * Marks each index from 0 to size-1 and sets checkNum to the list size, e.g. 7 for seven
	 * pictures.
	 */
	private void onTvSelAll() {
		for(int i=0;i<wariningPiclist.size();i++){
			wariningPicadapter.getIsSelected().put(i, true);
		}
		checkNum=wariningPiclist.size();
		refreshUI();
		tvSelAll.setVisibility(View.GONE);
		tvNotAll.setVisibility(View.VISIBLE);
	}

	/**
	 * 按位置删除图片记录
	 *
	 * @param listPosition
	 */
	public final boolean deleteImageAtPosition(List<Integer> listPosition) {
		// Positions must be in descending order (see onDelSureBtnClick). Each picture's database
		// row is deleted by its URL and the item removed from the list. Afterwards the adapter
		// gets a fresh list of this device's pictures read from the database, held in a local that
		// shadows the field. The result is always false.
		String filePath;
		for (int position : listPosition) {
			filePath = wariningPiclist.get(position).getPicUrl();
			BaseApplication.getApplication().getDBHelper().delWaringPicInfoByUrl(filePath);
			wariningPiclist.remove(position);
		}
		ArrayList<WarningPicInfo> wariningPiclist=BaseApplication.getApplication()
				.getDBHelper().getWarningPicListByuid(mDevUID);
		wariningPicadapter.refreshPicList(wariningPiclist);
		return false;
	}
	/**
	 * Collects checked indexes in ascending order; with no selection the list stays empty and
	 * deletion then removes nothing.
	 */
	private void collateSelectedData(){
		mySelectedPositionList.clear();
		for(int i=0;i<wariningPiclist.size();i++){
			if(wariningPicadapter.getIsSelected().get(i)){
				mySelectedPositionList.add(i);
			}
		}
		if (mySelectedPositionList.size() == 0) {
		}
	}
	//初始化事件消息(表示“事件资源”tab)
	private void initWarningPicList(){
		// Marks the picture tab active, which changes what item clicks and long clicks do, then
		// loads every stored picture of this device.
		isPhotos=true;
		wariningPiclist = BaseApplication.getApplication().getDBHelper().getWarningPicListByuid(mDevUID);
		initWariningPiclist();
	}
	//初始化事件消息(表示“事件资源”tab)
	private void initWarningByHistoryPicList(ArrayList<WarningPicInfo> wariningPiclist){
		// Same as the database path, but uses the list built by initData.
		isPhotos=true;
		this.wariningPiclist=wariningPiclist;
		initWariningPiclist();
	}
	/**
	 * Styles the tabs for pictures and installs a new WarningPicListAdapter over the current list;
	 * an empty list still gets an adapter, after a no-data toast.
	 */
	private void initWariningPiclist(){
		if(wariningPiclist.size() == 0){
			BaseApplication.showShortToast(R.string.no_data);
		}
		tvPhotosTag.setTextColor(getResources().getColor(R.color.tag_local));
		tvVideosTag.setTextColor(getResources().getColor(R.color.tag_gray));
		ivPhotosTag.setImageResource(R.drawable.warning_picture_pressed);
		ivVideosTag.setImageResource(R.drawable.warning_video);
		if(wariningPiclist!=null) {
			wariningPicadapter = new WarningPicListAdapter(this, wariningPiclist, sectionMap, isHistory);
		}

		eventListView.setAdapter(wariningPicadapter);
		eventListView.setOnItemClickListener(this);
		eventListView.setDividerHeight(0);
		wariningPicadapter.notifyDataSetChanged();
	}


	/**
	 * Hides the calendar and loads this device's pictures for the clicked day's string; only a
	 * non-empty result is passed to the adapter, so a day without pictures keeps the previous ones
	 * on screen.
	 */
	@Override
	public void onDayClick(CalendarDay day) {
		//重新加载  事件列表(根据监控UID和当天时间日期)
		viewMonth.setVisibility(View.GONE);//点击某一个时间日期后隐藏日历
		wariningPiclist = BaseApplication.getApplication().getDBHelper().getWarningPicList(mDevUID, day.getDayString());
		if(wariningPiclist!=null && wariningPiclist.size() != 0){
			wariningPicadapter.refreshPicList(wariningPiclist);
		}
	}
	/**
	 * Picture tab: in check mode the row's checkbox is toggled and its state stored by position,
	 * moving checkNum by one; otherwise the viewer opens on the whole list at the tapped position.
	 * Event tab: the position is shifted past header views and the event opened in playback.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(isPhotos){
			if(WarningPicListAdapter.getIsShowCheck()){
				WarningPicListAdapter.ViewHolder vh=(WarningPicListAdapter.ViewHolder) view.getTag();
				vh.CbitemClearCb.toggle();
				wariningPicadapter.getIsSelected().put(position, vh.CbitemClearCb.isChecked());
				if(vh.CbitemClearCb.isChecked()){
					checkNum++;
				}else{
					checkNum--;
				}
				if(checkNum == 0){
					setButtonEnabled(false);
				}else{
					setButtonEnabled(true);
				}

				refreshUI();
			}else {
			Intent intent = new Intent(this,
					CameraPhotoViewerActivity.class);
				// 把图片列表和点击位置传给图片浏览界面
				intent.putExtra("intent_position", position);
				intent.putExtra("label", ALARM_PICTURE);
				intent.putParcelableArrayListExtra("intent_list", wariningPiclist);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.hold_out);
			}
		}else{
			// Guards taps on footers: with the loading or offline footer shown, its position
			// equals the list size.
			if(list.size() == 0 || list.size()<=position)
				return;
			int eventos = position - eventListView.getHeaderViewsCount();
			if(eventos < 0){
				return;
			}
			EventInfo evt = list.get(eventos);
			// Events whose status is 2 do not open.
			if(evt.EventStatus == 2){
				return;
			}
		Intent intent;
			Bundle bundle = new Bundle();
			bundle.putString("dev_uuid", mDevUUID);
			bundle.putString("dev_nickname", mDevNickName);
			bundle.putInt("camera_channel", mCameraChannel);
			bundle.putInt("event_type", evt.EventType);
			bundle.putLong("event_time", evt.Time);
			bundle.putString("event_uuid", evt.getUUID());
			bundle.putString("view_acc", mViewAcc);
			bundle.putString("view_pwd", mViewPwd);
		// EventTime is also sent as raw bytes next to the millisecond time; onActivityResult uses
		// the returned event_uuid to update the row.
		bundle.putByteArray("event_time2", evt.EventTime.toByteArray());
			intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, PlaybackActivity.class);
		startActivityForResult(intent, REQUEST_CODE_EVENT_DETAIL);
		}

	}

	private static final int ICE_CREAM_SANDWICH = 14;
	@Override
	public void receiveFrameData(Camera camera, int sessonChannel, Bitmap bmp) {}

	@Override
	public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {}

	/**
	 * Reads the activity's shared event list directly, so notifyDataSetChanged after the handler
	 * changes it is enough to redraw.
	 */
	private class EventListAdapter extends BaseAdapter {
		private EventInfo evt;
		private EventInfo evtAfter;
		private LayoutInflater mInflater;
			public EventListAdapter(Context context) {
				this.mInflater = LayoutInflater.from(context);
		
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public boolean isEnabled(int position) {
			// With no events no row is enabled.
			if(list.size() == 0){
				return false;
			}
			return super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// evtAfter holds the previous row's event; at position 0 it is neither set nor read.
			evt = (EventInfo) getItem(position);
			if(position >= 1) {
				evtAfter = (EventInfo) getItem(position - 1);//前一个元素的值
			}
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_camera_time_line, null);
				holder = new ViewHolder();
				/**得到各个控件的对象*/

				holder.itemVideojietu = (ImageView) convertView.findViewById(R.id.item_video_jietu);


				holder.imagePoint = (ImageView) convertView.findViewById(R.id.image);
				holder.tvVideotime = (TextView) convertView.findViewById(R.id.item_video_time);
				holder.ivShare = (ImageView) convertView.findViewById(R.id.imageViewshare);
				holder.tvTotaltime = (TextView) convertView.findViewById(R.id.item_total_time);
				holder.tvDatetimeTop = (TextView) convertView.findViewById(R.id.item_show_date_time_top);
				holder.CbitemClearCb = (SmoothCheckBox) convertView.findViewById(R.id.item_trash);
				holder.ivFileLocation = (ImageView) convertView.findViewById(R.id.file_location);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The formatted string is split at '_' into date and time; the row shows HH:mm from
			// the time part and MM-dd from the date part after its first '-'.
			String 	EventDateTime = getYearMonthDayHourMinuteSecond(evt.EventTime.getTimeInMillis());
			String 	EventTime=EventDateTime.split("_")[1].toString();
			String 	EventDate=EventDateTime.split("_")[0].toString();
			holder.tvVideotime.setText(EventTime.split("\\:")[0]+":"+EventTime.split("\\:")[1]);
			holder.tvTotaltime.setVisibility(View.GONE);
			holder.tvDatetimeTop.setText(EventDate.substring(EventDate.indexOf("-")+1,EventDate.length()));
			holder.CbitemClearCb.setVisibility(View.GONE);
			// The comparison uses the full yyyy-MM-dd part in GMT+8, so consecutive rows of the
			// same day share one date header and dot.
			if(position >= 1) {
				//如果本元素的日期和前一个元素的一样
				if (getYearMonthDayHourMinuteSecond(evt.EventTime.getTimeInMillis()).split("_")[0].toString()
						.equals(getYearMonthDayHourMinuteSecond(evtAfter.EventTime.getTimeInMillis()).split("_")[0].toString())) {
					holder.imagePoint.setVisibility(View.GONE);
					holder.tvDatetimeTop.setVisibility(View.GONE);

				} else {
					//如果本元素的日期和前一个元素的不一样,显示红点和时间
					holder.imagePoint.setVisibility(View.VISIBLE);
					holder.tvDatetimeTop.setVisibility(View.VISIBLE);
				}
			}else{
				holder.imagePoint.setVisibility(View.VISIBLE);
				holder.tvDatetimeTop.setVisibility(View.VISIBLE);
			}

				holder.ivShare.setVisibility(View.GONE);

			return convertView;
		}

		private final class ViewHolder {

			public TextView nickName;
			public ImageView itemVideojietu;
			public TextView tvVideotime;
			public TextView tvTotaltime;
			public TextView tvDatetimeTop;
			public ImageView imagePoint;
			public ImageView ivShare;
			public SmoothCheckBox CbitemClearCb;
			public ImageView ivFileLocation;
		}
	}

	/**
	 * Camera callbacks are forwarded as Messages; the handler was created with the activity on the
	 * main thread, so list and footer changes happen there. Only the matched camera's callbacks
	 * pass. No sessionChannel is put in the bundle, so the handler reads 0 for session results.
	 */
	public void receiveSessionInfo(Camera camera, int resultCode) {
		if(mCamera == camera){
			Bundle bundle = new Bundle();
			Message msg = handler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Channel results carry their channel, and their codes share the handler's switch with session
	 * results.
	 */
	public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
		if(mCamera == camera){
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", sessionChannel);

			Message msg = handler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * The IO control type becomes msg.what, so a 793 reply reaches the event-list case; types and
	 * result codes share one switch and are told apart only by value.
	 */
	public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
		if (mCamera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", sessionChannel);
			bundle.putByteArray("data", data);
			
			Message msg = new Message();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			
			handler.sendMessage(msg);
		}
	}

	private static final String ALARM_PICTURE = "warningPic";
	/**
	 * Request codes told apart in onActivityResult; the detail code is the one passed when
	 * playback is opened.
	 */
	private static final int REQUEST_CODE_EVENT_DETAIL = 0;
	private static final int REQUEST_CODE_EVENT_SEARCH = 1;
	/**
	 * Runs on the main thread and is where the event list is filled and footers change after a
	 * search is sent.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			byte[] data = bundle.getByteArray("data");
			int sessionChannel = bundle.getInt("sessionChannel");
			switch(msg.what){
			case 793:// 事件列表查询结果
				// Replies shorter than the 12-byte header, or arriving after the search ended or
				// timed out, are dropped.
				if(data.length < 12 || !mIsSearchingEvent){
					break;
				}
				// Byte 9 is the packet's sequence flag and byte 10 its event count; events start
				// at byte 12. count is a signed byte, so above 127 it reads negative and no events
				// are added.
				byte seq = data[9];
				byte count = data[10];
				if(count > 0){
					int len = AVIOCTRLDEFs.SAvEvent.getTotalSize();
					for(int i = 0; i < count; i++){
						// Each event takes len bytes: 8 bytes of STimeDay, then type, then status.
						// The loop stops if an event's first 10 bytes would pass the end: with len
						// L, event 2 needs 12 + 2L + 10 bytes.
						if(i * len + 12 + 10 > data.length){
							break;
						}
						byte[] tmp = new byte[8];
						System.arraycopy(data, i * len + 12, tmp, 0, 8);
						AVIOCTRLDEFs.STimeDay d = new AVIOCTRLDEFs.STimeDay(tmp);
						byte event = data[i * len + 12 + 8];
						byte EventStatus = data[i * len + 12 + 9];
						EventInfo ui = new EventInfo(event, d, EventStatus);
						list.add(ui);
					}
					// The whole accumulated list is reversed after each packet, not only this
					// packet's events.
					Collections.reverse(list);
					adapter.notifyDataSetChanged();
				}
				// A flag of 1 ends the search: both footers go and an empty result gets a toast.
				if(seq == 1){
					mIsSearchingEvent = false;
					eventListView.removeFooterView(loadingView);
					eventListView.removeFooterView(noResultView);
					if(list.size() == 0){
						BaseApplication.showShortToast(R.string.tips_search_event_no_result);
					}
				}
				break;
			case 2:// 连接成功
				// Session results carry no channel, so they read as channel 0 here too.
				if(sessionChannel == 0){
					eventListView.removeFooterView(offlineView);
					adapter.notifyDataSetChanged();
				}
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:// 连接断开或失败，显示离线提示
				// The footer count check keeps the offline footer from being added twice; while
				// the loading or no-result footer is present the list is left as it is.
				if(eventListView.getFooterViewsCount() == 0){
					list.clear();
					eventListView.addFooterView(offlineView);
					eventListView.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void receiveExtraInfo(Camera camera, int sessionChannel, int videoHeight, int videoWidth, int videoFrameRate) {}

	/**
	 * Counts completion broadcasts for ids of the current run only; downloads started elsewhere
	 * are ignored.
	 */
	private class DownloadBroadCastReceiver extends BroadcastReceiver {
		private int currentDownloadIndex;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// id is a boxed Long, so remove picks remove(Object) and deletes the matching id
				// instead of treating it as an index.
				Long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				//判断list中是否含有这个id，如果有移掉它
				if (downloadIdList.remove(id)) {
					currentDownloadIndex++;
					// downloadCount is a float, so the ratio is a fraction: 3 of 4 done gives 0.75
					// * 100 = 75%.
					int progressValue = (int) ((currentDownloadIndex / downloadCount) * 100);
					mProgressBar.setProgress(progressValue);
					progressTv.setText(progressValue + "%");

					//判断list长度是否为零，如果为零，表示下载完成
					if (downloadIdList.size() == 0 && currentDownloadIndex >= downloadCount) {
						mDialog.setCancelable(true);
						mProgressBar.setVisibility(View.INVISIBLE);
						cancelTv.setVisibility(View.INVISIBLE);
						progressTv.setText(getString(R.string.pic_download_complete));
						currentDownloadIndex = 0;
					}
				}

			}
		}
	}
	//历史List的适配器
	private class HistoryListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<CameraHistoryListBean> mList;

		/**
		 * Keeps the list passed in as it is; rows are drawn from each bean's URL and time.
		 */
		HistoryListAdapter(Context context, List<CameraHistoryListBean> list) {
			mInflater = LayoutInflater.from(context);
			mList = list;
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			if (mList.size() == 0) {
				return false;
			}
			return super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final CameraHistoryListBean evt = (CameraHistoryListBean) getItem(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_camera_time_line, null);
				holder = new ViewHolder();
				holder.itemVideojietu = (ImageView) convertView.findViewById(R.id.item_video_jietu);
				holder.imagePoint = (ImageView) convertView.findViewById(R.id.image);
				holder.tvVideotime = (TextView) convertView.findViewById(R.id.item_video_time);
				holder.ivShare = (ImageView) convertView.findViewById(R.id.imageViewshare);
				holder.tvTotaltime = (TextView) convertView.findViewById(R.id.item_total_time);
				holder.tvDatetimeTop = (TextView) convertView.findViewById(R.id.item_show_date_time_top);
				holder.CbitemClearCb = (SmoothCheckBox) convertView.findViewById(R.id.item_trash);
				holder.ivFileLocation = (ImageView) convertView.findViewById(R.id.file_location);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Glide loads each row's thumbnail from its URL and shows a placeholder until it
			// arrives.
			Glide.with(EventListActivity.this).load(evt.getUrl()).apply(RequestOptions.placeholderOf(R.drawable.a_a)).into(holder.itemVideojietu);
			// The time string is read by fixed positions: characters 4-5 and 6-7 make the MM-dd
			// label, 8-9 and 10-11 the HH:mm label, so it needs at least 12 characters.
			String date = evt.getTime().substring(4,6) + "-" + evt.getTime().substring(6,8);
			String time=evt.getTime().substring(8,10) + ":" + evt.getTime().substring(10,12);
			holder.tvVideotime.setText(time);
			holder.tvTotaltime.setVisibility(View.GONE);

			holder.tvDatetimeTop.setText(date);
			holder.CbitemClearCb.setVisibility(View.GONE);
			// Rows compare only month and day with the previous row, so the same month-day in
			// different years shares one header.
			if(position >= 1) {
				//如果本元素的月日和前一个元素的一样
				if (date.equals(mList.get(position-1).getTime().substring(4,6) + "-" +
						mList.get(position-1).getTime().substring(6,8))) {
					holder.imagePoint.setVisibility(View.GONE);
					holder.tvDatetimeTop.setVisibility(View.GONE);
				} else {
					//如果本元素的月日和前一个元素的不一样,显示红点和时间
					holder.imagePoint.setVisibility(View.VISIBLE);
					holder.tvDatetimeTop.setVisibility(View.VISIBLE);
				}
			}else{
				holder.imagePoint.setVisibility(View.VISIBLE);
				holder.tvDatetimeTop.setVisibility(View.VISIBLE);
			}

			holder.ivShare.setVisibility(View.GONE);
			return convertView;
		}

		private final class ViewHolder {
			public TextView nickName;
			public ImageView itemVideojietu;
			public TextView tvVideotime;
			public TextView tvTotaltime;
			public TextView tvDatetimeTop;
			public ImageView imagePoint;
			public ImageView ivShare;
			public SmoothCheckBox CbitemClearCb;
			public ImageView ivFileLocation;
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showProgressDialog() {
		// Builds the download progress dialog; mDialog, mProgressBar, progressTv and cancelTv are
		// replaced on each call and read later by the receiver.
		mDialog = new Dialog(this, R.style.CustomDialogStyle);
		LayoutInflater mInflater = mDialog.getLayoutInflater();
		View view = mInflater.inflate(R.layout.getcamerahistorydatadialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDialog.addContentView(view, params);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		// The width is 90% of the display: on a 1080-pixel-wide screen, 972 pixels.
		lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		window.setAttributes(lp);

		progressTv = (TextView) view.findViewById(R.id.camera_history_progress_tv);
		mProgressBar = (ProgressBar) view.findViewById(R.id.camera_history_progress);

		cancelTv = (TextView) view.findViewById(R.id.camera_history_progress_cancel);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel stops downloadPic's loop before its next enqueue, removes every queued id
				// from DownloadManager and resets the receiver's counter, so later completion
				// broadcasts for these ids no longer match.
				needCancel = true;
				mDialog.setCancelable(true);
				mDialog.dismiss();

				for (Long id : downloadIdList) {
					mDownloadManager.remove(id);
				}
				downloadIdList.clear();
				downloadBroadCastReceiver.currentDownloadIndex = 0;
			}
		});
		mDialog.show();
	}

}
