/*
 * Presents the areas as a single-choice list of radio buttons, using each AreaBean's edit flag as
 * the selected marker. The constructor sets the flag on the bean whose id equals the given areaId
 * and clears no other flags. When the user checks a row, the holder clears the flag on every bean,
 * sets it on its own bean, redraws the list and reports the chosen bean. Binding re-applies each
 * bean's flag to its radio button through setCheck.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class AreaSelectAdapter extends RecyclerView.Adapter<AreaSelectAdapter.AreaSelectViewHolder> {
    private List<AreaBean> areaBeans;
    private Context context;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;
    public AreaSelectAdapter(Context context, List<AreaBean> areaBeans, ItemClickListener listener,String areaId) {
        this.context = context;
        this.areaBeans = areaBeans;
        this.itemClickListener = listener;
        layoutInflater = LayoutInflater.from(context);
        // Stops at the first id match. An areaId that is null or matches nothing leaves every flag
        // as it was. getAreaId must not return null, since equals is called on it.
        for (AreaBean areaBean : areaBeans) {
            if (areaBean.getAreaId().equals(areaId)){
                areaBean.setEdit(true);
                break;
            }
        }
    }
    @Override
    public AreaSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.area_single_select_item_layout,parent,false);
        return new AreaSelectViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AreaSelectViewHolder holder, int position) {
        AreaBean bean = areaBeans.get(position);
        holder.setText(bean.getAreaName());
        holder.setPosition(position);
        holder.setAreaBean(bean);
        // Both branches are needed, because a recycled holder otherwise keeps the check state of
        // the row it showed before.
        if (bean.isEdit()) {
            holder.setCheck(true);
        }else {
            holder.setCheck(false);
        }
    }

    @Override
    public int getItemCount() {
        return areaBeans.size();
    }

    public class AreaSelectViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{
        private TextView textView;
        private RadioButton radioButton;
        private int position;
        private AreaBean areaBean;
        public AreaSelectViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.area_select_item_name_tv);
            radioButton = (RadioButton) itemView.findViewById(R.id.area_select_item_check_cb);
            // Registered once per holder; it acts on whichever bean the latest bind set.
            radioButton.setOnCheckedChangeListener(this);
        }

        public TextView getTextView() {
            return textView;
        }
        public void setText(String name) {
            this.textView.setText(name);
        }
        public void setCheck(boolean ischeck) {
            // detach the listener while setting the state programmatically
            Util.clearCheckBoxListener(radioButton,true);
            radioButton.setChecked(ischeck);
            Util.clearCheckBoxListener(radioButton,false);
        }
        public void setPosition(int pos) {
            position = pos;
        }
        public void setAreaBean(AreaBean bean) {
            areaBean = bean;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a check is acted on. Other rows become unchecked through the rebind that
            // notifyDataSetChanged causes, not through this callback.
            if (isChecked) {
                // Clearing every flag before setting this one leaves exactly one bean marked.
                // notifyDataSetChanged then rebinds all rows to show that choice.
                for (AreaBean bean : areaBeans) {
                    bean.setEdit(false);
                }
                areaBean.setEdit(true);
                notifyDataSetChanged();
                // The listener is told only after the flags and list are updated, and only when a
                // row becomes checked.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(areaBean);
                }
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(AreaBean bean);
    }
}
