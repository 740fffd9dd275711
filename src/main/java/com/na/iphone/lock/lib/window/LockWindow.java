package com.na.iphone.lock.lib.window;

import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.na.iphone.lock.lib.f.AppSettings;

/**
 * Operations on the lock overlay window. Once shown, the instance is reachable through
 * LockWindowManager.getInstance.
 */
public interface LockWindow {

	public abstract AppSettings getController();

	public abstract void setAlpha(float a);

	public abstract void setLayoutParams(LayoutParams p);

	/**
	 * showPattern decides whether the unlock callback runs after the window is removed.
	 */
	public abstract void dismiss(boolean showPattern);

	public abstract void refresh();

	public abstract void setTouchEnabled(boolean enabled);

	public abstract WindowManager getWindowManager();

	public abstract void setFullscreen(boolean fullScreen);

	public abstract LayoutParams getLayoutParams();

	public abstract void setAnimated(boolean animated);

	public abstract void show();

	public abstract void setVisible(boolean b);

}
