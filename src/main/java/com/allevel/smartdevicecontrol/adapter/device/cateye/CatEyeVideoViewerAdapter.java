/*
 * Pages CatEyeLocalDataBean records in a ViewPager, showing each one's file path as an image
 * loaded through Glide with a placeholder. Taps are forwarded to a ClickListener with that path
 * and the record's file name. The created ImageView itself is the page key, matched by identity in
 * isViewFromObject and removed in destroyItem.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;

import java.util.List;

/**
 * Video 适配器
 */
public class CatEyeVideoViewerAdapter extends PagerAdapter {

    // 页面集合
    private List<CatEyeLocalDataBean> videoList;

    private Context context;

    private ClickListener clickListener;

    public CatEyeVideoViewerAdapter(Context context, List<CatEyeLocalDataBean> videoList, ClickListener clickListener) {
        super();
        this.context = context;
        this.videoList = videoList;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView item = new ImageView(context);
        final String path = videoList.get(position).getFilePath();

        Glide.with(context).load(path).apply(RequestOptions.placeholderOf(R.drawable.a_a)).into(item);

        // Inserted at child index 0 of the container rather than appended at the end.
        container.addView(item, 0);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is captured when the page is built, but the file name is read from
                // videoList at click time using the captured position, so the list must still hold
                // an entry at that index when the page is tapped.
                clickListener.onClick(path, videoList.get(position).getFileName());
            }
        });
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // A key not found in the list gives POSITION_NONE, so ViewPager rebuilds that page on
        // notifyDataSetChanged.
        if (videoList.contains(object)) {
            return videoList.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ClickListener {
        void onClick(String path, String fileName);
    }
}
