/*
 * Looks up btn_next_step and assigns it to BedRoomTimerActivity's field. unbind clears the field
 * and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class BedRoomTimerActivity_ViewBinding implements Unbinder {
  private BedRoomTimerActivity target;

  @UiThread
  public BedRoomTimerActivity_ViewBinding(BedRoomTimerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BedRoomTimerActivity_ViewBinding(BedRoomTimerActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a Button.
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BedRoomTimerActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextStep = null;
  }
}
