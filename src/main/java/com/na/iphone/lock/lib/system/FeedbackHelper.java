/*
 * Gives vibration and sound feedback: a 500 ms or 50 ms vibration, or one play of the unlock
 * sound.
 */
package com.na.iphone.lock.lib.system;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.na.iphone.lock.lib.AppResources;

public class FeedbackHelper {
	public static void vibrateLong(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500L);
	}

	public static void vibrateShort(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50L);
	}

	public static void playUnlockSound(Context c) {
		try {
			MediaPlayer mp = MediaPlayer
					.create(c, AppResources.Raw.unlock_sound);
			// No field keeps the player, so it releases itself when playback ends; any failure,
			// including a null from create, is swallowed and plays nothing.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		} catch (Exception ex) {
		}
	}
}
