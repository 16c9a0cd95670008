/*
 * Binds AddGroupFragment's prompt, input and submit button fields from the inflated layout and
 * forwards debounced submit clicks to its onClick(). unbind() clears the fields and the listener,
 * and fails if it is called a second time.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddGroupFragment_ViewBinding implements Unbinder {
    private AddGroupFragment target;

    /**
     * Kept so unbind() can detach the submit listener, which captures the fragment.
     */
    private View view2131296610;

    @UiThread
    public AddGroupFragment_ViewBinding(final AddGroupFragment target, View source) {
        this.target = target;

        View view;
        target.textSencename = Utils.findRequiredViewAsType(source, R.id.text_sencename, "field 'textSencename'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        // Fails at bind time if the layout has no submit button. The text field lookups above
        // behave the same way.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296610 = view;
        // Repeated taps that arrive together are dropped, so only one join request is sent for
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGroupFragment target = this.target;
        // A second unbind() is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textSencename = null;
        target.etInviteCode = null;
        target.btnSubmit = null;

        // Detaching the listener releases the fragment reference it captured.
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
    }
}
