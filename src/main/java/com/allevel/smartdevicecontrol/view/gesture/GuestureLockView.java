package com.allevel.smartdevicecontrol.view.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a Drawl pattern pad and puts it, square, into a container of the screen.
 */
public class GuestureLockView extends FrameLayout {
    private final Drawl mDrawl;

    public GuestureLockView(Context context, Drawl.GestureCallBack callBack) {
        super(context);
        mDrawl = new Drawl(context, callBack);
        addView(mDrawl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square, as wide as the container allows
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (size == 0) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    /**
     * Takes the pad off the screen.
     */
    public void destroy() {
        mDrawl.clearDrawlineState(0L);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
