/*
 * Connects ten image views of the curtain detail fragment to its fields and sends clicks from
 * seven of them to the fragment's single onClick method, following ButterKnife's Unbinder
 * contract. The constructor finds each required view in the source layout, casts it and stores it
 * on the target. It also keeps its own reference to each clickable view. unbind later uses those
 * references to take the listeners off after the fragment's fields are nulled. The window, left
 * and right views are bound for display only and get no listener. unbind may run once per binding.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiRetractCurtainDetailFra_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null to mark the bindings as cleared.
   */
  private WiFiRetractCurtainDetailFra target;

  /**
   * Private copies of the clickable views, so unbind can still remove their listeners after it has
   * nulled the matching fragment fields.
   */
  private View openView;
  private View imageStopView;
  private View imageCloseView;
  private View imageMeetingView;
  private View imageWorkView;
  private View imageSleepingView;
  private View imageGetbedView;

  public WiFiRetractCurtainDetailFra_ViewBinding(final WiFiRetractCurtainDetailFra target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description text names both the
    // field and the click method, so the error message points at what needs the view.
    view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onClick'");
    target.open = Utils.castView(view, R.id.open, "field 'open'", ImageView.class);
    openView = view;
    // The debouncing listener drops repeated rapid clicks before doClick runs; every clickable
    // view forwards to the same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_stop, "field 'imageStop' and method 'onClick'");
    target.imageStop = Utils.castView(view, R.id.image_stop, "field 'imageStop'", ImageView.class);
    imageStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClick'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_meeting, "field 'imageMeeting' and method 'onClick'");
    target.imageMeeting = Utils.castView(view, R.id.image_meeting, "field 'imageMeeting'", ImageView.class);
    imageMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_work, "field 'imageWork' and method 'onClick'");
    target.imageWork = Utils.castView(view, R.id.image_work, "field 'imageWork'", ImageView.class);
    imageWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sleeping, "field 'imageSleeping' and method 'onClick'");
    target.imageSleeping = Utils.castView(view, R.id.image_sleeping, "field 'imageSleeping'", ImageView.class);
    imageSleepingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_getbed, "field 'imageGetbed' and method 'onClick'");
    target.imageGetbed = Utils.castView(view, R.id.image_getbed, "field 'imageGetbed'", ImageView.class);
    imageGetbedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are looked up and cast in one step and get no click listener, so unbind
    // only has to null their fields.
    target.imageWindow = Utils.findRequiredViewAsType(source, R.id.window, "field 'imageWindow'", ImageView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    WiFiRetractCurtainDetailFra target = this.target;
    // A second unbind call fails here instead of acting on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the exception above.
    this.target = null;

    target.open = null;
    target.imageStop = null;
    target.imageClose = null;
    target.imageMeeting = null;
    target.imageWork = null;
    target.imageSleeping = null;
    target.imageGetbed = null;
    target.imageWindow = null;
    target.imageLeft = null;
    target.imageRight = null;

    // Removing each listener drops the anonymous listener that captures target, so the views no
    // longer refer to the fragment.
    openView.setOnClickListener(null);
    openView = null;
    imageStopView.setOnClickListener(null);
    imageStopView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    imageMeetingView.setOnClickListener(null);
    imageMeetingView = null;
    imageWorkView.setOnClickListener(null);
    imageWorkView = null;
    imageSleepingView.setOnClickListener(null);
    imageSleepingView = null;
    imageGetbedView.setOnClickListener(null);
    imageGetbedView = null;
  }
}
