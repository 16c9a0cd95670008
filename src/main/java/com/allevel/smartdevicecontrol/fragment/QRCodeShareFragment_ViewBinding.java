/*
 * Connects a QRCodeShareFragment to its layout by looking up the description text, QR image and
 * submit button by id and storing them in its fields. A debounced click on the submit button calls
 * the fragment's no-argument onClick(). unbind() nulls the fields and detaches the listener, and a
 * second call throws.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class QRCodeShareFragment_ViewBinding implements Unbinder {
    private QRCodeShareFragment target;

    private View btnSubmit;

    public QRCodeShareFragment_ViewBinding(final QRCodeShareFragment target, View sourceView) {
        this.target = target;
        target.textDescription = Utils.findRequiredViewAsType(sourceView, R.id.text_description,
                "field 'textDescription'", TextView.class);
        target.imageQrCode =  Utils.findRequiredViewAsType(sourceView, R.id.image_qr_code, "field 'imageQrCode'",
                ImageView.class);
        // Found once as a plain View because it fills the field and also takes the listener.
        View view =  Utils.findRequiredView(sourceView, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                // The clicked view is not passed on, because the fragment's handler takes no
                // arguments.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeShareFragment target = this.target;
        // Clearing the target first makes a repeated unbind() throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textDescription = null;
        target.imageQrCode = null;
        target.btnSubmit = null;

        // Detaching the listener stops the button from holding the anonymous listener that
        // captures the fragment.
        btnSubmit.setOnClickListener(null);
        btnSubmit = null;
    }
}
