/*
 * Lists incoming camera shares in a ListView; each row reads the receive_form text, the sharer's
 * user name, then the camera_form text, next to a receive button. A tap on the receive button
 * reports the row position to a ReceiveShareListener, which the caller sets separately after
 * construction. refreshAdapter swaps in a new list and redraws the rows.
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
import com.allevel.smartdevicecontrol.model.ReceiveShareInfo;

import java.util.List;

/**
 * 接收分享列表
 */
public class ReceiveListAdapter extends BaseAdapter {

    private List<ReceiveShareInfo> mCameraInfoList;

    private Context mContext;

    public void setReceiveShareListener(ReceiveShareListener mReceiveShareListener) {
        this.mReceiveShareListener = mReceiveShareListener;
    }

    /**
     * Optional. While it is null, taps on the receive button do nothing.
     */
    private ReceiveShareListener mReceiveShareListener;

    public interface  ReceiveShareListener{

        void receiveShare(int position);

    }

    public ReceiveListAdapter(List<ReceiveShareInfo> cameraInfoList, Context context) {
        mCameraInfoList = cameraInfoList;
        this.mContext = context;
    }

    public void refreshAdapter(List<ReceiveShareInfo> cameraInfoList){
        mCameraInfoList = cameraInfoList;
        // Stores the given list reference and asks the ListView to redraw every visible row from
        // it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCameraInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if(view== null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_receive_item,parent,false);
            holder.textContent = (TextView)view.findViewById(R.id.text_content);
            holder.textReceive = (TextView)view.findViewById(R.id.text_receive_share);
            holder.relativeLayout = (RelativeLayout)view.findViewById(R.id.relative_click);
            // The row container is made neither enabled nor clickable, so only the receive text
            // responds to a tap.
            holder.relativeLayout.setEnabled(false);
            holder.relativeLayout.setClickable(false);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        if (mCameraInfoList != null && mCameraInfoList.size() > 0) {

            ReceiveShareInfo shareCameraInfo = mCameraInfoList.get(position);
            holder.textContent.setText(mContext.getResources().getString(R.string.receive_form) + shareCameraInfo.getUserName() + mContext.getResources().getString(R.string.camera_form));

        }
        // A new listener is attached on every bind, so the position it captures matches the row's
        // current position even when the view is recycled.
        holder.textReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mReceiveShareListener != null ){
                    mReceiveShareListener.receiveShare(position);
                }

            }
        });

        return view;
    }

    class ViewHolder {
        TextView textContent;
        TextView textReceive;
        RelativeLayout relativeLayout;
    }
}
