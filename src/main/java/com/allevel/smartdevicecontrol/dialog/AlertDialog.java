/*
 * Wraps an android.app.Dialog built from view_alert_dialog and configures it through chained
 * calls. builder must run before any setter, because it inflates the views and creates the Dialog
 * that the setters write to. Each setter records a flag and fills its view. show then turns the
 * flags into visibility just before displaying, and shows the divider only when both buttons are
 * set.
 */
package com.allevel.smartdevicecontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

/**
 * iOS style alert: title, message and up to two buttons side by side. Call builder() first, then
 * chain the setters and show(). A button closes the alert after its listener has run. With no
 * button set, one OK button is shown that only closes it.
 */
public class AlertDialog {
    /**
     * Used only by builder, to inflate the layout and create the Dialog.
     */
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View imgLine;
    /**
     * Set by the setters and read by setLayout when show runs. They are never reset, so a second
     * builder call keeps the earlier flags.
     */
    private boolean showTitle;
    private boolean showMsg;
    private boolean showPosBtn;
    private boolean showNegBtn;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        // Every optional view starts hidden; setLayout decides its final visibility.
        txtTitle.setVisibility(View.GONE);
        txtMsg = (TextView) view.findViewById(R.id.txt_msg);
        txtMsg.setVisibility(View.GONE);
        btnNeg = (Button) view.findViewById(R.id.btn_neg);
        btnNeg.setVisibility(View.GONE);
        btnPos = (Button) view.findViewById(R.id.btn_pos);
        btnPos.setVisibility(View.GONE);
        imgLine = view.findViewById(R.id.img_line);
        imgLine.setVisibility(View.GONE);

        // A new Dialog is made on each builder call. A setter called before builder finds null
        // views and throws NullPointerException.
        dialog = new Dialog(context, R.style.Password_DialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(msg);
        return this;
    }

    /**
     * Passed straight to the Dialog, so this also needs builder to have run.
     */
    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // Fallback when neither button was set: the positive button becomes an OK whose listener
        // only dismisses.
        if (!showPosBtn && !showNegBtn) {
            btnPos.setText(android.R.string.ok);
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Visible when the positive button was set or the negative was not. With only a negative
        // button, showPosBtn is false and showNegBtn is true, so this gives GONE.
        btnPos.setVisibility(showPosBtn || !showNegBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between the buttons is shown only when both buttons are visible.
        imgLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public AlertDialog show() {
        setLayout();
        dialog.show();
        return this;
    }

    public boolean isShow() {
        // False before builder, because there is no Dialog yet.
        return dialog != null && dialog.isShowing();
    }

    public void dismmis() {
        // Does nothing before builder, because there is no Dialog yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
