/*
 * Builds, shows, hides and removes a full-screen lock overlay added directly to the WindowManager,
 * and keeps LockerService.isLocked in step with it. show builds the view and layout params on
 * first use; later calls only toggle visibility. dismiss tears everything down so the next show
 * starts fresh. A Handler timer keeps the screen on at first, then after 30 s (10 s after
 * resetRelockTimer) strips FLAG_KEEP_SCREEN_ON by masking the flags with baseFlags.
 * createLayoutParams picks the window type, system UI flags, size and brightness from the API
 * level and settings.
 */
package com.na.iphone.lock.lib.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.na.iphone.lock.lib.LockActivity;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.lockview.MainLockView;
import com.na.iphone.lock.lib.lockview.UnlockLayout;
import com.na.iphone.lock.lib.service.LockerService;
import com.na.iphone.lock.lib.system.DisplayUtils;
import com.na.iphone.lock.lib.system.FeedbackHelper;
import com.na.iphone.lock.lib.core.util.SettingsUtils;

public class LockWindowManager implements LockWindow {
	private Context context;
	private AppSettings settings;
	private WindowManager windowManager;

	@Override
	public AppSettings getSettings() {
		return settings;
	}

	private MainLockView lockView;
	private WindowManager.LayoutParams layoutParams;
	private LockCallback callback;
	private boolean fullscreen = false;
	/**
	 * Set by show when the window is first built; dismiss does not clear it, so it keeps pointing
	 * at the last shown manager.
	 */
	private static LockWindow instance;
	private LockActivity.LockOverlayView backgroundView;

	private boolean soundEnabled;

	public static LockWindow getInstance() {
		return instance;
	}

	public LockWindowManager(Context context, LockCallback callback) {
		this.context = context;
		this.callback = callback;
		settings = AppSettings.getInstance(context.getApplicationContext());
		settings.loadSettings();
		// Read once here; a later change to the sound setting does not reach this instance.
		soundEnabled = settings.isSoundEnabled();
	}

	@Override
	public WindowManager getWindowManager() {
		return windowManager;
	}

	@Override
	public LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	@Override
	public void setLayoutParams(LayoutParams p) {
		// The params are stored even before show; they reach the window only while the view is
		// attached.
		layoutParams = p;
		if (lockView != null && windowManager != null)
			windowManager.updateViewLayout(lockView, layoutParams);
	}

	@Override
	public void show() {
		// A repeat show only makes the existing view visible again; only the first call builds and
		// adds it.
		if (lockView != null && windowManager != null)
			setVisible(true);
		else {
			LockerService.isLocked = true;
			instance = this;
			// windowManager must be set before createLayoutParams, which reads the display's real
			// size from it on API 19 and up.
			windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			lockView = MainLockView.createView(context);
			windowManager.addView(lockView,
					createLayoutParams(true));
			lockView.setup();
			// The first relock is scheduled 30 s after the window appears; resetRelockTimer uses
			// 10 s.
			handler.removeCallbacks(relockRunnable);
			handler.postDelayed(relockRunnable, 30 * 1000);
		}
	}

