package com.na.iphone.lock.lib.core.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.na.iphone.lock.lib.system.DisplayUtils;

/**
 * Hears the track broadcasts that music players send and hands on the song title.
 */
public abstract class MusicInfoReceiver extends BroadcastReceiver {

	public abstract void onSongChanged(String title);

	@Override
	public void onReceive(Context context, Intent intent) {
		onSongChanged(intent.getStringExtra("track"));
	}

	@SuppressLint({"NewApi", "InlinedApi"})
	public void register(Context context) {
		IntentFilter filter = new IntentFilter("com.android.music.metachanged");
		filter.addAction("com.android.music.playstatechanged");
		// Players send these from their own process, so the receiver is exported.
		if (DisplayUtils.sdkInt >= 33)
			context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(this, filter);
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}
}
