/*
 * Connects VideoFlipActivity to its layout: it assigns the four checkbox fields and makes each of
 * the four row views forward clicks to the activity's onClick. unbind reverses this by clearing
 * the activity's fields and the row listeners.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class VideoFlipActivity_ViewBinding implements Unbinder {
  private VideoFlipActivity target;

  /**
   * The row views are held only so that unbind can detach their listeners; the activity has no
   * fields for them.
   */
  private View rlVideoFlipNormalView;
  private View rlVideoFlipFlipView;
  private View rlVideoFlipMirrorView;
  private View rlVideoFlipFmView;

  public VideoFlipActivity_ViewBinding(VideoFlipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or if the view has the wrong
   * type, so the layout must contain all eight ids.
   */
  public VideoFlipActivity_ViewBinding(final VideoFlipActivity target, View source) {
    this.target = target;

    View view;
    target.rbVideoFlipNormal = Utils.findRequiredViewAsType(source, R.id.rb_video_flip_normal, "field 'rbVideoFlipNormal'", CheckBox.class);
    target.rbVideoFlipFlip = Utils.findRequiredViewAsType(source, R.id.rb_video_flip_flip, "field 'rbVideoFlipFlip'", CheckBox.class);
    target.rbVideoFlipMirror = Utils.findRequiredViewAsType(source, R.id.rb_video_flip_mirror, "field 'rbVideoFlipMirror'", CheckBox.class);
    target.rbVideoFlipFm = Utils.findRequiredViewAsType(source, R.id.rb_video_flip_fm, "field 'rbVideoFlipFm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_video_flip_normal, "method 'onClick'");
    rlVideoFlipNormalView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_flip_flip, "method 'onClick'");
    rlVideoFlipFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_flip_mirror, "method 'onClick'");
    rlVideoFlipMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_flip_fm, "method 'onClick'");
    rlVideoFlipFmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFlipActivity target = this.target;
    // unbind may run only once, because this.target is cleared and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbVideoFlipNormal = null;
    target.rbVideoFlipFlip = null;
    target.rbVideoFlipMirror = null;
    target.rbVideoFlipFm = null;

    rlVideoFlipNormalView.setOnClickListener(null);
    rlVideoFlipNormalView = null;
    rlVideoFlipFlipView.setOnClickListener(null);
    rlVideoFlipFlipView = null;
    rlVideoFlipMirrorView.setOnClickListener(null);
    rlVideoFlipMirrorView = null;
    rlVideoFlipFmView.setOnClickListener(null);
    rlVideoFlipFmView = null;
  }
}
