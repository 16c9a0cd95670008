/*
 * Shows order records as two swipeable tabs, in-progress and completed, whose titles and count
 * come from a menu resource. An intent extra can open the screen on the completed tab. The action
 * bar button drops down a popup with two entries, and the activity's onClick handles those clicks
 * as well as the button's. One entry opens the order form, sends the local broadcast
 * "intentSuccess" and closes this screen; the other opens the consumer hotline screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CompletedFragment;
import com.allevel.smartdevicecontrol.fragment.ProcessFragment;

/**
 * 订单管理界面
 *
 */

public class OrderRecordsActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton addImageView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Inflated only to supply tab titles and the page count, so it must be filled before the
     * adapter is attached.
     */
    private Menu menu;
    private PopupWindow popup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_records;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.order_record;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        mActionBar = getSupportActionBar();
        // The action bar's custom view must contain btn_actionbar_setting, which is reused here as
        // the popup trigger.
        addImageView = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        addImageView.setVisibility(View.VISIBLE);
        addImageView.setImageResource(R.drawable.nav_iocn_order);
        addImageView.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_container);
        viewPager = findViewById(R.id.vp_container);

    }

    @Override
    protected void initData() {
        // A standalone MenuBuilder holds menu_nav without showing it as an options menu.
        menu = new MenuBuilder(this);
        getMenuInflater().inflate(R.menu.menu_nav, menu);

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page, and each tab's text is then
        // replaced by the menu item at the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(menu.getItem(i).getTitle());
        }

        // With no extra the default 0 keeps the first tab, and a value of 1 selects tab index 1,
        // which holds the completed fragment.
        if (getIntent().getIntExtra("comSuccess", 0) == 1){
            tabLayout.getTabAt(1).select();
        }

    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is stored for the position
            // yet, so a new instance here is kept and reused.
            switch (position) {
                case 0:
                    return new ProcessFragment();
                case 1:
                    return new CompletedFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return menu.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                popupWindowShow(addImageView);
                break;

            // Reachable only from the popup, so popup is already set. The activity is started, the
            // popup dismissed, the broadcast sent to in-app receivers, and finish removes this
            // screen from the back stack.
            case R.id.line_order_detail:
                Intent intent = new Intent(OrderRecordsActivity.this, InstallServiceActivity.class);
                startActivity(intent);
                popup.dismiss();

                Intent intents = new Intent();
                intents.setAction("intentSuccess");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intents);
                finish();
                break;

            case R.id.consumer_hotline:
                startActivity(new Intent(this, ConsumerHotlineActivity.class));
                popup.dismiss();
                break;
        }
    }

    /**
     * Builds a new popup on each call and overwrites the field that onClick later dismisses.
     */
    private void popupWindowShow(View view) {
        // 屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_order_layout, null);
        // 将布局设置进去
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null, fully transparent background lets taps outside the window dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));//背景颜色
        // 设置此参数获得焦点，否则无法点击
        popup.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        popup.setOutsideTouchable(true);
        //设置外部是否可触摸
        popup.setOutsideTouchable(true);
        //控制是否可触摸
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Both entries share the activity as listener, so their view ids pick the branch in
        // onClick.
        LinearLayout orderDetail = (LinearLayout) contentView.findViewById(R.id.line_order_detail);
        TextView textView = contentView.findViewById(R.id.text_order);
        textView.setText("填写订单");

        LinearLayout consumerHotline = contentView.findViewById(R.id.consumer_hotline);
        orderDetail.setOnClickListener(this);
        consumerHotline.setOnClickListener(this);
        // Anchors the popup just below the action bar button.
        popup.showAsDropDown(view);
    }
}
