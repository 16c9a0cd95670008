/*
 * Binds door-lock open records to RecyclerView rows, showing who opened the door, how, at what
 * time, and an optional door-angle description. onBindViewHolder writes display values back into
 * each record: the member name, and a type of 10 or 9. Later binds of the same record reuse those
 * stored values instead of working them out again. The time field keeps the date of the last row
 * that began a new day, so date headers depend on rows being bound in list order, and resetTme
 * clears it before the list is shown again from the top. The row checkbox writes its selection
 * back into the record's state and passes the click on to the ItemClickListener.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1RecordInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

import java.lang.reflect.Field;
import java.util.List;

public class OpenRecordAdapter extends RecyclerView.Adapter<OpenRecordAdapter.OpenRecordHodler> {

    private Context context;
    private List<K1RecordInfo> recordList;
    private LayoutInflater layoutInflater;
    private boolean isManager;   //是否为管理员
    private ItemClickListener itemClickListener;   //监听选择事件

    /**
     * Date part of the last bound record whose date differed from the record before it.
     * onBindViewHolder compares each record's date with it to decide whether that row starts a new
     * day.
     */
    private String time;

    public OpenRecordAdapter(Context context, List<K1RecordInfo> recordList, boolean isManager, ItemClickListener itemClickListener) {
        this.context = context;
        this.recordList = recordList;
        this.itemClickListener = itemClickListener;
        this.layoutInflater = LayoutInflater.from(context);
        this.isManager = isManager;

    }

    @Override
    public OpenRecordHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.open_record_item, parent, false);
        OpenRecordHodler holder = new OpenRecordHodler(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(OpenRecordHodler holder, int position) {
        K1RecordInfo record = recordList.get(position);
        // Must run before setTextWay, because setTextWay reads the knock count from the record
        // stored in the holder.
        holder.setRecordInfo(record);
        // The replacement name is written back into the record, so a later bind of the same record
        // finds the localized "me" text and no longer matches the login user name.
        if (record.getMemberName() != null && record.getMemberName().equals(BaseApplication.loginInfo.getUserName())) {
            record.setMemberName(context.getString(R.string.lock_info_me));
        } else if (TextUtils.isEmpty(record.getMemberName())) {
            record.setMemberName(context.getString(R.string.lock_info_demo));
        }
        //code为6时显示为院内开门
        if (record.getCode() == 6){
            record.setMemberName(context.getString(R.string.open_door_indoor));
        }
        holder.setTextUserName(record.getMemberName());
        int type = record.getType();
        holder.setTextWay(type,record.getCode());
        String dateTime = record.getDateTime();
        //按空格把日期和时间分开
        String[] strings = dateTime.split(" ");
        String string = strings[0];  //日期部分
        // Keeps hours and minutes only, so 14:30:22 is shown as 14:30.
        holder.setTextUnlockTime(strings[1].substring(0, 5));
        holder.setTimeTv(string);
        // Only raw types below 5 are classified. The type is overwritten with 10 (first record of
        // a new date, header shown) or 9 (same date as the record before, header hidden). On a
        // rebind the type is already 9 or 10, so the earlier choice is reused. For example, two
        // records on one date followed by one on another date become 10, 9, 10.
        if (type < 5) {
            if (!string.equals(time)) {
                time = string;
                record.setType(10);

            } else {
                record.setType(9);
            }
        }
        if (record.getType() == 10) {
            holder.setTimeLayoutVisiable(View.VISIBLE);
        } else if (record.getType() == 9) {
            holder.setTimeLayoutVisiable(View.GONE);
        }
        // isManager is fixed when the adapter is built, so for a non-manager the checkbox is
        // hidden on every row.
        if (!isManager) {
            holder.setNotManager();
        }
        // A zero angle hides the description. Any other value is inserted as text into the
        // lock_door_open_desc format.
        if(record.getAngle() != 0){
            holder.setDoorOpenDesc(String.format(context.getString(R.string.lock_door_open_desc), record.getAngle() + ""));
        }else {
            holder.setDoorOpenDesc("");
        }
    }

    //重置时间
    public void resetTme() {
        time = "";
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    //接口，监听类，让Activity实现这个接口，并且重写里面的方法就可以实现点击里面的checkbox了，
    public interface ItemClickListener {
        /**
         * Called after the record's state has been updated, with the clicked view, the row's
         * layout position, the record id and the checkbox.
         */
        void onLinearRecordClick(View view, int position, int id,CheckBox checkBox);
    }

    public class OpenRecordHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textUserName;
        private final TextView textWay;
        private final CheckBox checkBox;
        private final TextView textUnlockTime;

        private final TextView timeTv;
        private final LinearLayout linearRecord;
        private LinearLayout timeLayout;

        private final TextView doorOpenDesc;
        /**
         * Record last bound to this holder. setTextWay reads the knock count from it and onClick
         * writes the selection state into it.
         */
        private K1RecordInfo recordInfo;

        public OpenRecordHodler(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.image_point); //是选中之后的对号勾
            textUserName = (TextView) view.findViewById(R.id.text_user_name);
            textWay = (TextView) view.findViewById(R.id.text_unlock_way);
            textUnlockTime = (TextView) view.findViewById(R.id.text_time);
            linearRecord = (LinearLayout) view.findViewById(R.id.relative_open);

            //引入LinearLayout 和TextView
            timeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
            timeTv = (TextView) view.findViewById(R.id.time_tv);

            //拿到描述
            doorOpenDesc = view.findViewById(R.id.text_door_open_desc);
            //复选框的点击监听
            checkBox.setOnClickListener(this);
        }

        public void setTextUserName(String userName) {
            this.textUserName.setText(userName);
        }

        void setTimeTv(String time) {
            timeTv.setText(time);
        }

        void setTimeLayoutVisiable(int visibility) {
            timeLayout.setVisibility(visibility);
        }

        public void setNotManager() {
            this.checkBox.setVisibility(View.GONE);
        }

        /**
         * Type 3 with code 1 is shown as a knock opening: the user name becomes open_lock_type_7,
         * and the way text shows the knock count, or a timeout text when there are more than 20
         * knocks. Any other combination looks up a string resource by name through reflection. For
         * example, code 2 reads R.string.open_lock_type_2, and a code with no such field falls
         * back to open_lock_type_1111.
         */
        public void setTextWay(int type,int code) {

                try {
                    if (type == 3 && code == 1) {
                        this.setTextUserName(context.getString(R.string.open_lock_type_7));
                        int knocking = recordInfo.getKnocking();
                        if(knocking > 20){
                            textWay.setText(context.getString(R.string.lock_door_knock_time_out));
                        }else {
                            textWay.setText(String.format(context.getString(R.string.lock_door_knock_times), knocking + ""));
                        }
                    }else {
                        Field field = R.string.class.getField("open_lock_type_" + code);
                        // Resource ids are static fields, so getInt ignores the instance passed to
                        // it.
                        int stringId = field.getInt(new R.string());
                        textWay.setText(context.getString(stringId));
                    }
                } catch (IllegalAccessException e) {
                    textWay.setText(context.getResources().getString(R.string.open_lock_type_1111));
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    textWay.setText(context.getResources().getString(R.string.open_lock_type_1111));
                    e.printStackTrace();
                }
        }

        public void setTextUnlockTime(String unlockTime) {
            this.textUnlockTime.setText(unlockTime);
        }

        public void setRecordInfo(K1RecordInfo recordInfo) {
            this.recordInfo = recordInfo;
            // State 0 means unselected and any other value checks the box, so a recycled row shows
            // its own record's selection.
            if (recordInfo.getState() == 0) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }

        }

        public void setDoorOpenDesc(String desc) {
            if (!TextUtils.isEmpty(desc)) {
                this.doorOpenDesc.setVisibility(View.VISIBLE);
                this.doorOpenDesc.setText(desc);
            } else {
                this.doorOpenDesc.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View view) {
            // Runs after the checkbox has toggled itself, so isChecked already holds the new
            // value, which is stored in the record as 1 or 0.
            if (checkBox.isChecked()) {
                recordInfo.setState(1);
            } else {
                recordInfo.setState(0);
            }
            if (itemClickListener != null) {
                // getLayoutPosition gives the row's position in the layout at the moment of the
                // click.
                itemClickListener.onLinearRecordClick(view, getLayoutPosition(), recordInfo.getId(), checkBox);
            }
        }


    }
}
