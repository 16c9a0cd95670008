/*
 * Shows a bottom sheet with cancel and confirm buttons around a content layout that a subclass
 * supplies. show() inflates the base layout, binds this dialog as variable 1 and inflates the
 * subclass layout into the container, passing that binding to onViewDataBinding. onClick calls
 * onCancel or onConfirm by view id, then dismisses.
 */
package com.group.tonight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.qqtheme.framework.widget.WheelView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.databinding.LayoutBaseConfirmPopupDialogBinding;

/**
 * Bottom sheet dialog with cancel and confirm buttons around a custom content layout.
 */
public abstract class ConfirmPopupDialog implements View.OnClickListener {
    /**
     * Created anew by each show(), so onClick before show() has no dialog to dismiss.
     */
    private BottomSheetDialog mBottomSheetDialog;

    public abstract void onViewDataBinding(ViewDataBinding viewDataBinding);

    /**
     * 取消按钮点击时回调到该方法
     */
    public abstract void onCancel();

    public abstract void onConfirm();

    public abstract int setContentLayoutId();

    /**
     * 显示提示弹框
     *
     * @param context
     */
    public void show(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.layout_base_confirm_popup_dialog, null, false);
        viewDataBinding.setVariable(1, this);

        LayoutBaseConfirmPopupDialogBinding mBinding = (LayoutBaseConfirmPopupDialogBinding) viewDataBinding;
        // An id of 0 means no content layout; the id is asked for twice.
        if (setContentLayoutId() != 0) {
            onViewDataBinding(DataBindingUtil.inflate(inflater, setContentLayoutId(), mBinding.container, true));
        }

        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(viewDataBinding.getRoot());
        mBottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                onCancel();
                break;
            case R.id.ok:
                onConfirm();
                break;
        }
        // Runs for every clicked view, including ids matching neither case.
        mBottomSheetDialog.dismiss();
    }

    public static void setupWheelView(WheelView wheelView) {
        wheelView.setTextSize(14);
        // Colours are ARGB ints; the second text colour is used for the selected item.
        wheelView.setDividerColor(0xFF33D058);
        wheelView.setTextColor(0xFF999999, 0xFF33D058);
        wheelView.setLineSpaceMultiplier(2.7f);
    }
}
