/*
 * Fills the activity's recycler view and confirm button by id from a root view, which defaults to
 * the window's decor view, and sets both fields back to null on unbind.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddLinkageSceneActivity_ViewBinding implements Unbinder {
  private AddLinkageSceneActivity target;

  public AddLinkageSceneActivity_ViewBinding(AddLinkageSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLinkageSceneActivity_ViewBinding(AddLinkageSceneActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    AddLinkageSceneActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;
  }
}
