/*
 * Shows cat-eye member users as rows, each with a display name, user id, admin label, contact
 * marker and an icon fetched over HTTP. onBindViewHolder fills the holder in a fixed order: it
 * sets the id text before the admin state, because setTextAdmin and the icon callback both read
 * that text back to learn which user the row holds. When an admin row matches Global.loginName,
 * the listener's isManager callback fires during binding. A tap on any row reports its layout
 * position and the whole user list.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.task.GetUserIconHandler;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MemberManagementAdapter extends RecyclerView.Adapter<MemberManagementAdapter.MemberHolder> {


    private List<CatEyeMemberUserBean> userList;

    private ItemClickListener itemClickListener;

    private LayoutInflater layoutInflater;

    /**
     * Username of the contact member; it must be set through setContacts before the first bind,
     * because onBindViewHolder calls equals on it and a null value would throw.
     */
    private String contacts;

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public MemberManagementAdapter(Context context, List<CatEyeMemberUserBean> userList,
                                   ItemClickListener itemClickListener) {
        this.userList = userList;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = layoutInflater.inflate(R.layout.user_item_layout, parent, false);
        MemberHolder memberHo = new MemberHolder(view);
        return memberHo;
    }

    @Override
    public void onBindViewHolder(final MemberHolder holder, int position) {
        final CatEyeMemberUserBean user = userList.get(position);
        // Shows the true name, falling back to the username when the true name is null or empty.
        holder.setTextUserName(TextUtils.isEmpty(user.getTruename()) ? user.getUsername() : user.getTruename());
        holder.setTextUserId(user.getUsername());
        holder.setTextAdmin(user.getState());
        holder.setContacts(contacts.equals(user.getUsername()));
        // Resets to the default icon first, so a recycled row does not keep the previous user's
        // picture while the new request is pending.
        holder.circleImageView.setImageDrawable(BaseApplication.getApplication().getResources().getDrawable(R.drawable.aa));
        HttpClient.getUserIconNew(user.getUsername(),
                new GetUserIconHandler(holder.circleImageView) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // An icon that arrives after the row was bound to another user is dropped.
                        if (holder.getTextUserId().getText().toString().equals(user.getUsername())) {
                            super.onSuccess(statusCode, headers, responseBody);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }


    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }


    public class MemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textUserName;
        private TextView textUserId;
        private TextView textAdmin;
        private CircleImageView circleImageView;
        private ImageView contactsIv;

        public MemberHolder(View itemView) {
            super(itemView);
            textUserName = (TextView) itemView.findViewById(R.id.user_name);
            textUserId = (TextView) itemView.findViewById(R.id.user_id);
            textAdmin = (TextView) itemView.findViewById(R.id.admin_text);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.image_user_icon);
            contactsIv = (ImageView) itemView.findViewById(R.id.contacts_iv);
            itemView.setOnClickListener(this);
        }

        public void setTextUserName(String userName) {
            textUserName.setText(userName);
        }


        public TextView getTextUserName() {
            return textUserName;
        }

        public void setTextUserId(String userId) {
            textUserId.setText(userId);
        }

        public TextView getTextUserId() {
            return textUserId;
        }

        /**
         * Only "0" and "1" change the label: "0" hides it and "1" shows it. Any other value leaves
         * the visibility from the row's earlier bind, and a null value throws. isManager can fire
         * again each time the logged-in user's admin row is rebound.
         */
        public void setTextAdmin(String isAdmin) {
            if (isAdmin.equals("0")) {
                textAdmin.setVisibility(View.GONE);
            } else if (isAdmin.equals("1")) {
                textAdmin.setVisibility(View.VISIBLE);
                if (getTextUserId().getText().toString().equals(Global.loginName)) {
                    itemClickListener.isManager();
                }
            }
        }

        public void setContacts(boolean isContact) {

            if (isContact){
                contactsIv.setVisibility(View.VISIBLE);
            }else {
                contactsIv.setVisibility(View.GONE);
            }
        }

        public TextView getTextAdmin() {
            return textAdmin;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; otherwise the listener gets the holder's
            // current layout position together with the adapter's full list.
            if (itemClickListener != null) {
                itemClickListener.onImageUpdateClick(v, getLayoutPosition(), userList);
            }
        }
    }


    /**
     * isManager takes no arguments and is called from binding, not from a tap, whenever the
     * logged-in user's row is bound with admin state "1".
     */
    public interface ItemClickListener {

        void onImageUpdateClick(View view, int position, List<CatEyeMemberUserBean> userList);

        void isManager();
    }
}
