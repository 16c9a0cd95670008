/*
 * Connects the activity's two add-camera rows to its onClick through debounced click listeners,
 * and removes those listeners on unbind. Each row view is kept in a field only so that unbind can
 * clear it.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraAddByQcActivity_ViewBinding implements Unbinder {
    private CameraAddByQcActivity target;

    private View view2131297396;
    private View view2131297395;

    public CameraAddByQcActivity_ViewBinding(CameraAddByQcActivity target) {
        // Uses the window's decor view as the root, so the id lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public CameraAddByQcActivity_ViewBinding(final CameraAddByQcActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The quoted text names the
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.layout_add_cam_by_qc, "method 'onClick'");
        view2131297396 = view;
        // The debounced listener drops a click that arrives right after another one, so a double
        // tap does not start two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add_cam_by_invite_code, "method 'onClick'");
        view2131297395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops their references to the activity.
        view2131297396.setOnClickListener(null);
        view2131297396 = null;
        view2131297395.setOnClickListener(null);
        view2131297395 = null;
    }
}
