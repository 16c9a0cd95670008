/*
 * Fills a ListView with the names from the week string array through TaskWorkDayAdapter, which
 * keeps track of the checks. On OK the checked days are joined and passed to the listener. Both
 * buttons then dismiss the dialog.
 */
package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.TaskWorkDayAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * List of the week days with check boxes. Confirming hands the checked days, in the order they
 * were checked and joined with "、", to OnOptionformClick.
 */
public class TaskWorkDayDialog extends Dialog implements View.OnClickListener {
    private final TaskWorkDayAdapter mAdapter;
    private OnOptionformClick mListener;

    public TaskWorkDayDialog(Context context) {
        super(context, R.style.Password_DialogStyle);
        setContentView(R.layout.dialog_task_workday);
        // Arrays.asList gives a fixed-size list backed by the resource array, so the adapter gets
        // the days in resource order.
        List<String> days = Arrays.asList(context.getResources().getStringArray(R.array.week));
        mAdapter = new TaskWorkDayAdapter(context, days);
        ListView listView = (ListView) findViewById(R.id.listview_workday);
        listView.setAdapter(mAdapter);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setOnQuickOptionformClickListener(OnOptionformClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, OK only closes the dialog, the same as cancel.
        if (v.getId() == R.id.btn_ok && mListener != null) {
            StringBuilder days = new StringBuilder();
            for (String day : mAdapter.getCheckedList()) {
                // The separator goes only between items: checked days A and B give "A、B", and no
                // checked days give an empty string.
                if (days.length() > 0) {
                    days.append("、");
                }
                days.append(day);
            }
            mListener.onQuickOptionClick(days.toString());
        }
        // Runs for both buttons, after the listener.
        dismiss();
    }

    public interface OnOptionformClick {
        void onQuickOptionClick(String time);
    }
}
