/*
 * Shows a cat eye's alarm records a page at a time and keeps only event types "80", "81" and "72".
 * A calendar day narrows the query, and rows can be deleted, have their alarm deactivated, or open
 * a detail or live-info screen. The presenter fetches and changes data, then calls back into
 * showData, showRecordState, delRecordResult and catEyeInfoView, each of which edits dataBeans and
 * refreshes the adapter. dataBeans and adapter exist only once super.initData has called
 * getAdapter. A release made here is reported to the caller on back.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.test.tudou.library.model.CalendarDay;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.device.cateye.SecurityCenterAdapter;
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

public class CatEyeSecurityCenterActivity extends CatEyeRecordActivity implements CatEyeContract.CatEyeSecurityCenterDataView,
        SecurityCenterAdapter.ItemClickListener {


    private RecyclerView.Adapter adapter;

    private CatEyeContract.CatEyeSecurityCenterDataPresenter securityCenterDataPresenter;

    /**
     * Page size is fixed at "30". The page index starts at 0 and is sent as a string.
     */
    private String pageSize;
    private int currentPageIndex;
    private boolean needRefresh;

    private boolean isRelease;//有报警接触而上传解除命令

    /**
     * The list the adapter shows. It is edited in place and then notifyDataSetChanged is called.
     */
    private List<CatEyeSecurityCenterDataBean> dataBeans;
    private DeviceBean deviceBean;
    /**
     * Start and end of the queried range. A day click sets them to the whole day, and scroll
     * reuses them for later pages.
     */
    private String startTime;
    private String endTime;
    /**
     * Becomes false after an empty page; a day click resets it.
     */
    private boolean hasRemainData;

    private SimpleDateFormat sdf;
    private CatEyeInfoBean catEyeInfoBean;
    private boolean isManager;

    public CatEyeSecurityCenterActivity() {
        // Only the date part is parsed. DateFormat.parse(String) accepts trailing text, so a start
        // time with a clock part still parses.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.cateye_security_center);
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfoBean");
        // Read under "needFresh".
        needRefresh = getIntent().getBooleanExtra("needFresh", false);
        if (catEyeInfoBean != null) {
            isManager = catEyeInfoBean.isManager();
        }

        securityCenterDataPresenter = new CatEyeSecurityCenterDataPresenterImpl(this, this);


        startTime = catEyeInfoBean.getStartTime();
        endTime = catEyeInfoBean.getEndTime();
        pageSize = "30";
        hasRemainData = true;
        currentPageIndex = 0;
        // The first request sends empty start and end times for page 0, even though startTime and
        // endTime were just read from the bean.
        securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), "", "", pageSize, "" + currentPageIndex);

        // Called after the first request because getAdapter, run from super.initData, reads
        // isManager and creates dataBeans.
        super.initData();
    }


    @Override
    public void onBackPressed() {
        // Returns result 100 with "releaseSuccess" 0 and the current bean only when a refresh was
        // asked for and an alarm was released here; otherwise the base back behaviour applies.
        if (needRefresh) {
            if (isRelease) {
                Intent intent = new Intent();
                intent.putExtra("releaseSuccess", 0);
                intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                setResult(100, intent);
                finish();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes an updated bean from any returning screen, for example the live-info screen
        // started with request code 2; requestCode is not checked.
        CatEyeInfoBean cei = data.getParcelableExtra("catEyeInfoBean");
        if(cei != null){
            catEyeInfoBean = cei;
        }

    }


    @Override
    public void onDayClick(CalendarDay day) {
        // The list is cleared before the date check, so rejecting a day leaves it empty. For
        // example, with start time "2020-05-10", picking 2020-05-09 shows the over-day toast and
        // sends no query.
        dataBeans.clear();
        adapter.notifyDataSetChanged();
        String date = day.getDayString();
        try {
            Date startDate = sdf.parse(catEyeInfoBean.getStartTime());
            Date endDate = sdf.parse(date);
            if(endDate.before(startDate)){
                BaseApplication.showShortToast(R.string.cateye_over_day);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        currentPageIndex = 0;
        hasRemainData = true;
        // Covers the whole chosen day, for example "2020-05-10 00:00:00" to "2020-05-10 23:59:59".
        startTime = date + " 00:00:00";
        endTime = date + " 23:59:59";
        securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), startTime, endTime, pageSize, "" + currentPageIndex);
        monthSwitchView.setVisibility(View.GONE);
    }

    @Override
    public void scroll() {
        // Asks for the next page only while the last page was not empty.
        if (hasRemainData) {
            currentPageIndex++;
            securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), startTime, endTime, pageSize, "" + currentPageIndex);
        } else {
            BaseApplication.showShortToast(R.string.no_more_data);
        }
    }



    @Override
    public void showSuccessMsg(String message) {

    }

    @Override
    public void showErrorMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeSecurityCenterDataPresenter presenter) {

    }

    @Override
    public void showData(List<CatEyeSecurityCenterDataBean> results) {
        // Page 0 replaces the list and later pages append to it.
        if (currentPageIndex < 1) {
            dataBeans.clear();
        }
        if (results.size() > 0) {

            for (CatEyeSecurityCenterDataBean bean : results) {
                if (bean.getEvent_type().equals("80") || bean.getEvent_type().equals("81") || bean.getEvent_type().equals("72")) {
                    dataBeans.add(bean);
                }

            }
            // While fewer than 10 records have been kept in total, the next page is requested
            // right away. For example, if page 0 yields 4 matches out of 30, page 1 is fetched.
            // The chain ends at 10 kept records or at an empty page.
            if (dataBeans.size() < 10) {
                currentPageIndex++;
                securityCenterDataPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), startTime, endTime, pageSize, "" + currentPageIndex);
            }
        } else {
            BaseApplication.showShortToast(R.string.no_more_data);
            hasRemainData = false;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showRecordState(CatEyeSecurityCenterDataBean bean) {
        // Marks the row as released locally, with state "0", and sets isRelease so onBackPressed
        // reports it.
        isRelease = true;
        bean.setEvent_state("0");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delRecordResult(CatEyeSecurityCenterDataBean bean) {
        if(dataBeans != null) {
            dataBeans.remove(bean);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void catEyeInfoView(CatEyeInfoBean cateEeyeInfo) {
        Intent intent = new Intent(this, CatEyeLiveInfoActivity.class);
        intent.putExtra("catEyeInfoBean", cateEeyeInfo);
        intent.putExtra("deviceBean", deviceBean);
        startActivityForResult(intent, 2);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        dataBeans = new ArrayList<>();
        // isManager must be set before this runs; initData sets it before calling super.initData.
        adapter = new SecurityCenterAdapter(this, dataBeans, isManager, this);
        return adapter;
    }

    @Override
    public void onImageDeleteClick(View view, int position, CatEyeSecurityCenterDataBean bean) {
        securityCenterDataPresenter.delRecord(deviceBean.getSn(), bean);
    }

    @Override
    public void onDeactivateAlarm(View view, int position, CatEyeSecurityCenterDataBean bean) {
        securityCenterDataPresenter.resetRecordState(deviceBean.getSn(), bean);
    }

    @Override
    public void onCheckBtnClick(View view, int position, CatEyeSecurityCenterDataBean bean) {
        // A released row, with state "0", opens its details. Any other state fetches the cat eye
        // info, and catEyeInfoView then opens the live screen for result.
        if (bean.getEvent_state().equals("0")) {
            Intent intent = new Intent(this, CatEyeAlertDetailsActivity.class);
            intent.putExtra("securityDataBean", bean);
            intent.putExtra("deviceBean", deviceBean);
            intent.putExtra("index",position);
            startActivity(intent);
        } else {
            securityCenterDataPresenter.getCatEyeInfo(deviceBean.getSn());
        }
    }
}
