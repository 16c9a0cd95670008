/*
 * Connects EditCameraActivity's fields to the views in its window, attaches click forwarding, and
 * later undoes both. The constructor fills the activity's fields by id, with a cast for each typed
 * field, and gives each clickable row a debouncing listener that calls the activity's onClick. The
 * views that have listeners are kept in private fields here. unbind clears the target, nulls the
 * activity's fields and then uses the kept views to detach the listeners. The layout must already
 * be inflated when the constructor runs, and unbind may run once per binding.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds EditCameraActivity's 54 view fields and routes the 19 setting rows to target.onClick. Rows
 * such as rl_name_more or rl_video_quality have no field and are looked up only for the click.
 */
public class EditCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; it is non-null exactly between construction and
   * unbind.
   */
  private EditCameraActivity target;

  /**
   * Kept rows, one per listener attached below. Twelve of them match an activity field for the
   * same row; the other seven, from viewRlNameMore to viewRlVoiceTipsMore in the constructor,
   * exist only here.
   */
  private View viewRlCamInteract;

  private View viewRlCamReStart;

  private View viewRlAboutCameraMore;

  private View viewRlAssistantMore;

  private View viewRlNameMore;

  private View viewRlSetCameraPwdMore;

  private View viewRlLinkOtherWifiMore;

  private View viewRlVideoQuality;

  private View viewRlVideoFlip;

  private View viewRlNightvisionMore;

  private View viewRlMotionDetectionMore;

  private View viewRlVideosettingMore;

  private View viewRlPushMore;

  private View viewRlInforRemindMore;

  private View viewRlCamStatusLight;

  private View viewRlPushSwitch;

  private View viewRlRelieveMore;

  private View viewRlSyncTime;

  private View viewRlVoiceTipsMore;

  /**
   * For use from the activity once its content view is set; each lookup is required, so calling it
   * earlier fails on the first id.
   */
  @UiThread
  public EditCameraActivity_ViewBinding(EditCameraActivity target) {
    // The decor view is the root, so every id below must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Three kinds of lookup appear: findRequiredView for plain View fields, findRequiredViewAsType
   * for typed fields with no click, and findRequiredView plus castView for clickable rows, so that
   * an error names both the field and onClick.
   */
  @UiThread
  public EditCameraActivity_ViewBinding(final EditCameraActivity target, View source) {
    this.target = target;

    View view;
    // Declared as a plain View, so no cast is needed; the layout may use any view type here.
    target.cameraSettingCode = Utils.findRequiredView(source, R.id.camera_setting_code, "field 'cameraSettingCode'");
    // Bound by type but given no listener here, like the two other ToggleButtons further down; any
    // handling of their state is left to the activity.
    target.toggleStatusLight = Utils.findRequiredViewAsType(source, R.id.rb_status_light, "field 'toggleStatusLight'", ToggleButton.class);
    // Each clickable row is found with a description naming the field and the method, cast to
    // RelativeLayout, kept, and then given its listener. An id that is present but not a
    // RelativeLayout throws IllegalStateException naming 'rlSetCameraPwdMore'.
    view = Utils.findRequiredView(source, R.id.rl_set_camera_pwd_more, "field 'rlSetCameraPwdMore' and method 'onClick'");
    target.rlSetCameraPwdMore = Utils.castView(view, R.id.rl_set_camera_pwd_more, "field 'rlSetCameraPwdMore'", RelativeLayout.class);
    viewRlSetCameraPwdMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the constructor's final target parameter, captured by this anonymous
        // class, not this.target; clearing the field in unbind leaves it active until it is
        // removed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_assistant_more, "field 'rlAssistantMore' and method 'onClick'");
    target.rlAssistantMore = Utils.castView(view, R.id.rl_assistant_more, "field 'rlAssistantMore'", RelativeLayout.class);
    viewRlAssistantMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_camera_more, "field 'rlAboutCameraMore' and method 'onClick'");
    target.rlAboutCameraMore = Utils.castView(view, R.id.rl_about_camera_more, "field 'rlAboutCameraMore'", RelativeLayout.class);
    viewRlAboutCameraMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motion_detection_more, "field 'rlMotionDetectionMore' and method 'onClick'");
    target.rlMotionDetectionMore = Utils.castView(view, R.id.rl_motion_detection_more, "field 'rlMotionDetectionMore'", RelativeLayout.class);
    viewRlMotionDetectionMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push_more, "field 'rlPushMore' and method 'onClick'");
    target.rlPushMore = Utils.castView(view, R.id.rl_push_more, "field 'rlPushMore'", RelativeLayout.class);
    viewRlPushMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_videosetting_more, "field 'rlVideosettingMore' and method 'onClick'");
    target.rlVideosettingMore = Utils.castView(view, R.id.rl_videosetting_more, "field 'rlVideosettingMore'", RelativeLayout.class);
    viewRlVideosettingMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sync_time, "field 'rlSyncTime' and method 'onClick'");
    target.rlSyncTime = Utils.castView(view, R.id.rl_sync_time, "field 'rlSyncTime'", RelativeLayout.class);
    viewRlSyncTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is rl_cam_reStart with a capital S; R.id names are case-sensitive, so the layout must
    // use the same spelling.
    view = Utils.findRequiredView(source, R.id.rl_cam_reStart, "field 'rlCamReStart' and method 'onClick'");
    target.rlCamReStart = Utils.castView(view, R.id.rl_cam_reStart, "field 'rlCamReStart'", RelativeLayout.class);
    viewRlCamReStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain View with no cast, so any view type under v_cam_reStart is accepted.
    target.vCamReStart = Utils.findRequiredView(source, R.id.v_cam_reStart, "field 'vCamReStart'");
    view = Utils.findRequiredView(source, R.id.rl_cam_interact, "field 'rlCamInteract' and method 'onClick'");
    target.rlCamInteract = Utils.castView(view, R.id.rl_cam_interact, "field 'rlCamInteract'", RelativeLayout.class);
    viewRlCamInteract = view;
    // DebouncingOnClickListener ignores taps until the main thread has run once more, so a double
    // tap opens one screen or sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_link_other_wifi_more, "field 'rlLinkOtherWifiMore' and method 'onClick'");
    target.rlLinkOtherWifiMore = Utils.castView(view, R.id.rl_link_other_wifi_more, "field 'rlLinkOtherWifiMore'", RelativeLayout.class);
    viewRlLinkOtherWifiMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_relieve_more is debounced like the rest. The flag is shared by every
    // DebouncingOnClickListener, so a tap here also blocks taps on every other row until the
    // posted reset runs.
    view = Utils.findRequiredView(source, R.id.rl_relieve_more, "field 'rlRelieveMore' and method 'onClick'");
    target.rlRelieveMore = Utils.castView(view, R.id.rl_relieve_more, "field 'rlRelieveMore'", RelativeLayout.class);
    viewRlRelieveMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cam_status_light, "field 'rlCamStatusLight' and method 'onClick'");
    target.rlCamStatusLight = Utils.castView(view, R.id.rl_cam_status_light, "field 'rlCamStatusLight'", RelativeLayout.class);
    viewRlCamStatusLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two more ToggleButtons, bound so the activity can read and set them; this class adds no
    // listener to them.
    target.toggleButtonVoiceInteract = Utils.findRequiredViewAsType(source, R.id.toggleButton_voice_interact, "field 'toggleButtonVoiceInteract'", ToggleButton.class);
    target.toggleButtonPushSwitch = Utils.findRequiredViewAsType(source, R.id.toggleButton_push_switch, "field 'toggleButtonPushSwitch'", ToggleButton.class);
    // Six plain Views, bound without a cast and without a listener.
    target.vVideosetting = Utils.findRequiredView(source, R.id.v_videosetting, "field 'vVideosetting'");
    target.vMotionDetection = Utils.findRequiredView(source, R.id.v_motion_detection, "field 'vMotionDetection'");
    target.vAboutCamera = Utils.findRequiredView(source, R.id.v_about_camera, "field 'vAboutCamera'");
    target.vPush = Utils.findRequiredView(source, R.id.v_push, "field 'vPush'");
    target.vSyncTime = Utils.findRequiredView(source, R.id.v_sync_time, "field 'vSyncTime'");
    target.vLinkOtherWifi = Utils.findRequiredView(source, R.id.v_link_other_wifi, "field 'vLinkOtherWifi'");
    // From here to imageview_sync_time the fields are ImageViews bound by type with no listener. A
    // view of another type under any of these ids throws IllegalStateException naming that field.
    target.imageviewSetCameraPwd = Utils.findRequiredViewAsType(source, R.id.imageview_set_camera_pwd, "field 'imageviewSetCameraPwd'", ImageView.class);
    target.ivVideoQualityMore = Utils.findRequiredViewAsType(source, R.id.iv_video_quality_more, "field 'ivVideoQualityMore'", ImageView.class);
    target.ivVideoFlipMore = Utils.findRequiredViewAsType(source, R.id.iv_video_flip_more, "field 'ivVideoFlipMore'", ImageView.class);
    target.imageviewVideoFlip = Utils.findRequiredViewAsType(source, R.id.imageview_video_flip, "field 'imageviewVideoFlip'", ImageView.class);
    target.imageviewNightvision = Utils.findRequiredViewAsType(source, R.id.imageview_nightvision, "field 'imageviewNightvision'", ImageView.class);
    target.imageviewNightvisionMore = Utils.findRequiredViewAsType(source, R.id.imageview_nightvision_more, "field 'imageviewNightvisionMore'", ImageView.class);
    // Field and id names differ here: imageview_push_switch goes to ivPushSwitch, and later
    // imageview_sync_time goes to imageviewSyncTimeTips, so search by id when tracing a view.
    target.ivPushSwitch = Utils.findRequiredViewAsType(source, R.id.imageview_push_switch, "field 'ivPushSwitch'", ImageView.class);
    target.imageviewDetection = Utils.findRequiredViewAsType(source, R.id.imageview_detection, "field 'imageviewDetection'", ImageView.class);
    target.imageviewVideosetting = Utils.findRequiredViewAsType(source, R.id.imageview_videosetting, "field 'imageviewVideosetting'", ImageView.class);
    target.imageviewStateLamp = Utils.findRequiredViewAsType(source, R.id.imageview_state_lamp, "field 'imageviewStateLamp'", ImageView.class);
    target.imageviewAboutCamera = Utils.findRequiredViewAsType(source, R.id.imageview_about_camera, "field 'imageviewAboutCamera'", ImageView.class);
    target.imageviewPush = Utils.findRequiredViewAsType(source, R.id.imageview_push, "field 'imageviewPush'", ImageView.class);
    target.imageviewInforRemind = Utils.findRequiredViewAsType(source, R.id.imageview_infor_remind, "field 'imageviewInforRemind'", ImageView.class);
    target.imageviewVoiceExchange = Utils.findRequiredViewAsType(source, R.id.imageview_voice_exchange, "field 'imageviewVoiceExchange'", ImageView.class);
    target.imageviewVolumeControl = Utils.findRequiredViewAsType(source, R.id.imageview_volume_control, "field 'imageviewVolumeControl'", ImageView.class);
    target.imageviewLinkOtherWife = Utils.findRequiredViewAsType(source, R.id.imageview_link_other_wife, "field 'imageviewLinkOtherWife'", ImageView.class);
    target.imageviewName = Utils.findRequiredViewAsType(source, R.id.imageview_name, "field 'imageviewName'", ImageView.class);
    target.imageviewAssistant = Utils.findRequiredViewAsType(source, R.id.imageview_assistant, "field 'imageviewAssistant'", ImageView.class);
    target.imageviewInforRemindMore = Utils.findRequiredViewAsType(source, R.id.imageview_infor_remind_more, "field 'imageviewInforRemindMore'", ImageView.class);
    target.imageviewNameMore = Utils.findRequiredViewAsType(source, R.id.imageview_name_more, "field 'imageviewNameMore'", ImageView.class);
    target.imageviewAssistantMore = Utils.findRequiredViewAsType(source, R.id.imageview_assistant_more, "field 'imageviewAssistantMore'", ImageView.class);
    target.imageviewDetectionMore = Utils.findRequiredViewAsType(source, R.id.imageview_detection_more, "field 'imageviewDetectionMore'", ImageView.class);
    target.imageviewSetCameraPwdMore = Utils.findRequiredViewAsType(source, R.id.imageview_set_camera_pwd_more, "field 'imageviewSetCameraPwdMore'", ImageView.class);
    target.imageviewVideosettingMore = Utils.findRequiredViewAsType(source, R.id.imageview_videosetting_more, "field 'imageviewVideosettingMore'", ImageView.class);
    target.imageviewAboutCameraMore = Utils.findRequiredViewAsType(source, R.id.imageview_about_camera_more, "field 'imageviewAboutCameraMore'", ImageView.class);
    target.imageviewPushMore = Utils.findRequiredViewAsType(source, R.id.imageview_push_more, "field 'imageviewPushMore'", ImageView.class);
    target.imageviewLinkOtherWifeMore = Utils.findRequiredViewAsType(source, R.id.imageview_link_other_wife_more, "field 'imageviewLinkOtherWifeMore'", ImageView.class);
    target.imageviewVoiceTips = Utils.findRequiredViewAsType(source, R.id.imageview_voice_tips, "field 'imageviewVoiceTips'", ImageView.class);
    target.imageviewVoiceTipsMore = Utils.findRequiredViewAsType(source, R.id.imageview_voice_tips_more, "field 'imageviewVoiceTipsMore'", ImageView.class);
    // The only TextView in this binding.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.imageviewSyncTimeTips = Utils.findRequiredViewAsType(source, R.id.imageview_sync_time, "field 'imageviewSyncTimeTips'", ImageView.class);
    // From here on the ids carry only the click. onClick tells them apart by getId(), and returns
    // at once while mCamera is null.
    view = Utils.findRequiredView(source, R.id.rl_name_more, "method 'onClick'");
    viewRlNameMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_quality, "method 'onClick'");
    viewRlVideoQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_flip, "method 'onClick'");
    viewRlVideoFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nightvision_more, "method 'onClick'");
    viewRlNightvisionMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_infor_remind_more, "method 'onClick'");
    viewRlInforRemindMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_push_switch carries the click for the push row; the toggleButtonPushSwitch bound above
    // gets no listener here.
    view = Utils.findRequiredView(source, R.id.rl_push_switch, "method 'onClick'");
    viewRlPushSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_voice_tips_more, "method 'onClick'");
    viewRlVoiceTipsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this call the activity's view fields and the kept-view fields here are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy, because this.target is cleared on the next lines while the activity is still
    // needed for the nulling below.
    EditCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // this.target is cleared first, so a second call stops at the check above.
    target.cameraSettingCode = null;
    target.toggleStatusLight = null;
    // The order here does not matter, but every field the constructor sets must be listed, or the
    // activity keeps that view after unbind.
    target.rlSetCameraPwdMore = null;
    target.rlAssistantMore = null;
    target.rlAboutCameraMore = null;
    target.rlMotionDetectionMore = null;
    target.rlPushMore = null;
    target.rlVideosettingMore = null;
    target.rlSyncTime = null;
    target.rlCamReStart = null;
    target.vCamReStart = null;
    target.rlCamInteract = null;
    target.rlLinkOtherWifiMore = null;
    target.rlRelieveMore = null;
    target.rlCamStatusLight = null;
    target.toggleButtonVoiceInteract = null;
    target.toggleButtonPushSwitch = null;
    target.vVideosetting = null;
    target.vMotionDetection = null;
    target.vAboutCamera = null;
    target.vPush = null;
    target.vSyncTime = null;
    target.vLinkOtherWifi = null;
    target.imageviewSetCameraPwd = null;
    target.ivVideoQualityMore = null;
    target.ivVideoFlipMore = null;
    target.imageviewVideoFlip = null;
    target.imageviewNightvision = null;
    target.imageviewNightvisionMore = null;
    target.ivPushSwitch = null;
    target.imageviewDetection = null;
    target.imageviewVideosetting = null;
    target.imageviewStateLamp = null;
    target.imageviewAboutCamera = null;
    target.imageviewPush = null;
    target.imageviewInforRemind = null;
    target.imageviewVoiceExchange = null;
    target.imageviewVolumeControl = null;
    target.imageviewLinkOtherWife = null;
    target.imageviewName = null;
    target.imageviewAssistant = null;
    target.imageviewInforRemindMore = null;
    target.imageviewNameMore = null;
    target.imageviewAssistantMore = null;
    target.imageviewDetectionMore = null;
    target.imageviewSetCameraPwdMore = null;
    target.imageviewVideosettingMore = null;
    target.imageviewAboutCameraMore = null;
    target.imageviewPushMore = null;
    target.imageviewLinkOtherWifeMore = null;
    target.imageviewVoiceTips = null;
    target.imageviewVoiceTipsMore = null;
    target.tvNickname = null;
    target.imageviewSyncTimeTips = null;

    // The listeners are removed through the kept views, since the activity's own fields are null by
    // now.
    viewRlCamInteract.setOnClickListener(null);
    viewRlCamInteract = null;
    viewRlCamReStart.setOnClickListener(null);
    viewRlCamReStart = null;
    viewRlAboutCameraMore.setOnClickListener(null);
    viewRlAboutCameraMore = null;
    viewRlAssistantMore.setOnClickListener(null);
    viewRlAssistantMore = null;
    // rl_name_more has no activity field, so this kept view is the only remaining path to its
    // listener; skipping it would leave the row still calling the activity.
    viewRlNameMore.setOnClickListener(null);
    viewRlNameMore = null;
    viewRlSetCameraPwdMore.setOnClickListener(null);
    viewRlSetCameraPwdMore = null;
    viewRlLinkOtherWifiMore.setOnClickListener(null);
    viewRlLinkOtherWifiMore = null;
    viewRlVideoQuality.setOnClickListener(null);
    viewRlVideoQuality = null;
    viewRlVideoFlip.setOnClickListener(null);
    viewRlVideoFlip = null;
    viewRlNightvisionMore.setOnClickListener(null);
    viewRlNightvisionMore = null;
    viewRlMotionDetectionMore.setOnClickListener(null);
    viewRlMotionDetectionMore = null;
    viewRlVideosettingMore.setOnClickListener(null);
    viewRlVideosettingMore = null;
    viewRlPushMore.setOnClickListener(null);
    viewRlPushMore = null;
    viewRlInforRemindMore.setOnClickListener(null);
    viewRlInforRemindMore = null;
    viewRlCamStatusLight.setOnClickListener(null);
    viewRlCamStatusLight = null;
    // Removing the listener drops the anonymous listener from the row view, and with it the
    // captured activity.
    viewRlPushSwitch.setOnClickListener(null);
    viewRlPushSwitch = null;
    viewRlRelieveMore.setOnClickListener(null);
    viewRlRelieveMore = null;
    viewRlSyncTime.setOnClickListener(null);
    viewRlSyncTime = null;
    viewRlVoiceTipsMore.setOnClickListener(null);
    viewRlVoiceTipsMore = null;
  }
}
