/*
 * Shows the devices of a scene as RecyclerView rows, each with a name, an icon, a delay, a target
 * action and an area. onBindViewHolder reads one Device from the list given to the constructor and
 * fills the row. It looks up icon resources through Util.getIconRes and the area name through the
 * application's database helper. Taps on the delay, action and delete views all go to one
 * OnItemClickLitener callback with the row position, and the caller tells them apart by the view
 * passed. addData and removeData change that same list in place and notify the RecyclerView.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.util.List;

public class SceneDeviceListAdapter extends RecyclerView.Adapter<SceneDeviceListAdapter.SceneDeviceViewHolder> {
    private LayoutInflater mInflater;
    private List<Device> mDatas;
    /**
     * Holds one flag per item, sized to the list at construction; addData and removeData do not
     * resize it, only setStateArrays does.
     */
    private boolean[] selectState;
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    /**
     * sDelay, stateOpen, stateClose and unit are scratch values rewritten on every bind, so they
     * carry nothing from one row to the next.
     */
    private String sDelay;
    private String stateOpen;
    private String stateClose;
    private String unit;

    public SceneDeviceListAdapter(Context context, List<Device> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.selectState = new boolean[this.mDatas.size()];
        this.context = context;
    }

    @Override
    public SceneDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new SceneDeviceViewHolder(mInflater.inflate(R.layout.scene_device_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SceneDeviceViewHolder holder, int position) {
        Device device = mDatas.get(position);
        holder.textViewName.setText(device.getDeviceName());
        // Clears the previous icon first, so a recycled row shows no icon rather than another
        // device's icon when the lookup below fails.
        holder.imageView.setImageDrawable(null);
        try {
            // The numeric type is turned into a string so that the -1 case can be replaced by a
            // non-numeric suffix.
            String deviceType = device.getDeviceType() + "";
            // device type -1 uses the "o1" icon
            if (deviceType.equals("-1")) {
                deviceType = "o1";
            }
            // The icon name is "<uType>_<deviceType>" in lower case; for example, uType "R" with
            // type 204 gives "r_204". A failed lookup is only logged and the row shows no icon.
            holder.imageView.setImageResource(Util.getIconRes(context, (device.getuType() + "_" + deviceType).toLowerCase()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Listeners are attached only when a callback was set before binding, and each one
        // captures the position this row was bound at.
        if (mOnItemClickLitener != null) {
            holder.delayTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
            holder.delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }

        unit = BaseApplication.getAppContext().getString(R.string.time_second);
        stateOpen = BaseApplication.getAppContext().getString(R.string.action_open);
        stateClose = BaseApplication.getAppContext().getString(R.string.action_close);
        // A delay of 0 shows the prompt string instead of a time; otherwise, for example, a delay
        // of 5 gives "5", a space and the seconds unit string.
        if (device.getDelay() == 0) {
            sDelay = BaseApplication.getAppContext().getString(R.string.set_delay_itme);
        } else {
            sDelay = device.getDelay() + " " + unit;
        }
        holder.textViewTime.setText(sDelay);
        String parameter = device.getTodoParameter();
        if (!TextUtils.isEmpty(parameter)) {
            // device types 204 and 205 show the parameter as a percentage
            if (device.getDeviceType() == DeviceDefineType.ZT_CURTAIN || device.getDeviceType() == DeviceDefineType.ZT_SHUTTER) {
                // For these types "0" shows the close text; any other value, say "40", shows a
                // fixed prefix followed by "40%".
                if (parameter.equals("0")) {
                    holder.textViewAction.setText(stateClose);
                } else {
                    holder.textViewAction.setText("开启" + parameter + "%");
                }
            } else {
                if (device.getuType().equals("R") && (!device.getuID().equals("14,0,1"))) {
                    if (!TextUtils.isEmpty(device.getTodoState()))  {
                        if (device.getTodoState().equals("1")) {
                            holder.textViewAction.setText(stateOpen);
                        } else if (device.getTodoState().equals("0")) {
                            holder.textViewAction.setText(stateClose);
                        }
                    } else {
                        holder.textViewAction.setText(stateClose);
                    }
                } else {
                    // The remaining devices parse the parameter as an int; a non-numeric value
                    // throws NumberFormatException, which is not caught here, and numbers other
                    // than 0 and 1 set no text.
                    int s = 0;
                    if (TextUtils.isEmpty(parameter)) {
                        s = 0;
                    } else {
                        s = Integer.parseInt(parameter);
                    }
                    if (s == 1) {
                        holder.textViewAction.setText(stateOpen);
                    } else if (s == 0) {
                        holder.textViewAction.setText(stateClose);
                    }
                }
            }
        } else {
            holder.textViewAction.setText(stateClose);
        }

        // The area name is looked up by the device's sub-id, as a string, on every bind.
        holder.textViewArea1.setText(BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(device.getDeviceSubId() + ""));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Inserts into the list passed to the constructor, so the caller's list changes too; position
     * must be from 0 up to the current size.
     */
    public void addData(int position, Device data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Removes by index, so position must be a valid index; later items shift down by one.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row's views once per created holder, so binding does not repeat findViewById.
     */
    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        ImageView imageView;
        TextView textViewTime;
        TextView textViewAction;
        CheckBox checkBox;
        LinearLayout moreinfoLayout;
        LinearLayout deviceLayout;
        ImageButton delBtn;
        RelativeLayout delayTimeLayout;
        RelativeLayout actionLayout;
        TextView textViewArea;
        TextView textViewArea1;

        public SceneDeviceViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.device_name);
            textViewArea = view.findViewById(R.id.device_area);
            textViewArea1 = view.findViewById(R.id.device_area1);
            textViewTime = view.findViewById(R.id.textView_delayTime);
            textViewAction = view.findViewById(R.id.textView_action);
            imageView = view.findViewById(R.id.device_icon);
            moreinfoLayout = view.findViewById(R.id.more_info);
            deviceLayout = view.findViewById(R.id.device_layout);
            delayTimeLayout = view.findViewById(R.id.layout_delay_time);
            actionLayout = view.findViewById(R.id.layout_action);
            delBtn = view.findViewById(R.id.btn_delete);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Reallocates the flags to the current list size with every flag false, discarding the
     * previous flags.
     */
    public void setStateArrays() {
        selectState = new boolean[mDatas.size()];
    }
}
