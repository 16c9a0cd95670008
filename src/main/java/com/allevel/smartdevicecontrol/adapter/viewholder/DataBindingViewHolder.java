/*
 * Wraps a layout inflated through data binding in a RecyclerView view holder. create inflates the
 * layout with DataBindingUtil, the binding's root view becomes the holder's item view, and
 * getDataBinding keeps the binding reachable for setting variables.
 */
package com.allevel.smartdevicecontrol.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class DataBindingViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding dataBinding;

    public static DataBindingViewHolder create(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToRoot) {
        ViewDataBinding dataBinding = DataBindingUtil.inflate(
                inflater, layoutId, parent, attachToRoot);
        return new DataBindingViewHolder(dataBinding);
    }

    /**
     * Private, so create is the only way to build a holder, which keeps the binding and the item
     * view matched.
     */
    private DataBindingViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding.getRoot());
        this.dataBinding = dataBinding;
    }

    public ViewDataBinding getDataBinding() {
        return dataBinding;
    }

}
