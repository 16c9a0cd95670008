package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Surface the door viewer video is rendered on (the P2P service sets its renderer). In move mode
 * 2 (landscape) a horizontal drag pans the picture; every finished touch is reported through
 * GLInterface.down, true when the finger moved, false for a tap, and a tap also asks the screen
 * to show or hide its overlay through GLInterface.showView.
 */
public class GLFrameSurface extends GLSurfaceView {
    private GLInterface mGLInterface;
    private int mMove = 1;
    private float mDownX, mDownY, mStartTranslation;
    private boolean mScrolled;

    public GLFrameSurface(Context context) {
        super(context);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGLInterface(GLInterface glInterface) {
        mGLInterface = glInterface;
    }

    /**
     * 1 keeps the picture centred, 2 lets it be dragged sideways.
     */
    public void setMove(int move) {
        mMove = move;
        if (move != 2) {
            setTranslationX(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTranslation = getTranslationX();
                mScrolled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(event.getRawY() - mDownY) > slop) {
                    mScrolled = true;
                }
                if (mMove == 2) {
                    setTranslationX(mStartTranslation + dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGLInterface != null) {
                    mGLInterface.down(mScrolled);
                    if (!mScrolled) {
                        mGLInterface.showView(true);
                    }
                }
                break;
        }
        return true;
    }

    public interface GLInterface {
        void down(boolean isScroll);

        void showView(boolean show);
    }
}
