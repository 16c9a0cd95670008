/*
 * Connects four clickable views of AddFriendGatewayFragment's layout to its fields and sends every
 * click to its single onClick(View), which switches on the view id. The constructor looks up each
 * id in the inflated view and fails if one is absent. unbind() clears the fields and detaches all
 * four listeners, and it may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddFriendGatewayFragment_ViewBinding implements Unbinder {
    private AddFriendGatewayFragment target;

    /**
     * One field per clickable view, kept so unbind() can detach each listener. Each listener
     * captures the fragment.
     */
    private View view2131296594;
    private View view2131296555;
    private View view2131297237;
    private View view2131297231;

    @UiThread
    public AddFriendGatewayFragment_ViewBinding(final AddFriendGatewayFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_scan_code, "field 'btnScanCode' and method 'onClick'");
        target.btnScanCode = Utils.castView(view, R.id.btn_scan_code, "field 'btnScanCode'", Button.class);
        view2131296594 = view;
        // The clicked view is passed through, so onClick can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The invite-code button shares the onClick entry point and leads to the typed-code
        // screen.
        view = Utils.findRequiredView(source, R.id.btn_input_invite_code, "field 'btnInputInviteCode' and method 'onClick'");
        target.btnInputInviteCode = Utils.castView(view, R.id.btn_input_invite_code, "field 'btnInputInviteCode'", Button.class);
        view2131296555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The QR image takes the same camera path as the scan button.
        view = Utils.findRequiredView(source, R.id.imageview_erweima, "field 'imageViewQRCode' and method 'onClick'");
        target.imageViewQRCode = Utils.castView(view, R.id.imageview_erweima, "field 'imageViewQRCode'", ImageView.class);
        view2131297237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The SMS image takes the same path as the invite-code button.
        view = Utils.findRequiredView(source, R.id.imageview_daunxin, "field 'imageViewSMS' and method 'onClick'");
        target.imageViewSMS = Utils.castView(view, R.id.imageview_daunxin, "field 'imageViewSMS'", ImageView.class);
        view2131297231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendGatewayFragment target = this.target;
        // Calling unbind() twice fails here rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnScanCode = null;
        target.btnInputInviteCode = null;
        target.imageViewQRCode = null;
        target.imageViewSMS = null;

        // Detaching the listeners drops the captured fragment reference before the view fields are
        // nulled.
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
        view2131296555.setOnClickListener(null);
        view2131296555 = null;
        view2131297237.setOnClickListener(null);
        view2131297237 = null;
        view2131297231.setOnClickListener(null);
        view2131297231 = null;
    }
}
