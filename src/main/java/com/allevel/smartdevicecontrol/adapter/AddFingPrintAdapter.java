/*
 * RecyclerView adapter that shows each Fingerprint's name in a finger_item_layout row and forwards
 * taps on the row to an ItemClickListener. The adapter keeps the caller's list by reference, so
 * the caller changes it and notifies the adapter. The click callback receives the row position and
 * that same list, so the listener looks up the tapped Fingerprint itself.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Fingerprint;

import java.util.List;

public class AddFingPrintAdapter extends RecyclerView.Adapter<AddFingPrintAdapter.FingerHolder> {

    private Context context;
    private List<Fingerprint> fingerPrintsList;
    private LayoutInflater layoutInflater;
    /**
     * May be null; clicks are then ignored.
     */
    private ItemClickListener itemClickListener;


    public AddFingPrintAdapter(Context context, List<Fingerprint> fingerPrintsList, ItemClickListener itemClickListener) {
        this.context = context;
        this.fingerPrintsList = fingerPrintsList;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public FingerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.finger_item_layout, parent, false);
        return new FingerHolder(view);
    }

    @Override
    public void onBindViewHolder(FingerHolder hodler, int position) {
        hodler.setTextFingName(fingerPrintsList.get(position).getFingerprintName());
    }

    @Override
    public int getItemCount() {
        return fingerPrintsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts when rows are inserted or removed above
        // it.
        return position;
    }

    public class FingerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textFingName;
        private final RelativeLayout relItem;

        public FingerHolder(View view) {
            super(view);
            textFingName = (TextView) view.findViewById(R.id.text_fing_name);
            relItem = (RelativeLayout) view.findViewById(R.id.rel_item_fing);

            // Only the row's RelativeLayout carries the listener, so onClick's switch only ever
            // sees that id.
            relItem.setOnClickListener(this);
        }

        public void setTextFingName(String name) {
            textFingName.setText(name);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rel_item_fing:
                    if (itemClickListener != null) {
                        // getLayoutPosition gives the row's place as currently laid out; the
                        // listener indexes fingerPrintsList with it, so tapping the third row
                        // passes 2.
                        itemClickListener.onRelItemClick(view, getLayoutPosition(), fingerPrintsList);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    public interface ItemClickListener {
        /**
         * positon is the row index into the passed list.
         */
        void onRelItemClick(View view, int positon, List<Fingerprint> fingerPrintsList);
    }
}
