/*
 * Lists saved work-order addresses in a RecyclerView and passes row taps to a caller-supplied
 * ItemClickListener. onBindViewHolder writes the name, phone, combined address and address id into
 * the holder. The holder registers itself to handle clicks on the edit icon and the row, and long
 * clicks on the row. Each callback gets the row's layout position, the adapter's list and, for
 * edit and long click, that id. What a tap does is left entirely to the listener.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.WorkOrderaddress;

import java.util.List;

public class ManageAddressAdapter extends RecyclerView.Adapter<ManageAddressAdapter.ManageAddressHolder> {
    private Context context;
    private List<WorkOrderaddress> addressList;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;

    /**
     * Holds only the most recently bound address, since each bind overwrites it.
     */
    private WorkOrderaddress orderaddress;



    public ManageAddressAdapter(Context context, List<WorkOrderaddress> addressList, ItemClickListener itemClickListener) {
        this.context = context;
        this.addressList = addressList;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public ManageAddressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.address_item_layout, viewGroup, false);
        ManageAddressHolder manageAddressHolder = new ManageAddressHolder(view);
        return manageAddressHolder;
    }

    @Override
    public void onBindViewHolder(ManageAddressHolder addressHolder,  int position) {
        orderaddress = addressList.get(position);
        // The four parts are joined with no separator, so any spacing between them has to be in
        // the stored values.
        addressHolder.setTextDetailAddress(orderaddress.getSheng()+orderaddress.getShi()+orderaddress.getQu()+orderaddress.getAddress());
        addressHolder.setTextName(orderaddress.getUname());
        addressHolder.setTextPhone(orderaddress.getPhone());
        // The id is kept on the holder so click callbacks report the id of the address this
        // recycled holder shows now.
        addressHolder.setAddresId(orderaddress.getId());

    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public class ManageAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final TextView textName;
        private final TextView textPhone;
        private final TextView textDetailAddress;
        private final ImageView imageUpdate;
        private final RelativeLayout relativeLayout;
        private final CheckBox checkBox;
        private String addressId;


        public ManageAddressHolder(View itemView) {
            super(itemView);

            this.checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            this.textName = (TextView) itemView.findViewById(R.id.text_name);
            this.textPhone = (TextView) itemView.findViewById(R.id.text_phonenum);
            this.imageUpdate = (ImageView) itemView.findViewById(R.id.image_update);
            this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_address);
            this.textDetailAddress = (TextView) itemView.findViewById(R.id.text_detail);

            // The holder handles all three events itself and tells them apart by the id of the
            // view.
            relativeLayout.setOnClickListener(this);
            imageUpdate.setOnClickListener(this);
            relativeLayout.setOnLongClickListener(this);

        }

        public void setTextName(String name) {
            textName.setText(name);
        }

        public void setTextPhone(String phoneNum) {
            textPhone.setText(phoneNum);
        }

        public void setTextDetailAddress(String address) {
            textDetailAddress.setText(address);
        }

        public void setAddresId(String addressId) {
            this.addressId = addressId;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_update:
                    if (itemClickListener != null) {
                        // getLayoutPosition gives the position as currently drawn, which can
                        // differ from the adapter position until pending list changes are laid
                        // out.
                        itemClickListener.onUpdateClick(view, addressList, getLayoutPosition(), addressId);
                    }
                    break;
                case R.id.rel_address:
                    if (itemClickListener != null) {
                        // The row's checkbox is passed so the listener can change it; the adapter
                        // never sets it itself.
                        itemClickListener.onLinearClick(view, getLayoutPosition(), addressList, checkBox);
                    }
                    break;
                default:

            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.rel_address:
                    if (itemClickListener != null) {
                        itemClickListener.onLongRelativeClick(v, addressList, getLayoutPosition(), addressId);
                    }
                    break;
                default:

            }
            // Returns true for every view, which consumes the long press so the row's click
            // handler does not also run.
            return true;
        }
    }

    /**
     * The callbacks receive the adapter's own list reference together with the position.
     */
    public interface ItemClickListener {
        void onUpdateClick(View view, List<WorkOrderaddress> list, int position, String aid);

        void onLinearClick(View view, int position, List<WorkOrderaddress> list, CheckBox checkBox);

        void onLongRelativeClick(View view, List<WorkOrderaddress> list, int position, String aid);
    }
}
