/*
 * Looks up the views of a CameraDetailActivity layout, stores them in the activity's fields, and
 * sends clicks on six views to the activity's single onClick handler. The constructor finds each
 * view by resource id under the source view and casts it to the field's type. For each clickable
 * view it installs a DebouncingOnClickListener and keeps the view in a private field. unbind
 * undoes this by clearing the activity's fields, detaching every listener and dropping the kept
 * views. It may run only once per binding.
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

import com.allevel.smartdevicecontrol.R;

@SuppressWarnings(value="unchecked,RawUseOfParameterized")
public class CameraDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and a second unbind sees null and throws.
   */
  private CameraDetailActivity target;

  /**
   * Each private View field keeps a clicked view so unbind can remove its listener after the
   * activity's own fields have been nulled.
   */
  private View viewTakePhoto;

  private View viewTakePhotoDelay;

  private View viewOther;

  private View viewPre;

  private View viewNext;

  private View viewActionbarSetting;

  public CameraDetailActivity_ViewBinding(CameraDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CameraDetailActivity_ViewBinding(final CameraDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a RelativeLayout; the quoted
    // text names the field in that error.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_takephoto, "field 'btnTakePhoto' and method 'onClick'");
    target.btnTakePhoto = Utils.castView(view, R.id.btn_takephoto, "field 'btnTakePhoto'", ImageView.class);
    viewTakePhoto = view;
    // Every listener forwards to target.onClick, which tells the buttons apart by v.getId();
    // debouncing ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_takephoto_delay, "field 'btnTakePhotoDelay' and method 'onClick'");
    target.btnTakePhotoDelay = Utils.castView(view, R.id.btn_takephoto_delay, "field 'btnTakePhotoDelay'", ImageView.class);
    viewTakePhotoDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onClick'");
    target.btnOther = Utils.castView(view, R.id.btn_other, "field 'btnOther'", LinearLayout.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'layoutChange'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_pre, "field 'layoutPre' and method 'onClick'");
    target.layoutPre = Utils.castView(view, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'layoutNext' and method 'onClick'");
    target.layoutNext = Utils.castView(view, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    // This view gets only a click handler and no field, so unbind just detaches its listener.
    view = Utils.findRequiredView(source, R.id.btn_actionbar_setting, "method 'onClick'");
    viewActionbarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the layout's views.
    target.layoutNetbar = null;
    target.btnTakePhoto = null;
    target.btnTakePhotoDelay = null;
    target.btnOther = null;
    target.layoutChange = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // Each listener holds the captured target, so removing the listeners stops the views from
    // keeping the activity reachable.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewTakePhotoDelay.setOnClickListener(null);
    viewTakePhotoDelay = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewActionbarSetting.setOnClickListener(null);
    viewActionbarSetting = null;
  }
}
