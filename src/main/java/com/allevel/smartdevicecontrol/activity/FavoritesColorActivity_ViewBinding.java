/*
 * Connects FavoritesColorActivity to its window by finding the trash icon and the delete label by
 * id and storing them in ivDel and tvDel. unbind clears both and fails if it is called a second
 * time.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class FavoritesColorActivity_ViewBinding implements Unbinder {
  private FavoritesColorActivity target;

  /**
   * Searches the window's decor view, so both ids must be present in the activity's current
   * content.
   */
  public FavoritesColorActivity_ViewBinding(FavoritesColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoritesColorActivity_ViewBinding(FavoritesColorActivity target, View source) {
    this.target = target;

    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivDel'", ImageView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivDel = null;
    target.tvDel = null;
  }
}
