/*
 * Binds completed work orders into RecyclerView rows, each showing an order number, two times, an
 * install type and a service label derived from a code. onCreateViewHolder inflates one row layout
 * per holder, and onBindViewHolder copies one WorkOrderCompleted into it through the holder's
 * setters. Taps on a row's container reach the ItemClickListener given to the constructor,
 * together with the tapped position and the full backing list.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.WorkOrderCompleted;

import java.util.List;

public class CompletedWorkOrdersAdapter extends RecyclerView.Adapter<CompletedWorkOrdersAdapter.AllWorkOrderHolder> {
    /**
     * Held by reference; changes to it show only after the owner calls a notify method, and the
     * click callback receives this same list.
     */
    private List<WorkOrderCompleted> workOrdersList;
    private LayoutInflater layoutInflater;
    private Context context;
    private ItemClickListener itemClickListener;
    private String type;
    private static final String TAG = "AllWorkOrdersAdapter";


    public CompletedWorkOrdersAdapter(Context context, List<WorkOrderCompleted> workOrdersList, ItemClickListener itemClickListener) {
        this.context = context;
        this.workOrdersList = workOrdersList;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AllWorkOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = layoutInflater.inflate(R.layout.completed_layout, parent, false);
        return new AllWorkOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllWorkOrderHolder holder, int position) {
        WorkOrderCompleted workOrdersBean = workOrdersList.get(position);
        holder.setTextOrderNumber(workOrdersBean.getOrderNumber());
        holder.setTextTime(workOrdersBean.getCreateTime());
        holder.setTextTime2(workOrdersBean.getInstallDate());
        holder.setTextInsType(workOrdersBean.getIntallType());
        // getServiceType must not be null, since a switch on a null String throws
        // NullPointerException. Codes other than 1, 2 and 3 clear the label. The labels are
        // fixed strings, not resources, so they do not follow the device locale.
        switch (workOrdersBean.getServiceType()){
            case "1":
                holder.setTextService("购买安装");
                break;
            case "2":
                holder.setTextService("保内维修");
                break;
            case "3":
                holder.setTextService("保外维修");
                break;
            default:
                holder.setTextService("");
                break;
        }

    }


    @Override
    public int getItemCount() {
        return workOrdersList.size();
    }

    /**
     * Receives the tapped view, its layout position and the whole order list, so the callee
     * indexes the list itself to find the order.
     */
    public interface ItemClickListener {

        void onLinearClick(View view, int position, List<WorkOrderCompleted> assist_bannersBeans);
    }

    /**
     * A non-static inner class, so each holder can reach its adapter's itemClickListener and
     * workOrdersList when a tap arrives.
     */
    public class AllWorkOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textOrderNumber, textTime, textInsType, textService, textTime2;
        private LinearLayout linearCompleted;

        public AllWorkOrderHolder(View itemView) {
            super(itemView);
            textOrderNumber = itemView.findViewById(R.id.order_number);
            textTime = itemView.findViewById(R.id.text_time);
            textInsType = itemView.findViewById(R.id.install_type);
            textService = itemView.findViewById(R.id.service_type);
            textTime2 = itemView.findViewById(R.id.text_time2);
            linearCompleted = itemView.findViewById(R.id.linear_completed);
            // The holder itself is the listener, so one object per row handles taps and no
            // listener is created on each bind.
            linearCompleted.setOnClickListener(this);
        }

        public void setTextOrderNumber(String num) {
            textOrderNumber.setText(num);
        }

        public void setTextTime(String time) {
            textTime.setText(time);
        }

        public void setTextInsType(String insType) {
            textInsType.setText(insType);
        }

        public void setTextService(String ser) {
            textService.setText(ser);
        }

        public void setTextTime2(String time2) {
            textTime2.setText(time2);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time, so it reflects the row's current place in the
            // layout rather than the position it was bound at; the null check lets the adapter be
            // built without a listener.
            if (v.getId() == R.id.linear_completed) {
                if (itemClickListener != null) {
                    itemClickListener.onLinearClick(v, getLayoutPosition(), workOrdersList);
                }
            }
        }
    }
}
