/*
 * Feeds a ListView of video records laid out as a dated timeline: each row shows a thumbnail, the
 * clock part of the record's creation time, a date header only where the date differs from the row
 * above, and the total duration as hours, minutes and seconds. Selection is kept in a static map
 * keyed by row position, shared by all instances; initData fills it and a static flag decides
 * whether selected rows show their check box. Transfer progress arrives as Messages on the handler
 * from getHandler, which redraws the progress ring of the visible row matching the message's
 * download id, so setListView must be called before any message is handled.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.FileInfo;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.view.RoundProgressBar;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoRecordAdapter extends BaseAdapter {
    public final static String TAG = VideoRecordAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private ArrayList<VideoInfo> videoInfoList;
    /**
     * Static so the static duration formatter can read the unit strings; the constructor stores
     * the application context rather than the one passed in.
     */
    public static Context mContext;
    /**
     * Record for the row being bound, overwritten by every getView call.
     */
    private VideoInfo videoinfoPre;
    private MediaPlayer mPlayer;
    public static boolean isShowCheck = false;
    /**
     * Selected flag per row position; each constructor replaces it with an empty map, dropping
     * earlier selections for every instance.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private ListView listView;

    /**
     * updateView needs this list to find a row's view from its position.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public static class ViewHolder {

        public TextView nickName;
        public ImageView itemVideojietu;
        public TextView tvDatetime;
        public TextView tvVideotime;
        public TextView tvTotaltime;
        public SmoothCheckBox CbitemClearCb;
        public TextView tvDatetimeTop;
        public ImageView ivFileLocation;
        public ImageView ivShare;
        public ImageView imagePoint;
        public RoundProgressBar unProgress;
    }

    public VideoRecordAdapter(Context context, ArrayList<VideoInfo> camerainfo) {
        VideoRecordAdapter.mContext = context.getApplicationContext();
        // LayoutInflater.from is static, so calling it through the still-null field is the same as
        // calling it on the class.
        inflater = inflater.from(context);
        this.videoInfoList = camerainfo;
        isSelected = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return videoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_camera_time_line,
                    parent, false);
            holder.itemVideojietu = (ImageView) convertView.findViewById(R.id.item_video_jietu);
            holder.imagePoint = (ImageView) convertView.findViewById(R.id.image);

            holder.tvVideotime = (TextView) convertView.findViewById(R.id.item_video_time);
            holder.ivShare = (ImageView) convertView.findViewById(R.id.imageViewshare);

            holder.tvTotaltime = (TextView) convertView.findViewById(R.id.item_total_time);
            holder.tvDatetimeTop = (TextView) convertView.findViewById(R.id.item_show_date_time_top);
            holder.CbitemClearCb = (SmoothCheckBox) convertView.findViewById(R.id.item_trash);
            holder.ivFileLocation = (ImageView) convertView.findViewById(R.id.file_location);
            holder.unProgress = (RoundProgressBar) convertView.findViewById(R.id.up_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        videoinfoPre = videoInfoList.get(position);

        final String createTime = videoinfoPre.getCreateTime();
        // The date part is the text before the first underscore. The first row, or a row where
        // either time is null, always shows the header; otherwise it shows only when the date
        // differs from the previous row's.
        if (position >= 1 && createTime != null && videoInfoList.get(position - 1).getCreateTime() != null) {
            String strdata1 = videoInfoList.get(position).getCreateTime().split("_")[0];
            String strdata2 = videoInfoList.get(position - 1).getCreateTime().split("_")[0];
            if (strdata1.equals(strdata2)) {
                holder.tvDatetimeTop.setVisibility(View.GONE);
                holder.imagePoint.setVisibility(View.GONE);
            } else {
                holder.tvDatetimeTop.setVisibility(View.VISIBLE);
                holder.imagePoint.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvDatetimeTop.setVisibility(View.VISIBLE);
            holder.imagePoint.setVisibility(View.VISIBLE);
        }
        if (createTime != null) {
            // Needs an underscore in the time; a value "x-y_z" shows "z" here and "y" in the
            // header, since the header keeps only the text after the first hyphen (the whole date
            // if there is none).
            String createTime2 = createTime.split("_")[1].toString();
            String createTime1 = createTime.split("_")[0].toString();
            holder.tvVideotime.setText(createTime2);
            holder.tvDatetimeTop.setText((createTime1.substring(createTime1.indexOf("-") + 1, createTime1.length())));
            // A recycled row may still show a ring set by updateView, so binding hides it.
            holder.unProgress.setVisibility(View.GONE);
            //全选控制属性
            holder.CbitemClearCb.setChecked(getIsSelected().get(position), true);
            if (isShowCheck && getIsSelected().get(position)) {
                // The box is shown only in check mode and only for selected rows, and is made
                // non-clickable and non-focusable so taps reach the list row instead.
                holder.CbitemClearCb.setVisibility(View.VISIBLE);
                holder.CbitemClearCb.setClickable(false);
                holder.CbitemClearCb.setFocusable(false);
                holder.CbitemClearCb.setFocusableInTouchMode(false);

            } else {
                holder.CbitemClearCb.setVisibility(View.GONE);
            }
        }

        // Remote records load their thumbnail by file id from the server, with a placeholder while
        // loading; local ones load from the stored thumbnail path, or from the file when none is stored.
        if (!videoinfoPre.isLocal()) {
            holder.ivFileLocation.setVisibility(View.VISIBLE);
            // The cloud icon marks a record with no local file.
            holder.ivFileLocation.setImageResource(R.drawable.cloud);
            Glide.with(mContext).load
                    ("https://files.example/fileSystems/pi/dl?fileid="
                            + videoinfoPre.getFileid()).apply(RequestOptions.placeholderOf(R.drawable.a_a)).into(holder.itemVideojietu);
        } else {
            holder.ivFileLocation.setVisibility(View.GONE);
            if (videoinfoPre.getPicThumbpath() == null) {
                File file = new File(videoinfoPre.getFilepath());
                // thumbnail(0.1f) first shows a copy at a tenth of the size while the full frame
                // loads.
                Glide.with(mContext).load(file).thumbnail(0.1f).into(holder.itemVideojietu);
            } else {
                Glide.with(mContext).load(videoinfoPre.getPicThumbpath()).into(holder.itemVideojietu);
            }
        }
        // The share icon is hidden on every row and its listener does nothing.
        holder.ivShare.setVisibility(View.GONE);
        holder.ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        // The file's duration (milliseconds, as text) is read only for a local record that stores
        // 0, since a cloud row has no file.
        if (videoinfoPre.getDurationTime() == 0 && videoinfoPre.isLocal()) {
            // If setDataSource or parseLong throws, the exception leaves getView, but the finally
            // block still releases the retriever; failures in release itself are ignored.
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(videoinfoPre.getFilepath());
                String vtimestr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                holder.tvTotaltime.setText(formatLongToTimeStr(Long.parseLong(vtimestr)));
            } finally {
                try {
                    retr.release();
                } catch (Exception e) {
                }
            }
        } else {
            // Stored durations are in milliseconds, like the value read from the file.
            holder.tvTotaltime.setText(formatLongToTimeStr(videoinfoPre.getDurationTime()));
        }
        return convertView;
    }

    public static boolean getIsShowCheck() {
        return isShowCheck;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
    }

    /**
     * Puts false for positions 0 to size minus 1 and turns check mode off; keys at or above the
     * new size stay as they were.
     */
    public void initData(ArrayList<VideoInfo> camerainfo) {
        for (int i = 0; i < camerainfo.size(); i++) {
            getIsSelected().put(i, false);
        }
        isShowCheck = false;
    }

    public static void setIsShowCheck(boolean isShowCheck) {
        VideoRecordAdapter.isShowCheck = isShowCheck;
    }


    /**
     * 格式化时间显示
     *
     * @param time
     */
    private static String formatLongToTimeStr(Long time) {
        int hour = 0;
        int minute = 0;
        // intValue keeps only the low 32 bits of the milliseconds. For 3725000 ms: 3725 s gives 62
        // minutes and 5 s, then 1 hour and 2 minutes, so "01", "02", "05", each followed by its
        // unit string.
        int second = time.intValue() / 1000;

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return getTwoLength(hour) + mContext.getString(R.string.time_h) + getTwoLength(minute) + mContext.getString(R.string.time_m) + getTwoLength(second) + mContext.getString(R.string.time_s);
    }

    private static String getTwoLength(final int data) {
        // Pads one-digit values: 5 becomes "05", 12 stays "12".
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * Messages sent here must carry a FileInfo in obj.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the adapter, so
     * updateView runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FileInfo fileInfo = (FileInfo) msg.obj;
            // The download id is treated as the row's position in the list.
            updateView(fileInfo, fileInfo.downloadID);
        }
    };


    private void updateView(FileInfo fileInfo, int downloadId) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Converts the list position into a child index: id 7 with the first visible row at 5
        // gives child 2. Rows below the screen get null from getChildAt and are skipped.
        int position = downloadId - firstVisiblePosition;
        if (position < 0)//跳过不可见item项
            return;
        View appView = listView.getChildAt(position);
        if (appView != null) {
            ViewHolder holder = (ViewHolder) appView.getTag();
            int progress = 0;
            holder.unProgress.setVisibility(View.VISIBLE);

            // Type "0" divides by totalSize and type "1" by length; any other type leaves 0. For
            // 250 of 1000 the result is 25. A zero divisor gives a non-finite double, which casts
            // to 0 or Integer.MAX_VALUE.
            if (fileInfo.type.equals("0")) {
                progress = (int) ((fileInfo.downloadSize * 1.0 / fileInfo.totalSize) * 100);
            } else if (fileInfo.type.equals("1")) {
                progress = (int) (fileInfo.downloadSize * 1.0 / fileInfo.length * 100);
            }
            // State 3 forces 100, which hides the ring below.
            if (fileInfo.downloadState == 3) {
                progress = 100;
            }
            holder.unProgress.setProgress(progress);
            if (progress == 100) {
                holder.unProgress.setVisibility(View.GONE);
            }
            // download state 5: hide and reset the progress ring
            if (fileInfo.downloadState == 5) {
                holder.unProgress.setVisibility(View.GONE);
                holder.unProgress.setProgress(0);
            }
        }
    }
}
