/*
 * Lets the user pick weekdays and a start and end time for a timed linkage trigger. On save, the
 * choice is written into three places: the shared LinkageSourceParam from ParamBuilderUtil, the
 * TriggerDevice that came in the intent (returned with result code 240), and two LinkageCondition
 * entries in GatewayLinkageParam. Each toggle change makes builderWeekDay rebuild three day
 * encodings: the bit sum triggerDay, the "_"-joined day numbers in day, and gateWayWeekFlag. The
 * wheel listeners keep the chosen hour and minute strings in the gateWay fields. initData restores
 * an earlier choice from the shared param's day string if it has one, else from the TriggerDevice,
 * else sets 00:00 to 23:59.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.valletix.n_life.info.LinkageCondition;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.linkage.TriggerDevice;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSourceParam;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.param.linkage.gateway.GatewayLinkageParam;
import com.allevel.smartdevicecontrol.util.DaySpilt;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.wheel.TemperatureWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时联动
 */

public class TimerSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toggleButton1)
    ToggleButton toggleButtonMon;
    @BindView(R.id.toggleButton2)
    ToggleButton toggleButtonTues;
    @BindView(R.id.toggleButton3)
    ToggleButton toggleButtonWed;
    @BindView(R.id.toggleButton4)
    ToggleButton toggleButtonThur;
    @BindView(R.id.toggleButton5)
    ToggleButton toggleButtonFri;
    @BindView(R.id.toggleButton6)
    ToggleButton toggleButtonSat;
    @BindView(R.id.toggleButton7)
    ToggleButton toggleButtonSun;

    @BindView(R.id.text_week)
    TextView textWeek;
    @BindView(R.id.start_hour_pv)
    TemperatureWheelView startHourPv;
    @BindView(R.id.start_minutes_pv)
    TemperatureWheelView startMinutesPv;
    @BindView(R.id.end_hour_pv)
    TemperatureWheelView endHourPv;
    @BindView(R.id.end_minutes_pv)
    TemperatureWheelView endMinutesPv;

    /**
     * Holds "00" to "23", and minutes holds "00" to "59". Each item's index equals its numeric
     * value, so setSeletion(n) selects value n.
     */
    List<String> hours = new ArrayList<>();
    List<String> minutes = new ArrayList<>();

    /**
     * Holds the visible label, made of the toggle texts joined by " 、". valueBuilder holds day
     * numbers such as "1_3_".
     */
    private StringBuilder builder = new StringBuilder();
    private StringBuilder valueBuilder = new StringBuilder();
    /**
     * Day bit sum as a decimal string. It is "" until builderWeekDay runs, and also when no day is
     * checked.
     */
    private String triggerDay = "";
    /**
     * Stays null until builderWeekDay first runs. setSourceParam copies it into setTriggerDays
     * exactly as it is.
     */
    private String day;
    private TriggerDevice triggerDevice;

    //网关联动
    private String gateWayStartHour = "00";
    private String gateWayEndHour = "23";
    private String gateWayStartMinute = "00";
    private String gateWayEndMinute = "59";
    /**
     * The same bit sum as dayValue in builderWeekDay, with Monday 1 up to Sunday 64.
     * buildGateWayParam turns 0 into 255.
     */
    private int gateWayWeekFlag = 0;

    @Override
    protected int getActionBarTitle() {
        return R.string.bed_room_add_time;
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
        return R.layout.activity_bed_room_add_timer;
    }

    @Override
    protected void initView() {
        // mActionBar's custom view must contain text_actionbar_save, or this lookup yields null.
        TextView save = (TextView) mActionBar.getCustomView().findViewById(R.id.text_actionbar_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the shared param and the gateway conditions first, then returns
                // triggerDevice under "triggerDevice" with result code 240.
                setSourceParam();
                buildGateWayParam();
                Intent intent = new Intent();
                intent.putExtra("triggerDevice", triggerDevice);
                setResult(240, intent);
                finish();
            }
        });
        toggleButtonMon.setOnCheckedChangeListener(this);
        toggleButtonTues.setOnCheckedChangeListener(this);
        toggleButtonWed.setOnCheckedChangeListener(this);
        toggleButtonThur.setOnCheckedChangeListener(this);
        toggleButtonFri.setOnCheckedChangeListener(this);
        toggleButtonSat.setOnCheckedChangeListener(this);
        toggleButtonSun.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // This is null when the caller passed no "triggerDevice". The restore branches below check
        // for that.
        triggerDevice = getIntent().getParcelableExtra("triggerDevice");
        for (int a = 0; a < 24; a++) {
            // Zero-pads to two digits: 7 becomes "07" and 15 stays "15".
            hours.add(a < 10 ? "0" + a : "" + a);
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i < 10 ? "0" + i : "" + i);
        }
        startHourPv.setItems(hours);
        startHourPv.setOnWheelViewListener(new TemperatureWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                super.onSelected(index, item);
                // Stores the chosen text, for example "08", which is later parsed back to an int
                // in buildGateWayParam.
                gateWayStartHour = item;
                item.equals("00");
            }
        });
        startMinutesPv.setItems(minutes);
        startMinutesPv.setOnWheelViewListener(new TemperatureWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                super.onSelected(index, item);
                gateWayStartMinute = item;
            }
        });
        endHourPv.setItems(hours);
        endHourPv.setOnWheelViewListener(new TemperatureWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                super.onSelected(index, item);
                gateWayEndHour = item;
                item.equals("00");
            }
        });
        endMinutesPv.setItems(minutes);
        endMinutesPv.setOnWheelViewListener(new TemperatureWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                super.onSelected(index, item);
                gateWayEndMinute = item;
            }
        });
        // The same shared instance that setSourceParam writes, so a saved choice is restored from
        // here first.
        LinkageSourceParam linkageSourceParam = ParamBuilderUtil.getLinkageSourceParam();
        if (!TextUtils.isEmpty(linkageSourceParam.getTriggerDays())) {
            // For example, "1_3_7" checks Monday, Wednesday and Sunday. Tokens outside "1" to "7"
            // are ignored.
            String[] daysArr = linkageSourceParam.getTriggerDays().split("_");
            for (String s : daysArr) {
                switch (s) {
                    case "1":
                        toggleButtonMon.setChecked(true);
                        break;
                    case "2":
                        toggleButtonTues.setChecked(true);
                        break;
                    case "3":
                        toggleButtonWed.setChecked(true);
                        break;
                    case "4":
                        toggleButtonThur.setChecked(true);
                        break;
                    case "5":
                        toggleButtonFri.setChecked(true);
                        break;
                    case "6":
                        toggleButtonSat.setChecked(true);
                        break;
                    case "7":
                        toggleButtonSun.setChecked(true);
                        break;
                }
            }


            // Expects the "HH_mm" form written by setSourceParam. For example, "08_30" selects
            // hour index 8 and minute index 30. A null value or one without "_" throws here.
            String[] stratTime = linkageSourceParam.getStratTime().split("_");
            startHourPv.setSeletion(Integer.parseInt(stratTime[0]));
            startMinutesPv.setSeletion(Integer.parseInt(stratTime[1]));
            String end[] = linkageSourceParam.getEndTime().split("_");
            endHourPv.setSeletion(Integer.parseInt(end[0]));
            endMinutesPv.setSeletion(Integer.parseInt(end[1]));
        } else {
            if (triggerDevice != null) {
                // Trigger day is a bit mask: Monday = 1 ... Sunday = 64
                List<Long> mDaysList = DaySpilt.splitNumber(Long.parseLong(triggerDevice.getTriggerDay()));
                // Only values equal to a single day bit check a toggle. Any other returned value
                // is ignored.
                for (Long aLong : mDaysList) {
                    if (aLong == 1) {
                        toggleButtonMon.setChecked(true);
                    } else if (aLong == 2) {
                        toggleButtonTues.setChecked(true);
                    } else if (aLong == 4) {
                        toggleButtonWed.setChecked(true);
                    } else if (aLong == 8) {
                        toggleButtonThur.setChecked(true);
                    } else if (aLong == 16) {
                        toggleButtonFri.setChecked(true);
                    } else if (aLong == 32) {
                        toggleButtonSat.setChecked(true);
                    } else if (aLong == 64) {
                        toggleButtonSun.setChecked(true);
                    }
                }
                // Element 0 of each array is used as the hour index and element 1 as the minute
                // index.
                int[] endTime = Util.getTime(Long.parseLong(triggerDevice.getTriggerEtime()));
                int[] startotTime = Util.getTime(Long.parseLong(triggerDevice.getTriggerStime()));
                endHourPv.setSeletion(endTime[0]);
                endMinutesPv.setSeletion(endTime[1]);
                startHourPv.setSeletion(startotTime[0]);
                startMinutesPv.setSeletion(startotTime[1]);

            } else {
                // Default selection with no saved data: the whole day, 00:00 to 23:59, matching
                // the gateWay field defaults.
                startMinutesPv.setSeletion(0);
                startHourPv.setSeletion(0);
                endHourPv.setSeletion(23);
                endMinutesPv.setSeletion(59);
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any single toggle change rebuilds every encoding from all seven toggles.
        builderWeekDay();
    }

    //生成周期字符串（="周一 、周三"），和 triggerday(week)
    private void builderWeekDay() {
        // The builders and the flag are fields reused on every call, so they are reset before
        // rebuilding.
        builder.delete(0, builder.length());
        gateWayWeekFlag = 0;
        valueBuilder.delete(0, valueBuilder.length());
        int dayValue = 0;
        if (toggleButtonMon.isChecked()) {
            // For example, with Monday and Wednesday checked, dayValue ends at 5, gateWayWeekFlag
            // at 5 and valueBuilder at "1_3_".
            builder.append(toggleButtonMon.getText().toString() + " 、");
            dayValue += 1;
            gateWayWeekFlag += 1;
            valueBuilder.append("1" + "_");
        }
        if (toggleButtonTues.isChecked()) {
            builder.append(toggleButtonTues.getText().toString() + " 、");
            dayValue += 2;
            gateWayWeekFlag += 2;
            valueBuilder.append("2" + "_");
        }
        if (toggleButtonWed.isChecked()) {
            builder.append(toggleButtonWed.getText().toString() + " 、");
            dayValue += 4;
            gateWayWeekFlag += 4;
            valueBuilder.append("3" + "_");
        }
        if (toggleButtonThur.isChecked()) {
            builder.append(toggleButtonThur.getText().toString() + " 、");
            dayValue += 8;
            gateWayWeekFlag += 8;
            valueBuilder.append("4" + "_");
        }
        if (toggleButtonFri.isChecked()) {
            builder.append(toggleButtonFri.getText().toString() + " 、");
            dayValue += 16;
            gateWayWeekFlag += 16;
            valueBuilder.append("5" + "_");
        }
        if (toggleButtonSat.isChecked()) {
            builder.append(toggleButtonSat.getText().toString() + " 、");
            dayValue += 32;
            gateWayWeekFlag += 32;
            valueBuilder.append("6" + "_");
        }
        if (toggleButtonSun.isChecked()) {
            builder.append(toggleButtonSun.getText().toString() + " 、");
            dayValue += 64;
            gateWayWeekFlag += 64;
            valueBuilder.append("7" + "_");
        }
        String weekCycleStr = builder.toString();
        if (weekCycleStr.length() > 0) {
            // Removes only the final "、", so the space before it is kept.
            weekCycleStr = weekCycleStr.substring(0, weekCycleStr.length() - 1);
        }
        String days = "" + valueBuilder;
        if (days.length() > 0) {
            // Drops the trailing "_", so "1_3_" becomes "1_3".
            days = days.substring(0, days.length() - 1);
        }
        textWeek.setText(weekCycleStr);
        // With no day checked, day becomes "" and triggerDay becomes empty, so all days apply.
        day = days;
        // Monday plus Wednesday gives "5", and no checked day gives "".
        triggerDay = dayValue == 0 ? "" : "" + dayValue;
    }

    /**
     * 设置联动参数
     */
    private void setSourceParam() {
        LinkageSourceParam linkageSourceParam = ParamBuilderUtil.getLinkageSourceParam();
        // 127 is all seven bits, 1+2+…+64. It applies while triggerDay is "", meaning no toggle
        // has changed in this session or no day is checked.
        linkageSourceParam.setTriggerDay(TextUtils.isEmpty(triggerDay) ? "127" : triggerDay);
        // Util.parseTime receives "HH-mm", for example "08-30", and its result is kept as a string
        // for the trigger times.
        String startTime = Util.parseTime(gateWayStartHour + "-" + gateWayStartMinute) + "";
        String endTime = Util.parseTime(gateWayEndHour + "-" + gateWayEndMinute) + "";

        linkageSourceParam.setTriggerDays(day);
        // Saved as "HH_mm", the form initData splits on "_" when the screen opens again.
        linkageSourceParam.setStratTime(gateWayStartHour + "_" + gateWayStartMinute);
        linkageSourceParam.setEndTime(gateWayEndHour + "_" + gateWayEndMinute);
        linkageSourceParam.setTriggerEtime(endTime);
        linkageSourceParam.setTriggerStime(startTime);
        if (triggerDevice != null) {
            // Uses the same "127" fallback as the shared param, so both records agree.
            triggerDevice.setTriggerDay(!TextUtils.isEmpty(triggerDay) ? triggerDay : "127");
            triggerDevice.setTriggerStime(startTime);
            triggerDevice.setTriggerEtime(endTime);
        }
    }

    private void buildGateWayParam() {
        // The strings always come from the hours and minutes lists or the defaults, so each parses
        // to 0–23 or 0–59 and fits in a byte.
        int onStartH = Integer.parseInt(gateWayStartHour);
        int onStartM = Integer.parseInt(gateWayStartMinute);
        int onEndH = Integer.parseInt(gateWayEndHour);
        int onEndM = Integer.parseInt(gateWayEndMinute);
        // A flag of 0, meaning no day checked or no toggle changed, is sent as 255, with every bit
        // of the byte set.
        if (gateWayWeekFlag == 0) {
            gateWayWeekFlag = 255;
        }
        // The start and end conditions differ only in the first argument (1 and 3) and in their
        // hour and minute. All the other arguments are the same.
        LinkageCondition startCondition = new LinkageCondition(1, (byte) 2, (byte) 0, (byte) 0, (byte) gateWayWeekFlag, (byte) onStartH, (byte) onStartM);
        LinkageCondition endCondition = new LinkageCondition(3, (byte) 2, (byte) 0, (byte) 0, (byte) gateWayWeekFlag, (byte) onEndH, (byte) onEndM);
        // Clearing first means repeated saves replace the list rather than grow it, leaving
        // exactly the start condition and then the end condition.
        GatewayLinkageParam.getInstance().getConditionToList().clear();
        GatewayLinkageParam.getInstance().setConditionToList(startCondition);
        GatewayLinkageParam.getInstance().setConditionToList(endCondition);
    }
}
