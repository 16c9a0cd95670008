/*
 * Connects ChooseKeepTimeActivity's four checkboxes and the custom-time label to views in a
 * layout. It also forwards clicks on the five rows to the activity's single onClick, which
 * switches on the view id. The constructor fills the target's fields and installs listeners.
 * unbind undoes both and may be called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ChooseKeepTimeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ChooseKeepTimeActivity target;

    /**
     * The five clickable rows are kept so unbind can remove their listeners.
     */
    private View view2131298040;
    private View view2131298076;
    private View view2131298051;
    private View view2131298073;
    private View view2131298050;

    public ChooseKeepTimeActivity_ViewBinding(ChooseKeepTimeActivity target) {
        // Uses the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseKeepTimeActivity_ViewBinding(final ChooseKeepTimeActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is absent or the view has another type, so
        // a layout change that drops one of these views fails here.
        target.rbAllday = Utils.findRequiredViewAsType(source, R.id.rb_allday, "field 'rbAllday'", CheckBox.class);
        target.rbNoKeep = Utils.findRequiredViewAsType(source, R.id.rb_no_keep, "field 'rbNoKeep'", CheckBox.class);
        target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", CheckBox.class);
        target.rbNight = Utils.findRequiredViewAsType(source, R.id.rb_night, "field 'rbNight'", CheckBox.class);
        target.tvCusTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_cus_time, "field 'tvCusTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_all_keep, "method 'onClick'");
        view2131298040 = view;
        // DebouncingOnClickListener suppresses rapid repeated taps, so quick double taps do not
        // send the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_no_keep, "method 'onClick'");
        view2131298076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day_keep, "method 'onClick'");
        view2131298051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_night_keep, "method 'onClick'");
        view2131298073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_custumTime, "method 'onClick'");
        view2131298050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseKeepTimeActivity target = this.target;
        // A second unbind throws IllegalStateException instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbAllday = null;
        target.rbNoKeep = null;
        target.rbDay = null;
        target.rbNight = null;
        target.tvCusTime = null;

        // Clearing the listeners drops the inner classes' references to the target activity.
        view2131298040.setOnClickListener(null);
        view2131298040 = null;
        view2131298076.setOnClickListener(null);
        view2131298076 = null;
        view2131298051.setOnClickListener(null);
        view2131298051 = null;
        view2131298073.setOnClickListener(null);
        view2131298073 = null;
        view2131298050.setOnClickListener(null);
        view2131298050 = null;
    }
}
