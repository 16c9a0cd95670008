/*
 * Serializable record of one scheduled or conditional task, holding numeric type, condition and
 * data slots, a state byte, a name, and optional device and timer actions. Setting a timer action
 * also derives two display strings: workDay, a localized comma-separated list of weekday names,
 * and workTime, a zero-padded h:m:s string. To build workDay, getWorkDays first turns the timer's
 * weekday bit mask into ascending day digits, and getWeekDays then maps each digit to a localized
 * name taken from BaseApplication resources.
 */
package com.allevel.smartdevicecontrol.model;

import com.valletix.n_life.info.TaskDeviceAction;
import com.valletix.n_life.info.TaskTimerAction;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

import java.io.Serializable;

public class Task implements Serializable {

    private static final long serialVersionUID = -378186400825264541L;
    private int id;
    private int type;
    private int condition1;
    private int data;
    private String sceneName;
    private int condition2;
    private int data2;
    /**
     * Starts at -1 rather than the default 0 and keeps that value until setState stores another.
     */
    private byte state = -1;

    private String taskName;
    private String workDay;
    private String workTime;

    private boolean isChecked;
    private boolean isAvailable;

    private TaskDeviceAction taskDeviceAction;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public TaskDeviceAction getTaskDeviceAction() {
        return taskDeviceAction;
    }

    public void setTaskDeviceAction(TaskDeviceAction taskDeviceAction) {
        this.taskDeviceAction = taskDeviceAction;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    private TaskTimerAction taskTimerAction;

    public TaskTimerAction getTaskTimerAction() {
        return taskTimerAction;
    }

    public void setTaskTimerAction(TaskTimerAction taskTimerAction) {
        this.taskTimerAction = taskTimerAction;
        // workDay and workTime are only recomputed here; calling their setters afterwards
        // overrides the derived values. A null timer action throws NullPointerException on
        // getWorkMode after the field has already been assigned.
        workDay = getWeekDays(getWorkDays(this.taskTimerAction.getWorkMode()));
        String h = taskTimerAction.getH() + "";
        String m = taskTimerAction.getM() + "";
        String s = taskTimerAction.getS() + "";
        // Pads each part to two digits only when its text is one character long: H=7, M=5, S=30
        // gives "07:05:30". Longer texts such as "-5" or "100" pass through unchanged.
        h = h.length() == 1 ? "0" + h : h;
        m = m.length() == 1 ? "0" + m : m;
        s = s.length() == 1 ? "0" + s : s;
        workTime = h + ":" + m + ":" + s;
    }

    /**
     * Maps each comma-separated token "1" to "7" to a localized day name (1 is mon through 7 is
     * sun), skips any other token, and joins the names with commas. For example, "1,3" yields the
     * mon and wed strings. Mon is read through getApplication().getResources(), the others through
     * getAppContext(). An empty input splits to one empty token, so the result is "".
     */
    private String getWeekDays(String getWorkDays) {
        String[] arr = getWorkDays.split(",");

        StringBuffer days1 = new StringBuffer();
        for (String string : arr) {

            if (string.equals("1")) {
                days1.append(BaseApplication.getApplication().getResources().getString(R.string.mon));
                days1.append(",");
            } else if (string.equals("2")) {
                days1.append(BaseApplication.getAppContext().getString(R.string.tue));
                days1.append(",");
            } else if (string.equals("3")) {
                days1.append(BaseApplication.getAppContext().getString(R.string.wed));
                days1.append(",");
            } else if (string.equals("4")) {
                days1.append(BaseApplication.getAppContext().getString(R.string.thu));
                days1.append(",");
            } else if (string.equals("5")) {
                days1.append(BaseApplication.getAppContext().getString(R.string.fri));
                days1.append(",");
            } else if (string.equals("6")) {
                days1.append(BaseApplication.getAppContext().getString(R.string.sat));
                days1.append(",");
            } else if (string.equals("7")) {
                days1.append(BaseApplication.getAppContext().getString(R.string.sun));
                days1.append(",");
            }
        }

        String dayStirng = days1.toString();
        // Drops the trailing comma. When nothing matched this is skipped, because lastIndexOf
        // would return -1 and substring would throw.
        if (!dayStirng.equals("")) {
            dayStirng = dayStirng.substring(0, dayStirng.lastIndexOf(","));
        }
        return dayStirng;
    }


    // Decodes the week-day bit mask (64 = day 7 ... 1 = day 1) into an ascending comma list.
    public String getWorkDays(byte days) {
        StringBuffer sb = new StringBuffer();
        // Bits are tested from highest to lowest and each one is subtracted once found, so only
        // bit 0 can remain for the final equality test. A negative byte, which has its high bit
        // set, fails every test and yields "". Example: 37 passes the 32, 4 and 1 steps, building
        // "6,3,1,".
        if (days >= 64) {
            sb.append(7);
            sb.append(",");
            days -= 64;
        }
        if (days >= 32) {
            sb.append(6);
            sb.append(",");
            days -= 32;
        }
        if (days >= 16) {
            sb.append(5);
            sb.append(",");
            days -= 16;
        }
        if (days >= 8) {
            sb.append(4);
            sb.append(",");
            days -= 8;
        }
        if (days >= 4) {
            sb.append(3);
            sb.append(",");
            days -= 4;
        }
        if (days >= 2) {
            sb.append(2);
            sb.append(",");
            days -= 2;
        }
        if (days == 1) {
            sb.append(1);
            sb.append(",");
        }
        String resultDays = "";
        if (sb.length() != 0) {
            // Digits were appended in descending order, each followed by a comma. Reversing the
            // whole buffer turns "6,3,1," into ",1,3,6", and cutting the first character gives
            // "1,3,6". This only works because every day is a single digit.
            resultDays = sb.reverse().toString();
            resultDays = resultDays.substring(1, resultDays.length());
        }
        return resultDays;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public int getData2() {
        return data2;
    }

    public void setData2(int data2) {
        this.data2 = data2;
    }

    public int getCondition1() {
        return condition1;
    }

    public void setCondition1(int condition1) {
        this.condition1 = condition1;
    }

    public int getCondition2() {
        return condition2;
    }

    public void setCondition2(int condition2) {
        this.condition2 = condition2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
