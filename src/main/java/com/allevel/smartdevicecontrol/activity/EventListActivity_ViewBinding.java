package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.stickygridheaders.StickyGridHeadersGridView;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;

/**
 * Binds EventListActivity's 12 view fields. The photo and video tabs, the delete bar and its text
 * send clicks to target.onClick.
 */
public class EventListActivity_ViewBinding implements Unbinder {
  private EventListActivity target;

  private View viewLlPhotosTag;

  private View viewLlVideosTag;

  private View viewRlDelAlarmpic;

  private View viewTvDel;

  @UiThread
  public EventListActivity_ViewBinding(EventListActivity target) {
    // Uses the window's decor view as the root, so the ids must be in activity_event_list.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventListActivity_ViewBinding(final EventListActivity target, View source) {
    this.target = target;

    View view;
    // MonthSwitchView comes from the month pager library; the cast fails if the layout holds
    // another type.
    target.viewMonth = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'viewMonth'", MonthSwitchView.class);
    view = Utils.findRequiredView(source, R.id.ll_photos_tag, "field 'llPhotosTag' and method 'onClick'");
    target.llPhotosTag = Utils.castView(view, R.id.ll_photos_tag, "field 'llPhotosTag'", LinearLayout.class);
    viewLlPhotosTag = view;
    // Rapid repeat taps are dropped by the debouncing listener, so one tap loads one list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPhotosTag = Utils.findRequiredViewAsType(source, R.id.iv_photos_tag, "field 'ivPhotosTag'", ImageView.class);
    target.tvPhotosTag = Utils.findRequiredViewAsType(source, R.id.tv_photos_tag, "field 'tvPhotosTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_videos_tag, "field 'llVideosTag' and method 'onClick'");
    target.llVideosTag = Utils.castView(view, R.id.ll_videos_tag, "field 'llVideosTag'", LinearLayout.class);
    viewLlVideosTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVideosTag = Utils.findRequiredViewAsType(source, R.id.iv_videos_tag, "field 'ivVideosTag'", ImageView.class);
    target.tvVideosTag = Utils.findRequiredViewAsType(source, R.id.tv_videos_tag, "field 'tvVideosTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_del_alarmpic, "field 'rlDelAlarmpic' and method 'onClick'");
    target.rlDelAlarmpic = Utils.castView(view, R.id.rl_del_alarmpic, "field 'rlDelAlarmpic'", RelativeLayout.class);
    viewRlDelAlarmpic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
    // tv_del has its own listener, so a tap on the text reaches onClick with this id; onClick has
    // no case for it.
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", StickyGridHeadersGridView.class);
    target.lstEventList = Utils.findRequiredViewAsType(source, R.id.lstEventList, "field 'lstEventList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMonth = null;
    target.llPhotosTag = null;
    target.ivPhotosTag = null;
    target.tvPhotosTag = null;
    target.llVideosTag = null;
    target.ivVideosTag = null;
    target.tvVideosTag = null;
    target.rlDelAlarmpic = null;
    target.ivTrash = null;
    target.tvDel = null;
    target.gridview = null;
    target.lstEventList = null;

    // The kept views are used because the activity's fields were nulled above.
    viewLlPhotosTag.setOnClickListener(null);
    viewLlPhotosTag = null;
    viewLlVideosTag.setOnClickListener(null);
    viewLlVideosTag = null;
    viewRlDelAlarmpic.setOnClickListener(null);
    viewRlDelAlarmpic = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
  }
}
