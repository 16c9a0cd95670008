/*
 * Shows a swipeable full-screen gallery of photos, starting at the photo the caller tapped.
 * initView reads the intent: the "label" extra picks the source list, either alarm pictures given
 * as URLs or local snapshots given as file paths. It flattens that list into photoPathList, which
 * the anonymous PagerAdapter reads to build one zoomable PhotoView per page. The page-change
 * callbacks keep pos, the "n/total" caption and the zoom levels in step. onPageScrolled shows a
 * toast when the user drags past the first or last page.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.SnapshotInfo;
import com.allevel.smartdevicecontrol.model.WarningPicInfo;
import com.allevel.smartdevicecontrol.view.viewpager.HackyViewPager;

import java.util.ArrayList;

// 照片放大显示
public class CameraPhotoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Holds the intent's "label" extra. Only the exact value "warningPic" selects the
	 * alarm-picture branch; any other string, including the empty string sent by the local photo
	 * list, selects the file-path branch.
	 */
	private String ALARM_PICTURE = null; // 判断是否是警报图片过来的还是本地图片库过来的

	private int gvSelectedPosition;

	/**
	 * One string per page, either a URL or a file path, indexed by pager position. getCount and
	 * instantiateItem both read it, so it must be filled before the adapter is set.
	 */
	ArrayList<String> photoPathList = new ArrayList<String>();

	@BindView(R.id.mViewPager)
	HackyViewPager mViewPager;

	@BindView(R.id.locationText)
	TextView locationText; // 位置显示
	@BindView(R.id.titleRelative)
	RelativeLayout titleRelative;

	/**
	 * pos tracks the selected page and maxPos the last index; onPageScrolled compares them to
	 * decide which edge hint to show. With an empty list maxPos becomes -1.
	 */
	private int pos = 0; // 页码
	private int maxPos = 0; // 最后一页的页码

	/**
	 * Last state reported by the ViewPager; the value 1 checked in onPageScrolled is
	 * ViewPager.SCROLL_STATE_DRAGGING.
	 */
	private int currentPageScrollStatus; // 当前页面滑动状态

	private Toast toast;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_camera_photo_viewer;
	}
	@Override
	protected boolean hasActionBar() {
		return true;
	}
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	@Override
	protected void initView() {
		System.gc();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry "intent_position", "label" and "intent_list"; the position is the
		// index of the tapped item in that list.
		gvSelectedPosition = bundle.getInt("intent_position"); // 选中的图片位置
		ALARM_PICTURE = bundle.getString("label");
		if (ALARM_PICTURE.equals("warningPic")) {
			ArrayList<WarningPicInfo> snapshots = bundle.getParcelableArrayList("intent_list"); // 获得传过来的被选中的图片对象集合

			initPhotoUrlList(snapshots); // 初始化图片URL集合
		} else {
			ArrayList<SnapshotInfo> snapshots = bundle.getParcelableArrayList("intent_list"); // 获得传过来的被选中的图片对象集合

			initPhotoPathList(snapshots); // 初始化图片路径集合
		}
		// The current position and the list must be set before the adapter is attached and the
		// page is selected. Example: 5 photos with index 2 tapped gives maxPos 4 and the caption
		// "3/5".
		setCurrentPos(gvSelectedPosition);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(gvSelectedPosition);
        mViewPager.setOnPageChangeListener(this);
		setMaxPage(photoPathList.size() - 1);
        locationText.setText((gvSelectedPosition+1)+"/"+photoPathList.size());
	}

	// 初始化图片URL集合
	private void initPhotoUrlList(ArrayList<WarningPicInfo> snapshots) {
		photoPathList.clear();
		if (null != snapshots && snapshots.size() >0) {
			for (int i = 0; i < snapshots.size(); i++) {
				photoPathList.add(snapshots.get(i).getPicUrl());
			}
		}
	}

	// 初始化图片路径集合
	private void initPhotoPathList(ArrayList<SnapshotInfo> snapshots) {
		photoPathList.clear();
		if (null != snapshots && snapshots.size() >0) {
			for (int i = 0; i < snapshots.size(); i++) {
				photoPathList.add(snapshots.get(i).getFilepath());
			}
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		currentPageScrollStatus = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A drag (state 1) that reports a zero pixel offset means the pager cannot move, so the
		// user is pushing against an edge. With a single photo pos is 0, so only the first-page
		// hint appears. An existing toast is reused while it is still shown, so repeated callbacks
		// do not stack toasts.
		if (pos == 0) {
			//判断是第一页
			if (positionOffsetPixels == 0 && currentPageScrollStatus == 1) {
				if (toast == null || !toast.getView().isShown()) {
					toast = Toast.makeText(this, R.string.first_page_remind, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		} else {
			if (pos == maxPos && positionOffsetPixels == 0 && currentPageScrollStatus == 1) {
				if (toast == null || !toast.getView().isShown()) {
					toast = Toast.makeText(this, R.string.last_page_remind, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentPos(position);
        // The caption is 1-based: position 0 of 3 shows "1/3".
        locationText.setText((position+1)+"/"+photoPathList.size());
		// After a page change, each PhotoView child is reset to scale 1, so
		// zoomed neighbours come back unscaled.
		final int childCount = mViewPager.getChildCount();//缩放还原
		for (int i = 0; i < childCount; i++) {//找到当前的viewpager中的childview
			final View childAt = mViewPager.getChildAt(i);
			if (childAt != null) {
				try {
					if (childAt instanceof PhotoView) {
						final PhotoView photoView = (PhotoView) childAt;
						photoView.setScale(1f);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setMaxPage(int max) {
		maxPos = max;
	}

	public void setCurrentPos(int position) {
		pos = position;
	}

    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return photoPathList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new PhotoView that Glide fills from the path or URL, showing a
            // placeholder until the image loads. destroyItem removes the same view again.
            PhotoView photoView = new PhotoView(CameraPhotoViewerActivity.this);
            Glide.with(CameraPhotoViewerActivity.this).load(photoPathList.get(position)).apply(RequestOptions.placeholderOf(R.drawable.a_a)).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view itself as its key
            // object.
            return view == object;
        }
    };

    /**
     * 屏幕方向改变时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the action bar and landscape hides it; any other orientation value leaves
        // it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            //显示ActionBar
            mActionBar.show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            //隐藏ActionBar
            mActionBar.hide();
        }
    }

}
