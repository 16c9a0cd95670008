/*
 * Binds the fragment's ten ImageView fields to views found by id in the inflated layout, using
 * ButterKnife's helper, which fails when a view is missing or of the wrong type. unbind clears the
 * same fields so the fragment stops holding the views, and a second call throws.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiScrollCurtainDetailFra_ViewBinding implements Unbinder {
    /**
     * The fragment being bound, held until unbind clears it.
     */
    private WiFiScrollCurtainDetailFra target;

    public WiFiScrollCurtainDetailFra_ViewBinding(WiFiScrollCurtainDetailFra target, View source) {
        this.target = target;

        // The quoted field name is used in the helper's error message when the id is absent from
        // source.
        target.imageOpenCurtain = Utils.findRequiredViewAsType(source, R.id.image_curtain_open, "field 'imageOpenCurtain'", ImageView.class);
        target.imageCloseCurtain = Utils.findRequiredViewAsType(source, R.id.image_curtain_close, "field 'imageCloseCurtain'", ImageView.class);
        target.imageStopCurtain = Utils.findRequiredViewAsType(source, R.id.image_curtain_stop, "field 'imageStopCurtain'", ImageView.class);
        target.imageModelMeeting = Utils.findRequiredViewAsType(source, R.id.image_meeting, "field 'imageModelMeeting'", ImageView.class);
        target.imageModelWork = Utils.findRequiredViewAsType(source, R.id.image_work, "field 'imageModelWork'", ImageView.class);
        target.imageModelSleep = Utils.findRequiredViewAsType(source, R.id.image_sleeping, "field 'imageModelSleep'", ImageView.class);
        target.imageModelBed = Utils.findRequiredViewAsType(source, R.id.image_getbed, "field 'imageModelBed'", ImageView.class);
        target.imageWindowBracket = Utils.findRequiredViewAsType(source, R.id.window_bracket, "field 'imageWindowBracket'", ImageView.class);
        target.imageCurtain = Utils.findRequiredViewAsType(source, R.id.image_curtain, "field 'imageCurtain'", ImageView.class);
        target.imageAxis = Utils.findRequiredViewAsType(source, R.id.image_axis, "field 'imageAxis'", ImageView.class);
    }

    @Override
    public void unbind() {
        WiFiScrollCurtainDetailFra target = this.target;
        // Makes unbind callable only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment.
        this.target = null;

        // Nulling each field lets the views be released after the fragment's view is gone.
        target.imageOpenCurtain = null;
        target.imageCloseCurtain = null;
        target.imageStopCurtain = null;
        target.imageModelMeeting = null;
        target.imageModelWork = null;
        target.imageModelSleep = null;
        target.imageModelBed = null;
        target.imageWindowBracket = null;
        target.imageCurtain = null;
        target.imageAxis = null;
    }
}
