/*
 * Checked-state listener that mirrors a compound button into a data-binding variable: each change
 * stores the new state, then sets this listener again under the given variable id so binding
 * expressions that read isChecked() are updated.
 */
package com.group.tonight.callback;

import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;

public class MyCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    private boolean isChecked;
    private ViewDataBinding binding;
    private int variableId;

    public MyCheckBoxListener(ViewDataBinding binding, int variableId) {
        this.binding = binding;
        this.variableId = variableId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
        this.binding.setVariable(variableId, this);
    }
}
