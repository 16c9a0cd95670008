/*
 * Pages a list of image paths or URLs in a ViewPager, building one zoomable PhotoView per page and
 * loading it through Glide with a placeholder drawable until the image arrives. instantiateItem
 * adds the page view to the container and returns that same view as the page key, which
 * isViewFromObject matches by identity and destroyItem removes.
 */
package com.allevel.smartdevicecontrol.adapter.device.cateye;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.allevel.smartdevicecontrol.R;

import java.util.List;

/**
 * PhotoView 适配器
 */
public class CatEyePhotoViewerAdapter extends PagerAdapter {

    // 页面集合
    private List<String> photoPathList;

    private Context context;

    public CatEyePhotoViewerAdapter(Context context, List<String> photoPathList)
    {
        super();
        this.context = context;
        this.photoPathList = photoPathList;
    }

    @Override
    public int getCount() { return photoPathList.size(); }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView item = new PhotoView(context);

        String url = photoPathList.get(position);
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(R.drawable.a_a)).into(item);

        container.addView(item);
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // A key that is not in the list yields POSITION_NONE, which tells ViewPager to drop and
        // rebuild that page when notifyDataSetChanged is called.
        if (photoPathList.contains(object)) {
            return photoPathList.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
