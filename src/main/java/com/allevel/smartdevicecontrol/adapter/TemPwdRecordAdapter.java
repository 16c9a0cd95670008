/*
 * Binds a list of K1TemPassworkInfo records into RecyclerView rows inflated from tem_pwd_item.
 * onBindViewHolder copies the name, number and state into a RecordHolder, then cuts a month/day
 * piece and an hour:minute piece out of both the add time and the operation time strings.
 * setStatus uses the state value to choose the status button's text and colours, and whether the
 * delete icon and the open-time block are shown. A tap on the delete icon goes to the
 * ItemClickListener with the row's layout position and the same list the adapter reads, so the
 * caller can change that list directly.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1TemPassworkInfo;
import com.allevel.smartdevicecontrol.R;

import java.util.List;

public class TemPwdRecordAdapter extends RecyclerView.Adapter<TemPwdRecordAdapter.RecordHolder> {
    private LayoutInflater layoutInflater;
    /**
     * Held by reference from the constructor, so any change the caller makes to this list appears
     * in getItemCount and onBindViewHolder, as long as the adapter is notified.
     */
    private List<K1TemPassworkInfo> infos;
    private Context context;
    private ItemClickListener itemClickListener;

    public TemPwdRecordAdapter(Context context, List<K1TemPassworkInfo> infos, ItemClickListener listener) {
        this.context = context;
        this.infos = infos;
        this.itemClickListener = listener;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public RecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = layoutInflater.inflate(R.layout.tem_pwd_item, viewGroup, false);
        return new RecordHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int i) {
        // Position i indexes infos directly, so the list must not shrink between the last notify
        // and this bind.
        K1TemPassworkInfo k1TemPassworkInfo = infos.get(i);
        holder.setTextName(k1TemPassworkInfo.getName());
        holder.setTextPhone(k1TemPassworkInfo.getNumber());
        holder.setStatus(k1TemPassworkInfo.getState());
        String addTime = k1TemPassworkInfo.getAddTime();
        String operTime = k1TemPassworkInfo.getOperTime();
        // Both time strings are assumed to be shaped like "yyyy-MM-dd HH:mm:ss". Replacing '-'
        // gives "yyyy/MM/dd HH:mm:ss". The text before the first space is "yyyy/MM/dd", and
        // characters 5 to 9 of it give "MM/dd". The text after the last space is "HH:mm:ss", and
        // its first 5 characters give "HH:mm". A missing space or a shorter piece makes substring
        // throw StringIndexOutOfBoundsException, and a null string throws NullPointerException.
        String replace = addTime.replace("-", "/");
        String substring = replace.substring(0, replace.indexOf(" "));
        String substring1 = substring.substring(5, 10);
        String substring2 = replace.substring(replace.lastIndexOf(" ") + 1);
        String substring3 = substring2.substring(0, 5);
        holder.setTextMonthDate(substring1);
        holder.setTextTimeDate(substring3);
        // The operation time is parsed for every state, even though only state 1 shows it, so it
        // must be well formed on every record.
        String replace1 = operTime.replace("-", "/");
        String substring4 = replace1.substring(0, replace1.indexOf(" "));
        String substring7 = substring4.substring(5, 10);
        String substring5 = replace1.substring(replace1.lastIndexOf(" ") + 1);
        String substring6 = substring5.substring(0, 5);
        holder.setOperatDate(substring7);
        holder.setOperatTime(substring6);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows move.
        return position;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Implemented by the owner of the list so that it can delete a record when its delete icon is
     * tapped.
     */
    public interface ItemClickListener {
        void onImageDeleteClick(View view, int position, List<K1TemPassworkInfo> k1TemPassworkInfos);
    }


    public class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textPhone;
        private final TextView textName;
        private final Button btnStatus;
        private final ImageView imageDelete;
        private final TextView textTimeDate;
        private final TextView textMonthDate;
        private final TextView operatDate;
        private final TextView operatTime;
        private final LinearLayout linearDateTime;
        /**
         * Captured from the inflated button before any state is applied, so states 1 and 3 can
         * restore the layout's own look on a holder that was recycled from a row in state 0 or 2.
         */
        private final Drawable defaultStatusBackground;
        private final ColorStateList defaultStatusTextColor;

        private void setTextMonthDate(String monthDate) {
            textMonthDate.setText(monthDate);
        }

        public TextView getTextMonthDate() {
            return textMonthDate;
        }

        public void setTextTimeDate(String timeDate) {
            textTimeDate.setText(timeDate);
        }

        public void setImageDeleteUnVisiable(int i) {
            imageDelete.setVisibility(i);
        }

        public TextView getTextTimeDate() {
            return textTimeDate;
        }

        public void setTextName(String name) {
            textName.setText(name);
        }

        public TextView getTextName() {
            return textName;
        }

        public void setTextPhone(String phone) {
            textPhone.setText(phone);
        }

        public TextView getTextPhone() {
            return textPhone;
        }

        /*开锁时间*/
        public void setOperatDate(String date) {
            operatDate.setText(date);
        }

        public void setOperatTime(String time) {
            operatTime.setText(time);
        }

        /**
         * The Integer is unboxed by the switch, so a null state throws NullPointerException. Only
         * values 0 to 3 change the views. Any other value leaves the button, icon and date block
         * as the last bind left them.
         */
        private void setStatus(Integer status) {
            switch (status) {
                case 0:
                    btnStatus.setText(R.string.warning_state_motion_00);
                    btnStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green_bck));
                    btnStatus.setTextColor(context.getResources().getColor(R.color.theme_green));
                    // INVISIBLE hides the delete icon but keeps its space, so the row layout does
                    // not shift between state 0 and the other states.
                    setImageDeleteUnVisiable(View.INVISIBLE);
                    linearDateTime.setVisibility(View.GONE);
                    break;
                case 1:
                    btnStatus.setText(R.string.used);
                    btnStatus.setBackground(defaultStatusBackground);
                    btnStatus.setTextColor(defaultStatusTextColor);
                    // Only state 1 (used) shows the open date/time block. The other states hide
                    // it.
                    linearDateTime.setVisibility(View.VISIBLE);
                    setImageDeleteUnVisiable(View.VISIBLE);
                    break;
                case 2:
                    btnStatus.setText(R.string.cancelled);
                    btnStatus.setBackground(context.getResources().getDrawable(R.drawable.round_red_bck));
                    btnStatus.setTextColor(context.getResources().getColor(R.color.red));
                    setImageDeleteUnVisiable(View.VISIBLE);
                    linearDateTime.setVisibility(View.GONE);
                    break;
                case 3:
                    btnStatus.setText(R.string.expired);
                    btnStatus.setBackground(defaultStatusBackground);
                    btnStatus.setTextColor(defaultStatusTextColor);
                    linearDateTime.setVisibility(View.GONE);
                    setImageDeleteUnVisiable(View.VISIBLE);
                    break;
            }
        }

        public RecordHolder(View itemView) {
            super(itemView);
            textMonthDate = (TextView) itemView.findViewById(R.id.text_month_date);
            textTimeDate = (TextView) itemView.findViewById(R.id.text_time_date);
            textPhone = (TextView) itemView.findViewById(R.id.text_phone);
            textName = (TextView) itemView.findViewById(R.id.text_people_name);
            btnStatus = (Button) itemView.findViewById(R.id.btn_status);
            // Read right after btnStatus is found and before setStatus can ever run, so these hold
            // the layout's original background and text colours.
            defaultStatusBackground = btnStatus.getBackground();
            defaultStatusTextColor = btnStatus.getTextColors();
            imageDelete = (ImageView) itemView.findViewById(R.id.image_delete_pwd);
            // The holder is its own listener, and onClick checks the view id before acting.
            imageDelete.setOnClickListener(this);
            linearDateTime = (LinearLayout) itemView.findViewById(R.id.linear_open_date_time);
            operatDate = (TextView) itemView.findViewById(R.id.text_open_date);
            operatTime = (TextView) itemView.findViewById(R.id.text_open_time);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.image_delete_pwd) {
                if (itemClickListener != null) {
                    // getLayoutPosition gives the row's place in the latest layout pass. If no
                    // listener was given, taps on the icon are ignored.
                    itemClickListener.onImageDeleteClick(v, getLayoutPosition(), infos);
                }
            }
        }
    }
}
