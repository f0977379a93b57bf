/*
 * Wraps one MediaPlayer built from a raw resource so callers can loop, pause and stop it. After a
 * stop, the next loop call prepares the player again before starting, and the stopped flag records
 * that need.
 */
package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a raw sound resource through MediaPlayer.
 */
public class AudioClip {

	private static final String TAG = "KM";
	private final MediaPlayer player;
	// A stopped MediaPlayer must be prepared again before it can start.
	private boolean stopped = false;

	public AudioClip(Context context, int resId) {
		player = MediaPlayer.create(context, resId);
	}

	/** Plays the clip over and over; a clip that already plays goes on. */
	public void loop() {
		if (player.isPlaying()) {
			return;
		}
		if (stopped) {
			try {
				// This runs only after stop. If preparing fails, stopped stays true, so the next
				// loop call tries again.
				player.prepare();
			} catch (IOException e) {
				Log.i(TAG, "Error Preparing Sound", e);
				return;
			}
			stopped = false;
		}
		player.setLooping(true);
		player.start();
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void stop() {
		player.stop();
		stopped = true;
	}
}
