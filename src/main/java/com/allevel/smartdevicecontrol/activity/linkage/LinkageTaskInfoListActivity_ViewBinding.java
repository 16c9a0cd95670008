/*
 * Butter Knife binding for LinkageTaskInfoListActivity: construction writes eight views from the
 * given root into the activity's fields, and unbind nulls the same eight plus the stored target,
 * so the two lists must be kept in step when a view is added or removed.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class LinkageTaskInfoListActivity_ViewBinding implements Unbinder {
    private LinkageTaskInfoListActivity target;

    public LinkageTaskInfoListActivity_ViewBinding(LinkageTaskInfoListActivity target) {
        // With no explicit root, the window's decor view is searched, so every id below must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public LinkageTaskInfoListActivity_ViewBinding(LinkageTaskInfoListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.linkage_device_list, "field 'recyclerView'", RecyclerView.class);
        target.editLinkageName = Utils.findRequiredViewAsType(source, R.id.edit_linkage_name, "field 'editLinkageName'", EditText.class);
        target.textSetTimer = Utils.findRequiredViewAsType(source, R.id.text_set_time, "field 'textSetTimer'", TextView.class);
        target.btnAddContinue = Utils.findRequiredViewAsType(source, R.id.btn_add_continue, "field 'btnAddContinue'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.textTriggerName = Utils.findRequiredViewAsType(source, R.id.text_trigger_name, "field 'textTriggerName'", TextView.class);
        target.imageTriggerIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageTriggerIcon'", ImageView.class);
        target.relativeAddTrigger = Utils.findRequiredViewAsType(source, R.id.relative_add_trigger, "field 'relativeAddTrigger'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LinkageTaskInfoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast instead of nulling the fields
        // twice.
        this.target = null;

        target.recyclerView = null;
        target.editLinkageName = null;
        target.textSetTimer = null;
        target.btnAddContinue = null;
        target.btnSave = null;
        target.textTriggerName = null;
        target.imageTriggerIcon = null;
        target.relativeAddTrigger = null;
    }
}
