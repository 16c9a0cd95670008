/*
 * Shows AreaBean entries as a list of area names and passes the tapped row's AreaBean and position
 * to the listener given at construction. Each bind stores the bean and its position in the holder.
 * A click then reports the values from that row's latest bind without reading the list again.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AreaBean;

import java.util.List;

public class MainAreaFragmentAreaListAdapter extends RecyclerView.Adapter<MainAreaFragmentAreaListAdapter.NameHolder> {

    private Context context;
    private List<AreaBean> areaList;
    private LayoutInflater layoutInflater;
    /**
     * Called on every row tap without a null check, so callers must pass a non-null listener.
     */
    private ItemOnClickListener itemOnClickListener;

    public MainAreaFragmentAreaListAdapter(Context context, List<AreaBean> areaList,ItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.areaList = areaList;
        this.itemOnClickListener = itemOnClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.main_area_fragment_area_title_select_area_item,parent,false);
        NameHolder nameHolder = new NameHolder(view);
        return nameHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        AreaBean areaBean = areaList.get(position);
        holder.setName(areaBean.getAreaName());
        // Position and bean are stored in the holder here because onClick reads them instead of
        // asking the adapter.
        holder.setPosition(position);
        holder.setAreaBean(areaBean);
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    public class NameHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameTv;
        /**
         * Holds the last text set by setName; nothing in this adapter reads it back.
         */
        private String areaName;
        private int position;
        private AreaBean areaBean;

        public NameHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.main_area_fragment_area_name_tv);
            itemView.setOnClickListener(this);
        }

        private void setPosition(int position){
            this.position = position;
        }

        public void setName(String areaName) {
            nameTv.setText(areaName);
            this.areaName = areaName;
        }

        public AreaBean getAreaBean() {
            return areaBean;
        }

        public void setAreaBean(AreaBean areaBean) {
            this.areaBean = areaBean;
        }

        @Override
        public void onClick(View v) {
            // Example: after binding position 2, a tap reports the third bean of areaList and
            // position 2 until the holder is bound again.
            itemOnClickListener.itemOnClick(v,areaBean,position);
        }
    }

    public interface ItemOnClickListener{
        void itemOnClick(View v, AreaBean areaBean, int position);
    }

}
