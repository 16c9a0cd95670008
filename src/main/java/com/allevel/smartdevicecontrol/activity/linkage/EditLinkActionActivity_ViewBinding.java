/*
 * Fills the view fields of EditLinkActionActivity from its layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, so it only finds views once the
 * activity's content view is set. Each lookup through Utils.findRequiredViewAsType throws if the
 * id is absent or the view has another type.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class EditLinkActionActivity_ViewBinding implements Unbinder {
  private EditLinkActionActivity target;

  @UiThread
  public EditLinkActionActivity_ViewBinding(EditLinkActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLinkActionActivity_ViewBinding(EditLinkActionActivity target, View source) {
    // Kept so that unbind can reach the same activity later; a null value here marks the binding
    // as released.
    this.target = target;

    target.textOpen = Utils.findRequiredViewAsType(source, R.id.text_open, "field 'textOpen'", TextView.class);
    target.textClose = Utils.findRequiredViewAsType(source, R.id.text_close, "field 'textClose'", TextView.class);
    target.seekBarCurtain = Utils.findRequiredViewAsType(source, R.id.seek_bar_curtain, "field 'seekBarCurtain'", SeekBar.class);
    target.linearCurtain = Utils.findRequiredViewAsType(source, R.id.linear_curtain, "field 'linearCurtain'", LinearLayout.class);
    target.linearZig = Utils.findRequiredViewAsType(source, R.id.linear_zig, "field 'linearZig'", LinearLayout.class);
    target.seekbarValue = Utils.findRequiredViewAsType(source, R.id.seekbar_value, "field 'seekbarValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLinkActionActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textOpen = null;
    target.textClose = null;
    target.seekBarCurtain = null;
    target.linearCurtain = null;
    target.linearZig = null;
    target.seekbarValue = null;
  }
}
