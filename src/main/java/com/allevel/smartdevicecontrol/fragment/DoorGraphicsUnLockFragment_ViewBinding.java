/*
 * Fills the fragment's view fields from the given layout and routes the submit button's clicks to
 * the fragment's onClick through a debouncing listener. unbind nulls those fields and removes the
 * click listener, and a second call throws because the target is already cleared.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DoorGraphicsUnLockFragment_ViewBinding implements Unbinder {
  private DoorGraphicsUnLockFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View btnSubmitView;

  public DoorGraphicsUnLockFragment_ViewBinding(final DoorGraphicsUnLockFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.textviewDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'textviewDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageViewDoor = Utils.findRequiredViewAsType(source, R.id.door, "field 'imageViewDoor'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoorGraphicsUnLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
    target.textviewDescription = null;
    target.btnSubmit = null;
    target.imageViewDoor = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
