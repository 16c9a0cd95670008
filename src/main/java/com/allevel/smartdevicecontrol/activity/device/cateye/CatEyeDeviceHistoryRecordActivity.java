/*
 * Shows a paged history of cat-eye security records for one device, fetched through the
 * security-center presenter and shown by a CatEyeHistoryAdapter. getAdapter creates the shared
 * lists that showData, the selection callbacks and the delete callbacks all change. Paging state
 * (currentPageIndex, hasRemainData, startTime, endTime) moves forward on scroll and resets when a
 * day is picked. Checking records fills delBeans and swaps the calendar control for the select and
 * delete controls. del sends one delete request per checked record, and delRecordResult removes
 * that record and restores the normal controls.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.test.tudou.library.model.CalendarDay;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeHistoryAdapter;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeSecurityCenterDataPresenterImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CatEyeDeviceHistoryRecordActivity extends CatEyeRecordActivity implements CatEyeContract.CatEyeSecurityCenterDataView, CatEyeHistoryAdapter.ItemClickListener {

    private DeviceBean deviceBean;
    private CatEyeHistoryAdapter adapter;
    private List<CatEyeSecurityCenterDataBean> dataBeans;
    private CatEyeContract.CatEyeSecurityCenterDataPresenter securityCenterDataPresenter;
    private String startTime, endTime, pageSize;
    private boolean hasRemainData;
    private int currentPageIndex;
    private boolean isManager;
    private CatEyeInfoBean catEyeInfoBean;
    /**
     * Only the date part is in the pattern; parse(String) need not use the whole text, so a start
     * time with a clock part after the date still parses.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Records the user has checked for deletion; created together with dataBeans in getAdapter.
     */
    private List<CatEyeSecurityCenterDataBean> delBeans;

    @Override
    protected void initData() {
        titleTv.setText(R.string.cateye_history_record);
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfoBean");
        if (catEyeInfoBean != null) {
            isManager = catEyeInfoBean.isManager();
        }
        securityCenterDataPresenter = new CatEyeSecurityCenterDataPresenterImpl(this, this);
        startTime = "";
        endTime = "";
        pageSize = "30";
        hasRemainData = true;
        currentPageIndex = 0;
        // The first request sends empty start and end times and page 0; deviceBean must be in the
        // launching Intent or this call fails.
        securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), startTime, endTime, pageSize, "" + currentPageIndex);
        super.initData();
    }

    @Override
    public void catEyeInfoView(CatEyeInfoBean data) {
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeSecurityCenterDataPresenter presenter) {
    }

    @Override
    public void showSuccessMsg(String msg) {
    }

    @Override
    public void showAlarm(int type, String time, String status) {
    }

    @Override
    public void showData(List<CatEyeSecurityCenterDataBean> data) {
        // Page 0 replaces the list and later pages append to it, so a day pick (which resets the
        // index to 0) drops the old results.
        if (currentPageIndex < 1) {
            dataBeans.clear();
        }
        // An empty page sets hasRemainData to false, so later calls to scroll only show the toast
        // and send no request.
        if (data.size() > 0) {
            dataBeans.addAll(data);
        } else {
            BaseApplication.showShortToast(R.string.no_more_data);
            hasRemainData = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecordState(CatEyeSecurityCenterDataBean data) {
        // The bean is changed in place; the adapter holds the same object, so notifying it redraws
        // the row.
        data.setEvent_state("0");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delRecordResult(CatEyeSecurityCenterDataBean data) {
        if (dataBeans != null) {
            dataBeans.remove(data);
        }
        // The selection is emptied and the delete controls hidden after each deletion result.
        delBeans.clear();
        adapter.notifyDataSetChanged();
        removeDelState();
    }

    private void removeDelState() {
        selectTv.setVisibility(View.GONE);
        delBtn.setVisibility(View.GONE);
        calendarTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Any error message also empties the pending deletion list.
        delBeans.clear();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // dataBeans and delBeans exist only after this runs, so every callback that uses them
        // depends on it having been called first.
        dataBeans = new ArrayList<>();
        delBeans = new ArrayList<>();
        adapter = new CatEyeHistoryAdapter(this, dataBeans, this, isManager);
        return adapter;
    }

    @Override
    public void onCheckBtnClick(View view, int position, CatEyeSecurityCenterDataBean data) {
        Intent intent = new Intent(this, CatEyeAlertDetailsActivity.class);
        intent.putExtra("securityDataBean", data);
        intent.putExtra("deviceBean", deviceBean);
        intent.putExtra("index", position);
        // Request code 1; the position sent as "index" comes back in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void delCheck(boolean isChecked, CatEyeSecurityCenterDataBean data) {
        if (isChecked) {
            data.setCheck(true);
            delBeans.add(data);
            showDelState();
        } else {
            data.setCheck(false);
            delBeans.remove(data);
            // Unchecking the last selected record brings the calendar control back.
            if (delBeans.size() == 0) {
                removeDelState();
            }
        }
    }

    private void showDelState() {
        calendarTv.setVisibility(View.GONE);
        selectTv.setVisibility(View.VISIBLE);
        delBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void scroll() {
        // The page index moves on before the request, e.g. after pages 0 and 1 have loaded, the
        // next request asks for page 2.
        if (hasRemainData) {
            currentPageIndex++;
            securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), startTime, endTime, pageSize, "" + currentPageIndex);
        } else {
            BaseApplication.showShortToast(R.string.no_more_data);
        }
    }

    @Override
    public void onDayClick(CalendarDay date) {

        // The list is cleared before the date check, so a rejected day leaves the list empty.
        dataBeans.clear();
        adapter.notifyDataSetChanged();
        String selDate = date.getDayString();
        try {
            Date startDate = sdf.parse(catEyeInfoBean.getStartTime());
            Date selDateFormat = sdf.parse(selDate);
            // Both dates parse to midnight, so picking the start day itself is not "before" and is
            // allowed.
            boolean before = selDateFormat.before(startDate);
            if (before) {
                BaseApplication.showShortToast(R.string.cateye_over_day);
                return;
            }
        } catch (ParseException e) {
            // If parsing fails, the check is skipped and the query for the picked day still runs.
            e.printStackTrace();
        }
        currentPageIndex = 0;
        hasRemainData = true;
        // The picked day string is widened to a range covering the whole day, from 00:00:00 to
        // 23:59:59.
        startTime = selDate + " 00:00:00";
        endTime = selDate + " 23:59:59";
        securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), startTime, endTime, pageSize, "" + currentPageIndex);
        //关闭日历
        monthSwitchView.setVisibility(View.GONE);
    }

    @Override
    protected void setSelected(boolean selected) {
        delBeans.clear();
        if (selected) {
            for (CatEyeSecurityCenterDataBean db : dataBeans) {
                db.setCheck(true);
            }
            // Selecting all copies every loaded record into delBeans; deselecting also hides the
            // delete controls.
            delBeans.addAll(dataBeans);
        } else {
            for (CatEyeSecurityCenterDataBean db : dataBeans) {
                db.setCheck(false);
            }
            removeDelState();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void del() {
        for (CatEyeSecurityCenterDataBean db : delBeans) {
            // Each checked record gets its own delete call, and each result arrives separately in
            // delRecordResult.
            securityCenterDataPresenter.delRecord(deviceBean.getSn(), db);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The index is the position sent by onCheckBtnClick; that record is marked with
            // event_state "0" for any result that carries data, whatever the request or result
            // code.
            int index = data.getIntExtra("index", -1);
            CatEyeSecurityCenterDataBean bean = dataBeans.get(index);
            bean.setEvent_state("0");
            adapter.notifyDataSetChanged();
        }
    }
}
