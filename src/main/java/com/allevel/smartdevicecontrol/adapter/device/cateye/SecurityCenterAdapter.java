/*
 * Lists security-center event records. Each row shows an event type label and message, a
 * description, a short date and time, and buttons to confirm, view details or delete.
 * onBindViewHolder hands the record and its image and video URLs to the holder before setting the
 * event label and the safe state, because both of those read the stored values. Event types 71 and
 * 73 are always drawn in the settled state; other types take their state from the record. Taps on
 * the three controls go to ItemClickListener with the row's layout position and record.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;

import java.util.List;

public class SecurityCenterAdapter extends RecyclerView.Adapter<SecurityCenterAdapter.AlarmRecordHolder> {

    private Context context;
    /**
     * Kept by reference as given; getItemCount and binding read it directly.
     */
    private List<CatEyeSecurityCenterDataBean> recordInfos;

    private ItemClickListener itemClickListener;

    private LayoutInflater layoutInflater;

    /**
     * Fixed at construction; each holder reads it in setIsSafeState to show or hide the delete
     * icon on settled rows.
     */
    private boolean isManager;

    public SecurityCenterAdapter(Context context, List<CatEyeSecurityCenterDataBean> recordInfos, boolean isManager, ItemClickListener itemClickListener) {
        this.context = context;
        this.recordInfos = recordInfos;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
        this.isManager = isManager;
    }

    @Override
    public AlarmRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.cateye_security_center_item_layout, parent, false);
        AlarmRecordHolder alarmRecordHolder = new AlarmRecordHolder(view);
        return alarmRecordHolder;
    }

    @Override
    public void onBindViewHolder(AlarmRecordHolder holder, int position) {
        CatEyeSecurityCenterDataBean recordInfo = recordInfos.get(position);
        // Must come before setTextAlarmType, which reads the record's event state for types 71 and
        // 73.
        holder.setCenterDataBean(recordInfo);
        // The event type must be a decimal integer string; any other value makes Integer.valueOf
        // throw and the bind fail.
        Integer enumber = Integer.valueOf(recordInfo.getEvent_type());

        holder.setTextAlarmDesc(recordInfo.getEvent_content());
        holder.setImgUrl(recordInfo.getEvent_imgUrl());
        holder.setVideoUrl(recordInfo.getEvent_mp4Url());
        //时间格式特殊处理
        String fullTimeC = recordInfo.getEvent_time();
        // For a time shaped yyyy-MM-dd HH:mm:ss, dashes become slashes. Characters 5 to 9 of the
        // date part before the first space give MM/dd, and the first five characters of the part
        // after the last space give HH:mm. A value with no space, or with shorter parts, throws
        // StringIndexOutOfBoundsException.
        String fullTime = fullTimeC.replace("-","/");
        String beforeTime = fullTime.substring(0,fullTime.indexOf(" ")).substring(5,10);
        String afterTime = fullTime.substring(fullTime.lastIndexOf(" ") + 1).substring(0,5);
        holder.setTextBeforeTime(beforeTime);
        holder.setTextAfterTime(afterTime);

        // Types 71 and 73 are forced to state 0; any other type uses the record's event_state,
        // which must parse as an integer.
        holder.setTextAlarmType(enumber);
        if (enumber != 71 && enumber != 73) {
            holder.setIsSafeState(Integer.valueOf(recordInfo.getEvent_state()));
        } else {
            holder.setIsSafeState(0);
        }
    }

    @Override
    public int getItemCount() {
        return recordInfos.size();
    }

    public class AlarmRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The record last bound to this row; every click callback receives it.
         */
        private CatEyeSecurityCenterDataBean centerDataBean;
        private String imgUrl;
        private TextView textAlarmType;
        private TextView textAlarmDesc;
        private TextView textBeforeTime;
        private TextView textAfterTiem;
        private ImageView imageDeleteIcon;
        private TextView textAlarmMsg;
        private Button btnIsSafe;
        private Button btnCheck;
        private String videoUrl;
        private final LinearLayout linearArea;

        public AlarmRecordHolder(View itemView) {
            super(itemView);
            textAlarmType = (TextView) itemView.findViewById(R.id.text_alarm_type);
            textAlarmDesc = (TextView) itemView.findViewById(R.id.text_alarm_desc);
            textBeforeTime = (TextView) itemView.findViewById(R.id.text_before_time);
            textAfterTiem = (TextView) itemView.findViewById(R.id.text_after_time);
            imageDeleteIcon = (ImageView) itemView.findViewById(R.id.image_delete_pwd);
            textAlarmMsg = (TextView) itemView.findViewById(R.id.text_alarm_msg);
            btnIsSafe = (Button) itemView.findViewById(R.id.btn_confirm_is_safe);
            btnCheck = (Button) itemView.findViewById(R.id.btn_check);
            linearArea = (LinearLayout) itemView.findViewById(R.id.area_alarm);
            btnIsSafe.setOnClickListener(this);
            imageDeleteIcon.setOnClickListener(this);
            btnCheck.setOnClickListener(this);
        }

        void setNotManager(){
            imageDeleteIcon.setVisibility(View.GONE);
        }

        void setCenterDataBean(CatEyeSecurityCenterDataBean centerDataBean) {
            this.centerDataBean = centerDataBean;
        }

        void setTextAlarmType(Integer enumber) {
            // Types not listed here leave both texts as they were from the row's previous bind,
            // and types 83 and 84 share the same label.
            switch (enumber) {
                case 80:
                    textAlarmType.setText(R.string.cateye_short_time_alarm);
                    textAlarmMsg.setText(R.string.cateye_prevention_alarm_msg);
                    break;
                case 81:
                    textAlarmType.setText(R.string.cateye_long_time_alarm);
                    textAlarmMsg.setText(R.string.cateye_prevention_alarm_msg);
                    break;
                case 83:
                    textAlarmType.setText(R.string.cateye_around);
                    textAlarmMsg.setText(R.string.cateye_prevention_alarm_msg);
                    break;
                case 84:
                    textAlarmType.setText(R.string.cateye_around);
                    textAlarmMsg.setText(R.string.cateye_prevention_alarm_msg);
                    break;
                case 71:
                    textAlarmType.setText(R.string.cateye_doorbell_alarm);
                    textAlarmMsg.setText(R.string.cateye_doorbell_alarm_msg);
                    // For a doorbell event with state "1", binding itself simulates a tap on the
                    // confirm button. onDeactivateAlarm is therefore invoked from inside
                    // onBindViewHolder each time such a row is bound, before setIsSafeState runs.
                    if (centerDataBean.getEvent_state().equals("1")) {
                        btnIsSafe.callOnClick();
                    }
                    break;
                case 72:
                    textAlarmType.setText(R.string.cateye_prevention_alarm);
                    textAlarmMsg.setText(R.string.cateye_prevention_alarm_msg);
                    break;
                case 73:
                    textAlarmType.setText(R.string.cateye_lowpower_alarm);
                    textAlarmMsg.setText(R.string.cateye_alarm_low_battery_msg);
                    // The same automatic confirm as type 71, applied to a low-battery event in
                    // state "1".
                    if (centerDataBean.getEvent_state().equals("1")){
                        btnIsSafe.callOnClick();
                    }
                    break;
            }
        }

        void setTextBeforeTime(String beforeTime) {
            textBeforeTime.setText(beforeTime);
        }

        void setTextAfterTime(String afterTime) {
            textAfterTiem.setText(afterTime);
        }

        void setTextAlarmDesc(String alarmDesc) {
            textAlarmDesc.setText(alarmDesc);
        }

        void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * State 0 gives the settled look: black text and the release background, with confirm
         * hidden, delete shown only for managers, and check shown only when an image or video URL
         * is present. State 1 gives the active look: red text, delete hidden, and both confirm and
         * check shown. Any other value changes nothing.
         */
        void setIsSafeState(Integer isSafe) {
            if (isSafe == 0) {
                textAlarmType.setTextColor(itemView.getResources().getColor(R.color.black));
                textBeforeTime.setTextColor(itemView.getResources().getColor(R.color.black));
                textAfterTiem.setTextColor(itemView.getResources().getColor(R.color.black));
                linearArea.setBackgroundResource(R.drawable.alarm_record_release);
                if (isManager){
                    imageDeleteIcon.setVisibility(View.VISIBLE);
                }else {
                    imageDeleteIcon.setVisibility(View.GONE);
                }
                textAlarmMsg.setTextColor(itemView.getResources().getColor(R.color.black));
                textAlarmDesc.setTextColor(itemView.getResources().getColor(R.color.black));
                btnCheck.setBackgroundResource(R.drawable.btn_save_back);
                btnCheck.setText(R.string.see_details);
                setConfirmVisible(View.GONE);
                //没有图片和视频 消失
                if ((TextUtils.isEmpty(imgUrl)||("-1").equals(imgUrl)) && (TextUtils.isEmpty(videoUrl)||("-1").equals(videoUrl))){
                    setCheckVisible(View.GONE);
                }else {
                    setCheckVisible(View.VISIBLE);
                }
            } else if (isSafe == 1) {
                textAlarmType.setTextColor(itemView.getResources().getColor(R.color.red));
                textBeforeTime.setTextColor(itemView.getResources().getColor(R.color.red));
                textAfterTiem.setTextColor(itemView.getResources().getColor(R.color.red));
                linearArea.setBackgroundResource(R.drawable.alarm_record);
                imageDeleteIcon.setVisibility(View.GONE);
                textAlarmMsg.setTextColor(itemView.getResources().getColor(R.color.red));
                textAlarmDesc.setTextColor(itemView.getResources().getColor(R.color.red));
                btnCheck.setText(R.string.cateye_history_go_see);
                btnCheck.setBackgroundResource(R.drawable.button_background);
                setConfirmVisible(View.VISIBLE);
                setCheckVisible(View.VISIBLE);
            }
        }

        void setConfirmVisible(int visibility) {
            btnIsSafe.setVisibility(visibility);
        }

        void setCheckVisible(int visibility) {
            btnCheck.setVisibility(visibility);
        }

        @Override
        public void onClick(View v) {
            // Each control reports through its own callback; with no listener set, the tap is
            // ignored.
            switch (v.getId()) {
                case R.id.btn_confirm_is_safe:
                    if (itemClickListener != null) {
                        itemClickListener.onDeactivateAlarm(v, getLayoutPosition(), centerDataBean);
                    }
                    break;
                case R.id.btn_check:
                    if (itemClickListener != null) {
                        itemClickListener.onCheckBtnClick(v, getLayoutPosition(), centerDataBean);
                    }
                    break;
                case R.id.image_delete_pwd:
                    if (itemClickListener != null) {
                        itemClickListener.onImageDeleteClick(v, getLayoutPosition(), centerDataBean);
                    }
                    break;
            }
        }


    }

    /**
     * All three callbacks receive the tapped view, the holder's layout position and the record
     * bound to it.
     */
    public interface ItemClickListener {
        void onDeactivateAlarm(View view, int position, CatEyeSecurityCenterDataBean centerDataBean);

        void onCheckBtnClick(View view, int position, CatEyeSecurityCenterDataBean centerDataBean);

        void onImageDeleteClick(View view, int position, CatEyeSecurityCenterDataBean centerDataBean);
    }
}
