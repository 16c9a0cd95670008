/*
 * Looks up five required views in the area-editing fragment's inflated layout, stores them in its
 * fields, and clears those fields again on unbind. The constructor does all lookups and casts at
 * once; unbind is the single teardown step.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddAreaFragment_ViewBinding implements Unbinder {
  private AddAreaFragment target;

  public AddAreaFragment_ViewBinding(AddAreaFragment target, View source) {
    this.target = target;

    target.mEditAreaName = Utils.findRequiredViewAsType(source, R.id.edittext_areaname, "field 'mEditAreaName'", EditText.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.listview_device, "field 'mDeviceListView'", ListView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
    target.mSencePicLayout = Utils.findRequiredViewAsType(source, R.id.sence_pic_layout, "field 'mSencePicLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_areapic, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddAreaFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAreaName = null;
    target.mDeviceListView = null;
    target.mSubmitButton = null;
    target.mSencePicLayout = null;
    target.mImageView = null;
  }
}
