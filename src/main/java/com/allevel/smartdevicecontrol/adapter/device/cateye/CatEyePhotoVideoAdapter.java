/*
 * Binds a list of CatEyeLocalBean records into rows that each show a date, a photo block and a
 * video block, and reports taps on those blocks to a ClickListener. onBindViewHolder reads the
 * bean at the row position, decides which blocks show from its picture count and video length,
 * fills the count labels and thumbnails through Glide, and stores the bean in the holder. The
 * holder's onClick later passes that stored bean to picClick or videoClick, so a tap reports the
 * record last bound to that row.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalBean;

import java.util.List;

public class CatEyePhotoVideoAdapter extends RecyclerView.Adapter<CatEyePhotoVideoAdapter.PvViewHolder>{
    private Context context;
    /**
     * Kept by reference as given, so getItemCount and binding read the caller's list directly.
     */
    private List<CatEyeLocalBean> localDataBeans;
    private ClickListener clickListener;

    public CatEyePhotoVideoAdapter(Context context,  List<CatEyeLocalBean> localDataBeans,ClickListener clickListener)
    {
        this.context = context;
        this.localDataBeans = localDataBeans;
        this.clickListener = clickListener;
    }

    @Override
    public CatEyePhotoVideoAdapter.PvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cateye_video_photo_item_layout, parent, false);
        return new PvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CatEyePhotoVideoAdapter.PvViewHolder holder, final int position)
    {
        // The record time and the video time text both receive the same date string; the video
        // time text is then shown or hidden below.
        CatEyeLocalBean catEyeLocalDataBean = localDataBeans.get(position);
        holder.setRecordTimeTv(catEyeLocalDataBean.getDate());
        holder.setRecordVideoTimeTv(catEyeLocalDataBean.getDate());
        // With no pictures, the photo block is hidden and the separate video time text is shown
        // instead; with any other count, the reverse. Both branches set visibility because
        // recycled holders would otherwise keep the state of an earlier row.
        if (catEyeLocalDataBean.getPicSize() == 0) {
            holder.setPhotoLayout(View.GONE);
            holder.setRecordVideoTimeTv(View.VISIBLE);
        } else {
            holder.setPhotoLayout(View.VISIBLE);
            holder.setRecordVideoTimeTv(View.GONE);
        }
        // Only a video length of exactly zero hides the video block; any other value, including a
        // negative one, shows it.
        if (catEyeLocalDataBean.getVideoTimeCount() == 0) {
            holder.setVideoLayout(View.GONE);
        } else
            holder.setVideoLayout(View.VISIBLE);

        //图片数量
        holder.setRecordPicTv(catEyeLocalDataBean.getPicSize() + context.getResources().getString(R.string.cateye_pic_num));

        //录像时长
        holder.setRecordVideoLengthTv(catEyeLocalDataBean.getVideoTimeCount() + context.getResources().getString(R.string.cateye_video_num));

        // Each load targets the holder's own image view, so a recycled row receives the new row's
        // thumbnail. The count labels above are the raw number followed by a string resource; for
        // example, a picture size of 3 gives "3" followed by the cateye_pic_num text.
        Glide.with(context).load(catEyeLocalDataBean.getPicThumb()).into(holder.picThumb);
        Glide.with(context).load(catEyeLocalDataBean.getVideoThumb()).into(holder.videoThumb);

        // Runs on every bind so that onClick reports this row's current bean rather than the one
        // bound before recycling.
        holder.setLocalBean(catEyeLocalDataBean);
    }

    @Override
    public int getItemCount() {
        return localDataBeans.size();
    }

    /**
     * Looks up the row's views once per inflated layout; only the photo and video blocks get this
     * holder as their click listener.
     */
    class PvViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView recordTimeTv;
        private TextView recordDescTv;
        private TextView recordPicTv;
        private TextView recordVideoLengthTv;
        private TextView recordVideoTimeTv;
        private TextView recordVideoDescTv;
        private ImageView picThumb;
        private ImageView videoThumb;
        private LinearLayout photoLayout;
        private LinearLayout videoLayout;

        private CatEyeLocalBean localBean;

        PvViewHolder(View itemView) {
            super(itemView);
            recordTimeTv = itemView.findViewById(R.id.record_time_tv);
            recordDescTv = itemView.findViewById(R.id.record_desc_tv);
            recordPicTv = itemView.findViewById(R.id.record_pic_size_tv);
            recordVideoLengthTv = itemView.findViewById(R.id.video_length_tv);
            recordVideoTimeTv = itemView.findViewById(R.id.record_video_time_tv);
            recordVideoDescTv = itemView.findViewById(R.id.record_video_desc_tv);
            picThumb = itemView.findViewById(R.id.cateye_pic_thumb);
            videoThumb = itemView.findViewById(R.id.cateye_video_thumb);
            photoLayout = itemView.findViewById(R.id.photo_view_layout);
            videoLayout = itemView.findViewById(R.id.video_view_layout);
            photoLayout.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
        }

        public void setRecordTimeTv(String recordTime) {
            recordTimeTv.setText(recordTime);
        }

        public void setRecordDescTv(String recordDesc) {
            recordDescTv.setText(recordDesc);
        }

        public void setRecordVideoTimeTv(String recordVideoTime) {
            recordVideoTimeTv.setText(recordVideoTime);
        }

        public void setRecordVideoDescTv(String recordVideoDesc) {
            recordVideoDescTv.setText(recordVideoDesc);
        }

        void setRecordPicTv(String recordPicSize) {
            recordPicTv.setText(recordPicSize);
        }

        public void setRecordVideoLengthTv(String recordVideoLength) {
            recordVideoLengthTv.setText(recordVideoLength);
        }

        public void setPhotoLayout(int visibility) {
            photoLayout.setVisibility(visibility);
        }

        public void setVideoLayout(int visibility) {
            videoLayout.setVisibility(visibility);
        }

        public void setRecordVideoTimeTv(int visibility) {
            recordVideoTimeTv.setVisibility(visibility);
        }

        public void setRecordVideoDescTv(int visibility) {
            recordVideoDescTv.setVisibility(visibility);
        }

        public void setLocalBean(CatEyeLocalBean localBean) {
            this.localBean = localBean;
        }

        @Override
        public void onClick(View view) {
            // Dispatches by view id; a view with any other id does nothing.
            switch (view.getId()) {
                case R.id.photo_view_layout:
                    clickListener.picClick(localBean);
                    break;
                case R.id.video_view_layout:
                    clickListener.videoClick(localBean);
                    break;
            }
        }
    }

    /**
     * Callbacks for the two tappable blocks; each receives the bean currently bound to the tapped
     * row.
     */
    public interface ClickListener {
        void picClick(CatEyeLocalBean localBean);
        void videoClick(CatEyeLocalBean localBean);
    }
}
