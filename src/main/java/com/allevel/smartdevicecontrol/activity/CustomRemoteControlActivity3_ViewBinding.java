/*
 * Connects the key-name field and clear icon of CustomRemoteControlActivity3 and sends clicks on
 * the clear icon and the submit button to its onClick. The clickable views are kept so unbind can
 * remove their listeners. unbind may be called only once, because it clears the target first.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CustomRemoteControlActivity3_ViewBinding implements Unbinder {
    private CustomRemoteControlActivity3 target;

    /**
     * Retained solely so unbind can detach the listeners from these views.
     */
    private View viewClear;
    private View viewSubmit;

    public CustomRemoteControlActivity3_ViewBinding(CustomRemoteControlActivity3 target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomRemoteControlActivity3_ViewBinding(final CustomRemoteControlActivity3 target, View source) {
        this.target = target;

        View view;
        // The clear icon serves as both field and click target, so it is found once and then cast
        // to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.iv_clear, "field 'imageView'", ImageView.class);
        viewClear = view;
        // Extra clicks are dropped until the main thread resets the listener, which keeps a fast
        // double tap from clearing and refocusing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'editText'", EditText.class);
        // The submit button is bound only for clicks and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        viewSubmit = view;
        // Debouncing here stops a double tap from sending the key name twice and opening step 4
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomRemoteControlActivity3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later call fails at the guard above.
        this.target = null;

        target.imageView = null;
        target.editText = null;

        // Removing the listeners stops the views from calling into the unbound activity.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
