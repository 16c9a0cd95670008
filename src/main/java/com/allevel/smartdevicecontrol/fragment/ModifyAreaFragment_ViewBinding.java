/*
 * Copies five views from the area layout into ModifyAreaFragment's fields and clears them again.
 * The constructor looks each view up by id under the root view and casts it to the field's type.
 * unbind nulls the same fields, and a second call throws.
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

public class ModifyAreaFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ModifyAreaFragment target;

  public ModifyAreaFragment_ViewBinding(ModifyAreaFragment target, View source) {
    this.target = target;

    // A missing view or one of another type makes ButterKnife throw, naming the quoted field.
    target.mEditAreaName = Utils.findRequiredViewAsType(source, R.id.edittext_areaname, "field 'mEditAreaName'", EditText.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.listview_device, "field 'mDeviceListView'", ListView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
    target.mSencePicLayout = Utils.findRequiredViewAsType(source, R.id.sence_pic_layout, "field 'mSencePicLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_areapic, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyAreaFragment target = this.target;
    // A repeated unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer refers to views of the old layout.
    target.mEditAreaName = null;
    target.mDeviceListView = null;
    target.mSubmitButton = null;
    target.mSencePicLayout = null;
    target.mImageView = null;
  }
}
