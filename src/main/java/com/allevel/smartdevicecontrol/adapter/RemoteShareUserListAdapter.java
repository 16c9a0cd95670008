/*
 * Lists the users an infrared device is shared with, showing each user's name and a round avatar.
 * Rows are recycled through a ViewHolder kept as the view tag. The avatar is either loaded by
 * Glide or set to a default drawable.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.RemoteShareUserInfo;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import java.util.List;

/**
 * 分享红外列表
 */
public class RemoteShareUserListAdapter extends BaseAdapter {


    private Context mContext;

    private List<RemoteShareUserInfo> mRemoteUserInfoList;

    public RemoteShareUserListAdapter(Context context, List<RemoteShareUserInfo> remoteUserInfoList) {
        this.mContext = context;
        this.mRemoteUserInfoList = remoteUserInfoList;
    }

    @Override
    public int getCount() {
        return mRemoteUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRemoteUserInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_member, viewGroup, false);
            holder.textMemberName = (TextView) view.findViewById(R.id.text_name);
            holder.shareMemberIcon = (CircleImageView) view.findViewById(R.id.icon_share_member);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RemoteShareUserInfo remoteShareInfo = mRemoteUserInfoList.get(position);
        holder.textMemberName.setText(remoteShareInfo.getUserName());
        String icon = remoteShareInfo.getHeadPortrait();
        // A head portrait value of "0" means there is no avatar, so the default drawable is shown
        // directly. Any other value is passed to Glide as the image source, with the same drawable
        // as the placeholder while loading and as the error image if loading fails.
        if (!icon.equals("0")) {
            // Glide.with on the view ties the request to that view. Loading into a recycled view
            // replaces its earlier request, so an older avatar does not land in a reused row.
            Glide.with(holder.shareMemberIcon).load(icon).apply(new RequestOptions().error(R.drawable.aa).placeholder(R.drawable.aa)).into(holder.shareMemberIcon);
        } else {
            holder.shareMemberIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.aa));
        }
        return view;
    }

    class ViewHolder {
        CircleImageView shareMemberIcon;
        TextView textMemberName;
    }
}
