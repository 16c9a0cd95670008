/*
 * Wires the views of AddFriendGaByInvitefragment's inflated layout into its fields and routes
 * submit clicks to its onClick(). The constructor must run after inflation, because each required
 * lookup fails if its id is missing. unbind() reverses every assignment and may be called only
 * once.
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

public class AddFriendGaByInvitefragment_ViewBinding implements Unbinder {
    private AddFriendGaByInvitefragment target;

    /**
     * Keeps the submit view so unbind() can remove its listener. The listener holds a reference to
     * the fragment.
     */
    private View view2131296610;

    @UiThread
    public AddFriendGaByInvitefragment_ViewBinding(final AddFriendGaByInvitefragment target, View source) {
        this.target = target;

        View view;
        target.textSencename = Utils.findRequiredViewAsType(source, R.id.text_sencename, "field 'textSencename'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296610 = view;
        // The debouncing listener drops repeated clicks that arrive together, which keeps a double
        // tap from sending two bind requests.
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
        AddFriendGaByInvitefragment target = this.target;
        // A second unbind() fails fast here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textSencename = null;
        target.etInviteCode = null;
        target.btnSubmit = null;

        // Removing the listener releases the fragment that the anonymous listener captured.
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
    }
}
