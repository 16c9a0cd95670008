/*
 * Wires VideoQualityActivity to its layout: the constructor finds the five quality check boxes and
 * stores them in the activity's fields. It puts a debouncing click listener on each of the five
 * row layouts, and each listener forwards to the activity's onClick. unbind reverses this and may
 * be called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class VideoQualityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds it null and throws.
     */
    private VideoQualityActivity target;
    /**
     * Each of these five fields keeps one clicked row so unbind can detach its listener.
     */
    private View view2131298101;
    private View view2131298099;
    private View view2131298102;
    private View view2131298100;
    private View view2131298103;



    public VideoQualityActivity_ViewBinding(VideoQualityActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VideoQualityActivity_ViewBinding(final VideoQualityActivity target, View source) {
        this.target = target;

        View view;
        // Each required view must exist in the layout and be a CheckBox, or the lookup fails with
        // the quoted field name in the message.
        target.rbVideoQualityMax = Utils.findRequiredViewAsType(source, R.id.rb_video_quality_max, "field 'rbVideoQualityMax'", CheckBox.class);
        target.rbVideoQualityHigh = Utils.findRequiredViewAsType(source, R.id.rb_video_quality_high, "field 'rbVideoQualityHigh'", CheckBox.class);
        target.rbVideoQualityMiddle = Utils.findRequiredViewAsType(source, R.id.rb_video_quality_middle, "field 'rbVideoQualityMiddle'", CheckBox.class);
        target.rbVideoQualityLow = Utils.findRequiredViewAsType(source, R.id.rb_video_quality_low, "field 'rbVideoQualityLow'", CheckBox.class);
        target.rbVideoQualityMin = Utils.findRequiredViewAsType(source, R.id.rb_video_quality_min, "field 'rbVideoQualityMin'", CheckBox.class);
        
        // Row lookups carry the target method name, so a missing row id reports which click
        // handler could not be bound.
        view = Utils.findRequiredView(source, R.id.rl_video_quality_max, "method 'onClick'");
        view2131298101 = view;
        // DebouncingOnClickListener drops repeated taps that come in together, then calls doClick,
        // which forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_video_quality_high, "method 'onClick'");
        view2131298099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_video_quality_middle, "method 'onClick'");
        view2131298102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_video_quality_low, "method 'onClick'");
        view2131298100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_video_quality_min, "method 'onClick'");
        view2131298103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

        VideoQualityActivity target = this.target;
        // Guards against a second unbind, after the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        

        target.rbVideoQualityMax = null;
        target.rbVideoQualityHigh = null;
        target.rbVideoQualityMiddle = null;
        target.rbVideoQualityLow = null;
        target.rbVideoQualityMin = null;

        // Clearing the listeners removes the anonymous classes that hold the activity, after which
        // the stored rows are dropped.
        view2131298101.setOnClickListener(null);
        view2131298101 = null;
        view2131298099.setOnClickListener(null);
        view2131298099 = null;
        view2131298102.setOnClickListener(null);
        view2131298102 = null;
        view2131298100.setOnClickListener(null);
        view2131298100 = null;
        view2131298103.setOnClickListener(null);
        view2131298103 = null;
    }
}
