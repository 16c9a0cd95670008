/*
 * Shows cloud storage orders with a name, payment amount, payment time, end date, a duration label
 * and a status icon. Each text setter fills a string-resource template with a raw bean value. The
 * status icon starts from the bean's numeric status. It is then replaced by a computed one: rows
 * without a payment time, or with a status other than "1", get 0. Paid rows get 1 or 2, depending
 * on whether the days elapsed since payment are still within the purchased day count.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeCloudStorageOrderItemBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CatEyeCloudStorageOrderAdapter extends RecyclerView.Adapter<CatEyeCloudStorageOrderAdapter.OderItemViewHolder> {
    private Context context;
    private List<CatEyeCloudStorageOrderItemBean> storageOrderItemBeans;
    public CatEyeCloudStorageOrderAdapter(Context context,List<CatEyeCloudStorageOrderItemBean> storageOrderItemBeans){
        this.context = context;
        this.storageOrderItemBeans = storageOrderItemBeans;
    }
    @NonNull
    @Override
    public OderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View oderView = LayoutInflater.from(context).inflate(R.layout.cateye_cloud_order_item_layout,parent,false);
        return new OderItemViewHolder(oderView);
    }

    @Override
    public void onBindViewHolder(@NonNull OderItemViewHolder holder, int position) {
        CatEyeCloudStorageOrderItemBean catEyeCloudStorageOrderItemBean = storageOrderItemBeans.get(position);
        holder.setOrderName(catEyeCloudStorageOrderItemBean.getOrderName());
        holder.setPayment(catEyeCloudStorageOrderItemBean.getPayAmount());
        holder.setPaymentTime(catEyeCloudStorageOrderItemBean.getPayTime());
        // Parsed from the raw status string, and a non-numeric value throws. The branches below
        // replace this value, except when the pay time fails to parse.
        holder.setOrderStatus(Integer.parseInt(catEyeCloudStorageOrderItemBean.getStatus()));
        holder.setEndTime(catEyeCloudStorageOrderItemBean.getCloseingDay());
        // A null or empty day count is treated as "0", which gives the label "0月".
        String day = TextUtils.isEmpty(catEyeCloudStorageOrderItemBean.getDays()) ? "0" : catEyeCloudStorageOrderItemBean.getDays();
        // Integer division truncates: 400 days gives 1 year and "1年", and 730 gives "2年". 200 days
        // gives 0 years, then 200/30 = 6 and "6月". Anything under 30 days gives "0月".
        int year = Integer.parseInt(day)/365;
        if(year == 0){
            holder.setDuration(Integer.parseInt(day)/30+"月");
        }else{
            holder.setDuration(year+"年");
        }

        if(!TextUtils.isEmpty(catEyeCloudStorageOrderItemBean.getPayTime())){
            if(catEyeCloudStorageOrderItemBean.getStatus().equals("1")){
                try {
                    // The pay time must match this pattern and is read in the default time zone. A
                    // mismatch raises ParseException, which is caught below and leaves the status
                    // set from the raw value.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date payDate = simpleDateFormat.parse(catEyeCloudStorageOrderItemBean.getPayTime());
                    Date now  = new Date();
                    // days elapsed since payment
                    int s = differentDaysByMillisecond(payDate,now);
                    // The comparison is inclusive: with a 30-day package, 30 elapsed days still
                    // gives 1 and 31 gives 2.
                    if(s<=Integer.parseInt(catEyeCloudStorageOrderItemBean.getDays())){
                        holder.setOrderStatus(1);
                    }else {
                        holder.setOrderStatus(2);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                holder.setOrderStatus(0);
            }
        }else{
            holder.setOrderStatus(0);
        }
    }

    @Override
    public int getItemCount() {
        return storageOrderItemBeans.size();
    }

    /**
     * Counts whole 24-hour periods between the two instants, not calendar dates. The division
     * truncates toward zero, so 47 hours gives 1. The result is negative when date1 is later than
     * date2.
     */
    private static int differentDaysByMillisecond(Date date1, Date date2)
    {
        // 1000*3600*24 = 86,400,000 milliseconds per day, which fits in an int, so the constant
        // itself does not overflow.
        int days = (int) ((date2.getTime() - date1.getTime()) / (1000*3600*24));
        return days;
    }

    class OderItemViewHolder extends RecyclerView.ViewHolder{
        private TextView orderNameTv;
        private TextView durationTv;
        private TextView endTimeTv;
        private TextView paymentTv;
        private TextView paymentTimeTv;
        private ImageView orderStatusIv;

        OderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNameTv = itemView.findViewById(R.id.order_name_tv);
            durationTv = itemView.findViewById(R.id.order_duration_tv);
            endTimeTv = itemView.findViewById(R.id.order_end_time_tv);
            paymentTv = itemView.findViewById(R.id.order_payment_count_tv);
            paymentTimeTv = itemView.findViewById(R.id.order_payment_time_tv);
            orderStatusIv = itemView.findViewById(R.id.order_current_status);
        }

        void setOrderName(String orderName){
            orderNameTv.setText(String.format(context.getString(R.string.cateye_cloud_service_package_name),orderName));
        }

        public void setDuration(String duration) {
            durationTv.setText(String.format(context.getString(R.string.cateye_cloud_service_duration),duration));
        }

        public void setEndTime(String endTime) {
            endTimeTv.setText(String.format(context.getString(R.string.cateye_cloud_service_endtime),endTime));
        }

        public void setPayment(String payment) {
            paymentTv.setText(String.format(context.getString(R.string.cateye_cloud_service_payment),payment));
        }

        public void setPaymentTime(String paymentTime) {
            paymentTimeTv.setText(String.format(context.getString(R.string.cateye_cloud_service_pay_time),paymentTime));
        }

        /**
         * Only 0, 1 and 2 change the icon. Any other value leaves the previous image, which on a
         * recycled row belongs to another order.
         */
        public void setOrderStatus(int orderStatus) {
            switch (orderStatus){
                case 0 :
                    orderStatusIv.setImageResource(R.drawable.cateye_cloud_order_not_pay);
                    break;
                case 1:
                    orderStatusIv.setImageResource(R.drawable.cateye_cloud_order_going);
                    break;
                case 2:
                    orderStatusIv.setImageResource(R.drawable.cateye_cloud_order_out);
                    break;
            }
        }
    }
}
