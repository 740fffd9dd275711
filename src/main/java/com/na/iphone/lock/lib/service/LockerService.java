package com.na.iphone.lock.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.na.iphone.lock.lib.window.LockCallback;
import com.na.iphone.lock.lib.window.LockWindowManager;

/**
 * Holds the lock window while the device is locked. Started by PermanentService on screen-off, by
 * the settings' preview and by LockActivity; it stops itself on unlock, and stopping it removes
 * the window.
 */
public class LockerService extends Service {
	public static boolean isLocked;

	private LockWindowManager lockWindow;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (lockWindow != null && lockWindow.getWindowManager() != null) {
			// The lock already exists: shown again if a shortcut hid it, back to the clock page, with
			// keep-screen-on again.
			lockWindow.show();
			lockWindow.resetRelockTimer();
		} else {
			lockWindow = new LockWindowManager(this, new LockCallback() {
				@Override
				public void onUnlock() {
					stopSelf();
				}
			});
			lockWindow.show();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (lockWindow != null)
			lockWindow.dismiss(false);
		lockWindow = null;
		super.onDestroy();
	}
}
