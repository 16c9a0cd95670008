/*
 * Shows security event history rows with a shortened time, an event-type label, a description, a
 * detail button and an optional delete checkbox. Each bind fills the reused holder from one bean.
 * The field type acts as a latch: the first bound row whose event state is "1" with type 80, 81 or
 * 72 sets it and calls showAlarm. Later matching rows do nothing until cleanType resets it.
 * Detail-button taps and checkbox changes are forwarded to ItemClickListener with the row's bean.
 * A failure anywhere in a bind is caught and printed, leaving that row only partly updated.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class CatEyeHistoryAdapter extends RecyclerView.Adapter<CatEyeHistoryAdapter.HistoryHolder> {
    private Context context;
    private List<CatEyeSecurityCenterDataBean> recordInfos;
    private ItemClickListener itemClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Fixed at construction; it decides checkbox visibility for every row.
     */
    private boolean showSelect;
    /**
     * 0 means no alarm has been raised since construction or the last cleanType.
     */
    private int type;

    public CatEyeHistoryAdapter(Context context, List<CatEyeSecurityCenterDataBean> recordInfos, ItemClickListener itemClickListener, boolean show) {
        this.context = context;
        this.recordInfos = recordInfos;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
        showSelect = show;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.cateye_deivce_histroy_item, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        try {
            CatEyeSecurityCenterDataBean bean = recordInfos.get(position);
            String time = bean.getEvent_time();
            if (!TextUtils.isEmpty(time)) {
                // For a value shaped like "YYYY-MM-DD hh:mm:ss", dashes become slashes. Characters
                // 5–9 of the date part give "MM/DD" and the first five of the last space-separated
                // part give "hh:mm", joined by three spaces. A shorter string throws
                // StringIndexOutOfBoundsException, which the outer catch swallows.
                time = time.replace("-", "/");
                holder.setTimeTv(time.substring(0, time.indexOf(" ")).substring(5, 10) + "   " + time.substring(time.lastIndexOf(" ") + 1).substring(0, 5));
                holder.setDividerVisible(View.VISIBLE);
                holder.setPosition(position);
            } else {
                holder.setSeeBtnVisible(View.GONE);
                holder.setDividerVisible(View.GONE);
                // -1 marks a row without a time, so onClick ignores its detail button.
                holder.setPosition(-1);
            }
            holder.setCatEyeSecurityCenterDataBean(bean);
            // Removing "\n" first also strips the LF of each CRLF, and the last replace removes
            // the leftover "\r". In effect every CR and LF is removed.
            holder.setDescTv(bean.getEvent_content().replace("\n", "").replace("\r\n", "").replace("\r", ""));
            holder.setEventTv(bean.getEvent_type());
            // setEventTv must run first, because its label text is passed to showAlarm. "First"
            // means the first row bound, which follows scrolling, not list order.
            if ("1".equals(bean.getEvent_state()) && type == 0 && (bean.getEvent_type().equals("80") || bean.getEvent_type().equals("81") || bean.getEvent_type().equals("72"))) {
                type = Integer.parseInt(bean.getEvent_type());
                itemClickListener.showAlarm(type, holder.eventTv.getText().toString(), bean.getEvent_content());
            }
            // An empty URL or "-1" counts as no media. For a row with a time, the button shows if
            // either the image or the video exists.
            if (!TextUtils.isEmpty(time) && ((!TextUtils.isEmpty(bean.getEvent_imgUrl()) && !"-1".equals(bean.getEvent_imgUrl()))
                    || (!TextUtils.isEmpty(bean.getEvent_mp4Url()) && !"-1".equals(bean.getEvent_mp4Url())))) {
                holder.setSeeBtnVisible(View.VISIBLE);
            } else {
                holder.setSeeBtnVisible(View.GONE);
            }
            // A state of "0" picks one button background; every other value, including null, picks
            // the other.
            holder.setState("0".equals(bean.getEvent_state()));
            holder.setDelSelect(showSelect);
            // setCheck and clearCheck call setChecked between two Util.clearCheckBoxListener
            // calls, passing true before and false after.
            holder.setShowCheckBox(bean.isCheck());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return recordInfos.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private CatEyeSecurityCenterDataBean catEyeSecurityCenterDataBean;
        private TextView timeTv;
        private TextView eventTv;
        private TextView descTv;
        private TextView seeBtn;
        private View divider;
        private CheckBox showCheckBox;
        private int position;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.event_time);
            descTv = itemView.findViewById(R.id.event_people_desc);
            eventTv = itemView.findViewById(R.id.event_tv);
            seeBtn = itemView.findViewById(R.id.see_detail_tv);
            divider = itemView.findViewById(R.id.view_divider);
            showCheckBox = itemView.findViewById(R.id.image_point);
            seeBtn.setOnClickListener(this);
            showCheckBox.setOnCheckedChangeListener(this);
        }

        public void setTimeTv(String timeTv) {
            this.timeTv.setText(timeTv);
        }

        public void setDescTv(String descTv) {
            this.descTv.setText(descTv);
        }

        public void setEventTv(String type) {

            // A non-numeric type throws here and is caught by onBindViewHolder. Codes 81 and 84
            // share the same label, and unknown codes hide the label.
            switch (Integer.parseInt(type)) {
                case 71:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_doorbell_alarm);
                    break;
                case 72:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_prevention_alarm);
                    break;
                case 73:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_lowpower_alarm);
                    break;
                case 80:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_short_time_alarm);
                    break;
                case 81:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_long_time_alarm);
                    break;
                case 83:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_around_peeple);
                    break;
                case 84:
                    this.eventTv.setVisibility(View.VISIBLE);
                    this.eventTv.setText(R.string.cateye_long_time_alarm);
                    break;
                default:
                    this.eventTv.setVisibility(View.GONE);
                    break;
            }

        }

        void setCatEyeSecurityCenterDataBean(CatEyeSecurityCenterDataBean catEyeSecurityCenterDataBean) {
            this.catEyeSecurityCenterDataBean = catEyeSecurityCenterDataBean;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        void setSeeBtnVisible(int visible) {
            seeBtn.setVisibility(visible);
        }

        void setDividerVisible(int visible) {
            divider.setVisibility(visible);
        }

        void setState(boolean state) {
            if (state) {
                this.seeBtn.setBackgroundResource(R.drawable.circle_text_bg);
            } else {
                this.seeBtn.setBackgroundResource(R.drawable.circle_text_green_bg);
            }
        }

        void setDelSelect(boolean show) {
            if (show) {
                showCheckBox.setVisibility(View.VISIBLE);
            } else {
                showCheckBox.setVisibility(View.GONE);
            }
        }

        void setShowCheckBox(boolean check) {
            if (check) {
                setCheck(showCheckBox);
            } else {
                clearCheck(showCheckBox);
            }
        }

        @Override
        public void onClick(View v) {
            // Rows bound without a time hold -1 and ignore taps; other rows report the position
            // from their last bind.
            if (position != -1)
                itemClickListener.onCheckBtnClick(v, position, catEyeSecurityCenterDataBean);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reports the new checked state with the row's bean; the bean is set on every bind
            // before the checkbox state is applied.
            itemClickListener.delCheck(isChecked, catEyeSecurityCenterDataBean);
        }
    }

    /**
     * Resets the latch so the next bound alarm row can call showAlarm again.
     */
    public void cleanType() {
        type = 0;
    }

    /**
     * setChecked(false) is made between the two Util.clearCheckBoxListener calls, in the order
     * true then false.
     */
    private void clearCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(false);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    private void setCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(true);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    /**
     * Implemented by the host to open event details, raise an alarm and track rows checked for
     * deletion.
     */
    public interface ItemClickListener {
        void onCheckBtnClick(View v, int position, CatEyeSecurityCenterDataBean bean);

        void showAlarm(int type, String event, String content);

        void delCheck(boolean isChecked, CatEyeSecurityCenterDataBean bean);
    }
}
