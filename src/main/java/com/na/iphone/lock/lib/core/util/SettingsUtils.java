/*
 * Wraps the Wi-Fi, Bluetooth, audio and Settings.System APIs in static getters and setters for the
 * unlock page's toggles and bars. Each getter reads the current state, with a fallback when the
 * setting or service is absent, and each setter writes it back. The brightness setters also reach
 * the lock window through LockWindowManager, so that the screenBrightness pinned in its layout
 * params follows the new system value.
 */
package com.na.iphone.lock.lib.core.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.na.iphone.lock.lib.window.LockWindow;
import com.na.iphone.lock.lib.window.LockWindowManager;

/**
 * Reads and writes the system settings behind the unlock page's toggles and bars.
 */
public class SettingsUtils {

	public static boolean isWifiEnabled(Context context) {
		// The Wi-Fi service is fetched from the application context; a null service reads as off.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi != null && wifi.isWifiEnabled();
	}

	public static void setWifiEnabled(Context context, boolean enabled) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi != null)
			wifi.setWifiEnabled(enabled);
	}

	public static boolean hasFlash(PackageManager pm) {
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * The system table holds airplane mode below API 17, the only versions that show its toggle.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isAirplaneModeOn(Context context) {
		// Any non-zero value counts as on; a missing setting reads as 0, off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	@SuppressWarnings("deprecation")
	public static void setAirplaneMode(Context context, boolean on) {
		// The setting is written before the broadcast goes out, so a receiver that reads it sees
		// the new value; the state extra carries the same boolean.
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", on);
		context.sendBroadcast(intent);
	}

	/**
	 * 0 mute, 1 vibrate, 2 ring: the AudioManager ringer modes.
	 */
	public static int getRingerState(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	public static boolean isBluetoothEnabled() {
		// getDefaultAdapter returns null on a device without Bluetooth, which reads as off here
		// and turns the setter into a no-op.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static void setBluetoothEnabled(boolean enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			return;
		if (enabled)
			adapter.enable();
		else
			adapter.disable();
	}

	public static boolean isAutoRotateEnabled(Context context) {
		// Only the value 1 counts as on; a missing setting reads as 0, off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public static void setAutoRotate(Context context, boolean enabled) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	public static boolean isAutoBrightness(Context context) {
		// A missing setting falls back to manual, so it reads as not automatic.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	/**
	 * Switching auto brightness on also frees the lock window from the brightness it was pinned to.
	 */
	public static void setAutoBrightness(Context context, boolean enabled) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				enabled ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		// Turning auto off pins the window at the stored level scaled to 0..1, so 128 gives
		// 128/255 ≈ 0.50; turning it on gives BRIGHTNESS_OVERRIDE_NONE, so the window follows the
		// system again.
		setWindowBrightness(enabled ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				: getBrightness(context) / 255f);
	}

	/**
	 * 0 to 255, the system screen brightness range.
	 */
	public static int getBrightness(Context context) {
		// A missing setting reads as 255, full brightness.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/**
	 * The lock window pins the brightness it was shown with, so it takes the new value too.
	 */
	public static void setBrightness(Context context, int brightness) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		// The same scaling as setAutoBrightness: 255 maps to 1.0 and 0 to 0.0.
		setWindowBrightness(brightness / 255f);
	}

	private static void setWindowBrightness(float brightness) {
		LockWindow window = LockWindowManager.getInstance();
		// Does nothing when there is no lock window or it has no layout params yet.
		if (window != null && window.getLayoutParams() != null) {
			WindowManager.LayoutParams params = window.getLayoutParams();
			params.screenBrightness = brightness;
			window.setLayoutParams(params);
		}
	}
}
