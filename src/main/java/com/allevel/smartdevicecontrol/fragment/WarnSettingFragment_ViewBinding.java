/*
 * Butter Knife binding for WarnSettingFragment. It binds the toggleButton field and sends the
 * toggle's clicks to onClick through a debouncing listener, which ignores rapid repeat clicks. The
 * raw view is kept so unbind can remove the listener after clearing the target's field.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WarnSettingFragment_ViewBinding implements Unbinder {

    private WarnSettingFragment target;
    private View toggleButtonView;

    public WarnSettingFragment_ViewBinding(final WarnSettingFragment target, View source) {
        this.target = target;

        View toggleButton = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'onClick'");

        target.toggleButton = Utils.castView(toggleButton, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
        // Kept separately from target.toggleButton, because unbind nulls that field but still
        // needs the view to remove the listener.
        toggleButtonView = toggleButton;
        toggleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind() {
        WarnSettingFragment target = this.target;
        // A second unbind call throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toggleButton = null;

        // Removing the listener releases the anonymous listener, which holds a reference to the
        // fragment.
        toggleButtonView.setOnClickListener(null);
        toggleButtonView = null;
    }
}
