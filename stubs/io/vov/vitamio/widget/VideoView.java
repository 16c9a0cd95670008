// Stand-in for the video view of the Vitamio player (io.vov.vitamio.widget.VideoView). Hands on
// to android.widget.VideoView.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Frees the player; a second call does nothing. */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }
}
