/*
 * Binds the activity's two checkboxes and the video row to views found under a source view, and
 * sends clicks on both rows to the activity's onClick through debouncing listeners. unbind clears
 * the fields and listeners and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class PushAlarmActivity_ViewBinding implements Unbinder
{
    private PushAlarmActivity target;

    private View rlPushVideosView;
    private View rlPushPhotosView;

    public PushAlarmActivity_ViewBinding(PushAlarmActivity target)
    {
        // Without an explicit source, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PushAlarmActivity_ViewBinding(final PushAlarmActivity target, View source)
    {
        this.target = target;

        target.rbPushPhoto = Utils.findRequiredViewAsType(source, R.id.rb_push_photo, "field 'rbPushPhoto'", CheckBox.class);
        target.rbPushVideo = Utils.findRequiredViewAsType(source, R.id.rb_push_video, "field 'rbPushVideo'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_push_videos, "field 'rlPushVideos' and method 'onClick'");
        target.rlPushVideos = Utils.castView(view, R.id.rl_push_videos, "field 'rlPushVideos'", RelativeLayout.class);
        rlPushVideosView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The photo row has no field in the activity, so the view is kept here only to remove its
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.rl_push_photos, "method 'onClick'");
        rlPushPhotosView= view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        PushAlarmActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbPushPhoto = null;
        target.rbPushVideo = null;
        target.rlPushVideos = null;

        rlPushVideosView.setOnClickListener(null);
        rlPushVideosView = null;
        rlPushPhotosView.setOnClickListener(null);
        rlPushPhotosView = null;
    }
}
