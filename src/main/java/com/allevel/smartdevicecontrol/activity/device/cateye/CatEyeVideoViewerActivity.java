/*
 * Shows a cat-eye recording's local video entries in a swipeable pager with an "n/total"
 * indicator, lets the user delete the shown entry, and opens a playback screen for a tapped one.
 * initData reads the parcelable "data" extra and builds the adapter from its video list.
 * onPageSelected keeps the indicator and the delete button's tag in step with the page on screen.
 * A delete click reads that tag, deletes the file and passes the index to removePage, which
 * shrinks the page count and the list together.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeVideoViewerAdapter;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;
import com.allevel.smartdevicecontrol.view.viewpager.HackyViewPager;

import java.io.File;
import java.util.List;

public class CatEyeVideoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CatEyeVideoViewerAdapter.ClickListener {

    private ImageView backIv;
    private ImageView delIv;
    private TextView indicatorTv;
    private HackyViewPager mViewPager;

    /**
     * Entries shown by the pager; removePage takes an entry out of this list and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<CatEyeLocalDataBean> localBeans;
    private CatEyeVideoViewerAdapter pagerAdapter;
    private CatEyeLocalBean catEyeLocalBean;

    /**
     * currentPage is one-based where onPageSelected and removePage set it; maxPage is the entry
     * count and drops by one on each removal.
     */
    private int currentPage;
    private int maxPage;
    /**
     * Read from the "recordType" extra with default 0; only value 0 lets the delete button remove
     * files.
     */
    private int recordType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_video_viewer;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void initView() {
        indicatorTv = (TextView) findViewById(R.id.cateye_video_view_indicator);
        delIv = (ImageView) findViewById(R.id.del_video_iv);
        mViewPager = (HackyViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    protected void initData() {
        mActionBar.hide();
        catEyeLocalBean = getIntent().getParcelableExtra("data");
        recordType = getIntent().getIntExtra("recordType", 0);
        localBeans = catEyeLocalBean.getVideoPathList();
        
        pagerAdapter = new CatEyeVideoViewerAdapter(this, localBeans, this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(this);
        // With an empty list the indicator text and the delete tag are left unset.
        this.maxPage = localBeans.size();
        if (maxPage > 0) {
            indicatorTv.setText(String.format("1/%d", maxPage));
            // Tag 0 makes the first page the delete target until onPageSelected stores another
            // position.
            delIv.setTag(0);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_back_iv:
                this.finish();
                break;
            case R.id.del_video_iv:
                try {
                    if (recordType == 0) {
                        // The tag is the zero-based pager position. The boolean from file.delete
                        // is not checked, so the page is removed whether or not the file went
                        // away.
                        int tag = (int) v.getTag();
                        File file = new File(localBeans.get(tag).getFilePath());
                        file.delete();
                        removePage(tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Adding one gives the indicator's one-based number, e.g. position 0 of 5 shows "1/5".
        this.currentPage = position + 1;
        // Stores the zero-based position so the delete click targets the page now on screen.
        delIv.setTag(position);
        int childCount = mViewPager.getChildCount();
        indicatorTv.setText(String.format("%d/%d", currentPage, maxPage));
        // Each PhotoView child is set to FIT_CENTER through its own attacher, so pages scrolled
        // back into view are shown fitted.
        for (int i = 0; i < childCount; i++) {
            View view = mViewPager.getChildAt(i);
            try {
                if (view instanceof PhotoView) {
                    ((PhotoView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves the pager off the page being removed, recomputes the indicator, then drops the entry.
     * Example with 3 pages and index 2: the pager goes to item 1, currentPage becomes that item
     * plus one, maxPage becomes 2, and entry 2 is removed.
     */
    public void removePage(int index) {
        if (index < 0 || index >= maxPage) {
            return;
        }
        if (maxPage < 1) {
            return;
        }
        // 如果index小于最大页面位置，向前调一页
        if (index <= maxPage - 1) {
            mViewPager.setCurrentItem(index - 1);
        } else {
            // 如果为第一页,向后调一页,也就是第二页
            if (index == 0) {
                mViewPager.setCurrentItem(1);
            }
        }
        // With a single page left before removal, the indicator becomes "0/0".
        this.currentPage = maxPage > 1 ? mViewPager.getCurrentItem() + 1 : 0;
        this.maxPage = maxPage - 1;
        indicatorTv.setText(String.format("%d/%d", currentPage, maxPage));
        localBeans.remove(index); // 先移除数据再刷新适配器
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(String filePath, String fileName) {
        Intent intent = new Intent(this, CatEyeVideoPlayBackVideoActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("path", filePath);
        intent.putExtra("pathType", "uri");
        startActivity(intent);
    }
}
