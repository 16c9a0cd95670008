/*
 * Connects the curtain limit-setting screen's views to the fields of CurtainsLimitSetActivity and
 * disconnects them again. The one-argument constructor uses the activity's window as the search
 * root and passes it to the two-argument constructor. That constructor finds each view by id,
 * casts it to its field type and stores it on the activity. unbind may be called only once: it
 * clears the stored target before nulling the activity's fields, so a second call throws
 * IllegalStateException.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CurtainsLimitSetActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bindings are live. It becomes null after unbind, which is the state
     * the guard in unbind tests.
     */
    private CurtainsLimitSetActivity target;

    public CurtainsLimitSetActivity_ViewBinding(CurtainsLimitSetActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing from the layout under source. The quoted field text
     * goes into that error, so a layout that lacks any of these ids fails here at bind time
     * instead of leaving a null field to fail later.
     */
    public CurtainsLimitSetActivity_ViewBinding(CurtainsLimitSetActivity target, View source) {
        this.target = target;

        target.relativeLimitUp = Utils.findRequiredViewAsType(source, R.id.relative_set_up, "field 'relativeLimitUp'", RelativeLayout.class);
        target.relativeLimitDown = Utils.findRequiredViewAsType(source, R.id.relative_set_down, "field 'relativeLimitDown'", RelativeLayout.class);
        target.relativeIncludeUp = Utils.findRequiredViewAsType(source, R.id.relative_include_up, "field 'relativeIncludeUp'", RelativeLayout.class);
        target.relativeIncludeDown = Utils.findRequiredViewAsType(source, R.id.relative_include_down, "field 'relativeIncludeDown'", RelativeLayout.class);
        // The two split views are stored as plain View, so they are found without a type cast.
        target.viewSplitDown = Utils.findRequiredView(source, R.id.view_split_down, "field 'viewSplitDown'");
        target.viewSplitUp = Utils.findRequiredView(source, R.id.view_split_up, "field 'viewSplitUp'");
        target.imageUpOpen = Utils.findRequiredViewAsType(source, R.id.image_up_open, "field 'imageUpOpen'", ImageView.class);
        target.imageUpStop = Utils.findRequiredViewAsType(source, R.id.image_up_stop, "field 'imageUpStop'", ImageView.class);
        target.imageUpClose = Utils.findRequiredViewAsType(source, R.id.image_up_close, "field 'imageUpClose'", ImageView.class);
        target.imageUpUp = Utils.findRequiredViewAsType(source, R.id.image_up_up, "field 'imageUpUp'", ImageView.class);
        target.imageUpDown = Utils.findRequiredViewAsType(source, R.id.image_up_down, "field 'imageUpDown'", ImageView.class);
        target.imageUpComplete = Utils.findRequiredViewAsType(source, R.id.image_up_complete, "field 'imageUpComplete'", ImageView.class);
        target.imageDownOpen = Utils.findRequiredViewAsType(source, R.id.image_down_open, "field 'imageDownOpen'", ImageView.class);
        target.imageDownStop = Utils.findRequiredViewAsType(source, R.id.image_down_stop, "field 'imageDownStop'", ImageView.class);
        target.imageDownClose = Utils.findRequiredViewAsType(source, R.id.image_down_close, "field 'imageDownClose'", ImageView.class);
        target.imageDownUp = Utils.findRequiredViewAsType(source, R.id.image_down_up, "field 'imageDownUp'", ImageView.class);
        target.imageDownDown = Utils.findRequiredViewAsType(source, R.id.image_down_down, "field 'imageDownDown'", ImageView.class);
        target.imageDownComplete = Utils.findRequiredViewAsType(source, R.id.image_down_complete, "field 'imageDownComplete'", ImageView.class);
        target.imageArrowDown = Utils.findRequiredViewAsType(source, R.id.image_arrow_down, "field 'imageArrowDown'", ImageView.class);
        target.imageArrowUp = Utils.findRequiredViewAsType(source, R.id.image_arrow_up, "field 'imageArrowUp'", ImageView.class);
    }

    @Override
    public void unbind() {
        CurtainsLimitSetActivity target = this.target;
        // A cleared target means unbind has already run, so a repeated call fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later call trips the guard
        // above even if this one stops partway.
        this.target = null;

        // Nulling every field stops the activity from holding views after it is unbound.
        target.relativeLimitUp = null;
        target.relativeLimitDown = null;
        target.relativeIncludeUp = null;
        target.relativeIncludeDown = null;
        target.viewSplitDown = null;
        target.viewSplitUp = null;
        target.imageUpOpen = null;
        target.imageUpStop = null;
        target.imageUpClose = null;
        target.imageUpUp = null;
        target.imageUpDown = null;
        target.imageUpComplete = null;
        target.imageDownOpen = null;
        target.imageDownStop = null;
        target.imageDownClose = null;
        target.imageDownUp = null;
        target.imageDownDown = null;
        target.imageDownComplete = null;
        target.imageArrowDown = null;
        target.imageArrowUp = null;
    }
}
