/*
 * Lets the user pick an NB device type in a confirm dialog and hands back the chosen type object.
 * The wheel is filled with model names in list order, so the wheel's selected index is also the
 * list index used on confirm.
 */
package com.group.tonight.view;

import androidx.databinding.ViewDataBinding;

import cn.qqtheme.framework.widget.WheelView;

import com.group.tonight.ConfirmPopupDialog;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.NbDeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel of NB lock models (by model name); confirming hands the chosen
 * model to the listener.
 */
public class NbLockTypePicker extends ConfirmPopupDialog {
    /**
     * Kept by reference; changing the list after the wheel is filled breaks the match between
     * wheel index and list index.
     */
    private final List<NbDeviceTypeBean> mNbLockTypeBeanList;
    private WheelView mTypePicker;
    private OnNbLockTypePickListener onNbLockTypePickListener;

    public NbLockTypePicker(List<NbDeviceTypeBean> nbLockTypeBeanList) {
        mNbLockTypeBeanList = nbLockTypeBeanList;
    }

    public void setOnNbLockTypePickListener(OnNbLockTypePickListener onNbLockTypePickListener) {
        this.onNbLockTypePickListener = onNbLockTypePickListener;
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.layout_pick_nb_lock_type_dialog_1;
    }

    @Override
    public void onViewDataBinding(ViewDataBinding binding) {
        // The wheel is found through the binding's root view by id.
        mTypePicker = binding.getRoot().findViewById(R.id.wheel_view);
        setupWheelView(mTypePicker);
        List<String> names = new ArrayList<>();
        for (NbDeviceTypeBean bean : mNbLockTypeBeanList) {
            names.add(bean.getModelName());
        }
        // Names go in the same order as the list, which onConfirm relies on.
        mTypePicker.setItems(names);
        mTypePicker.setSelectedIndex(0);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        int index = mTypePicker.getSelectedIndex();
        // Nothing happens if the selection is outside the list or no listener is set.
        if (index >= 0 && index < mNbLockTypeBeanList.size() && onNbLockTypePickListener != null) {
            onNbLockTypePickListener.onNbLockTypeSelected(mNbLockTypeBeanList.get(index));
        }
    }

    public interface OnNbLockTypePickListener {
        void onNbLockTypeSelected(NbDeviceTypeBean nbLockTypeBean);
    }
}
