/*
 * Binds the label and layout fields of EditLinkSourceStateActivity from its layout and clears them
 * on unbind. The one-argument constructor looks up views under the window's decor view, so it must
 * run after the content view exists. A missing id or a view of another type makes
 * Utils.findRequiredViewAsType throw. The two wheel fields are not bound here; the activity looks
 * them up itself.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class EditLinkSourceStateActivity_ViewBinding implements Unbinder {
  private EditLinkSourceStateActivity target;

  @UiThread
  public EditLinkSourceStateActivity_ViewBinding(EditLinkSourceStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLinkSourceStateActivity_ViewBinding(EditLinkSourceStateActivity target,
      View source) {
    this.target = target;

    target.textException = Utils.findRequiredViewAsType(source, R.id.text_exception, "field 'textException'", TextView.class);
    target.textNormal = Utils.findRequiredViewAsType(source, R.id.text_normal, "field 'textNormal'", TextView.class);
    target.linearWheel = Utils.findRequiredViewAsType(source, R.id.linear_wheel, "field 'linearWheel'", LinearLayout.class);
    target.LinearAction = Utils.findRequiredViewAsType(source, R.id.linear_action, "field 'LinearAction'", LinearLayout.class);
    target.textActionTitle = Utils.findRequiredViewAsType(source, R.id.text_action_title, "field 'textActionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLinkSourceStateActivity target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textException = null;
    target.textNormal = null;
    target.linearWheel = null;
    target.LinearAction = null;
    target.textActionTitle = null;
  }
}
