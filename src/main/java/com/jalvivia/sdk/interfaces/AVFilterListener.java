package com.jalvivia.sdk.interfaces;

/**
 * Receives each encoded talkback audio frame the recorder makes from the microphone.
 */
public interface AVFilterListener {
	void audioFramelen(byte[] buffer);
}
