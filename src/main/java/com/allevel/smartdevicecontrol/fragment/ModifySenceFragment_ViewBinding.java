/*
 * Finds eight views of a ModifySenceFragment's layout in a root view by id, stores them in the
 * fragment's fields, and clears them again on unbind. Binding must come before any use of those
 * fields, and unbind works only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ModifySenceFragment_ViewBinding implements Unbinder {
    private ModifySenceFragment target;

    public ModifySenceFragment_ViewBinding(ModifySenceFragment target, View source) {
        this.target = target;

        // Every lookup requires the id to be present with the stated type, or it throws with the
        // field name in the message.
        target.mEditSenceName = Utils.findRequiredViewAsType(source, R.id.edittext_sencename, "field 'mEditSenceName'", EditText.class);
        target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
        target.mChangenameButton = Utils.findRequiredViewAsType(source, R.id.btn_changename, "field 'mChangenameButton'", Button.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sencepic, "field 'mImageView'", ImageView.class);
        target.mImageViewLayout = Utils.findRequiredViewAsType(source, R.id.imageViewLayout, "field 'mImageViewLayout'", RelativeLayout.class);
        target.mSencePicLayout = Utils.findRequiredViewAsType(source, R.id.sence_pic_layout, "field 'mSencePicLayout'", RelativeLayout.class);
        target.mDeviceLayout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'mDeviceLayout'", RelativeLayout.class);
        target.mTextDevice = Utils.findRequiredViewAsType(source, R.id.textview_device, "field 'mTextDevice'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulls the target first, so a second unbind fails with the exception instead of clearing
        // an already released fragment.
        ModifySenceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same eight fields the constructor set.
        target.mEditSenceName = null;
        target.mSubmitButton = null;
        target.mChangenameButton = null;
        target.mImageView = null;
        target.mImageViewLayout = null;
        target.mSencePicLayout = null;
        target.mDeviceLayout = null;
        target.mTextDevice = null;
    }
}
