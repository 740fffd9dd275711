/*
 * These Robolectric tests start the lock through LockerService as the settings' preview does. They
 * then act on the returned view with clicks, synthetic touches, key events and broadcasts, and
 * check the lock flag, the service's self-stop and what the views show. Main-looper time advances
 * only through idle, so delayed posts like the pattern clear, the lockout and the keep-screen-on
 * timeout run only when a test lets that time pass. Settings are written before lock() because the
 * lock reads them while building its views.
 */
package com.na.iphone.lock.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources.Id;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.lockpattern.LockPatternView;
import com.na.iphone.lock.lib.lockpattern.util.PatternSerializer;
import com.na.iphone.lock.lib.lockview.MainLockView;
import com.na.iphone.lock.lib.lockview.PasscodeView;
import com.na.iphone.lock.lib.lockview.UnlockLayout;
import com.na.iphone.lock.lib.service.LockerService;
import com.na.iphone.lock.lib.service.PermanentService;
import com.na.iphone.lock.lib.widget.MyViewPager;
import com.na.iphone.lock.lib.window.LockWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	/**
	 * Cell indices are row * 3 + column. The right pattern is the top row then the middle right;
	 * the wrong one is the left column then the bottom middle. Both are four cells long.
	 */
	private static final int[] RIGHT_PATTERN = {0, 1, 2, 5}, WRONG_PATTERN = {0, 3, 6, 7};

	private Application app;
	private AppSettings settings;
	private ServiceController<LockerService> service;

	@Before
	public void fresh() throws Exception {
		// Statics outlive a test's application: start each test from none.
		Field f = AppSettings.class.getDeclaredField("instance");
		f.setAccessible(true);
		// A static field is set with a null target. The name must match the singleton's field, or
		// getDeclaredField throws NoSuchFieldException.
		f.set(null, null);
		f = LockWindowManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		LockerService.isLocked = false;
		app = RuntimeEnvironment.getApplication();
		settings = AppSettings.getInstance(app);
	}

	/** Starts the lock as the settings' preview does. */
	private MainLockView lock() {
		// create and startCommand run onCreate and onStartCommand, where the lock window is built
		// and shown. Idling then runs whatever they posted.
		service = Robolectric.buildService(LockerService.class,
				new Intent(app, LockerService.class).putExtra("preview", true)).create().startCommand(0, 1);
		idle(Duration.ZERO);
		return (MainLockView) UnlockLayout.getInstance().getRootView();
	}

	private void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds, about two seconds in all. The real sleep lets work on other threads
		// finish, and the looper time lets its posted results run.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(Duration.ofMillis(10));
		}
		// Checked once more so a condition still false after the last round fails the test.
		assertTrue(condition.getAsBoolean());
	}

	private void assertUnlocked() {
		idle(Duration.ZERO);
		assertFalse(LockerService.isLocked);
		// Three signs of unlock together: the flag is cleared, the service has stopped itself, and
		// the lock view is off the window.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertFalse(UnlockLayout.getInstance().getRootView().isAttachedToWindow());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void type(View lock, String digits) {
		for (char c : digits.toCharArray())
			lock.findViewById(c == '0' ? Id.pin_btn0 : Id.pin_btn1 + c - '1').performClick();
	}

	/** Draws cells (row * 3 + column) on the pattern view with one stroke. */
	private static void draw(View lock, int... cells) {
		LockPatternView view = lock.findViewById(Id.patternView);
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Centre of the cell. For example, cell 5 is column 2, row 1, giving x = 2.5 / 3 of
			// the width and y = 1.5 / 3 of the height.
			x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
			y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
			// All events share one timestamp: DOWN on the first cell and MOVE on the rest. The UP
			// at the last point ends the stroke.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void usePattern() {
		List<LockPatternView.Cell> cells = new ArrayList<>();
		for (int c : RIGHT_PATTERN)
			cells.add(LockPatternView.Cell.of(c / 3, c % 3));
		// Stored through the same serializer the create screen uses, so the lock compares strings
		// built the same way.
		settings.setPattern(null, PatternSerializer.serialize(cells).toCharArray());
		// Style 1 is the pattern lock, the value PatternCreateFragment sets.
		settings.setSecurityLockStyle(1);
	}

	@Test
	public void previewShowsTheLockAsSet() throws Exception {
		// Background index 2 is expected to show drawable image_3, as asserted below.
		settings.setBg(2);
		settings.setTimeTextColor(Color.RED);
		settings.setDateTextColor(Color.GREEN);
		settings.setKeyStatus(true);
		settings.setStatusTextColor(Color.BLUE);
		settings.setLockScreenText("Bob's phone");
		settings.setLockSlider("slide away");
		settings.setDateFormatEnabled(true);
		settings.setDateFormat("yyyy MMMM");
		View lock = lock();

		assertTrue(LockerService.isLocked);
		ImageView wallpaper = lock.findViewById(Id.lock_background);
		// The wallpaper bitmap arrives later, so it is polled until a BitmapDrawable is set.
		waitFor(() -> wallpaper.getDrawable() instanceof BitmapDrawable);
		assertEquals(AppResources.Drawable.image_3,
				shadowOf(((BitmapDrawable) wallpaper.getDrawable()).getBitmap()).getCreatedFromResId());
		TextView clock = lock.findViewById(Id.clock), name = lock.findViewById(Id.tv_lockName);
		assertEquals(Color.RED, clock.getCurrentTextColor());
		assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals(Color.GREEN, ((TextView) lock.findViewById(Id.date)).getCurrentTextColor());
		assertEquals(new SimpleDateFormat("yyyy MMMM", Locale.US).format(new Date()), text(lock, Id.date));
		assertEquals("Bob's phone", name.getText().toString());
		assertEquals(Color.BLUE, name.getCurrentTextColor());
		assertEquals("slide away", text(lock, Id.tv_slide_text));
		// The custom status bar (the default) sits on top, with the battery text.
		assertEquals(1, ((ViewGroup) lock.findViewById(Id.not_tray)).getChildCount());
		assertTrue(lock.findViewById(Id.txt_battery).isShown());
	}

	@Test
	public void statusBarIsTheOneTheSettingsChoose() {
		settings.setCustomStatusBar(false);
		settings.setStatusBgColor(0xFF112233);
		ViewGroup tray = lock().findViewById(Id.not_tray);
		View bar = tray.getChildAt(0);
		// The plain bar uses the chosen colour at half opacity and carries no battery text.
		assertEquals(0xFF112233, ((ColorDrawable) bar.getBackground()).getColor());
		assertEquals(0.5f, bar.getAlpha(), 0.01f);
		assertNull(bar.findViewById(Id.txt_battery));
		// Destroyed so the next lock() builds a new window that reads the changed setting.
		service.destroy();

		settings.setShowStatusBar(false);
		tray = lock().findViewById(Id.not_tray);
		assertEquals(0, tray.getChildCount());
	}

	@Test
	public void swipingToASidePageUnlocksWithoutALockStyle() {
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every data source gets dummy media info so the shadow players can prepare and start. The
		// create listener records each player made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MyViewPager pager = lock().findViewById(Id.main_swipe);
		// Moving to page 2 with no lock style set unlocks and starts exactly one player.
		pager.setCurrentItem(2);
		idle(Duration.ofMillis(600));

		assertUnlocked();
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void passcodeUnlocksOnTheRightDigitsOnly() {
		settings.setSecurityLockStyle(0);
		settings.setPasscode("1234");
		View lock = lock();
		type(lock, "0000");
		// A wrong code animates the dot indicator and vibrates for 500 ms, yet stays locked.
		assertTrue(lock.findViewById(Id.pin_indicate).getAnimation() != null);
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		idle(Duration.ofMillis(600));
		assertTrue(LockerService.isLocked);

		// Emergency opens LockActivity with key_start set to emergency instead of unlocking.
		lock.findViewById(Id.fac).performClick();
		Intent emergency = shadowOf(app).getNextStartedActivity();
		assertEquals(LockActivity.class.getName(), emergency.getComponent().getClassName());
		assertEquals("emergency", emergency.getStringExtra("key_start"));

		// The same view still takes input after the emergency launch, and the right code unlocks.
		type(lock, "1234");
		idle(Duration.ofMillis(600));
		assertUnlocked();
	}

	@Test
	public void sixthWrongPasscodeLocksInputWithACountdown() {
		settings.setSecurityLockStyle(0);
		settings.setPasscode("1234");
		View lock = lock();
		// Five wrong codes leave the prompt unchanged. Idling between tries lets each error reset.
		for (int i = 0; i < 5; i++) {
			type(lock, "9999");
			idle(Duration.ofMillis(500));
		}
		assertEquals("Enter Passcode", text(lock, Id.pin_title));
		type(lock, "9999");
		idle(Duration.ofMillis(500));
		// The sixth wrong code starts the 30-second lockout and swaps Emergency for Forget.
		assertEquals("Try again in 30 seconds", text(lock, Id.pin_title));
		assertEquals(View.VISIBLE, lock.findViewById(Id.forget).getVisibility());
		assertEquals(View.GONE, lock.findViewById(Id.fac).getVisibility());

		// During the countdown even the right code does not unlock, and the title counts the
		// remaining seconds.
		type(lock, "1234");
		idle(Duration.ofMillis(1000));
		assertTrue(LockerService.isLocked);
		assertTrue(text(lock, Id.pin_title).matches("\\d+ seconds to wait"));
	}

	@Test
	public void randomKeyboardShufflesTheDigitsItShows() {
		settings.setSecurityLockStyle(0);
		settings.setRandomLock(true);
		View lock = lock();
		PasscodeView passcode = (PasscodeView) lock.findViewById(Id.pin_frame).getParent();
		boolean moved = false;
		// Each key is pressed once and the entered digit read back. The key's background must show
		// that digit, and at least one key must show a digit other than its position. This relies
		// on drawables button0 to button9 being consecutive.
		for (int key = 0; key < 10; key++) {
			View button = lock.findViewById(key == 0 ? Id.pin_btn0 : Id.pin_btn1 + key - 1);
			button.performClick();
			int digit = passcode.enteredPin.charAt(0) - '0';
			assertEquals(AppResources.Drawable.button0 + digit,
					shadowOf(button.getBackground()).getCreatedFromResId());
			moved |= digit != key;
			// Cleared so each press is read as the first digit.
			passcode.clearPin();
		}
		assertTrue(moved);
	}

	@Test
	public void patternUnlocksOnTheRightPatternOnly() throws Exception {
		usePattern();
		View lock = lock();
		draw(lock, WRONG_PATTERN);
		// The pattern result is polled rather than assumed to be immediate.
		waitFor(() -> text(lock, Id.pin_title).equals("Wrong pattern, try again"));
		assertTrue(LockerService.isLocked);
		// 1.1 seconds lets the wrong stroke's one-second display clear before the next stroke.
		idle(Duration.ofMillis(1100));

		draw(lock, RIGHT_PATTERN);
		waitFor(() -> !LockerService.isLocked);
		assertUnlocked();
	}

	@Test
	// Instrumented, the lock views read Robolectric's clock, so the lockout can run out.
	@Config(instrumentedPackages = "com.na.iphone.lock.lib.lockview")
	public void fifthWrongPatternLocksInput() throws Exception {
		usePattern();
		View lock = lock();
		for (int i = 0; i < 5; i++) {
			draw(lock, WRONG_PATTERN);
			final int tries = i;
			// The first four misses show the retry message, and the fifth starts the 30-second
			// lockout.
			waitFor(() -> text(lock, Id.pin_title).equals(tries < 4 ? "Wrong pattern, try again" : "Try again in 30 seconds"));
			idle(Duration.ofMillis(1100));
		}
		assertEquals(View.VISIBLE, lock.findViewById(Id.forget).getVisibility());
		draw(lock, RIGHT_PATTERN);
		// Real sleep and looper time give the right pattern time to be handled; it still must not
		// unlock during the lockout.
		Thread.sleep(200);
		idle(Duration.ofMillis(200));
		assertTrue(LockerService.isLocked);
		// When the 30 seconds are up, Emergency is back in place of Forget.
		idle(Duration.ofSeconds(31));
		assertEquals(View.VISIBLE, lock.findViewById(Id.fac).getVisibility());
		assertEquals(View.GONE, lock.findViewById(Id.forget).getVisibility());
	}

	@Test
	public void screenOffLocksWhileTheLockIsEnabled() {
		settings.setLockEnabled(true);
		ServiceController<PermanentService> permanent = Robolectric.buildService(PermanentService.class).create();
		// The screen receiver starts LockerService. Robolectric only records the start, which is
		// read back below.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(Duration.ZERO);
		assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Sent to the app's own package as the app sends it. The switch receiver treats it as off
		// and stops the service.
		app.sendBroadcast(new Intent("com.lock.DISABLE").setPackage(app.getPackageName()));
		idle(Duration.ZERO);
		assertTrue(shadowOf(permanent.get()).isStoppedBySelf());
	}

	@Test
	public void lockStartedAgainGoesBackToTheClockAndDropsKeepScreenOnWhenIdle() {
		settings.setSecurityLockStyle(0);
		MyViewPager pager = lock().findViewById(Id.main_swipe);
		// Moves off the clock page, which is page 1 as asserted below.
		pager.setCurrentItem(0);
		WindowManager.LayoutParams params = LockWindowManager.getInstance().getLayoutParams();
		// After 31 idle seconds the keep-screen-on flag is gone.
		idle(Duration.ofSeconds(31));
		assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A second start takes onStartCommand's existing-lock branch, calling show and
		// resetRelockTimer.
		service.startCommand(0, 2);
		assertEquals(1, pager.getCurrentItem());
		assertNotEquals(0, params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// After the restart, 11 seconds are enough for the flag to drop again.
		idle(Duration.ofSeconds(11));
		assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void clockAndStatusBarFollowTheBroadcasts() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
		View lock = lock();
		((TextView) lock.findViewById(Id.clock)).setText("--");
		((TextView) lock.findViewById(Id.network_title)).setText("--");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(Duration.ZERO);
		assertTrue(text(lock, Id.clock).matches("\\d\\d?:\\d\\d"));

		// Level 60 while discharging is expected to show 60% and battery3, asserted after the
		// network checks.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60)
				.putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
		// No network hides the network icon; wifi coming back shows it again.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile disconnected and no other network leaves the network icon invisible.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(Duration.ZERO);
		ImageView network = lock.findViewById(Id.image_inernet);
		assertEquals(View.INVISIBLE, network.getVisibility());
		// Wi-Fi on a device without a mobile radio.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(Duration.ZERO);
		assertEquals(View.VISIBLE, network.getVisibility());
		assertEquals(AppResources.Drawable.wifi, shadowOf(network.getDrawable()).getCreatedFromResId());
		assertEquals("60%", text(lock, Id.txt_battery));
		ImageView battery = lock.findViewById(Id.icon_battery);
		assertEquals(AppResources.Drawable.battery3, shadowOf(battery.getDrawable()).getCreatedFromResId());
		// The operator name set on the telephony shadow before lock() is shown.
		assertEquals("Carrier", text(lock, Id.network_title));
	}

	@Test
	public void twoVolumePressesWithinASecondUnlock() {
		View lock = lock();
		// Up then down, back to back, count as two presses within a second.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertUnlocked();
		// The status bar stops listening to the signal.
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE shows the phone state listener was removed on unlock.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
	}

	@Test
	public void volumePressesCountOnlyWithQuickUnlockOnAndWithinASecond() throws Exception {
		View lock = lock();
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Real sleep is used because, uninstrumented, the lock reads the real clock. 1.1 seconds
		// puts the second press outside the one-second window.
		Thread.sleep(1100);
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(LockerService.isLocked);
		// Destroyed so the next lock() starts a new service that reads the new setting.
		service.destroy();

		// With emergency exit off, two quick presses no longer unlock.
		settings.setEmergencyExit(false);
		lock = lock();
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(LockerService.isLocked);
	}
}
