/*
 * Connects the two unlock images of DoorLockModeFragment to its fields and sends their clicks to
 * the fragment's onClick. Each view is kept so that unbind can detach its listener and clear the
 * references.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DoorLockModeFragment_ViewBinding implements Unbinder {
  private DoorLockModeFragment target;

  /**
   * Held only so that unbind can remove the click listener from each image.
   */
  private View view2131297167;

  private View view2131297164;

  public DoorLockModeFragment_ViewBinding(final DoorLockModeFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.image_open_pwd, "field 'layoutPasswordUnlock' and method 'onClick'");
    target.layoutPasswordUnlock = Utils.castView(view, R.id.image_open_pwd, "field 'layoutPasswordUnlock'", ImageView.class);
    view2131297167 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while another click is still
    // being dispatched. It passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_open_graphics, "field 'layoutGraphicsUnlock' and method 'onClick'");
    target.layoutGraphicsUnlock = Utils.castView(view, R.id.image_open_graphics, "field 'layoutGraphicsUnlock'", ImageView.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoorLockModeFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPasswordUnlock = null;
    target.layoutGraphicsUnlock = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}
