/*
 * Lists the files of one directory in a ListView, greatest name first, with a text label and a
 * Glide thumbnail on each row, and opens CameraVideoViewerActivity for the tapped row.
 * setVideosPath fills three parallel lists: full paths, bare names and 15-character time stamps
 * cut from the names. These lists stay aligned by index through sorting and reversing. The adapter
 * reads them by position, and a tap sends the path and stamp lists plus the row index so the
 * viewer can step through the same files.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.allevel.smartdevicecontrol.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CameraVideosActivity extends BaseActivity {
    /**
     * Initial capacity of each list; the lists grow past it.
     */
    private static final int DEFAULT_LIST_SIZE = 20;
    private String videosPath;

    protected static final String TAG = CameraVideosActivity.class.getSimpleName();
    View actionBarView;
    ImageButton delImageBtn;
    private ImageAdapter imageAdapter;
    private ListView mVideoListView;

    final ArrayList<String> VIDEO_FILES = new ArrayList<>(DEFAULT_LIST_SIZE);//视频文件 绝对路径
    final List<String> VIDEO_FILES_NAME = new ArrayList<>(DEFAULT_LIST_SIZE);//视频文件 仅名称
    final ArrayList<String> VIDEO_FILES_CREATE_TIME = new ArrayList<>(DEFAULT_LIST_SIZE);//视频文件创建时间 20180821_213418

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        System.gc();
        // The launching intent must carry "videos_path"; the directory is scanned once here,
        // before the adapter is built.
        videosPath = this.getIntent().getExtras().getString("videos_path");
        setVideosPath(videosPath);
        imageAdapter = new ImageAdapter(this);
        mVideoListView = (ListView) findViewById(R.id.video_lv);
        mVideoListView.setAdapter(imageAdapter);
        mVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent localIntent = new Intent(CameraVideosActivity.this, CameraVideoViewerActivity.class);
                // Row index i indexes all three lists, because the adapter shows them in the same
                // order.
                String filePath = VIDEO_FILES.get(i);
                String fileName = VIDEO_FILES_NAME.get(i);
                String fileCreateTime = VIDEO_FILES_CREATE_TIME.get(i);
                localIntent.putExtra("filename", filePath);
                localIntent.putExtra("file_create_time", fileCreateTime);
                // The viewer reads file_position, video_files and video_files_create_time, so it
                // starts at row i of the same lists.
                localIntent.putExtra("file_position", i);
                localIntent.putStringArrayListExtra("video_files", VIDEO_FILES);
                localIntent.putStringArrayListExtra("video_files_create_time", VIDEO_FILES_CREATE_TIME);
                startActivity(localIntent);
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_camera_videos;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_videos;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initActionBar(ActionBar mActionBar, int customId){
        super.initActionBar(mActionBar, customId);
        delImageBtn = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_menu);
        // Hidden at start; its click only shows a toast.
        delImageBtn.setVisibility(View.GONE);//先设置不显示
        delImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CameraVideosActivity.this,"删除被点击了",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;

        public ImageAdapter(Context c) {
            mContext = c;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return VIDEO_FILES.size();
        }

        @Override
        public Object getItem(int position) {
            return VIDEO_FILES.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows keep their ViewHodler in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHodler hodler = null;
            if (view == null) {
                view = inflater.inflate(R.layout.listview_item_camera_video, null);
                TextView textView = (TextView) view.findViewById(R.id.video_name_tv);
                ImageView imageView = (ImageView) view.findViewById(R.id.thum_iv);
                hodler = new ViewHodler(textView, imageView);
                view.setTag(hodler);
            } else {
                hodler = (ViewHodler) view.getTag();
            }
            hodler.textView.setText(VIDEO_FILES_NAME.get(position));
            // Above API 17 the thumbnail load is skipped once the activity is destroyed, and on
            // API 17 and below once it is finishing; the name label is still set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && CameraVideosActivity.this.isDestroyed() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 && CameraVideosActivity.this.isFinishing()) {
                return view;
            }
            // thumbnail(0.1f) first shows a version at a tenth of the full size while the full
            // image loads.
            Glide.with(CameraVideosActivity.this).load(VIDEO_FILES.get(position)).thumbnail(0.1f).into(hodler.imageView);
            return view;
        }

        private class ViewHodler {
            private ImageView imageView;
            private TextView textView;

            public ViewHodler(TextView textView, ImageView imageView) {
                this.textView = textView;
                this.imageView = imageView;
            }
        }
    }

    /**
     * Rebuilds the three lists from the directory's entries; synchronized, so two calls cannot
     * interleave their clears and adds.
     */
    public final synchronized void setVideosPath(String path) {
        VIDEO_FILES.clear();
        VIDEO_FILES_NAME.clear();
        VIDEO_FILES_CREATE_TIME.clear();
        // File.list returns null when the path is not a directory or cannot be read, and then the
        // lists stay empty.
        String[] names = new File(path).list();
        if (names != null && names.length > 0) {
            // Names are sorted ascending and each list is later reversed, so index 0 holds the
            // greatest name; for names of the form "VID_" plus a time stamp, that is the newest
            // recording.
            Arrays.sort(names);
            for (String name:
                    names) {
                // Joins with '/', so a path that already ends in '/' gives a doubled slash.
                VIDEO_FILES.add(path + '/' + name);
                VIDEO_FILES_NAME.add(name);
                // Takes characters 4–18, so "VID_20181011_201631.mp4" gives "20181011_201631". A
                // name shorter than 19 characters is used whole instead.
                String createTime = name.length() >= 19 ? name.substring(4,19) : name;//如：VID_20181011_201631.mp4 => 20181011_201631
                VIDEO_FILES_CREATE_TIME.add(createTime);
            }
            // All three lists are reversed together, so the entries at one index still describe
            // the same file.
            Collections.reverse(VIDEO_FILES);//列表逆序排列，LastestTime first
            Collections.reverse(VIDEO_FILES_NAME);//列表逆序排列，LastestTime first same as VIDEO_FILES
            Collections.reverse(VIDEO_FILES_CREATE_TIME);//列表逆序排列，LastestTime first same as VIDEO_FILES
        }
    }

    /**
     * Formats an epoch-millisecond time with the given SimpleDateFormat pattern, in the default
     * time zone and locale.
     */
    private String transferLongToDate(String dataFormat, Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dataFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }
}
