/*
 * Binds AddRemoteControl_step2's Next button, back button and two status text views from a view
 * tree, and sends both buttons' clicks through debouncing listeners to the activity's onClick. A
 * missing or wrongly typed view makes the find calls throw, with the quoted field description in
 * the message. unbind nulls the activity fields and detaches the listeners, and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddRemoteControl_step2_ViewBinding implements Unbinder {
  private AddRemoteControl_step2 target;

  private View btnNextView;
  private View btnBackView;

  public AddRemoteControl_step2_ViewBinding(AddRemoteControl_step2 target) {
    // The one-argument form binds against the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddRemoteControl_step2_ViewBinding(final AddRemoteControl_step2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imageButton' and method 'onClick'");
    target.imageButton = Utils.castView(view, R.id.btn_back, "field 'imageButton'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.connect_wifi_txt, "field 'textView'", TextView.class);
    target.textViewSecond = Utils.findRequiredViewAsType(source, R.id.connect_wifi_second, "field 'textViewSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    AddRemoteControl_step2 target = this.target;
    // Reading and clearing target up front makes a repeated unbind throw instead of touching the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.imageButton = null;
    target.textView = null;
    target.textViewSecond = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
