/*
 * Binds the six views of the AddSenceFragment layout into its @BindView fields and clears them
 * again. Each lookup by id is required and type-checked, so a missing or mismatched view throws
 * during binding. unbind nulls the same six fields and throws if called a second time.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddSenceFragment_ViewBinding implements Unbinder {
  private AddSenceFragment target;

  /**
   * The fields are written directly, so they must not be private in AddSenceFragment. The quoted
   * field names appear in the error text if a lookup fails.
   */
  public AddSenceFragment_ViewBinding(AddSenceFragment target, View source) {
    this.target = target;

    target.mEditSenceName = Utils.findRequiredViewAsType(source, R.id.edittext_sencename, "field 'mEditSenceName'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
    target.mSencePicLayout = Utils.findRequiredViewAsType(source, R.id.sence_pic_layout, "field 'mSencePicLayout'", RelativeLayout.class);
    target.mAddSceneLayout = Utils.findRequiredViewAsType(source, R.id.add_scene_layout, "field 'mAddSceneLayout'", RelativeLayout.class);
    target.mImageViewLayout = Utils.findRequiredViewAsType(source, R.id.imageViewLayout, "field 'mImageViewLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sencepic, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddSenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSenceName = null;
    target.mSubmitButton = null;
    target.mSencePicLayout = null;
    target.mAddSceneLayout = null;
    target.mImageViewLayout = null;
    target.mImageView = null;
  }
}
