/*
 * Shows install service categories in a RecyclerView, one row per InstallService with its category
 * name and a checkbox. The checkbox is ticked only on the row whose index equals the pos given to
 * the constructor, so the row that looks picked is fixed when the adapter is built. A tap on a row
 * goes through the holder to the caller's ItemClickListener. The listener gets the row position,
 * the whole list and that row's checkbox, and decides what to do with the selection.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.InstallService;

import java.util.List;

public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.ServiceCategoryHolder> {

    private Context                context;
    private LayoutInflater         layoutInflater;
    private ItemClickListener      itemClickListener;
    private List<InstallService> serviceList;
    /**
     * Index of the row drawn as checked. It is compared with each bound position, so a value
     * outside 0..size-1 leaves every row unchecked.
     */
    private int pos;


    public ServiceCategoryAdapter(Context context, List<InstallService> serviceList, ItemClickListener itemClickListener, int pos) {
        this.context = context;
        this.serviceList = serviceList;
        this.itemClickListener = itemClickListener;
        this.layoutInflater = LayoutInflater.from(context);
        this.pos = pos;
    }

    @NonNull
    @Override
    public ServiceCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.service_layout, parent, false);
        return new ServiceCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceCategoryHolder holder, int position) {
        holder.setTextIntallType(serviceList.get(position).getDeviceCateName());
        // Sets the checkbox both ways because holders are recycled: a holder reused from the
        // checked row must be cleared here.
        holder.setCheckBox(pos == position);
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped row view, its layout position, the adapter's own list and the row's
         * checkbox, so the listener can change that checkbox directly.
         */
        public void onLinearClick(View view, int position, List<InstallService> list, CheckBox checkBox);
    }

    public class ServiceCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView   textIntallType;
        private final CheckBox    checkBox;
        private final RelativeLayout installItem;

        public ServiceCategoryHolder(View itemView) {

            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            textIntallType = (TextView) itemView.findViewById(R.id.install_type);
            installItem = (RelativeLayout) itemView.findViewById(R.id.rel_install);
            installItem.setOnClickListener(this);
            // The checkbox ignores touches, so taps fall through to the row layout and reach
            // onClick.
            checkBox.setClickable(false);

        }

        public void setTextIntallType(String textIntallType) {

            this.textIntallType.setText(textIntallType);
        }

        public void setCheckBox(Boolean isChecked) {

            this.checkBox.setChecked(isChecked);
        }


        @Override
        public void onClick(View view) {
            // Clears this row's checkbox before the listener runs; the listener gets the same
            // CheckBox and may tick it again.
            setCheckBox(false);
            switch (view.getId()) {
                case R.id.rel_install:
                    if (itemClickListener != null) {
                        itemClickListener.onLinearClick(view, getLayoutPosition(), serviceList,checkBox);

                    }
                    break;

            }


        }
    }
}
