/*
 * Shows a list of cloud storage packages, each row with a name, a struck-through cost price and a
 * present price, styled by the item's selected flag. Each bind copies one PackageItem into a
 * reused holder and also stores the item and its position there. A tap on the row hands both back
 * to the OnClickListener. The adapter keeps a reference to the caller's list, so a changed
 * selection appears only when the affected rows are bound again.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCloudStorageActivity.PackageItem;

import java.util.List;

public class CatEyeCloudStorageItemAdapter extends RecyclerView.Adapter<CatEyeCloudStorageItemAdapter.PackageItemViewHolder> {
    private Context context;
    private List<PackageItem> packageItems;

    private OnClickListener onClickListener;
    /**
     * Called when a row is tapped, with the item and the adapter position recorded at that row's
     * last bind.
     */
    public interface OnClickListener{
        void click(PackageItem packageItem, int position);
    }
    public CatEyeCloudStorageItemAdapter(Context context, List<PackageItem> packageItems, OnClickListener onClickListener) {
        this.context = context;
        this.packageItems = packageItems;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PackageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cateye_cloud_storage_order_item_layout,parent,false);
        return new PackageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageItemViewHolder holder, int position) {
        // Holders are reused, so the item and the position must be reset on every bind; otherwise
        // a tap would report the previous row's item.
        PackageItem packageItem = packageItems.get(position);
        holder.setPackageName(packageItem.getProductName());
        holder.setPackageCostPrice(packageItem.getCostPriceDes());
        holder.setPackagePrice(packageItem.getPresentPriceDes());
        holder.setPackageItem(packageItem);
        // Both branches of setStatus set the background and every text color, so a recycled row
        // never keeps the previous item's look.
        holder.setStatus(packageItem.isSelect());
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return packageItems.size();
    }

    class PackageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout relativeLayout;
        private TextView packageNameTv;
        private TextView packagePrice;
        private TextView packageCostPrice;
        private PackageItem packageItem;
        /**
         * The position is captured at bind time and is not updated if items shift without a
         * rebind.
         */
        private int position;
        PackageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.package_item);
            packageNameTv = itemView.findViewById(R.id._15_days_tv);
            packageCostPrice = itemView.findViewById(R.id.price_1_tv);
            packagePrice = itemView.findViewById(R.id.price_2_tv);
            // OR-ing the strike-through flag into the existing paint flags keeps the flags already
            // set; this runs once per holder because the view is reused.
            packageCostPrice.getPaint().setFlags(packageCostPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.setOnClickListener(this);
        }


        void setPosition(int position) {
            this.position = position;
        }

        void setPackageItem(PackageItem packageItem) {
            this.packageItem = packageItem;
        }

        void setPackageName(String name){
            packageNameTv.setText(name);
        }

        void setPackageCostPrice(String costPrice){
            packageCostPrice.setText(costPrice);
        }

        void setPackagePrice(String packagePrice){
            this.packagePrice.setText(packagePrice);
        }

        void setStatus(boolean select){
            if(select){
                relativeLayout.setBackground(context.getDrawable(R.drawable.cateye_cloud_package_selected_bg));
                packageCostPrice.setTextColor(context.getResources().getColor(R.color.white));
                packageNameTv.setTextColor(context.getResources().getColor(R.color.white));
                packagePrice.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                relativeLayout.setBackground(context.getDrawable(R.drawable.cateye_cloud_package_not_select_bg));
                packageCostPrice.setTextColor(context.getResources().getColor(R.color.green));
                packageNameTv.setTextColor(context.getResources().getColor(R.color.green));
                packagePrice.setTextColor(context.getResources().getColor(R.color.green));
            }
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so the adapter must be built with a
            // non-null OnClickListener.
            onClickListener.click(packageItem,position);
        }
    }
}
