// Stand-in for the app's customised Vitamio media controller (io.vov.vitamio.widget.
// MediaController). Hands on to android.widget.MediaController for the seek bar and buttons, and
// adds: the screen's own play/pause button (mPauseButton, with isPause kept in step whichever
// button is used), previous/next over filePathList, the screen's title bar shown and hidden with
// the controls, and a full-screen button that switches orientation and stretch_flag by hand
// (pausing the orientation listener until the phone is turned to match). Playback starts at once.
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.List;

public class MediaController extends android.widget.MediaController {
    public static List<String> filePathList;
    public static List<String> fileCreateTimeList;
    public static int currentFileIndex;
    /** True while the video is shown in portrait (stretched to the width), false full screen. */
    public static boolean stretch_flag = true;

    public ImageButton mPauseButton;
    public boolean isPause;

    private final Context context;
    private final VideoView videoView;
    private final RelativeLayout titleView;
    private final SensorManager sensorManager;
    private final SensorEventListener orientationListener;
    private ImageButton fullButton;
    private String fullIcon = "full";

    public MediaController(Context context, VideoView videoView, ImageButton playButton,
            RelativeLayout titleView, SensorManager sensorManager, SensorEventListener listener) {
        super(context);
        this.context = context;
        this.videoView = videoView;
        this.titleView = titleView;
        this.sensorManager = sensorManager;
        this.orientationListener = listener;
        mPauseButton = playButton;
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows isPause rather than isPlaying, which stays false until the file is
                // prepared.
                if (isPause) {
                    MediaController.this.videoView.start();
                } else {
                    MediaController.this.videoView.pause();
                }
                setPaused(!isPause);
            }
        });
        setPrevNextListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playFile(currentFileIndex + 1);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                playFile(currentFileIndex - 1);
            }
        });
        videoView.start();
        setPaused(false);
    }

    private void setPaused(boolean paused) {
        isPause = paused;
        mPauseButton.setImageResource(paused ? android.R.drawable.ic_media_play
                : android.R.drawable.ic_media_pause);
    }

    private void playFile(int index) {
        if (filePathList == null || index < 0 || index >= filePathList.size()) {
            return;
        }
        currentFileIndex = index;
        videoView.setVideoPath(filePathList.get(index));
        videoView.start();
        setPaused(false);
    }

    /** "full" shows the enter-full-screen icon, anything else the leave-full-screen one. */
    public void setFullButtonIcon(String icon) {
        fullIcon = icon;
        if (fullButton != null) {
            fullButton.setImageDrawable(new FullScreenIcon("full".equals(icon)));
        }
    }

    @Override
    public void setMediaPlayer(final MediaPlayerControl player) {
        // Pause and play from the built-in button also update isPause and the screen's button.
        super.setMediaPlayer(new MediaPlayerControl() {
            public void start() { player.start(); setPaused(false); }
            public void pause() { player.pause(); setPaused(true); }
            public int getDuration() { return player.getDuration(); }
            public int getCurrentPosition() { return player.getCurrentPosition(); }
            public void seekTo(int pos) { player.seekTo(pos); }
            public boolean isPlaying() { return player.isPlaying(); }
            public int getBufferPercentage() { return player.getBufferPercentage(); }
            public boolean canPause() { return player.canPause(); }
            public boolean canSeekBackward() { return player.canSeekBackward(); }
            public boolean canSeekForward() { return player.canSeekForward(); }
            public int getAudioSessionId() { return player.getAudioSessionId(); }
        });
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        fullButton = new ImageButton(context);
        fullButton.setBackgroundColor(0);
        addView(fullButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setFullButtonIcon(fullIcon);
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hand-picked orientation holds until the phone is turned the same way; the
                // screen's second listener registers the orientation listener again then.
                sensorManager.unregisterListener(orientationListener);
                stretch_flag = !stretch_flag;
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(stretch_flag
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (titleView != null) {
            titleView.setVisibility(GONE);
        }
    }

    /** Four corner marks, pointing out (enter full screen) or in (leave it). */
    private static class FullScreenIcon extends Drawable {
        private final boolean expand;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FullScreenIcon(boolean expand) {
            this.expand = expand;
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
        }

        @Override
        public int getIntrinsicWidth() {
            return 48;
        }

        @Override
        public int getIntrinsicHeight() {
            return 48;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float s = Math.min(b.width(), b.height());
            float l = b.left + s * 0.2f, t = b.top + s * 0.2f, r = b.left + s * 0.8f, bt = b.top + s * 0.8f;
            float arm = s * 0.2f;
            float[][] corners = {{l, t, 1, 1}, {r, t, -1, 1}, {l, bt, 1, -1}, {r, bt, -1, -1}};
            for (float[] c : corners) {
                // An outward mark has its arms running inward from the corner; an inward one
                // has them running outward from a point set in by the arm's length.
                float x = expand ? c[0] : c[0] + c[2] * arm;
                float y = expand ? c[1] : c[1] + c[3] * arm;
                float dx = expand ? c[2] * arm : -c[2] * arm;
                float dy = expand ? c[3] * arm : -c[3] * arm;
                canvas.drawLine(x, y, x + dx, y, paint);
                canvas.drawLine(x, y, x, y + dy, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
