/*
 * Shows group members with a name, an avatar and an admin badge. The avatar is loaded by Glide
 * from the member's icon URL, with the aa drawable as the fallback picture.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.GroupMember;

import java.util.List;

public class GroupMenberAdapter extends BaseAdapter{
	
	private List<GroupMember> mList;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The getCameraAdmin value that marks an admin. Calling equals on this constant means a null
     * admin value does not throw; it simply hides the badge.
     */
    private static final String MANAGER = "1";
    
	public GroupMenberAdapter(Context context,List<GroupMember> list) {
		mContext = context;
		mList = list;
        mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_group_member, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView)convertView.findViewById(R.id.text_name);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.icon);
			viewHolder.imageViewAdmin = (ImageView)convertView.findViewById(R.id.admin_image);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GroupMember member = mList.get(position);

		String imgUrl = member.getIconUrl();
		viewHolder.textView.setText(member.getUsername());
		// A missing URL, or the literal text "null", shows the default avatar at once. Glide is
		// still called below with the same URL, and because aa is its placeholder and error image,
		// a failed load ends on the same picture.
		if(imgUrl == null || imgUrl.equals("null")) {
			viewHolder.imageView.setImageResource(R.drawable.aa);
		}

		// Loading into a recycled view replaces that view's earlier Glide request, so the previous
		// member's avatar does not arrive late in this row.
		Glide.with(viewHolder.imageView).load(imgUrl).apply(new RequestOptions().error(R.drawable.aa).placeholder(R.drawable.aa)).into(viewHolder.imageView);

		if(MANAGER.equals(member.getCameraAdmin())) {
			viewHolder.imageViewAdmin.setVisibility(View.VISIBLE);
		}else {
			viewHolder.imageViewAdmin.setVisibility(View.GONE);
		}

       
        return convertView;
		
	}
	
	class ViewHolder {
		TextView textView;
		ImageView imageView;
		ImageView imageViewAdmin;
	}
	
}
