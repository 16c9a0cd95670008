/*
 * Fills an AdapterView with shared members, each row showing a member name and a round avatar.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, then binds the name. It
 * loads the avatar with Glide from the member's URL, or falls back to a bundled drawable.
 * refreshAdapter swaps in a new list and asks the view to redraw.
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
import com.allevel.smartdevicecontrol.model.ShareMemberInfo;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import java.util.List;

public class ShareMemberAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShareMemberInfo> mShareMemberInfoList;

    public ShareMemberAdapter(Context context, List<ShareMemberInfo> shareMemberInfoList) {
        this.mContext = context;
        this.mShareMemberInfoList = shareMemberInfoList;
    }

    /**
     * Keeps the passed list reference, so later changes to that list show up on the next redraw.
     */
    public void refreshAdapter(List<ShareMemberInfo> shareMemberInfoList) {
        this.mShareMemberInfoList = shareMemberInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShareMemberInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShareMemberInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_member, parent, false);
            viewHolder.textMemberName = convertView.findViewById(R.id.text_name);
            viewHolder.shareMemberIcon = convertView.findViewById(R.id.icon_share_member);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShareMemberInfo shareMemberInfo = mShareMemberInfoList.get(position);
        viewHolder.textMemberName.setText(shareMemberInfo.getMemberName());
        String userUrl = shareMemberInfo.getUserUrl();
        // Stores the URL as the image view's tag; because the view is reused across rows, the tag
        // holds the URL of the member bound last.
        viewHolder.shareMemberIcon.setTag(userUrl);
        // The value "0" means no avatar and shows the default drawable without a load. equals is
        // called on the URL, so a null URL throws here.
        if (!userUrl.equals("0")) {
            // The same drawable is the placeholder while loading and the image on error, so a
            // failed load looks the same as no avatar.
            Glide.with(viewHolder.shareMemberIcon).load(userUrl).apply(new RequestOptions().error(R.drawable.aa).placeholder(R.drawable.aa)).into(viewHolder.shareMemberIcon);
        } else {
            viewHolder.shareMemberIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.aa));
        }
        return convertView;
    }

    class ViewHolder {
        TextView textMemberName;
        CircleImageView shareMemberIcon;
    }
}
