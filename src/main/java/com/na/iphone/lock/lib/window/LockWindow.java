/*
 * Operations on the lock-screen overlay window, implemented by LockWindowManager.
 */
package com.na.iphone.lock.lib.window;

import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.na.iphone.lock.lib.f.AppSettings;

public interface LockWindow {

	public abstract AppSettings getSettings();

	public abstract void updateBlur(float ratio);

	/**
	 * Takes effect on screen only while the window is attached.
	 */
	public abstract void setLayoutParams(LayoutParams p);

	/**
	 * notifyUnlock decides whether the unlock callback runs after the window is removed.
	 */
	public abstract void dismiss(boolean notifyUnlock);

	public abstract void refresh();

	public abstract void setBluetoothVisible(boolean visible);

	public abstract WindowManager getWindowManager();

	public abstract void setRotateVisible(boolean visible);

	public abstract LayoutParams getLayoutParams();

	public abstract void setSilentVisible(boolean visible);

	public abstract void show();

	/**
	 * Hides or shows the existing window, unlike dismiss, which removes it.
	 */
	public abstract void setVisible(boolean visible);

}
