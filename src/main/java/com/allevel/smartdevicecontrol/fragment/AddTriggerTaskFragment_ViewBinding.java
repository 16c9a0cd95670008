/*
 * A ButterKnife view binding for the trigger-task fragment. The constructor looks up twelve views
 * in the inflated layout and assigns them to the fragment's package-private fields. unbind clears
 * those fields and can be called only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class AddTriggerTaskFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null afterwards marks the binding as cleared.
     */
    private AddTriggerTaskFragment target;

    /**
     * findRequiredViewAsType throws an IllegalStateException if an id is absent or the view has
     * another type, so whichever layout getFragmentRes returns must contain all of these views.
     */
    public AddTriggerTaskFragment_ViewBinding(AddTriggerTaskFragment target, View source) {
        this.target = target;

        target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
        target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.radioBtn_1, "field 'mRadioButton1'", RadioButton.class);
        target.mRadioButton0 = Utils.findRequiredViewAsType(source, R.id.radioBtn_0, "field 'mRadioButton0'", RadioButton.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", MyGridView.class);
        target.scrollView=Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.mListView=Utils.findRequiredViewAsType(source, R.id.list_device, "field 'mListView'", ListView.class);
        target.mDeviceLayout=Utils.findRequiredViewAsType(source, R.id.layout_device_list, "field 'mDeviceLayout'", RelativeLayout.class);
        target.mSenceLayout=Utils.findRequiredViewAsType(source, R.id.sence_layout, "field 'mSenceLayout'", RelativeLayout.class);


        target.mSpinnerLabel =Utils.findRequiredViewAsType(source, R.id.th_label, "field 'mSpinnerLabel'", Spinner.class);
        target.mSpinnerCondition =Utils.findRequiredViewAsType(source, R.id.th_condition, "field 'mSpinnerCondition'", Spinner.class);
        target.mEditThText =Utils.findRequiredViewAsType(source, R.id.edittext_th_value, "field 'mEditThText'", EditText.class);
    }

    @Override
    public void unbind() {
        AddTriggerTaskFragment target = this.target;
        // A second unbind call fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the fragment outlive its view hierarchy without
        // holding on to it.
        target.mSubmitButton = null;
        target.mEditText = null;
        target.mRadioButton1 = null;
        target.mRadioButton0 = null;
        target.mGridView = null;
        target.scrollView=null;
        target.mListView=null;
        target.mDeviceLayout=null;
        target.mSenceLayout=null;
        target.mSpinnerLabel =null;
        target.mSpinnerCondition =null;
        target.mEditThText =null;
    }
}
