/*
 * Shows the AreaBean names in swipeable rows whose right menu reports the area id to an
 * ItemClickListener. Binding sets the name and then the bean, and setting the bean decides for
 * that row whether swipe is allowed, based on the bean's default flag. Taps on the row body reach
 * onClick but fall into an empty branch, and nothing in this adapter calls onItemClick.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeItemLayout;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AreaBean;

import java.util.List;

public class AreaManagerAdapter extends RecyclerView.Adapter<AreaManagerAdapter.AreaHolder> {
    private List<AreaBean> areaBeanList;
    private Context context;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;
    public AreaManagerAdapter(Context context, List<AreaBean> areaBeans, ItemClickListener listener) {
        this.areaBeanList = areaBeans;
        this.context = context;
        this.itemClickListener = listener;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.area_item_layout,parent,false);
        return new AreaHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        AreaBean bean = areaBeanList.get(position);
        holder.setText(bean.getAreaName());
        // Must run on every bind, because a recycled holder otherwise keeps the swipe setting of
        // the area it showed before.
        holder.setAreaBean(bean);
    }

    @Override
    public int getItemCount() {
        return areaBeanList.size();
    }
    public class AreaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SwipeItemLayout swipeItemLayout;
        private TextView textView;
        private AreaBean areaBean;
        private View mRightMenu;
        public AreaHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.area_name_tv);
            swipeItemLayout = itemView.findViewById(R.id.swipe_layout);
            mRightMenu = itemView.findViewById(R.id.right_menu);
            // The row gets the listener too, but onClick's default branch does nothing with it.
            itemView.setOnClickListener(this);
            mRightMenu.setOnClickListener(this);
            // Swipe is enabled here by default. setAreaBean sets it again for each bound area.
            swipeItemLayout.setSwipeEnable(true);
        }

        public TextView getTextView() {
            return textView;
        }
        public void setText(String name) {
            this.textView.setText(name);
        }
        /**
         * getIsDefault must not return null, since equals is called on it. Only "1" disables
         * swipe, and any other value leaves it on.
         */
        public void setAreaBean(AreaBean bean) {
            areaBean = bean;
            // the default area cannot be swiped open for deletion
            swipeItemLayout.setSwipeEnable(!bean.getIsDefault().equals("1"));
        }
        public AreaBean getAreaBean() {
            return areaBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right_menu:
                    if (itemClickListener != null) {
                        // Sends only the id of the bean bound last; the holder's position is not
                        // passed.
                        itemClickListener.onRightMenuClick(areaBean.getAreaId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only onRightMenuClick is invoked by this adapter.
     */
    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        void onRightMenuClick(String areaId);
    }
}
