/*
 * Shows a fixed five rows of empty text, each forwarding the tapped row view to the
 * ItemClickListener; no data list is held, so rows carry no position or content of their own.
 */
package com.allevel.smartdevicecontrol.adapter.linkage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;

public class LinkConditionListAdapter extends RecyclerView.Adapter<LinkConditionListAdapter.ViewHolder> {

    private Context context;

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LinkConditionListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.link_condition_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row's text is cleared to an empty string, whatever the position.
        holder.textMsg.setText("");
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at five, independent of any data.
        return 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textMsg;

        public ViewHolder(@NonNull View view) {
            super(view);

            // The holder registers itself on the whole row, so onClick receives the row view;
            // setItemClickListener has to be called before any tap.
            view.setOnClickListener(this);

            textMsg = (TextView) view.findViewById(R.id.text_msg);
        }

        @Override
        public void onClick(View view) {
            itemClickListener.itemClock(view);
        }
    }

    public interface ItemClickListener {
        void itemClock(View view);
    }
}
