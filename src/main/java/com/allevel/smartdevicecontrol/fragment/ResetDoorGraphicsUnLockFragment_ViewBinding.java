/*
 * Binds the fragment's annotated view fields to views found in the inflated layout, and sends
 * clicks on the submit button to the fragment's onClick through a debouncing listener. The
 * constructor does all the binding. unbind clears every field and the listener; because it sets
 * target to null first, a second call throws.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ResetDoorGraphicsUnLockFragment_ViewBinding implements Unbinder {
    private ResetDoorGraphicsUnLockFragment target;

    /**
     * Kept so that unbind can remove the click listener from the submit button.
     */
    private View view7f090162;

    public ResetDoorGraphicsUnLockFragment_ViewBinding(final ResetDoorGraphicsUnLockFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
        target.textviewDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'textviewDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view7f090162 = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.textInputError = Utils.findRequiredViewAsType(source, R.id.text_input_error, "field 'textInputError'", TextView.class);
        target.imageFinishIcon = Utils.findRequiredViewAsType(source, R.id.image_finish_icon, "field 'imageFinishIcon'", ImageView.class);
        target.textInputGesture = Utils.findRequiredViewAsType(source, R.id.text_input_gesture, "field 'textInputGesture'", TextView.class);
        target.imageGestureIcon = Utils.findRequiredViewAsType(source, R.id.image_gesture_icon, "field 'imageGestureIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResetDoorGraphicsUnLockFragment target = this.target;
        // target is set to null right after this check, so a second unbind stops here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.framelayout = null;
        target.textviewDescription = null;
        target.btnSubmit = null;
        target.textInputError = null;
        target.imageFinishIcon = null;
        target.textInputGesture = null;
        target.imageGestureIcon = null;

        view7f090162.setOnClickListener(null);
        view7f090162 = null;
    }
}
