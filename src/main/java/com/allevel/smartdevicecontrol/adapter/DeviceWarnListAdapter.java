/*
 * Shows warning messages in a RecyclerView; each row can be swiped open to reveal a right-hand
 * menu. onBindViewHolder splits a message's time into a date part and a clock part. It also resets
 * the dot and description colour, because a reused holder may still carry the swipe-open style.
 * Each holder keeps its bound message, so a tap on the right menu passes that message to
 * ItemClickListener. Swiping open turns the row red, and closing it restores the default colour
 * and dot. refreshDate swaps the whole list and redraws every row.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeItemLayout;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.WarningMessage;

import java.util.List;

public class DeviceWarnListAdapter extends RecyclerView.Adapter<DeviceWarnListAdapter.MessageHolder>{
    private LayoutInflater inflater;
    private List<WarningMessage> warningMessageList;
    private ItemClickListener itemClickListener;
    private Context context;

    public DeviceWarnListAdapter(Context context, List<WarningMessage> warningMessageList, ItemClickListener itemClickListener) {
        this.context = context;
        this.warningMessageList = warningMessageList;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.device_warn_list_item_layout, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        WarningMessage warningMessage = warningMessageList.get(position);
        holder.setWarningMessage(warningMessage);
        // The time must contain a space between date and clock, or dateStr[1] throws; with a value
        // shaped "Y-M-D h:m" the year line shows "Y/M/D" and the hour line shows "h:m".
        String[] dateStr = warningMessage.getTime().split(" ");
        holder.setTextDateYear(dateStr[0].replace("-", "/"));
        holder.setTextDateHour(dateStr[1]);
        holder.setTextWarnTypeDesc(warningMessage.getMessage());
        holder.imagePoint.setBackgroundResource(R.drawable.open_point_default);
        holder.textWarnTypeDesc.setTextColor(ContextCompat.getColor(context, R.color._title_color));
    }

    @Override
    public int getItemCount() {
        return warningMessageList.size();
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void refreshDate(List<WarningMessage> warningMessageList) {
        this.warningMessageList = warningMessageList;
        notifyDataSetChanged();
    }

    public class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SwipeItemLayout.SwipeListener{

        TextView textDateYear;
        TextView textDateHour;
        TextView textWarnTypeDesc;
        ImageView imagePoint;

        private View mRightMenu;
        private SwipeItemLayout swipeItemLayout;
        /**
         * Replaced on every bind, so a right-menu tap reports the message the row shows now, not
         * the one it showed before recycling.
         */
        private WarningMessage warningMessage;

        MessageHolder(View view) {
            super(view);
            swipeItemLayout = (SwipeItemLayout) view.findViewById(R.id.swipe_layout);
            mRightMenu = view.findViewById(R.id.right_menu);
            textDateYear = view.findViewById(R.id.text_date_year);
            textDateHour = view.findViewById(R.id.text_date_hour);
            textWarnTypeDesc = view.findViewById(R.id.text_warn_type);
            imagePoint = view.findViewById(R.id.image_point);
            // Both the whole row and the right menu share this listener, but onClick only acts on
            // the right menu id.
            view.setOnClickListener(this);
            mRightMenu.setOnClickListener(this);
            swipeItemLayout.setSwipeEnable(true);
            swipeItemLayout.addSwipeListener(this);
        }

        public void setTextDateYear(String textDateYear) {
            this.textDateYear.setText(textDateYear);
        }

        public void setTextDateHour(String textDateHour) {
            this.textDateHour.setText(textDateHour);
        }

        public void setTextWarnTypeDesc(String textWarnTypeDesc) {
            this.textWarnTypeDesc.setText(textWarnTypeDesc);
        }

        public void setWarningMessage(WarningMessage warningMessage) {
            this.warningMessage = warningMessage;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.right_menu) {
                // A null listener is allowed; the tap is then ignored.
                if (itemClickListener != null) {
                    itemClickListener.onRightMenuClick(warningMessage);
                }
            }
        }

        @Override
        public void onSwipeOpen(SwipeItemLayout layout) {
            // An open swipe marks every text and the dot in red until onSwipeClose restores them.
            textDateYear.setTextColor(Color.RED);
            textDateHour.setTextColor(Color.RED);
            textWarnTypeDesc.setTextColor(Color.RED);
            imagePoint.setBackgroundResource(R.drawable.exception_point);
        }

        @Override
        public void onSwipeClose(SwipeItemLayout layout) {
            textDateYear.setTextColor(ContextCompat.getColor(context, R.color._title_color));
            textDateHour.setTextColor(ContextCompat.getColor(context, R.color._title_color));
            textWarnTypeDesc.setTextColor(ContextCompat.getColor(context, R.color._title_color));
            imagePoint.setBackgroundResource(R.drawable.open_point_default);
        }
    }

    /**
     * onRightMenuClick receives the WarningMessage bound to the row whose menu was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        void onRightMenuClick(WarningMessage warningMessage);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
