/*
 * Binds the five annotated views of AboutUSFragment from its inflated layout and clears them again
 * on unbind. The constructor looks up each id and casts it, and fails if a view is missing or of
 * another type. unbind nulls the fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AboutUSFragment_ViewBinding implements Unbinder {
  private AboutUSFragment target;

  public AboutUSFragment_ViewBinding(AboutUSFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the lookup fails.
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.imageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'imageQrCode'", ImageView.class);
    target.textDescriptionIOS = Utils.findRequiredViewAsType(source, R.id.text_description_ios, "field 'textDescriptionIOS'", TextView.class);
    target.imageQrCodeIOS = Utils.findRequiredViewAsType(source, R.id.image_qr_code_ios, "field 'imageQrCodeIOS'", ImageView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that the null check above catches any later
    // repeat call.
    this.target = null;

    target.textDescription = null;
    target.imageQrCode = null;
    target.textDescriptionIOS = null;
    target.imageQrCodeIOS = null;
    target.textCompanyName = null;
  }
}
