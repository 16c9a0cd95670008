/*
 * Connects the add-key text view of CustomRemoteControlActivity2 and sends its clicks to the
 * activity's onClick. The view is also kept so unbind can detach its listener, and unbind may be
 * called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CustomRemoteControlActivity2_ViewBinding implements Unbinder {
    private CustomRemoteControlActivity2 target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewAddKey;

    public CustomRemoteControlActivity2_ViewBinding(CustomRemoteControlActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomRemoteControlActivity2_ViewBinding(final CustomRemoteControlActivity2 target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding. The view is then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.add_custom_key, "field 'textViewAddKey' and method 'onClick'");
        target.textViewAddKey = Utils.castView(view, R.id.add_custom_key, "field 'textViewAddKey'", TextView.class);
        viewAddKey = view;
        // Repeated taps are ignored until the main thread resets the listener, so step 3 opens
        // once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomRemoteControlActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind throws at the check above.
        this.target = null;

        target.textViewAddKey = null;

        // Detaching the listener stops clicks from reaching the unbound activity.
        viewAddKey.setOnClickListener(null);
        viewAddKey = null;
    }
}
