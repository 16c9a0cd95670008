/*
 * Shows a swipeable guide of text pages, one per string resource in PAGES, with the start button
 * hidden until the last page is selected. Pressing the button opens LoginActivity and finishes
 * this screen, so back does not return to the guide.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * First-run guide shown once by AppStart. The pages are swiped through; the start button on the
 * last page opens the login screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The length of this array sets the page count and the last-page test, so adding a string adds
     * a page and moves the button to the new last page.
     */
    private static final int[] PAGES = {R.string.scr_guide_page_1, R.string.scr_guide_page_2, R.string.scr_guide_page_3};

    private ViewPager mViewPager;
    private Button mBtnStart;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // Hides any action bar the theme still supplies; getSupportActionBar returns null when
        // there is none.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mViewPager = (ViewPager) findViewById(R.id.guide_pager);
        mBtnStart = (Button) findViewById(R.id.btn_guide_start);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own TextView and instantiateItem returns that view as the key,
                // so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built in code rather than inflated; destroyItem removes them again as
                // the pager drops them.
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button; swiping back to 1 hides it
                // again.
                mBtnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the first page shown, so the starting state is set
        // here; the button shows at once only for a one-page guide.
        mBtnStart.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openActivity(GuideActivity.this, LoginActivity.class, null);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
