/*
 * Lists face entries, each with a remark text and a round image. A bind stores the bean in the
 * holder and, if the bean has image names, asks HttpClient to turn the first name and the device
 * serial into a URL. When the request succeeds and the holder still holds the same bean, Glide
 * loads that URL. Taps pass the holder's bean to the optional ItemClickListener.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeFaceInfoBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import java.util.List;

public class CatEyeFaceInfoAdapter extends RecyclerView.Adapter<CatEyeFaceInfoAdapter.FaceInfoViewHolder> {
    private Context context;
    private List<CatEyeFaceInfoBean> faceInfoBeans;

    private ItemClickListener itemClickListener;

    public CatEyeFaceInfoAdapter(Context context, List<CatEyeFaceInfoBean> faceInfoBeans, ItemClickListener itemClickListener) {
        this.context = context;
        this.faceInfoBeans = faceInfoBeans;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public FaceInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cateye_face_item_layout, parent, false);
        return new FaceInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaceInfoViewHolder holder, int position) {
        CatEyeFaceInfoBean bean = faceInfoBeans.get(position);
        // setBean must run before setCircleImageView, because the request takes a snapshot of this
        // field to detect a later rebind.
        holder.setBean(bean);
        // Only the first image is used. With an empty list nothing is loaded and the row's image is
        // cleared. The list itself must not be null.
        if(bean.getPeepholeImgUrl().size()>0){
            holder.setCircleImageView(bean.getSn(),bean.getPeepholeImgUrl().get(0));
        } else {
            // Any URL request from an earlier bind is dropped when it returns, because setBean has
            // already replaced the holder's bean.
            Glide.with(context).clear(holder.circleImageView);
        }

        holder.setFaceTv(bean.getPeepholeImgRemark());
    }

    @Override
    public int getItemCount() {
        return faceInfoBeans.size();
    }

    class FaceInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView faceTv;
        private CircleImageView circleImageView;
        private CatEyeFaceInfoBean bean;

        FaceInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            faceTv = itemView.findViewById(R.id.face_item_name);
            circleImageView = itemView.findViewById(R.id.image_user_icon);
            itemView.setOnClickListener(this);
        }

        void setFaceTv(String name) {
            faceTv.setText(name);
        }

        public void setBean(CatEyeFaceInfoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; with null, taps do nothing.
            if (itemClickListener != null) {
                itemClickListener.onClick(bean);
            }

        }

        /**
         * The file name is turned into a URL by an asynchronous request, and Glide loads the image
         * only when that request succeeds and the row is still bound to the same item.
         */
        void setCircleImageView(String sn,String filename) {
            // The snapshot is compared by reference, so a rebind to the same bean object still
            // lets the load proceed.
            final CatEyeFaceInfoBean requestBean = bean;
            HttpClient.getHttpUrlByFileName(sn, filename, new OkGoHttpClient.SimpleDataCallback<String>(context) {
                @Override
                public void onSuccess(String s) {
                    // bean is read when the callback runs, so it reflects whatever item the holder
                    // was bound to most recently.
                    if (requestBean != bean) {
                        return;
                    }
                    Glide.with(context).load(s).into(circleImageView);
                }
            });
        }
    }

    public interface ItemClickListener {
        void onClick(CatEyeFaceInfoBean bean);
    }

}
