/*
 * Wires AddRemoteControl_step1's Next button, back button and lamp image from a view tree. Each
 * button's clicks go through its own DebouncingOnClickListener into the activity's single onClick,
 * which tells them apart by view id. The button views are kept in fields so that unbind can detach
 * their listeners after nulling the activity's fields.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddRemoteControl_step1_ViewBinding implements Unbinder {
  private AddRemoteControl_step1 target;

  private View btnNextView;
  private View btnBackView;

  public AddRemoteControl_step1_ViewBinding(AddRemoteControl_step1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRemoteControl_step1_ViewBinding(final AddRemoteControl_step1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Holding the found view lets unbind remove this listener later, because the activity's own
    // field is nulled first.
    btnNextView = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach onClick.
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
    target.ivLampSwitch = Utils.findRequiredViewAsType(source, R.id.iv_lamp_switch, "field 'ivLampSwitch'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddRemoteControl_step1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means a repeated unbind hits the null check above
    // and throws.
    this.target = null;

    target.btnNext = null;
    target.imageButton = null;
    target.ivLampSwitch = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
