/*
 * Keeps at most one MediaPlayer, in a static field that each start replaces. All three methods
 * synchronize on the class, so they do not interleave. The field is set only after the new player
 * has prepared and started. A player that ends without looping releases itself through stop.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound file from the app's assets at a time (door bell tones, the alarm ring).
 */
public class MediaPlayerUtil {

    private static MediaPlayer mediaPlayer;

    /**
     * Stops what is playing and starts assetName; looping repeats it until stop().
     */
    public static synchronized void start(Context context, String assetName, boolean looping) {
        // Releasing the current player first means only one sound plays at a time.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setLooping(looping);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A looping player repeats until stop(), so this path matters only for
                    // one-shot sounds.
                    if (!mp.isLooping()) {
                        stop();
                    }
                }
            });
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed open or prepare, the field stays null after the earlier stop, and the
            // new player is released.
            player.release();
        }
    }

    public static synchronized void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
