/*
 * RecyclerView adapter for K1RecordInfo alarm records that shows each record's alarm kind, date,
 * time and whether the alarm is still active. It reports taps on the confirm-safe button or the
 * delete icon to an ItemClickListener. onBindViewHolder drives the holder in a fixed order: the
 * code picks texts and button visibility, the state then recolours the row and sets up the button
 * and delete icon, and for non-managers the delete icon is hidden last. The listener gets the
 * position and the whole record list, so it resolves the record itself.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1RecordInfo;
import com.allevel.smartdevicecontrol.R;

import java.util.List;

public class AlarmRecordAdapter extends RecyclerView.Adapter<AlarmRecordAdapter.AlarmRecordHodler> {


    private Context context;
    private List<K1RecordInfo> recordInfos;
    private LayoutInflater layoutInflater;
    /**
     * May be null; taps are then dropped.
     */
    private ItemClickListener itemClickListener;
    /**
     * Scratch slot for the record being bound; each onBindViewHolder call overwrites it.
     */
    private K1RecordInfo recordInfo;
    /**
     * False hides the delete icon on every bound row.
     */
    private boolean isManager;

    public AlarmRecordAdapter(Context context, List<K1RecordInfo> recordInfos, boolean isManager, ItemClickListener itemClickListener) {
        this.context = context;
        this.recordInfos = recordInfos;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
        this.isManager = isManager;
    }


    @Override
    public AlarmRecordHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.alarm_record_item, parent, false);
        return new AlarmRecordHodler(view);
    }

    @Override
    public void onBindViewHolder(AlarmRecordHodler hodler, int position) {
        recordInfo = recordInfos.get(position);

        hodler.setTextAlarmType(recordInfo.getCode());
        hodler.setIsSafeState(recordInfo.getState());

        // Dashes become slashes so the date part is shown with slashes.
        String data = recordInfo.getDateTime().replace("-", "/");

        // For a value laid out as yyyy-MM-dd HH:mm:ss, the text before the first space becomes
        // yyyy/MM/dd, and characters 5 to 9 of it give MM/dd; the text after the last space, cut
        // to five characters, gives HH:mm. A value with no space, a date part shorter than ten
        // characters or a time part shorter than five makes substring throw.
        String before_time = data.substring(0, data.indexOf(" ")).substring(5, 10);
        String after_time = data.substring(data.lastIndexOf(" ") + 1).substring(0, 5);

        hodler.setTextBeforeTiem(before_time);
        hodler.setTextAfterTiem(after_time);

        hodler.setMenberName(recordInfo.getMemberName());

        // setIsSafeState makes the delete icon visible for state 0, so this manager check has to
        // run after it for the hide to stick.
        if (!isManager) {
            hodler.setNotManager();
        }

    }


    @Override
    public int getItemCount() {
        return recordInfos.size();
    }

    public class AlarmRecordHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textAlarmType;
        private final TextView textBeforeTiem;

        private final Button btnIsSafe;
        private final ImageView imageDeleteIcon;
        private TextView textAfterTiem;
        private String menberName;
        private final TextView textAlarmMsg;

        private final LinearLayout linearArea;
        private final TextView textWay;


        public AlarmRecordHodler(View view) {
            super(view);

            textAlarmType = (TextView) view.findViewById(R.id.text_alarm_type);
            textBeforeTiem = (TextView) view.findViewById(R.id.text_before_time);
            textAfterTiem = (TextView) view.findViewById(R.id.text_after_time);
            imageDeleteIcon = (ImageView) view.findViewById(R.id.image_delete_pwd);
            textAlarmMsg = view.findViewById(R.id.text_alarm_msg);

            btnIsSafe = (Button) view.findViewById(R.id.btn_confirm_is_safe);

            linearArea = view.findViewById(R.id.area_alarm);

            textWay = view.findViewById(R.id.text_way);

            btnIsSafe.setOnClickListener(this);
            imageDeleteIcon.setOnClickListener(this);
        }

        public void setNotManager() {
            imageDeleteIcon.setVisibility(View.INVISIBLE);
        }


        public void setMenberName(String menberName) {
            this.menberName = menberName;
        }

        /**
         * Codes 1 to 8 each put the same string on the type and way labels. Code 6 uses the
         * low-battery message and hides the confirm-safe button, while every other code uses
         * alarm_msg and shows it. A code outside 1 to 8 changes nothing, so the holder keeps what
         * it showed before, and a null code throws on unboxing.
         */
        public void setTextAlarmType(Integer integer) {

            switch (integer) {
                case 1:
                    textAlarmType.setText(R.string.pass_error);
                    textWay.setText(R.string.pass_error);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    textAlarmType.setText(R.string.finger_error);
                    textWay.setText(R.string.finger_error);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    textAlarmType.setText(R.string.violent_destruction);
                    textWay.setText(R.string.violent_destruction);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    textAlarmType.setText(R.string.longtime_open_exception);
                    textWay.setText(R.string.longtime_open_exception);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    textAlarmType.setText(R.string.key_exception);
                    textWay.setText(R.string.key_exception);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    textAlarmType.setText(R.string.low_power_alarm);
                    textWay.setText(R.string.low_power_alarm);
                    textAlarmMsg.setText(R.string.alarm_low_battery_msg);
                    btnIsSafe.setVisibility(View.GONE);
                    break;
                case 7:
                    textAlarmType.setText(R.string.hijack_fingerprint);
                    textWay.setText(R.string.hijack_fingerprint);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;
                case 8:

                    textAlarmType.setText(R.string.alarm_lock_type_8);
                    textWay.setText(R.string.alarm_lock_type_8);
                    textAlarmMsg.setText(R.string.alarm_msg);
                    btnIsSafe.setVisibility(View.VISIBLE);
                    break;

            }

        }

        public void setTextBeforeTiem(String data) {
            textBeforeTiem.setText(data);
        }

        public void setTextAfterTiem(String data) {
            textAfterTiem.setText(data);
        }

        /**
         * State 0 shows grey and black text, the release background, a disabled button reading
         * danger_been_lifted and a visible delete icon. State 1 shows red text, a clickable
         * confirmation button and no delete icon. Any other value leaves colours and button as
         * they were.
         */
        public void setIsSafeState(Integer integer) {
            if (integer == 0) {
                textAlarmType.setTextColor(itemView.getResources().getColor(R.color.black));
                textBeforeTiem.setTextColor(itemView.getResources().getColor(R.color.gray));
                textAfterTiem.setTextColor(itemView.getResources().getColor(R.color.gray));


                linearArea.setBackgroundResource(R.drawable.alarm_record_release);

                imageDeleteIcon.setVisibility(View.VISIBLE);
                textAlarmMsg.setTextColor(itemView.getResources().getColor(R.color.black));
                btnIsSafe.setBackgroundResource(R.drawable.button_background_release);
                btnIsSafe.setClickable(false);
                btnIsSafe.setEnabled(false);
                btnIsSafe.setText(R.string.danger_been_lifted);
                textWay.setTextColor(itemView.getResources().getColor(R.color.black));

            } else if (integer == 1) {
                textAlarmType.setTextColor(itemView.getResources().getColor(R.color.red));
                textBeforeTiem.setTextColor(itemView.getResources().getColor(R.color.red));
                textAfterTiem.setTextColor(itemView.getResources().getColor(R.color.red));

                linearArea.setBackgroundResource(R.drawable.alarm_record);


                // The delete icon is GONE in state 1, so only state-0 records can be deleted from
                // the row.
                imageDeleteIcon.setVisibility(View.GONE);
                textAlarmMsg.setTextColor(itemView.getResources().getColor(R.color.red));
                btnIsSafe.setBackgroundResource(R.drawable.button_background);
                btnIsSafe.setText(R.string.door_lock_confirmation_security);
                btnIsSafe.setClickable(true);
                btnIsSafe.setEnabled(true);
                textWay.setTextColor(itemView.getResources().getColor(R.color.red));
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The button is disabled in state 0, so this case fires only for records in state
                // 1.
                case R.id.btn_confirm_is_safe:
                    if (itemClickListener != null) {
                        // getLayoutPosition is the row's current place in the layout, used by the
                        // listener as an index into recordInfos.
                        itemClickListener.onDeactivateAlarm(view, getLayoutPosition(), recordInfos);
                    }
                    break;
                case R.id.image_delete_pwd:
                    if (itemClickListener != null) {
                        itemClickListener.onImageDeleteClick(view, getLayoutPosition(), recordInfos);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for the two tappable views in a row; both receive the adapter's own list, not a
     * copy.
     */
    public interface ItemClickListener {
        void onDeactivateAlarm(View view, int position, List<K1RecordInfo> recordInfos);

        void onImageDeleteClick(View view, int position, List<K1RecordInfo> recordInfos);
    }
}
