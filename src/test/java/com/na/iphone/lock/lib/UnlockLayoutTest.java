/*
 * Robolectric tests for UnlockLayout and for LockActivity, which hides the lock while a shortcut's
 * target runs and brings it back afterwards. showLock starts LockerService, lets the main looper
 * run so the lock window is built, then takes the UnlockLayout singleton; the helpers read views
 * from that page or from the whole lock window. Each test sets system state through Robolectric
 * shadows (wifi, bluetooth, audio, settings, package features, accounts), then clicks controls or
 * sends touch events and broadcasts. It then checks both the system values and the icons shown.
 * lockShows needs the window to be visible and LockerService.isLocked to be set.
 */
package com.na.iphone.lock.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.lockview.UnlockLayout;
import com.na.iphone.lock.lib.service.LockerService;
import com.na.iphone.lock.lib.views.ToggleImageButton;
import com.na.iphone.lock.lib.widget.MyViewPager;
import com.na.iphone.lock.lib.widget.SlidingUpPanelLayout;
import com.na.iphone.lock.lib.window.LockWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The unlock page as LockerService shows it in the lock window. */
@RunWith(RobolectricTestRunner.class)
public class UnlockLayoutTest {
	private Application app;
	private ContentResolver resolver;
	private AudioManager audio;
	/**
	 * Set only by showLock, so every helper that reads views needs showLock to have run first or
	 * it throws NullPointerException.
	 */
	private UnlockLayout unlock;

