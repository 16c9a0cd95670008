/*
 * Connects VideoListActivityTest to its layout. It assigns a month switcher, a pull-to-refresh
 * list, text, image and layout fields, and makes four views forward clicks to the activity's
 * single onClick, which tells them apart by view id. unbind clears every assigned field on the
 * activity and detaches the four listeners, so the activity must not use those fields afterwards.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

public class VideoListActivityTest_ViewBinding implements Unbinder {
  private VideoListActivityTest target;

  /**
   * These four views are the ones that get click listeners, and they are kept here so unbind can
   * reach them after the activity's fields are set to null.
   */
  private View dateView;
  private View delFileView;
  private View localView;
  private View remoteView;

  public VideoListActivityTest_ViewBinding(VideoListActivityTest target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivityTest_ViewBinding(final VideoListActivityTest target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // the layout must supply every id used here.
    target.mMonthPagerView = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'mMonthPagerView'", MonthSwitchView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.video_lv, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    // This view serves as both a field and a click target: it is looked up once, cast for the
    // field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.video_list_layout_date, "field 'videoListLayoutDate' and method 'onClick'");
    target.videoListLayoutDate = Utils.castView(view, R.id.video_list_layout_date, "field 'videoListLayoutDate'", LinearLayout.class);
    dateView = view;
    // All four listeners call the same onClick, so adding a clickable view means adding its id to
    // the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The trash icon, delete label and trash bar are assigned as fields only and get no listener
    // here; only rl_del_file reacts to taps.
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.llLocbuttomTrash = Utils.findRequiredViewAsType(source, R.id.ll_locbuttom_trash, "field 'llLocbuttomTrash'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_del_file, "field 'rlDelFile' and method 'onClick'");
    target.rlDelFile = Utils.castView(view, R.id.rl_del_file, "field 'rlDelFile'", RelativeLayout.class);
    delFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVideoLocal = Utils.findRequiredViewAsType(source, R.id.iv_video_local, "field 'ivVideoLocal'", ImageView.class);
    target.tvVideoLocal = Utils.findRequiredViewAsType(source, R.id.tv_video_local, "field 'tvVideoLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_local, "field 'llVideoLocal' and method 'onClick'");
    target.llVideoLocal = Utils.castView(view, R.id.ll_video_local, "field 'llVideoLocal'", LinearLayout.class);
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVideoRemote = Utils.findRequiredViewAsType(source, R.id.iv_video_remote, "field 'ivVideoRemote'", ImageView.class);
    target.tvVideoRemote = Utils.findRequiredViewAsType(source, R.id.tv_video_remote, "field 'tvVideoRemote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_remote, "field 'llVideoRemote' and method 'onClick'");
    target.llVideoRemote = Utils.castView(view, R.id.ll_video_remote, "field 'llVideoRemote'", LinearLayout.class);
    remoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llLocorcloud is assigned last and, like the other plain fields, is only set to null in
    // unbind.
    target.llLocorcloud = Utils.findRequiredViewAsType(source, R.id.ll_locorcloud, "field 'llLocorcloud'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoListActivityTest target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthPagerView = null;
    target.mPullToRefreshListView = null;
    target.textDate = null;
    target.empty = null;
    target.videoListLayoutDate = null;
    target.ivTrash = null;
    target.tvDel = null;
    target.llLocbuttomTrash = null;
    target.rlDelFile = null;
    target.ivVideoLocal = null;
    target.tvVideoLocal = null;
    target.llVideoLocal = null;
    target.ivVideoRemote = null;
    target.tvVideoRemote = null;
    target.llVideoRemote = null;
    target.llLocorcloud = null;

    // Listeners are removed after the fields are cleared, using the references held here rather
    // than the activity's now-null fields.
    dateView.setOnClickListener(null);
    dateView = null;
    delFileView.setOnClickListener(null);
    delFileView = null;
    localView.setOnClickListener(null);
    localView = null;
    remoteView.setOnClickListener(null);
    remoteView = null;
  }
}
