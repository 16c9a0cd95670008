/*
 * Shows the current time in Beijing, New York and London, each in its own row with a city label,
 * an HH:mm:ss clock and a note. Three Handler and Runnable pairs each redraw one row and then
 * repost themselves after DELYED milliseconds. initData draws all rows once and starts the three
 * loops. onPause removes the pending posts so the clocks stop while paused, and onResume starts
 * them again through initData. ButterKnife fills the view fields in initView, which must run
 * before any update method touches them.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimezoneFragment extends BaseFragment {

    private static final String TAG = TimezoneFragment.class
            .getSimpleName();

    @BindView(R.id.text_city_1)
    TextView textCity1;

    @BindView(R.id.text_time_1)
    TextView textTime1;

    @BindView(R.id.text_time_note_1)
    TextView textTimeNote1;

    @BindView(R.id.layout_timezone_1)
    RelativeLayout layoutTimezone1;


    @BindView(R.id.text_city_2)
    TextView textCity2;

    @BindView(R.id.text_time_2)
    TextView textTime2;

    @BindView(R.id.text_time_note_2)
    TextView textTimeNote2;

    @BindView(R.id.layout_timezone_2)
    RelativeLayout layoutTimezone2;


    @BindView(R.id.text_city_3)
    TextView textCity3;

    @BindView(R.id.text_time_3)
    TextView textTime3;

    @BindView(R.id.text_time_note_3)
    TextView textTimeNote3;

    @BindView(R.id.layout_timezone_3)
    RelativeLayout layoutTimezone3;


    private String mAccount;
    private String mPwd;

    private int[] timeZoneList = null;
    private String[] timeZoneNameList = null;
    private String[] timeZoneNameReq = null;
    /**
     * This formatter is set to Beijing's zone in setBeijingTime before it prints. The Date
     * taken from the Calendar is a bare instant and carries no zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * The same period is used by all three update loops.
     */
    private int DELYED = 1000; // 1秒

    /**
     * A Handler built with no arguments posts to the Looper of the thread that constructs the
     * fragment. Each row has its own handler, and onPause cancels each one separately.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The repost comes after the update inside the try, so if setBeijingTime throws, the
            // chain ends and this clock freezes until initData posts the runnable again.
            try{
                setBeijingTime();
                handler.postDelayed(this, DELYED);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };



    Handler handlerNewYork = new Handler();
    /**
     * This is the same self-reposting loop as runnable, for the New York row, posted on
     * handlerNewYork.
     */
    Runnable runnableNewYork = new Runnable() {
        @Override
        public void run() {
            try{
                setNewYorkTime();
                handlerNewYork.postDelayed(this, DELYED);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };


    Handler handlerLondon = new Handler();
    /**
     * This is the same self-reposting loop for the London row, posted on handlerLondon.
     */
    Runnable runnableLondon = new Runnable() {
        @Override
        public void run() {
            try{
                setLondonTime();
                handlerLondon.postDelayed(this, DELYED);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // Arguments may be absent, and then mAccount and mPwd stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAccount = bundle.getString("account");
            mPwd = bundle.getString("pwd");
        }
    }


    @Override
    protected void initData() {

        // Drawing first means the rows show a time at once instead of being blank for the first
        // DELYED milliseconds.
        setBeijingTime();
        setNewYorkTime();
        setLondonTime();

        handler.postDelayed(runnable, DELYED);
        handlerNewYork.postDelayed(runnableNewYork, DELYED);
        handlerLondon.postDelayed(runnableLondon, DELYED);
    }

    @Override
    @OnClick({R.id.layout_timezone_1, R.id.layout_timezone_2, R.id.layout_timezone_3})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_timezone_1:

                break;

            case R.id.layout_timezone_2:

                break;

            case R.id.layout_timezone_3:

                break;
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_timezone;
    }


    private void setBeijingTime(){
        //创建一个Calendar实例（时区为北京时区）
        Calendar timeZone = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        //获取时间日期字符串
        Date date = timeZone.getTime();
        // Asia/Shanghai has no daylight saving, so at 12:00:00 UTC this row reads 20:00:00 in
        // every season.
        dateFormat.setTimeZone(timeZone.getTimeZone());
        textCity1.setText(getString(R.string.text_beijing));
        textTime1.setText(dateFormat.format(date));
        textTimeNote1.setText(getString(R.string.text_time_local));
    }

    private void setNewYorkTime(){
        TimeZone tz = TimeZone.getTimeZone("America/New_York");
        //设置格式化对象
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // The local formatter shadows the field, so the Beijing zone set on the field is
        // unaffected. At 12:00:00 UTC this shows 07:00:00 in winter and 08:00:00 under daylight
        // saving.
        dateFormat.setTimeZone(tz);

        //获取时间日期字符串
        Date date = new Date(System.currentTimeMillis());
        textCity2.setText(getString(R.string.text_newyork));
        textTime2.setText(dateFormat.format(date));
        textTimeNote2.setText(getString(R.string.text_time_newyork));
    }

    private void setLondonTime(){
        TimeZone tz = TimeZone.getTimeZone("Europe/London");
        //设置格式化对象
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);
        // At 12:00:00 UTC the London row shows 12:00:00 in winter and 13:00:00 under British
        // Summer Time.
        dateFormat.setTimeZone(tz);

        //获取时间日期字符串
        Date date = new Date(System.currentTimeMillis());
        textCity3.setText(getString(R.string.text_london));
        textTime3.setText(dateFormat.format(date));
        textTimeNote3.setText(getString(R.string.text_time_london));
    }

    @Override
    public void onPause() {
        super.onPause();

        // removeCallbacks drops every pending post of each runnable. Without it, the next onResume
        // would start a second chain beside one still running, and each row would update twice per
        // period.
        handler.removeCallbacks(runnable);
        handlerLondon.removeCallbacks(runnableLondon);
        handlerNewYork.removeCallbacks(runnableNewYork);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The clocks restart after onPause cancelled them, and the rows are redrawn at once so
        // they never show a time from before the pause.
        initData();
    }
}
