/*
 * Shows a paged list of abnormal alarm records for one device, optionally limited to a single
 * calendar day, and lets the user delete a record or release an alarm. Each request is sent on an
 * AsyncTask through BaseApplication.getSerial(), and its result arrives later as a local broadcast
 * that the inner receiver applies to the shared infoList before refreshing the adapter. The
 * receiver is created in initView and registered in initData. currentPage and date are shared by
 * the scroll listener, the day picker and the query task. An "sn" extra temporarily replaces
 * Global.sncode, and it is restored on back.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.utils.Global;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.AlarmRecordAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AbnormalAlarmRecordActivity extends BaseActivity implements View.OnClickListener, MonthView.OnDayClickListener, AlarmRecordAdapter.ItemClickListener {
	private ImageView imageDate;
	private RecyclerView recycOpenRecord;
	private MonthSwitchView monthSwitchView;
	private List<K1RecordInfo> infoList;
	private List<Integer> stateList;
    private AlarmRecordAdapter adapter;
    private AlertDialog dialog;
	private String date;
	private int currentPage;
	private QueryAlarmRecordListReceiver alarmRecordListReceiver;
	/**
	 * Device identifier bytes sent with every request; each task skips its request while this is
	 * null.
	 */
	private byte[] uid;
	/**
	 * Set after a successful delete so the next bottom-of-list scroll event does not load another
	 * page.
	 */
	private boolean delState;
	private Device mDevice;
	/**
	 * When true, Global.sncode was swapped from the extras and oldSn holds the value to restore on
	 * back.
	 */
	private boolean changedSn;
	private String oldSn;
	/**
	 * Id of the record last sent for release, matched when the release callback arrives.
	 */
	private int infoId;
	private boolean needSkip;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_abnormal_alarm_record;
	}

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
		return R.string.text_null;
	}

	@Override
	protected void initView() {
		if(alarmRecordListReceiver == null){
			alarmRecordListReceiver = new QueryAlarmRecordListReceiver();
		}
		imageDate = (ImageView) findViewById(R.id.image_calendar_date);
		recycOpenRecord = (RecyclerView) findViewById(R.id.rel_open_record);
		monthSwitchView = (MonthSwitchView)findViewById(R.id.view_calendar);
		imageDate.setOnClickListener(this);
		initPagerView();

		recycOpenRecord.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy){
				view.canScrollVertically(1);
			}

			@Override
			public void onScrollStateChanged(RecyclerView view, int newState){
				// canScrollVertically(1) is false once the list is at its bottom, so reaching the
				// end requests the next page.
				if(!view.canScrollVertically(1)){
					// After a delete the list shrinks and can land at the bottom; this skips one
					// load and clears the flag.
					if(delState){
						delState=false;
						return;
					}
					currentPage++;
					new QueryAlarmRecordListTask().execute();
				}
			}
		});
	}
	@Override
	protected void initData() {
		// The wait dialog is dismissed only by the query-list broadcast.
		showWaitDialog(getString(R.string.xlistview_header_hint_loading));
		registerReceiver();
		MediaPlayerUtil.stop();
		Bundle bundle2 = getIntent().getExtras();
		// The uid is taken from the serialized Device first, then the bundle's "uid" bytes, then
		// the intent's "uid" extra.
		if (bundle2 != null) {
			mDevice=(Device) bundle2.getSerializable("BUNDLE_MODEL");
			if(mDevice!=null){
				uid=mDevice.getuId();
			}
			if(uid==null){
				uid = bundle2.getByteArray("uid");
			}
			if(uid==null){
				uid = getIntent().getByteArrayExtra("uid");
			}
			String sn=bundle2.getString("sn");
			// A different sn replaces Global.sncode for this screen and the old value is kept for
			// onBackPressed.
			if(sn!=null && !sn.equals(Global.sncode)){
				oldSn=Global.sncode;
				Global.sncode=sn;
				changedSn=true;
			}
			// Defaults to true when the extra is missing.
			needSkip = bundle2.getBoolean("needSkipToOtherView", true);
		}
		infoList = new ArrayList<>();
		// The manager flag is handed to the adapter; DeleteAlarmRecordTask checks the same flag
		// before sending a delete.
		adapter = new AlarmRecordAdapter(this, infoList, getLoginInfo().isGaManager(), this);
		recycOpenRecord.setAdapter(adapter);
		recycOpenRecord.setLayoutManager(new LinearLayoutManager(this));
		recycOpenRecord.setItemAnimator(new DefaultItemAnimator());
		// Pages start at 1, and the receiver replaces the list for any page not above 1.
		currentPage = 1;
		new QueryAlarmRecordListTask().execute();
	}

	private void initPagerView(){
		// The selectable range runs from 1 January 2015 to 1 January of next year.
		monthSwitchView.setData(new CalendarDay(2015, 1, 1), new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1));
		monthSwitchView.setOnDayClickListener(this);
    	/*设置默认选中日期*/
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March reads 2 and becomes 3 here.
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		monthSwitchView.setSelectDay(new CalendarDay(nowYear, nowMonth, nowDay));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_calendar_date:
			// Toggles the calendar on each tap of the date icon.
			monthSwitchView.setVisibility(monthSwitchView.isShown()?View.GONE:View.VISIBLE);
			break;
		}
	}
	@Override
	public void onDayClick(CalendarDay calendarDay) {
		// The day string is later extended to a whole-day range, from date + " 00:00:00" to date +
		// " 23:59:59".
		date=calendarDay.getDayString();
		// Resetting to page 1 makes the callback replace the list instead of appending to it.
		currentPage=1;
		new QueryAlarmRecordListTask().execute();
		monthSwitchView.setVisibility(View.GONE);
	}
	@Override
	public void onImageDeleteClick(View view, int position,
			List<K1RecordInfo> list) {
		K1RecordInfo info=list.get(position);
		// A fresh list with the single tapped id; the delete callback removes matching records
		// from infoList.
		stateList=new ArrayList<>();
		stateList.add(info.getId());
		// The dialog is built once and reused; its OK handler reads the stateList field when
		// clicked, so it deletes the most recently tapped record.
		if(dialog==null){
			dialog = new AlertDialog(this).builder().setCancelable(false).setMsg(
							getResources().getString(R.string.delete_alarm_record))
					.setNegativeButton(getResources().getString(R.string.cancel),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismmis();
								}
							}).setPositiveButton(getResources().getString(R.string.ok),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismmis();
									new DeleteAlarmRecordTask(stateList).execute();
								}
							});
		}
		dialog.show();
	}

	@Override
	public void onDeactivateAlarm(View view, int position, List<K1RecordInfo> list) {
		K1RecordInfo info=list.get(position);
		// Saved so the release callback knows which record to update.
		infoId=info.getId();
		new ReleaseAlarmRecordTask(info.getId()).execute();
	}

	/**
	 * 注册接收推送广播
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allevel.query.record.list.callback");
		filter.addAction("com.allevel.delete.record.callback");
		filter.addAction("com.allevel.relieve.alarm.callback");
		// All three callbacks share one receiver, which branches on the action.
		LocalBroadcastManager.getInstance(this).registerReceiver(alarmRecordListReceiver,filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (alarmRecordListReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmRecordListReceiver);
		}
	}
	@Override
	public void onBackPressed() {
		if(changedSn){
			// Restores the serial code that initData replaced.
			Global.sncode=oldSn;
		}
		if(needSkip){
			// When needSkip is set, result code 100 with releaseSuccess 0 is returned before
			// finishing; super.onBackPressed still runs afterwards.
			Intent intent=new Intent();
			intent.putExtra("releaseSuccess",0);
			setResult(100,intent);
			finish();
		}
		super.onBackPressed();
	}
	//---------------------Async Task-------------------------------
	class QueryAlarmRecordListTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// With no entries in Global.group, a reconnect is started and the thread waits 1.5
			// seconds before sending.
			if(Global.group.size()<1){
				BaseApplication.getApplication().reConnect("");
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(uid!=null){
				// Devices of types K13D, S53D and _6683D use the 3D variant of the record request;
				// all others use the plain one.
				if(mDevice!=null && (mDevice.getAtrrId()==Constants.K13D||mDevice.getAtrrId()==Constants.S53D || mDevice.getAtrrId()==Constants._6683D)) {
					if (TextUtils.isEmpty(date)) {
						// Without a chosen day, both range bounds are sent as all-zero timestamps.
						BaseApplication.getSerial().getK1RecordListAnd3D(uid, 2, currentPage,31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
					} else {
						BaseApplication.getSerial().getK1RecordListAnd3D(uid, 2, currentPage,31, date + " 00:00:00", date + " 23:59:59");
					}

				} else {
					if (TextUtils.isEmpty(date)) {
						BaseApplication.getSerial().getK1RecordList(uid, 2, currentPage,31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
					} else {
						BaseApplication.getSerial().getK1RecordList(uid, 2, currentPage,31, date + " 00:00:00", date + " 23:59:59");
					}
				}
			}
			return null;
		}
	}

	class ReleaseAlarmRecordTask extends AsyncTask<Object, Integer, Object> {
		Integer id;
		public ReleaseAlarmRecordTask(Integer id) {
			this.id=id;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			if(uid!=null){
				BaseApplication.getSerial().relieveAlarm(uid, 2, id);
			}
			return null;
		}
	}

	class DeleteAlarmRecordTask extends AsyncTask<Object, Integer, Object> {
		List<Integer> sateList;
		public DeleteAlarmRecordTask(List<Integer> list) {
			this.sateList=list;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Deletion is sent only when the logged-in user is a manager.
			if(uid!=null && getLoginInfo().isGaManager()){
				BaseApplication.getSerial().deleteK1Record(uid, 2, sateList);
			}
			return null;
		}
	}
	//---------------------Over Async Task-------------------------------

	class QueryAlarmRecordListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.allevel.query.record.list.callback")) {
				dismissWaitDialog();
				// A missing page extra yields -1, which the branch below treats like a first page.
				int page=intent.getIntExtra("page",-1);
				List<K1RecordInfo> list2 =(List<K1RecordInfo>) intent.getSerializableExtra("infos");
				int len2 = list2.size();
				// An empty page still falls through, so an empty page 1 also clears the list.
				if(len2==0){
					BaseApplication.showShortToast(R.string.no_more_data);
				}
				// Pages above 1 append to the current list; anything else clears it first. Null
				// entries are skipped in both cases.
				if(page>1){
					for (int i = 0; i < len2; i++) {
						if(list2.get(i)!=null){
							infoList.add(list2.get(i));
						}
					}
				}else{
					infoList.clear();
					for (int i = 0; i < len2; i++) {
						if(list2.get(i)!=null){
							infoList.add(list2.get(i));
						}
					}
				}

				adapter.notifyDataSetChanged();
			}
			else if(intent.getAction().equals("com.allevel.delete.record.callback")){
				int state=intent.getIntExtra("state", -1);
				// State 0 means success; every record whose id appears in stateList is removed
				// through the iterator.
				if(state==0){
					int len2 = stateList.size();
					Iterator<K1RecordInfo> it =infoList.iterator();
					while (it.hasNext()) {
						K1RecordInfo info = it.next();
						for (int i = 0; i < len2; i++) {
							if(info.getId().equals(stateList.get(i))){
								it.remove();
							}
						}
					}
					delState=true;
					stateList.clear();
					adapter.notifyDataSetChanged();
					Toast.makeText(context, R.string.warning_delete_sucess, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, R.string.warning_delete_failed, Toast.LENGTH_SHORT).show();
				}
			}
			else if(intent.getAction().equals("com.allevel.relieve.alarm.callback")){
				int state=intent.getIntExtra("state", -1);
				// On success (state 0), the released record's state is set to 0 and the list is
				// redrawn.
				if(state==0){
					Toast.makeText(context, R.string.un_successful, Toast.LENGTH_SHORT).show();
					for (K1RecordInfo info : infoList){
						if(info.getId().equals(infoId)){
							info.setState(0);
						}
					}
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(context, R.string.un_none_successful, Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
}