	@Before
	public void freshSettings() throws Exception {
		// AppSettings is a singleton: drop the one bound to an earlier test's application.
		Field instance = AppSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	private void showLock() {
		// Flags 0 and start id 1; the 500 ms idle runs the work the service posted to the main
		// looper before the singleton is read.
		Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
		idle(500);
		unlock = UnlockLayout.getInstance();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private View view(int id) {
		return unlock.findViewById(id);
	}

	/** A view of the lock window outside the unlock page, e.g. the status bar's icons. */
	private View lockView(int id) {
		return unlock.getRootView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void click(int id) {
		view(id).performClick();
		idle(100);
	}

	private boolean shows(int id, int drawable) {
		// Drawables loaded from the same resource share one constant state, so this tells which
		// image is set without comparing pixels.
		return ((ImageView) view(id)).getDrawable().getConstantState()
				.equals(app.getDrawable(drawable).getConstantState());
	}

	private boolean pagingEnabled() {
		MyViewPager pager = (MyViewPager) lockView(AppResources.Id.main_swipe);
		// Whether the pager consumes a down event fed straight to it is taken as whether paging is
		// on.
		return pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private static void touch(View v, long time, int action, float y) {
		// x is fixed at 100 and downTime at 0; only the event time and y change between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
	}

	private int lastMediaKey() {
		// Walks every broadcast sent so far and keeps the key code of the last media-button one,
		// or -1 when none was sent.
		int key = -1;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())) {
				key = ((KeyEvent) i.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode();
			}
		}
		return key;
	}

	private LockActivity launch(String what) {
		// key_start names what LockActivity opens; these tests use alarm, camera and forget.
		Intent intent = new Intent(app, LockActivity.class).putExtra("key_start", what);
		LockActivity activity = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
		idle(100);
		return activity;
	}

	private boolean lockShows() {
		return unlock.getRootView().getVisibility() == View.VISIBLE && LockerService.isLocked;
	}

	@Test
	public void slidingPanelFadesBlursStopsPagingAndTapCollapses() {
		showLock();
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) view(AppResources.Id.slu_layout_unlock);
		View clock = view(AppResources.Id.clock), blur = lockView(AppResources.Id.blurring_view);
		ToggleImageButton wifi = (ToggleImageButton) view(AppResources.Id.ckb_layout_slideup_wifi);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		wifi.setChecked(false);
		assertTrue(pagingEnabled());

		int h = panel.getHeight();
		long t = SystemClock.uptimeMillis();
		// Panel coordinates: h - 20 is just above the panel's bottom edge, and y 40 is near its
		// top.
		touch(panel, t, MotionEvent.ACTION_DOWN, h - 20);
		touch(panel, t + 100, MotionEvent.ACTION_MOVE, h - 120);
		assertTrue(clock.getAlpha() < 1f);
		assertTrue(blur.getAlpha() > 0f);
		assertFalse(pagingEnabled());
		touch(panel, t + 200, MotionEvent.ACTION_MOVE, 40);
		// The up comes a full second after the last move, at the same y, and the idle lets the
		// panel settle before the clock is checked.
		touch(panel, t + 1200, MotionEvent.ACTION_UP, 40);
		idle(500);
		assertEquals(View.INVISIBLE, clock.getVisibility());
		// Fully open, the toggles show the system's settings again.
		assertTrue(wifi.isChecked());

		// A tap on the panel itself keeps it open; a drag down from it closes it.
		touch(panel, t + 1300, MotionEvent.ACTION_DOWN, h - 5);
		touch(panel, t + 1350, MotionEvent.ACTION_UP, h - 5);
		idle(500);
		assertEquals(View.INVISIBLE, clock.getVisibility());
		touch(panel, t + 1400, MotionEvent.ACTION_DOWN, h - 5);
		// Two moves take the finger from just above the bottom edge to 600 px below it, dragging
		// the panel closed.
		touch(panel, t + 1500, MotionEvent.ACTION_MOVE, h + 50);
		touch(panel, t + 1600, MotionEvent.ACTION_MOVE, h + 600);
		touch(panel, t + 1700, MotionEvent.ACTION_UP, h + 600);
		idle(500);
		assertEquals(View.VISIBLE, clock.getVisibility());
		// setPanelState expands the panel without any touch, so the closing checked below comes
		// from the tap alone.
		panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		idle(500);
		assertEquals(View.INVISIBLE, clock.getVisibility());

		// A tap on the page above the panel closes it.
		touch(panel, t + 2000, MotionEvent.ACTION_DOWN, 20);
		touch(panel, t + 2050, MotionEvent.ACTION_UP, 20);
		idle(500);
		assertEquals(View.VISIBLE, clock.getVisibility());
		// Closing gives the clock full alpha again, hides the blur and turns paging back on.
		assertEquals(1f, clock.getAlpha(), 0.001f);
		assertEquals(0f, blur.getAlpha(), 0.001f);
		assertTrue(pagingEnabled());
	}

	@Test
	public void togglesChangeSystemSettingsAndStatusIcons() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		wifi.setWifiEnabled(true);
		shadowOf(bluetooth).setEnabled(false);
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
		showLock();
		// Airplane mode can only be switched below API 17.
		assertEquals(View.GONE, view(AppResources.Id.ckb_layout_slideup_plane).getVisibility());

		// The toggle is checked at once, taking its state from WifiManager when the page is shown.
		assertTrue(((ToggleImageButton) view(AppResources.Id.ckb_layout_slideup_wifi)).isChecked());
		click(AppResources.Id.ckb_layout_slideup_wifi);
		assertFalse(wifi.isWifiEnabled());

		assertEquals(View.GONE, lockView(AppResources.Id.icon_bluetooth).getVisibility());
		click(AppResources.Id.ckb_layout_slideup_bluetooth);
		assertTrue(bluetooth.isEnabled());
		assertEquals(View.VISIBLE, lockView(AppResources.Id.icon_bluetooth).getVisibility());

		click(AppResources.Id.ckb_layout_slideup_orientation);
		// The default given to getInt is the opposite of the expected value, so a missing setting
		// fails the check; the same holds below.
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(View.VISIBLE, lockView(AppResources.Id.icon_rotate).getVisibility());
		click(AppResources.Id.ckb_layout_slideup_orientation);
		assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1));
		assertEquals(View.GONE, lockView(AppResources.Id.icon_rotate).getVisibility());
	}

	@Test
	public void ringButtonCyclesMuteVibrateRing() {
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		showLock();
		int button = AppResources.Id.ckb_layout_slideup_mute;
		assertTrue(shows(button, AppResources.Drawable.ic_mode_ring));
		assertEquals(View.GONE, lockView(AppResources.Id.icon_silent).getVisibility());

		// Each click steps through normal, silent, vibrate and back to normal, and icon_silent is
		// VISIBLE in silent mode and GONE in the other two.
		click(button);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue(shows(button, AppResources.Drawable.ic_mode_mute));
		assertEquals(View.VISIBLE, lockView(AppResources.Id.icon_silent).getVisibility());

		click(button);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertTrue(shows(button, AppResources.Drawable.ic_mode_vibrate));
		assertEquals(View.GONE, lockView(AppResources.Id.icon_silent).getVisibility());

		click(button);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertTrue(shows(button, AppResources.Drawable.ic_mode_ring));
	}

	@Test
	public void brightnessBarAutoIconAndVolumeBar() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
		showLock();
		SeekBar bar = (SeekBar) view(AppResources.Id.skb_layout_slideup_brightness);
		assertEquals(100, bar.getProgress());
		assertTrue(bar.isEnabled());
		// Calls the listener directly with fromUser true, as a drag by the user would.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 200, true);
		assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
		// The lock window, pinned to the brightness it was shown with, takes the new one.
		assertEquals(200 / 255f, LockWindowManager.getInstance().getLayoutParams().screenBrightness, 0.001f);

		click(AppResources.Id.imageView2);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		// Automatic mode disables the bar, and manual mode enables it again; the icon follows the
		// mode.
		assertFalse(bar.isEnabled());
		assertTrue(shows(AppResources.Id.imageView2, AppResources.Drawable.ic_auto_brightness));
		click(AppResources.Id.imageView2);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertTrue(bar.isEnabled());
		assertTrue(shows(AppResources.Id.imageView2, AppResources.Drawable.ic_brightness_plus));

		SeekBar volume = (SeekBar) view(AppResources.Id.skb_layout_slideup_volumn);
		// The volume bar's range is the music stream's maximum, and setProgress writes straight to
		// that stream.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		volume.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void brightnessIsWrittenOnlyForUserMovesAboveTen() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
		showLock();
		SeekBar bar = (SeekBar) view(AppResources.Id.skb_layout_slideup_brightness);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// 10 is not written, nor is 150 with fromUser false; 11 is the lowest value written, as
		// the final assert shows.
		listener.onProgressChanged(bar, 10, true);
		assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
		listener.onProgressChanged(bar, 150, false);
		assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
		listener.onProgressChanged(bar, 11, true);
		assertEquals(11, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
	}

	@Test
	public void mediaKeysSendCommandsAndSongTitleFollowsPlayer() {
		shadowOf(audio).setIsMusicActive(true);
		showLock();
		// With music active the song line shows Now playing until a metachanged broadcast names a
		// track.
		assertEquals("Now playing", text(AppResources.Id.txv_layout_music_name_song));
		click(AppResources.Id.btn_layout_slideup__prev);
		assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, lastMediaKey());
		click(AppResources.Id.btn_layout_slideup__next);
		assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, lastMediaKey());
		// The play/pause button reads isMusicActive when it is clicked: active sends PAUSE,
		// inactive sends PLAY.
		click(AppResources.Id.tgb_layout_slideup__play_or_pase);
		assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, lastMediaKey());
		shadowOf(audio).setIsMusicActive(false);
		click(AppResources.Id.tgb_layout_slideup__play_or_pase);
		assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, lastMediaKey());

		// The track extra replaces the title once the receiver has run during the idle.
		app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Blue in Green"));
		idle(100);
		assertEquals("Blue in Green", text(AppResources.Id.txv_layout_music_name_song));
	}

	@Test
	public void flashButtonSwitchesTorchOrToastsWithoutFlash() {
		PackageManager pm = app.getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		showLock();
		click(AppResources.Id.imv_layout_slideup_flash);
		assertEquals("The device's camera doesn't support flash.", ShadowToast.getTextOfLatestToast());
		// Without the flash feature only the toast appears and no camera is held.
		assertNull(unlock.getCamera());

		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// Gives Robolectric a camera with id 0 for the second click to open.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		click(AppResources.Id.imv_layout_slideup_flash);
		assertNotNull(unlock.getCamera());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, unlock.getCamera().getParameters().getFlashMode());
		assertTrue(shows(AppResources.Id.imv_layout_slideup_flash, AppResources.Drawable.ic_slide_flash_active));
		// Turning the torch off keeps the camera held, and the drawable goes back to the normal
		// flash icon.
		click(AppResources.Id.imv_layout_slideup_flash);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, unlock.getCamera().getParameters().getFlashMode());
		assertTrue(shows(AppResources.Id.imv_layout_slideup_flash, AppResources.Drawable.ic_slide_flash_normal));
		// The camera shortcut frees the camera for the camera window, torch off or on.
		click(AppResources.Id.imv_layout_slideup_camera);
		assertNull(unlock.getCamera());
	}

	@Test
	public void shortcutHidesLockStartsTargetAndReturnBringsLockBack() {
		showLock();
		click(AppResources.Id.imv_layout_slideup_timmer);
		// The timer shortcut does not open its target itself but starts LockActivity with
		// key_start alarm.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("alarm", started.getStringExtra("key_start"));

		ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class, started).setup();
		idle(100);
		// LockActivity starts the set-alarm intent for a result and hides the lock window.
		assertEquals(AlarmClock.ACTION_SET_ALARM,
				shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
		assertFalse(lockShows());

		// The user comes back from the alarm screen.
		controller.get().startTime -= 2000;
		// With startTime moved 2000 ms back, this pause and resume brings the lock back and
		// finishes the activity.
		controller.pause().resume();
		assertTrue(lockShows());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void lockActivityRestoresLockOnResultHomeAndRecents() {
		showLock();
		LockActivity activity = launch("camera");
		assertFalse(lockShows());
		activity.startTime -= 2000;
		// A result from the target, here code 0 with no data, restores the lock.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 0, null);
		assertTrue(lockShows());
		assertTrue(activity.isFinishing());

		// ACTION_CLOSE_SYSTEM_DIALOGS with either reason, the home key or recent apps, also
		// restores the lock and finishes the activity; the reason serves as the assertion message.
		for (String reason : new String[] { "homekey", "recentapps" }) {
			activity = launch("camera");
			assertFalse(lockShows());
			app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
			idle(100);
			assertTrue(reason, lockShows());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void forgotUnlocksOnlyWhenTheGoogleAccountIsConfirmed() {
		showLock();
		// No Google account: the lock comes back.
		LockActivity activity = launch("forget");
		// With no Google account the activity finishes straight away and the lock stays up.
		assertTrue(lockShows());
		assertTrue(activity.isFinishing());

		// An authenticator and an account of type com.google make the forget path go on past that
		// first check.
		shadowOf(AccountManager.get(app)).addAuthenticator("com.google");
		shadowOf(AccountManager.get(app)).addAccount(new Account("anna@example.com", "com.google"));
		// The user comes back from the credential screen before its answer arrives.
		ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class,
				new Intent(app, LockActivity.class).putExtra("key_start", "forget")).setup();
		controller.get().startTime -= 2000;
		controller.pause().resume();
		idle(500);
		// Here the resume keeps the lock hidden, finishes the activity and stops LockerService, so
		// the lock is dropped instead of restored.
		assertFalse(lockShows());
		assertTrue(controller.get().isFinishing());
		assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
