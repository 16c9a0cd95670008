/*
 * Binds work orders into RecyclerView rows and turns coded fields into labels and section
 * visibility. onBindViewHolder copies the device name, order number, creation time, master name
 * and phone, and install date into the holder. It maps the service-type codes "1" to "3" to a
 * label and the state codes "0" to "6" to a Chinese state label. That label then goes to
 * setTextInsState, which decides which master, finish and evaluation parts of the row are shown.
 * Clicks on the row's process area or on the evaluation button go to an ItemClickListener along
 * with the whole list and the row's layout position.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AllWorkOrdersDevice;

import java.util.List;

public class AllWorkOrdersAdapter extends RecyclerView.Adapter<AllWorkOrdersAdapter.AllWorkOrderHolder> {

    private static final String TAG = "AllWorkOrdersAdapter";
    private Context context;
    private List<AllWorkOrdersDevice> workOrdersList;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;
    /**
     * type and state are overwritten on every bind and hold only the codes of the last bound
     * order. They are read only inside onBindViewHolder.
     */
    private String type;
    private String state;
    
    /**
     * The list is kept by reference. The listener may be null, in which case both click cases do
     * nothing.
     */
    public AllWorkOrdersAdapter(Context context, List<AllWorkOrdersDevice> workOrdersList, ItemClickListener itemClickListener) {
        this.context = context;
        this.workOrdersList = workOrdersList;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AllWorkOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.process_layout, parent, false);
        return new AllWorkOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(AllWorkOrderHolder holder, int position) {
        AllWorkOrdersDevice allWorkOrdersDevice = workOrdersList.get(position);
        holder.setTextInsType(allWorkOrdersDevice.getDeviceName());
        Log.d(TAG, "onBindViewHolder:安装品类 " + allWorkOrdersDevice.getDeviceName());
        holder.setTextOrderNumber(allWorkOrdersDevice.getOrderId());
        Log.d(TAG, "onBindViewHolder:工单号 " + allWorkOrdersDevice.getOrderId());
        holder.setTextTime(allWorkOrdersDevice.getCreateTime());
        Log.d(TAG, "onBindViewHolder:工单创建时间 " + allWorkOrdersDevice.getCreateTime());
        holder.setTextMasterName(allWorkOrdersDevice.getMasterName());
        holder.setTextMasterPhone(allWorkOrdersDevice.getMasterPhone());
        Log.d(TAG, "onBindViewHolder:师傅名字 " + allWorkOrdersDevice.getMasterName());
        Log.d(TAG, "onBindViewHolder:师傅电话 " + allWorkOrdersDevice.getMasterPhone());
        // The install date goes into the view with id install_finish through setTextinsFinish.
        holder.setTextinsFinish(allWorkOrdersDevice.getInstallDate());
        Log.d(TAG, "onBindViewHolder:安装完成时间 " + allWorkOrdersDevice.getInstallFinish());
        // A String switch throws NullPointerException on null, so getType() and getState() must
        // return non-null values. Service types outside the listed cases clear the label; state
        // codes outside them set no text.
        type = allWorkOrdersDevice.getType();
        Log.d(TAG, "onBindViewHolder:服务类型 " + type);
        // For example, type "2" gives 保内维修, while "4" or "" clears the label.
        switch (type) {
            case "1":
                holder.setTextService("购买安装");
                break;
            case "2":
                holder.setTextService("保内维修");
                break;
            case "3":
                holder.setTextService("保外维修");
                break;
            default:
                holder.setTextService("");
                break;
        }
        state = allWorkOrdersDevice.getState();
        Log.d(TAG, "onBindViewHolder:安装时间 " + state);
        // A state code outside "0" to "6" skips setTextInsState entirely, so its visibility reset
        // does not run and a reused row keeps the previous order's state text and sections. For
        // example, code "4" becomes 已验收, which setTextInsState turns into the evaluation button.
        switch (state) {
            case "0":
                holder.setTextInsState("待派工");
                break;
            case "1":
                holder.setTextInsState("待上门");
                break;
            case "2":
                holder.setTextInsState("待安装");
                break;
            case "3":
                holder.setTextInsState("待验收");
                break;
            case "4":
                holder.setTextInsState("已验收");
                break;
            case "5":
                holder.setTextInsState("已撤销");
                break;
            case "6":
                holder.setTextInsState("已评价");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return workOrdersList.size();
    }

    /**
     * Looks up the row's views once and caches them. The holder is the click listener for the
     * process area and, when it is shown, for the evaluation button.
     */
    public class AllWorkOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textOrderNumber;
        private final TextView textTime;
        private final TextView textInsType;
        private final TextView textService;
        private final TextView textMasterName;
        private final TextView textMasterPhone;
        private final LinearLayout linearMaster;
        private final TextView textInsState;
        private final Button btnEvaluation;
        private final LinearLayout linearOrder;
        private final TextView textinsFinish;
        private final TextView textInstallFinishTiem;
        private final LinearLayout linearInsFinish;

        public AllWorkOrderHolder(View itemView) {
            super(itemView);
            textOrderNumber = (TextView) itemView.findViewById(R.id.order_number);
            textTime = (TextView) itemView.findViewById(R.id.text_time);
            textInsType = (TextView) itemView.findViewById(R.id.install_type);
            textService = (TextView) itemView.findViewById(R.id.service_type);
            textMasterName = (TextView) itemView.findViewById(R.id.master_name);
            textMasterPhone = (TextView) itemView.findViewById(R.id.master_phone);
            linearMaster = (LinearLayout) itemView.findViewById(R.id.linear_master);
            textInsState = (TextView) itemView.findViewById(R.id.install_state);
            btnEvaluation = (Button) itemView.findViewById(R.id.btn_evaluation);
            linearOrder = (LinearLayout) itemView.findViewById(R.id.linear_process);
            // Only the process area gets its listener here. The evaluation button gets one later,
            // in setTextInsState, for the state that shows it.
            linearOrder.setOnClickListener(this);
            textinsFinish = (TextView) itemView.findViewById(R.id.text_insfinish);
            textInstallFinishTiem = (TextView) itemView.findViewById(R.id.install_finish);
            linearInsFinish = (LinearLayout) itemView.findViewById(R.id.linear_insfinish);
        }

        public void setTextOrderNumber(String textOrderNumber) {
            this.textOrderNumber.setText(textOrderNumber);
        }

        public void setTextTime(String textTime) {
            this.textTime.setText(textTime);
        }

        public void setTextInsType(String textInsType) {
            this.textInsType.setText(textInsType);
        }

        public void setTextService(String textService) {
            this.textService.setText(textService);
        }

        /**
         * Chooses which sections are visible from the state label. The master section is hidden
         * for 待派工, 待验收, 已验收, 已撤销 and 已评价. The finish section is hidden for 待派工, 待上门, 待安装 and 已撤销.
         * The sections are first shown as the layout has them, so a reused row keeps none of its
         * earlier order's. An unknown label sets no text.
         */
        public void setTextInsState(String textInsState) {
            // For example, 待验收 keeps the finish section and the state text visible and hides the
            // master section and the button.
            linearMaster.setVisibility(View.VISIBLE);
            linearInsFinish.setVisibility(View.VISIBLE);
            this.textInsState.setVisibility(View.VISIBLE);
            btnEvaluation.setVisibility(View.GONE);
            switch (textInsState) {
                case "待派工":
                    linearMaster.setVisibility(View.GONE);
                    linearInsFinish.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
                case "待上门":
                    linearInsFinish.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
                case "待安装":
                    linearInsFinish.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
                case "待验收":
                    linearMaster.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
                case "已验收":
                    // 已验收 is the one state that hides the state text and shows the evaluation
                    // button in its place. The label is still written but stays hidden.
                    this.textInsState.setVisibility(View.GONE);
                    btnEvaluation.setVisibility(View.VISIBLE);
                    // The holder itself is the listener, so setting it again on every bind
                    // replaces it with the same object and adds nothing.
                    btnEvaluation.setOnClickListener(this);
                    linearMaster.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
                case "已撤销":
                    linearMaster.setVisibility(View.GONE);
                    linearInsFinish.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
                case "已评价":
                    linearMaster.setVisibility(View.GONE);
                    this.textInsState.setText(textInsState);
                    break;
            }
        }

        public void setTextMasterName(String textMasterName) {
            this.textMasterName.setText(textMasterName);
        }

        public void setTextMasterPhone(String textMasterPhone) {
            this.textMasterPhone.setText(textMasterPhone);
        }

        public void setTextinsFinish(String textinsFinish) {
            this.textInstallFinishTiem.setText(textinsFinish);
        }

        @Override
        public void onClick(View v) {
            // Both cases pass getLayoutPosition(), the index as of the last layout pass. It can
            // differ from the adapter position while updates are pending.
            switch (v.getId()) {
                case R.id.btn_evaluation:
                    if (itemClickListener != null) {
                        itemClickListener.onBtnClick(workOrdersList, getLayoutPosition());
                    }
                    break;
                case R.id.linear_process:
                    if (itemClickListener != null) {
                        itemClickListener.onLinearClick(v, getLayoutPosition(), workOrdersList);
                    }
                    break;
            }
        }
    }

    /**
     * Both callbacks receive the same list object the adapter reads, together with the layout
     * position, and look up the order themselves.
     */
    public interface ItemClickListener {
        void onBtnClick(List<AllWorkOrdersDevice> workOrders, int layoutPosition);
        void onLinearClick(View view, int layoutPosition, List<AllWorkOrdersDevice> workOrders);
    }
}
