/*
 * Connects CameraPhotosActivity to its layout: each constructor finds views by id in a source
 * view, stores them in the activity's fields, and attaches click listeners that call the
 * activity's onViewClicked. The month switcher and the bottom delete layout both use that one
 * handler, so it must tell them apart by view id. The two clickable views are also held here so
 * that unbind can detach their listeners. unbind clears every field it set and may be called only
 * once per binding.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.stickygridheaders.StickyGridHeadersGridView;

public class CameraPhotosActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the binding has already been released.
   */
  private CameraPhotosActivity target;

  private View viewMonthPager;

  private View viewDelLayout;

  public CameraPhotosActivity_ViewBinding(CameraPhotosActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPhotosActivity_ViewBinding(final CameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_month, "field 'mMonthPagerView' and method 'onViewClicked'");
    target.mMonthPagerView = Utils.castView(view, R.id.view_month, "field 'mMonthPagerView'", MonthSwitchView.class);
    viewMonthPager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", StickyGridHeadersGridView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivDel'", ImageView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locBottomLinear, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.locBottomLinear, "field 'llDel'", RelativeLayout.class);
    viewDelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthPagerView = null;
    target.gridview = null;
    target.ivDel = null;
    target.tvDel = null;
    target.llDel = null;

    viewMonthPager.setOnClickListener(null);
    viewMonthPager = null;
    viewDelLayout.setOnClickListener(null);
    viewDelLayout = null;
  }
}
