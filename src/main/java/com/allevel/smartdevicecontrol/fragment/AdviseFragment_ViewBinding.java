/*
 * A ButterKnife view binding for the feedback fragment. The constructor assigns its five views,
 * and unbind clears them once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AdviseFragment_ViewBinding implements Unbinder {

    private AdviseFragment target;

    /**
     * Each lookup throws if R.layout.fragment_advise lacks the id or holds a view of another type.
     */
    public AdviseFragment_ViewBinding(AdviseFragment target, View source) {
        this.target = target;

        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.editUserAdvise = Utils.findRequiredViewAsType(source, R.id.edit_user_advise, "field 'editUserAdvise'", EditText.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.userContact = Utils.findRequiredViewAsType(source, R.id.user_contact, "field 'userContact'", EditText.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.advise_num, "field 'mTextNum'", TextView.class);
    }

    @Override
    public void unbind() {
        AdviseFragment target = this.target;
        // Fails on a second unbind instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views after they are destroyed.
        target.btnSubmit = null;
        target.editUserAdvise = null;
        target.imageIcon = null;
        target.userContact = null;
        target.mTextNum = null;
    }
}
