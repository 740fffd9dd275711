/*
 * Sends media commands ("play", "pause", "next", "previous", "togglepause") to players, either as
 * media-button key events or as the music service command broadcast.
 */
package com.na.iphone.lock.lib.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MediaControl {
	public static void sendMediaCommand(Context context, String command) {
		// sendMediaKey returns true in every case, so from KitKat on the broadcast fallback is
		// never sent.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
				|| !sendMediaKey(context, command)) {
			Intent cmd = new Intent("com.android.music.musicservicecommand");
			// The broadcast maps "play" to "togglepause"; other commands pass through unchanged.
			cmd.putExtra("command",
					command.equals("play") ? "togglepause" : command);
			context.sendBroadcast(cmd);
		}
	}

	@SuppressLint("InlinedApi")
	static boolean sendMediaKey(Context context, String command) {
		// Unmatched commands stay play/pause; pause and play get their own keys only on API 11 and
		// up.
		int keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
		if (command.equals("next"))
			keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
		else if (command.equals("previous"))
			keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
		else if (command.equals("pause") && DisplayUtils.sdkInt >= 11)
			keyCode = KeyEvent.KEYCODE_MEDIA_PAUSE;
		else if (command.equals("play") && DisplayUtils.sdkInt >= 11)
			keyCode = KeyEvent.KEYCODE_MEDIA_PLAY;
		else if (command.equals("togglepause"))
			keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;

		try {
			// The down event is stamped one millisecond before the up event, and both go out as
			// ordered broadcasts in that order.
			long eventTime = SystemClock.uptimeMillis() - 1L;
			Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
			KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
					KeyEvent.ACTION_DOWN, keyCode, 0);
			downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
			context.sendOrderedBroadcast(downIntent, null);

			++eventTime;
			Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
			KeyEvent upEvent = new KeyEvent(eventTime, eventTime,
					KeyEvent.ACTION_UP, keyCode, 0);
			upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
			context.sendOrderedBroadcast(upIntent, null);
		} catch (Exception ex) {
		}
		return true;
	}
}