	public void resetRelockTimer() {
		if (lockView != null) {
			if (UnlockLayout.getInstance() != null)
				UnlockLayout.getInstance().collapsePanel();
			lockView.reset();
			// baseFlags stays 0 until createLayoutParams has run, so before the first show this
			// only resets the view.
			if (layoutParams != null && windowManager != null
					&& baseFlags != 0) {
				// Puts FLAG_KEEP_SCREEN_ON back on top of baseFlags and clears relockPending so
				// the next timer run can drop it again.
				layoutParams.flags = baseFlags
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				setLayoutParams(layoutParams);
				handler.removeCallbacks(relockRunnable);
				relockPending = false;
				handler.postDelayed(relockRunnable, 10 * 1000);
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		if (lockView != null) {
			// Hiding the view sets isLocked to false, the same as a dismiss does.
			LockerService.isLocked = visible;

			lockView.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (visible) {
				// Expects UnlockLayout's instance to exist whenever the view is shown.
				UnlockLayout.getInstance().enableControls();
				refresh();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss(boolean notifyUnlock) {
		if (windowManager != null) {
			if (lockView != null) {
				if (soundEnabled)
					FeedbackHelper.playUnlockSound(context);
				lockView.release();

				if (DisplayUtils.sdkInt >= 19) {
					if (backgroundView != null) {
						windowManager.removeView(backgroundView);
						backgroundView = null;
					}
				}

				// The system UI flags are cleared on the live window before it is removed, so its
				// immersive and hide-navigation flags are dropped first.
				if (DisplayUtils.sdkInt >= 14) {
					layoutParams.systemUiVisibility = 0;
					windowManager.updateViewLayout(lockView, layoutParams);
				}

				windowManager.removeView(lockView);
				// Both fields are nulled so the next show builds a fresh view and fetches the
				// window manager again.
				lockView = null;
			}
			windowManager = null;
		}

		// Cancels any pending relock, whether or not a window was present.
		handler.removeCallbacks(relockRunnable);
		relockPending = false;

		LockerService.isLocked = false;
		// Without notifyUnlock the window is removed and the callback is skipped.
		if (callback != null && notifyUnlock)
			callback.onUnlock();

	}

	@Override
	public void refresh() {
		if (lockView != null)
			lockView.reset();
	}

	@Override
	public void updateBlur(float ratio) {
		if (lockView != null)
			lockView.updateBlur(ratio);
	}

	@Override
	public void setBluetoothVisible(boolean visible) {
		if (lockView != null)
			lockView.setBluetoothVisible(visible);
	}

	private Handler handler = new Handler();
	/* Drops the flags added on top of baseFlags (keep screen on) once the lock has been idle */
	private Runnable relockRunnable = new Runnable() {
		@Override
		public void run() {
			// Acts once per idle period: relockPending blocks repeats until resetRelockTimer
			// clears it.
			if (LockerService.isLocked && !relockPending && layoutParams != null
					&& windowManager != null && baseFlags != 0) {
				// ANDing with baseFlags keeps only the base flags already set, which drops
				// FLAG_KEEP_SCREEN_ON so the screen may time out.
				layoutParams.flags = baseFlags
						& layoutParams.flags;
				relockPending = true;
				setLayoutParams(layoutParams);
			}
		}
	};
	private boolean relockPending = false;
	/**
	 * Window flags without FLAG_KEEP_SCREEN_ON, captured by createLayoutParams; 0 means the params
	 * have not been built yet.
	 */
	int baseFlags = 0;

	@SuppressLint("NewApi")
	private LayoutParams createLayoutParams(boolean brightness) {
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				LayoutParams.TYPE_SYSTEM_ERROR,
				LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| LayoutParams.FLAG_DISMISS_KEYGUARD,
				PixelFormat.TRANSLUCENT);

		// fullscreen holds only with no security lock style, the status bar shown and no custom
		// status bar; the window then uses TYPE_PHONE instead of TYPE_SYSTEM_ERROR.
		fullscreen = !settings.hasSecurityLockStyle()
				&& settings.isShowStatusBar()
				&& !settings.isCustomStatusBar();

		if (fullscreen)
			params.type = LayoutParams.TYPE_PHONE;

		if (DisplayUtils.sdkInt >= 19) {
			if (fullscreen)
				params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			else
				params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

			Point size = new Point();
			windowManager.getDefaultDisplay().getRealSize(size);

			params.width = LayoutParams.MATCH_PARENT;
			// Height is the longer real side, so 1080x1920 gives 1920 in either orientation.
			params.height = size.y > size.x ? size.y : size.x;

			params.flags |= LayoutParams.FLAG_LOCAL_FOCUS_MODE;

			/* Forcing the window to use hardware accelerated */
			params.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;

			params.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		// This covers API 14 to 18 only; the else below also catches 19 and up, repeating the
		// hardware flag set above, and covers 11 to 13.
		if (DisplayUtils.sdkInt >= 14 && DisplayUtils.sdkInt <= 18) {
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;

			params.flags |= LayoutParams.FLAG_LOCAL_FOCUS_MODE;

			/* Forcing the window to use hardware accelerated */
			params.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;

			if (DisplayUtils.sdkInt >= 16 && fullscreen)
				params.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		} else if (DisplayUtils.sdkInt >= 11)
			params.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;

		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		params.softInputMode = LayoutParams.SOFT_INPUT_STATE_HIDDEN;

		params.flags |= LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		// baseFlags is taken before FLAG_KEEP_SCREEN_ON is added, so relockRunnable can later
		// strip exactly that flag.
		baseFlags = params.flags;
		params.flags |= LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
		
		params.windowAnimations = android.R.style.Animation_Toast;

		// With manual brightness, the 0..255 system value is scaled to 0..1; for example, 128
		// gives about 0.50.
		if (!SettingsUtils.isAutoBrightness(context) && brightness)
			params.screenBrightness = SettingsUtils.getBrightness(context) / 255f;

		// The result is also stored in layoutParams, which setLayoutParams, the relock timer and
		// dismiss all work on.
		layoutParams = params;
		return layoutParams;
	}

	@Override
	public void setRotateVisible(boolean visible) {
		if (lockView != null)
			lockView.setRotateVisible(visible);
	}

	@Override
	public void setSilentVisible(boolean visible) {

		if (lockView != null)
			lockView.setSilentVisible(visible);
	}
}
