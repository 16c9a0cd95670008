/*
 * Binds door-lock history records into a RecyclerView, one row per record, with member name,
 * unlock method, time, optional open-angle text and a divider. onBindViewHolder rewrites some
 * member names on the record itself, formats the date-time string and picks texts by record type.
 * Type 1 is an unlock with its method, type 2 an alarm whose hint fills the name column, and type
 * 3 an event with no method. Method and alarm texts come from string resources looked up by name
 * through reflection, with a fixed fallback when that name does not exist. LockHolder only wraps
 * the row's views.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1RecordInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

import java.lang.reflect.Field;
import java.util.List;

public class LockAdapter extends RecyclerView.Adapter<LockAdapter.LockHolder> {
    private Context context;
    private List<K1RecordInfo> lockRecordList;
    private LayoutInflater layoutInflater;

    public LockAdapter(Context context, List<K1RecordInfo> lockRecordList) {
        this.context = context;
        this.lockRecordList = lockRecordList;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public LockHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.user_record_item, viewGroup, false);
        LockHolder lockHolder = new LockHolder(view);
        return lockHolder;
    }

    @Override
    public void onBindViewHolder(LockHolder lockHolder,  int position) {
        K1RecordInfo k1RecordInfo = lockRecordList.get(position);
        // A null entry still takes up a row. Only its divider is hidden, and its text views keep
        // whatever an earlier bind of this holder set.
        if(k1RecordInfo != null) {
            // Replaces the logged-in user's own name with the "me" text and a null or empty name
            // with the demo text; "-" is kept on the record and shown as an empty string. Since
            // the record is overwritten, a later bind compares against the replaced text.
            if(k1RecordInfo.getMemberName() != null && k1RecordInfo.getMemberName().equals(BaseApplication.loginInfo.getUserName())){
                k1RecordInfo.setMemberName(context.getString(R.string.lock_info_me));
            } else if(TextUtils.isEmpty(k1RecordInfo.getMemberName())){
                k1RecordInfo.setMemberName(context.getString(R.string.lock_info_demo));
            } else if("-".equals(k1RecordInfo.getMemberName())){
                // Kept as "-" so a later bind does not treat it as an empty name.
            }
            // Expects text in the form "yyyy-MM-dd HH:mm:ss" and shows it as "MM-dd HH:mm". The
            // date keeps characters 5 to 9 and the time keeps its first five. A null value, text
            // with no space, or parts shorter than this throw.
            String dateTime = k1RecordInfo.getDateTime();
            String[] strings = dateTime.split(" ");
            String date = strings[0];
            String time = strings[1];
            String formatTime = time.substring(0, 5);
            lockHolder.setTime(date.substring(5, 10) + " " + formatTime);

            // A zero angle passes empty text, which makes setDoorOpenDesc hide the description
            // view.
            if (k1RecordInfo.getAngle() != 0) {
                String angleDesc = String.format(context.getString(R.string.lock_door_open_desc), k1RecordInfo.getAngle() + "");
                lockHolder.setDoorOpenDesc(angleDesc);
            } else {
                lockHolder.setDoorOpenDesc("");
            }

            if (k1RecordInfo.getType() == 1) {
                String unlockWay = "";
                try {
                    // Builds the resource name from the code; for example, code 3 reads
                    // R.string.open_lock_type_3. If no such field exists, the 1111 text is used.
                    // The R string fields are static, so the instance passed to getInt does not
                    // affect the value.
                    Class clazz = R.string.class;
                    Field field = clazz.getField("open_lock_type_" + k1RecordInfo.getCode());
                    unlockWay = context.getString(field.getInt(new R.string()));
                } catch (IllegalAccessException e) {
                    unlockWay = context.getString(R.string.open_lock_type_1111);
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    unlockWay = context.getString(R.string.open_lock_type_1111);
                    e.printStackTrace();
                }

                // Code 6 always shows the indoor text as the name and overwrites the record's
                // member name with it.
                if (k1RecordInfo.getCode() == 6) {
                    k1RecordInfo.setMemberName(context.getString(R.string.open_door_indoor));
                }

                lockHolder.setuserName("-".equals(k1RecordInfo.getMemberName()) ? "" : k1RecordInfo.getMemberName());
                lockHolder.setUnlockWay(unlockWay);

            } else if (k1RecordInfo.getType() == 2) {
                String hint = "";
                try {
                    // Same lookup as for unlocks, but with the alarm_lock_type_ prefix. The hint
                    // goes into the name column and the method column is cleared.
                    Class clazz = R.string.class;
                    Field field = clazz.getField("alarm_lock_type_" + k1RecordInfo.getCode());
                    hint = context.getString(field.getInt(new R.string()));
                } catch (IllegalAccessException e) {
                    hint = context.getString(R.string.alarm_lock_type_1111);
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    hint = context.getString(R.string.alarm_lock_type_1111);
                    e.printStackTrace();
                }

                lockHolder.setuserName(hint);
                lockHolder.setUnlockWay("");

            } else if (k1RecordInfo.getType() == 3) {
                // Code 1 replaces the name with the open_lock_type_7 text. Other type-3 codes keep
                // the stored name, and "-" is shown as empty.
                if (k1RecordInfo.getCode() == 1) {
                    k1RecordInfo.setMemberName(context.getString(R.string.open_lock_type_7));
                }

                lockHolder.setuserName("-".equals(k1RecordInfo.getMemberName()) ? "" : k1RecordInfo.getMemberName());
                lockHolder.setUnlockWay("");
            }
            lockHolder.setDividerVisiable(View.VISIBLE);
        } else {
            lockHolder.setDividerVisiable(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, because each one binds as a row.
        return lockRecordList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class LockHolder extends RecyclerView.ViewHolder {
        private final TextView userName;
        private final TextView unlockWay;
        private final TextView time;
        private View divider;
        private TextView doorOpenDesc;


        public LockHolder(View itemView) {
            super(itemView);
            this.userName = itemView.findViewById(R.id.text_user_name);
            this.unlockWay = itemView.findViewById(R.id.text_unlock_way);
            this.time = itemView.findViewById(R.id.text_time);
            divider = itemView.findViewById(R.id.divider_list);
            doorOpenDesc = itemView.findViewById(R.id.text_door_open_desc);
        }

        public void setuserName(String s) {
            userName.setText(s);
        }

        public void setUnlockWay(String s) {
            unlockWay.setText(s);
        }

        public void setTime(String s) {
            time.setText(s);
        }

        public TextView getTime() {
            return time;
        }

        /**
         * Empty or null text hides the view as GONE, so it takes no space. Otherwise the view is
         * shown with the text.
         */
        public void setDoorOpenDesc(String s) {
            if (!TextUtils.isEmpty(s)) {
                doorOpenDesc.setVisibility(View.VISIBLE);
                doorOpenDesc.setText(s);
            } else {
                doorOpenDesc.setVisibility(View.GONE);
            }
        }

        public void setDividerVisiable(int visiable){
            divider.setVisibility(visiable);
        }
    }

}
