/*
 * Shows lock members in a RecyclerView, one row per K1MemberInfo, with display name, user name and
 * an admin label, and reports row taps to an ItemClickListener. onBindViewHolder copies the three
 * values into MemberHolder, where the access value decides whether the admin label is visible. A
 * tap anywhere on the row calls the listener with the layout position and the adapter's list.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1MemberInfo;
import com.allevel.smartdevicecontrol.R;

import java.util.List;

public class MemberManagementAdapter extends RecyclerView.Adapter<MemberManagementAdapter.MemberHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<K1MemberInfo> userList;
    private ItemClickListener itemClickListener;

    public MemberManagementAdapter(Context context, List<K1MemberInfo> userList, ItemClickListener itemClickListener){
        this.context = context;
        this.userList = userList;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.user_item_layout,viewGroup,false);
        MemberHolder memberHolder = new MemberHolder(view);
        return memberHolder;
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        K1MemberInfo memberInfo = userList.get(position);
        holder.setTextUserName(memberInfo.getName());
        // The account user name goes into the id view and the display name into the name view.
        holder.setTextUserId(memberInfo.getUsername());
        holder.setTextAdmin(memberInfo.getAccess());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they change if the list is reordered.
        return i;
    }

    public class MemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textUserName;
        private TextView textUserId;
        private TextView textAdmin;
        private ImageView imageUpdate;

        public MemberHolder(View itemView) {
            super(itemView);
            textUserName = (TextView) itemView.findViewById(R.id.user_name);
            textUserId = (TextView) itemView.findViewById(R.id.user_id);
            textAdmin = (TextView) itemView.findViewById(R.id.admin_text);
            imageUpdate = (ImageView) itemView.findViewById(R.id.image_update);

            // The whole row is the click target. The listener is null-checked at tap time, so with
            // a null listener taps do nothing.
            itemView.setOnClickListener(this);

        }

        public void setTextUserName(String userName) {
            textUserName.setText(userName);
        }

        public TextView getTextUserName() {
            return textUserName;
        }

        public void setTextUserId(String id) {
            textUserId.setText(id);
        }

        public TextView getTextUserId() {
            return textUserId;
        }

        // access 2 hides the admin label, access 1 shows it
        public void setTextAdmin(int admin) {
            if (admin == 2) {
                textAdmin.setVisibility(View.GONE);
            } else if(admin == 1){
                textAdmin.setVisibility(View.VISIBLE);
            }
        }

        public TextView getTextAdmin() {
            return textAdmin;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                    itemClickListener.onImageUpdateClick(v, getLayoutPosition(), userList);
                }

            }
        }

    public interface ItemClickListener {
        void onImageUpdateClick(View view, int position, List<K1MemberInfo> userList);
    }

}
