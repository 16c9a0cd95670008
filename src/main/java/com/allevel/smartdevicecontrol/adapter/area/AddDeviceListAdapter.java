/*
 * Shows one editable row per AddDeviceBean, with a type label that hides itself when the type text
 * is empty and a name field preloaded from the bean. Each view holder watches its own EditText
 * and, after every edit, writes the new non-empty text back into the bean it is currently bound
 * to. The beans in the list passed to the constructor therefore end up holding the names the user
 * typed. Emptying a field only shows a toast and leaves that bean's earlier name in place.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;

import java.util.List;

public class AddDeviceListAdapter extends RecyclerView.Adapter<AddDeviceListAdapter.DeviceListViewHolder>  {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference from the constructor, so edits made in the rows change these same bean
     * objects.
     */
    private List<AddDeviceBean> deviceBeans;
    public AddDeviceListAdapter(Context context, List<AddDeviceBean> devices) {
        this.context = context;
        this.deviceBeans = devices;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public DeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.add_device_item_layout,parent,false);
        return new DeviceListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DeviceListViewHolder holder, int position) {
        AddDeviceBean deviceBean = deviceBeans.get(position);
        // The bean must be set before the name: a non-empty name goes through setText, which fires
        // afterTextChanged and writes into whatever bean the holder holds at that moment.
        // Reversing the order would write this row's name into the previously bound bean, or hit a
        // null bean on a holder's first bind.
        holder.setDeviceBean(deviceBean);
        holder.setDeviceName(deviceBean.getDeviceName());
        holder.setDeviceType(deviceBean.getTpyeName());
    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    class DeviceListViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        TextView deviceTypeTv;
        EditText deviceNameEt;
        AddDeviceBean deviceBean;
        public DeviceListViewHolder(View itemView) {
            super(itemView);
            deviceTypeTv = (TextView) itemView.findViewById(R.id.device_type_tips);
            deviceNameEt = (EditText) itemView.findViewById(R.id.device_name_et);
           // Registered once per holder, so the watcher stays attached across rebinds and always
           // writes to the bean set by the latest bind.
           deviceNameEt.addTextChangedListener(this);
        }
        public void setDeviceType(String type) {
            // Null and empty both hide the label with GONE, so a row without a type name takes no
            // space for it.
            if (TextUtils.isEmpty(type)) {
                deviceTypeTv.setVisibility(View.GONE);
            } else {
                deviceTypeTv.setVisibility(View.VISIBLE);
                deviceTypeTv.setText(type);
            }
        }
        public void setDeviceName(String name) {
            // A null or empty name clears the field without notifying the watcher.
            if (!TextUtils.isEmpty(name)) {
                deviceNameEt.setText(name);
                // Puts the cursor after the last character, for example at index 6 for a
                // six-character name.
                deviceNameEt.setSelection(name.length());
            } else {
                deviceNameEt.removeTextChangedListener(this);
                deviceNameEt.setText("");
                deviceNameEt.addTextChangedListener(this);
            }
        }
        public void setDeviceBean (AddDeviceBean bean) {
            deviceBean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An emptied field only warns; the bean keeps its last non-empty name, so the row can
            // show blank text while its bean still holds the earlier one.
            if (TextUtils.isEmpty(editable.toString())) {
                Toast.makeText(context,context.getString(R.string.main_area_info_room_add_not_null_tips),Toast.LENGTH_SHORT).show();
            } else {
                deviceBean.setDeviceName(editable.toString());
            }
        }
    }
}
