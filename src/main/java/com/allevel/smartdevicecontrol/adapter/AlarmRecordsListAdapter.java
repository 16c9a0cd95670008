/*
 * Shows a list of abnormal records as swipeable rows in a RecyclerView. Each bind splits the
 * record's creation time into a date view and a time view, writes the source device name with a
 * fixed suffix, and keeps the record in the holder. Swiping a row open turns its texts red and
 * swaps its dot drawable, and closing it restores them. A click on the revealed right menu hands
 * the holder's stored record to the ItemClickListener given at construction.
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
import com.allevel.smartdevicecontrol.model.AbnormalRecords;

import java.util.List;

public class AlarmRecordsListAdapter extends RecyclerView.Adapter<AlarmRecordsListAdapter.AlarmHolder> {
    private List<AbnormalRecords> abnormalRecordInfoList;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    /**
     * The list is kept by reference and read on every bind and count, so the caller changes it and
     * then notifies the adapter. A null listener makes right-menu clicks do nothing.
     */
    public AlarmRecordsListAdapter(Context context, List<AbnormalRecords> abnormalRecordInfoList,
                                   ItemClickListener itemClickListener) {
        this.context = context;
        this.abnormalRecordInfoList = abnormalRecordInfoList;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public AlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.device_warn_list_item_layout, parent, false);
        return new AlarmHolder(view);
    }

    @Override
    public void onBindViewHolder(AlarmHolder holder, int position) {
        AbnormalRecords abnormalRecords = abnormalRecordInfoList.get(position);
        // The record is stored before the texts are set, so a later right-menu click on this
        // holder reports the record bound now and not one from an earlier position.
        holder.setWarningMessage(abnormalRecords);
        String createTime = abnormalRecords.getCreateTime();
        // createTime is "date#time" when it carries a time part
        if (createTime.contains("#")) {
            holder.setTextDateYear(createTime.substring(0, createTime.indexOf("#")));
            holder.setTextDateHour(createTime.substring(createTime.indexOf("#") + 1));
        } else {
            // Without a '#', the whole value goes to the date view and the time view is cleared in
            // this bind.
            holder.setTextDateYear(createTime);
            holder.setTextDateHour("");
        }
        String srcDevName = abnormalRecords.getSrcDevName();
        // String concatenation turns a null device name into the text "null 触发报警器".
        holder.setTextWarnTypeDesc(srcDevName+" 触发报警器");
    }

    @Override
    public int getItemCount() {
        return abnormalRecordInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    /**
     * Holds one row's views, its bound record and its swipe layout, and acts as both the click
     * listener and the swipe listener for that row.
     */
    public class AlarmHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SwipeItemLayout.SwipeListener {

        TextView textDateYear;
        TextView textDateHour;
        TextView textWarnTypeDesc;
        ImageView imagePoint;
        private View mRightMenu;
        private AbnormalRecords abnormalRecord;
        private SwipeItemLayout swipeItemLayout;

        AlarmHolder(View itemView) {
            super(itemView);
            swipeItemLayout = (SwipeItemLayout) itemView.findViewById(R.id.swipe_layout);
            mRightMenu = itemView.findViewById(R.id.right_menu);
            textDateYear = (TextView) itemView.findViewById(R.id.text_date_year);
            textDateHour = (TextView) itemView.findViewById(R.id.text_date_hour);
            textWarnTypeDesc = (TextView) itemView.findViewById(R.id.text_warn_type);
            imagePoint = (ImageView) itemView.findViewById(R.id.image_point);
            // Clicks on the row and on its right menu both reach onClick below, whose switch acts
            // only on the right menu's id.
            itemView.setOnClickListener(this);
            mRightMenu.setOnClickListener(this);
            // Swiping is enabled once per holder. Registering this holder is what lets onSwipeOpen
            // and onSwipeClose restyle the row.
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

        public void setWarningMessage(AbnormalRecords abnormalRecord) {
            this.abnormalRecord = abnormalRecord;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right_menu:
                    if (itemClickListener != null) {
                        itemClickListener.onRightMenuClick(this.abnormalRecord);
                    }
                    break;
            }
        }

        /**
         * Red texts and the exception dot mark a row whose menu is open. These styles stay on the
         * holder until onSwipeClose runs.
         */
        @Override
        public void onSwipeOpen(SwipeItemLayout swipeItemLayout) {
            textDateYear.setTextColor(Color.RED);
            textDateHour.setTextColor(Color.RED);
            textWarnTypeDesc.setTextColor(Color.RED);
            imagePoint.setBackgroundResource(R.drawable.exception_point);
        }

        /**
         * Reads the title colour through the outer adapter's context, so that context must still
         * be usable when a swipe closes.
         */
        @Override
        public void onSwipeClose(SwipeItemLayout swipeItemLayout) {
            textDateYear.setTextColor(ContextCompat.getColor(context, R.color._title_color));
            textDateHour.setTextColor(ContextCompat.getColor(context, R.color._title_color));
            textWarnTypeDesc.setTextColor(ContextCompat.getColor(context, R.color._title_color));
            imagePoint.setBackgroundResource(R.drawable.open_point_default);
        }
    }

    /**
     * onRightMenuClick receives the record saved by the most recent bind of the clicked holder.
     */
    public interface ItemClickListener {
        void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position);

        void onRightMenuClick(AbnormalRecords abnormalRecords);
    }
}
