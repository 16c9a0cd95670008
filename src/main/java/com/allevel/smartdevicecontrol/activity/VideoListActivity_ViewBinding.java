/*
 * Connects VideoListActivity to its layout. It assigns the date text, month switcher, list, bottom
 * upload and download bars, and local or cloud toggles, and makes six views forward clicks to the
 * activity's onClick. Some fields and ids differ in name: the field upload is bound to
 * bottomLinearup, download to bottomLineardown, and LayoutDate to video_list_layout_date. unbind
 * clears all twenty-three fields and the six listeners, after which the activity must not touch
 * them.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Each of these six clickable views is kept here so unbind can remove its listener; all six
   * forward to the same onClick.
   */
  private View llButtomUploadView;
  private View llButtomTrashView;
  private View llVideoLocalView;
  private View llVideoCloudView;
  private View llButtomDownloadView;
  private View llButtomTrashdownView;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type makes a lookup throw, so the layout must provide every id
   * below before the binding can finish.
   */
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.mMonthPagerView = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'mMonthPagerView'", MonthSwitchView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.video_lv, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    // The upload and trash rows are both a field and a click target; the buttons inside them,
    // btUpload and btTrash, are assigned as fields only.
    view = Utils.findRequiredView(source, R.id.ll_buttom_upload, "field 'llButtomUpload' and method 'onClick'");
    target.llButtomUpload = Utils.castView(view, R.id.ll_buttom_upload, "field 'llButtomUpload'", LinearLayout.class);
    llButtomUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buttom_trash, "field 'llButtomTrash' and method 'onClick'");
    target.llButtomTrash = Utils.castView(view, R.id.ll_buttom_trash, "field 'llButtomTrash'", LinearLayout.class);
    llButtomTrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.bt_upload, "field 'btUpload'", ImageView.class);
    target.btTrash = Utils.findRequiredViewAsType(source, R.id.bt_trash, "field 'btTrash'", ImageView.class);
    // The local and cloud rows both forward to onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_video_local, "field 'llVideoLocal' and method 'onClick'");
    target.llVideoLocal = Utils.castView(view, R.id.ll_video_local, "field 'llVideoLocal'", LinearLayout.class);
    llVideoLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_cloud, "field 'llVideoCloud' and method 'onClick'");
    target.llVideoCloud = Utils.castView(view, R.id.ll_video_cloud, "field 'llVideoCloud'", LinearLayout.class);
    llVideoCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideoLocal = Utils.findRequiredViewAsType(source, R.id.tv_video_local, "field 'tvVideoLocal'", TextView.class);
    target.tvVideoCloud = Utils.findRequiredViewAsType(source, R.id.tv_video_cloud, "field 'tvVideoCloud'", TextView.class);
    target.llLocorcloud = Utils.findRequiredViewAsType(source, R.id.ll_locorcloud, "field 'llLocorcloud'", LinearLayout.class);
    // The field upload is the layout's bottomLinearup container, while llButtomUpload is the
    // clickable row, so changes to the upload bar may involve both fields.
    target.upload = Utils.findRequiredViewAsType(source, R.id.bottomLinearup, "field 'upload'", LinearLayout.class);
    target.btDownload = Utils.findRequiredViewAsType(source, R.id.bt_download, "field 'btDownload'", ImageView.class);
    // The download and trash-down rows mirror the upload and trash rows, each with an image field
    // and a clickable layout.
    view = Utils.findRequiredView(source, R.id.ll_buttom_download, "field 'llButtomDownload' and method 'onClick'");
    target.llButtomDownload = Utils.castView(view, R.id.ll_buttom_download, "field 'llButtomDownload'", LinearLayout.class);
    llButtomDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btTrashdown = Utils.findRequiredViewAsType(source, R.id.bt_trashdown, "field 'btTrashdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_buttom_trashdown, "field 'llButtomTrashdown' and method 'onClick'");
    target.llButtomTrashdown = Utils.castView(view, R.id.ll_buttom_trashdown, "field 'llButtomTrashdown'", LinearLayout.class);
    llButtomTrashdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field download refers to bottomLineardown, the download counterpart of upload.
    target.download = Utils.findRequiredViewAsType(source, R.id.bottomLineardown, "field 'download'", LinearLayout.class);
    target.ivVideoLocal = Utils.findRequiredViewAsType(source, R.id.iv_video_local, "field 'ivVideoLocal'", ImageView.class);
    target.ivVideoCloud = Utils.findRequiredViewAsType(source, R.id.iv_video_cloud, "field 'ivVideoCloud'", ImageView.class);
    // video_list_layout_date is only assigned to LayoutDate here with no listener, so tapping the
    // date row does nothing unless the activity attaches a listener itself.
    target.LayoutDate = Utils.findRequiredViewAsType(source, R.id.video_list_layout_date, "field 'LayoutDate'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.mMonthPagerView = null;
    target.mPullToRefreshListView = null;
    target.llButtomUpload = null;
    target.llButtomTrash = null;
    target.btUpload = null;
    target.btTrash = null;
    target.llVideoLocal = null;
    target.llVideoCloud = null;
    target.tvVideoLocal = null;
    target.tvVideoCloud = null;
    target.llLocorcloud = null;
    target.upload = null;
    target.btDownload = null;
    target.llButtomDownload = null;
    target.btTrashdown = null;
    target.llButtomTrashdown = null;
    target.download = null;
    target.ivVideoLocal = null;
    target.ivVideoCloud = null;
    target.LayoutDate = null;
    target.empty = null;
    target.tvDownload = null;

    // The references kept here are needed to detach the listeners because the activity's own
    // fields were set to null above.
    llButtomUploadView.setOnClickListener(null);
    llButtomUploadView = null;
    llButtomTrashView.setOnClickListener(null);
    llButtomTrashView = null;
    llVideoLocalView.setOnClickListener(null);
    llVideoLocalView = null;
    llVideoCloudView.setOnClickListener(null);
    llVideoCloudView = null;
    llButtomDownloadView.setOnClickListener(null);
    llButtomDownloadView = null;
    llButtomTrashdownView.setOnClickListener(null);
    llButtomTrashdownView = null;
  }
}
