/*
 * Two receivers hang off the service. switchReceiver is registered in onCreate and stays for the
 * service's whole life. screenReceiver is added only while the lock is enabled, and a flag makes
 * sure it is registered at most once. onDestroy removes both. The flag decides whether the second
 * unregister happens, because unregistering a receiver that was never registered throws.
 * Re-enabling after the screen receiver is already in place changes nothing.
 */
package com.na.iphone.lock.lib.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.system.DisplayUtils;

/**
 * Runs while the lock is enabled and shows the lock (LockerService) each time the screen goes
 * off. com.lock.ENABLE and com.lock.DISABLE, sent by the app itself, switch it on and off.
 */
public class PermanentService extends Service {

	private boolean screenReceiverRegistered;

	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The setting is read again on every screen-off. A lock switched off in settings
			// therefore starts nothing, even if no DISABLE broadcast was sent.
			if (AppSettings.getInstance(context).isLockEnabled())
				startService(new Intent(context, LockerService.class));
		}
	};

	private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action other than ENABLE counts as DISABLE. The filter lets in only these two.
			if ("com.lock.ENABLE".equals(intent.getAction()))
				registerScreenReceiver();
			else
				stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint({"NewApi", "InlinedApi"})
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter("com.lock.ENABLE");
		filter.addAction("com.lock.DISABLE");
		// From API 33 a runtime receiver must declare whether it is exported. Not exported limits
		// these actions to the app's own broadcasts.
		if (DisplayUtils.sdkInt >= 33)
			registerReceiver(switchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(switchReceiver, filter);
		if (AppSettings.getInstance(this).isLockEnabled())
			registerScreenReceiver();
	}

	private void registerScreenReceiver() {
		if (!screenReceiverRegistered) {
			registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			screenReceiverRegistered = true;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. Recreation runs
		// onCreate again, which registers the receivers anew from the stored setting.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(switchReceiver);
		if (screenReceiverRegistered)
			unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
}
