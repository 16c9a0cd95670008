package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Sets the media volume, which the alarm ring plays at.
 */
public class SoundManager {

    private final AudioManager audioManager;

    public SoundManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * value is a percentage of the maximum volume: 100 gives full volume.
     */
    public void setSoundValue(int value) {
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.max(0, Math.min(max, max * value / 100));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
