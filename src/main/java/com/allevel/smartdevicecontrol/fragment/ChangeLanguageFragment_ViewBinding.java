package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds ChangeLanguageFragment's language list from the inflated view. findRequiredViewAsType
 * throws if the id is missing or is not a ListView.
 */
public class ChangeLanguageFragment_ViewBinding implements Unbinder {
  private ChangeLanguageFragment target;

  @UiThread
  public ChangeLanguageFragment_ViewBinding(ChangeLanguageFragment target, View source) {
    this.target = target;

    target.mLanguageListView = Utils.findRequiredViewAsType(source, R.id.listview_language, "field 'mLanguageListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled so the fragment keeps no view after unbinding.
    target.mLanguageListView = null;
  }
}
