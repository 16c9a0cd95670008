/*
 * Backs a list of model entries, showing each entry's SN code and either a status label or a
 * clickable label, chosen by its status string. Row views are inflated once and reused through a
 * ViewHolder kept in the view's tag. Taps on the clickable label reach the listener given to
 * setModelItemClickListener as the row position; with no listener set, taps do nothing.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.IntelligentModelInfo;

import java.util.List;

public class IntelligentModelListAdapter extends BaseAdapter {

    private Context mContext;
    private List<IntelligentModelInfo> modelInfoList;
    private ModelItemClickListener modelItemClickListener;

    public IntelligentModelListAdapter(Context context, List<IntelligentModelInfo> modelInfoList){
        this.mContext = context;
        this.modelInfoList = modelInfoList;

    }

    /**
     * May be called at any time, because the click lambdas read this field only when tapped, so
     * rows already shown also report to a newly set listener.
     */
    public void setModelItemClickListener(ModelItemClickListener onClickListener){
        this.modelItemClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return modelInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_list_item,parent,false);
            mHolder.relativeRoot = convertView.findViewById(R.id.relative_root);
            mHolder.textSNCode = convertView.findViewById(R.id.text_sn_code);
            mHolder.textStatus = convertView.findViewById(R.id.text_sn_status);
            mHolder.textClick = convertView.findViewById(R.id.text_click);
            // Done once at inflation, so the row root takes no taps and only textClick reports
            // clicks.
            mHolder.relativeRoot.setClickable(false);
            mHolder.relativeRoot.setEnabled(false);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, not just at inflation, because a recycled row now shows a different
        // position and must report that one.
        mHolder.textClick.setOnClickListener(v ->{
            if(modelItemClickListener != null){
                modelItemClickListener.itemClick(position);
            }
        });

        IntelligentModelInfo modelInfo = modelInfoList.get(position);
        String info = modelInfo.getStatus();
        mHolder.textSNCode.setText(modelInfo.getSNCode());
        // Status "0" shows the click label and hides the status label; any other value does the
        // reverse, so each row shows exactly one of them.
        if(info.equals("0")){
            mHolder.textStatus.setVisibility(View.GONE);
            mHolder.textClick.setVisibility(View.VISIBLE);
        }else{
            mHolder.textStatus.setVisibility(View.VISIBLE);
            mHolder.textClick.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        RelativeLayout relativeRoot;
        TextView textSNCode;
        TextView textStatus;
        TextView textClick;
    }

    public interface ModelItemClickListener{
        void itemClick(int position);
    }
}
