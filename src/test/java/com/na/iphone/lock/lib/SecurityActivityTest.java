/*
 * Drives SecurityActivity under Robolectric through setting up, verifying and changing the lock:
 * PINs are entered by clicking digit keys, patterns by touch events on LockPatternView, and styles
 * are chosen from the settings list. Tests seed AppSettings, where style 0 is passcode, 1 is
 * pattern and -1 is none. They start the activity with or without the unlock extra, then check the
 * title text, which fragment is attached under the VERIFY or SECURITY tag, the stored values, and
 * whether the activity finishes. Timing comes from advancing the paused main looper; the pattern
 * check runs on another thread and is awaited by polling.
 */
package com.na.iphone.lock.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.lockpattern.LockPatternView;
import com.na.iphone.lock.lib.lockpattern.util.PatternSerializer;
import com.na.iphone.lock.lib.ui.PatternUnlockFragment;
import com.na.iphone.lock.lib.ui.PinUnlockFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the lockout's System.currentTimeMillis follows the test's clock.
@Config(instrumentedPackages = "com.na.iphone.lock.lib.ui")
public class SecurityActivityTest {
	/**
	 * Indexed by digit, so type maps the character '7' to pin_btn7 through c - '0'; any character
	 * that is not a digit would fall outside the array.
	 */
	private static final int[] KEYS = { AppResources.Id.pin_btn0, AppResources.Id.pin_btn1,
			AppResources.Id.pin_btn2, AppResources.Id.pin_btn3, AppResources.Id.pin_btn4,
			AppResources.Id.pin_btn5, AppResources.Id.pin_btn6, AppResources.Id.pin_btn7,
			AppResources.Id.pin_btn8, AppResources.Id.pin_btn9 };
	// Row ids SecuritySettingsFragment gives: 1 none, 2 passcode, 3 random keyboard, 4 pattern.
	private static final int NONE = 1, PASSCODE = 2, RANDOM = 3, PATTERN = 4;

	private AppSettings settings;
	private ActivityController<SecurityActivity> controller;
	private SecurityActivity activity;

	@Before
	public void freshSettings() throws Exception {
		// AppSettings is a singleton: drop the one bound to an earlier test's application.
		Field instance = AppSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Fetched after the reset, so settings seeded by a test reach the activity this test
		// builds.
		settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
	}

	private void start(boolean unlock) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class);
		if (unlock) {
			intent.putExtra("unlock", true);
		}
		// The controller is kept so that a test can drive the lifecycle later, e.g. pause, stop
		// and destroy during the lockout.
		controller = Robolectric.buildActivity(SecurityActivity.class, intent).setup();
		activity = controller.get();
		idle(100);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(100);
	}

	private void type(String digits) {
		for (char c : digits.toCharArray()) {
			// The keys are clicked without idling in between, so all digits arrive before any
			// posted work runs; callers idle afterwards when they need that work done.
			activity.findViewById(KEYS[c - '0']).performClick();
		}
	}

	private String title() {
		return ((TextView) activity.findViewById(AppResources.Id.pin_title)).getText().toString();
	}

	private String text(int res) {
		return activity.getString(res);
	}

	private Fragment fragment(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private boolean checked(int row) {
		// A style row counts as selected when its check image is visible.
		return activity.findViewById(row).findViewById(AppResources.Id.image_check).getVisibility() == View.VISIBLE;
	}

	private static List<LockPatternView.Cell> cells(int... indices) {
		List<LockPatternView.Cell> list = new ArrayList<LockPatternView.Cell>();
		for (int i : indices) {
			// Index i maps to row i / 3 and column i % 3, e.g. 5 becomes row 1, column 2.
			list.add(LockPatternView.Cell.of(i / 3, i % 3));
		}
		return list;
	}

	/** Drags a finger from cell centre to cell centre (index row * 3 + column) and lifts it. */
	private void draw(int... indices) {
		LockPatternView view = (LockPatternView) activity.findViewById(AppResources.Id.patternView);
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < indices.length; i++) {
			// The point is the centre of the cell: for index 5, x = 2.5 * width / 3 and y = 1.5 *
			// height / 3. Each event is stamped 1 ms after the one before.
			x = (indices[i] % 3 + 0.5f) * view.getWidth() / 3f;
			y = (indices[i] / 3 + 0.5f) * view.getHeight() / 3f;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifts at the last point, which ends the drawing and hands the pattern to the view's
		// listener.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + indices.length, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The stored pattern is compared on a worker thread; waits for its answer on the UI thread. */
	private void awaitCheck() throws InterruptedException {
		View progress = activity.findViewById(AppResources.Id.progress_bar);
		// Polls up to 300 times at 10 ms, about 3 s, until the progress bar is hidden or missing;
		// idle(0) runs only the tasks already due, without moving the clock.
		for (int i = 0; i < 300 && progress != null && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			idle(0);
		}
		// The extra 100 ms lets the UI changes posted with the result run.
		idle(100);
	}

	private void setPattern(int... indices) {
		settings.setPattern(null, PatternSerializer.serialize(cells(indices)).toCharArray());
		// Style 1 makes the activity ask for this pattern before it shows the list.
		settings.setSecurityLockStyle(1);
	}

	private void setPin(String pin) {
		settings.setPasscode(pin);
		// Style 0 makes the activity ask for this PIN before it shows the list.
		settings.setSecurityLockStyle(0);
	}

	@Test
	public void noLockListsOptionsWithCheckOnCurrentStyle() {
		start(false);
		// With no style stored, the settings list opens at once, with no verification step.
		assertNotNull(fragment("SECURITY"));
		assertEquals(text(AppResources.String.none), ((TextView) activity.findViewById(NONE)
				.findViewById(AppResources.Id.title)).getText().toString());
		assertNotNull(activity.findViewById(PATTERN));
		assertNotNull(activity.findViewById(PASSCODE));
		// The random-keyboard row is checked through its switch at row id + 100.
		assertNotNull(activity.findViewById(RANDOM + 100));
		assertTrue(checked(NONE));
		assertFalse(checked(PASSCODE));
		assertFalse(checked(PATTERN));
	}

	@Test
	public void passcodeEnteredTwiceIsStoredAsStyle0() {
		start(false);
		click(PASSCODE);
		assertEquals(text(AppResources.String.create_pass), title());
		type("1234");
		// The 1000 ms lets the title change to the confirmation prompt after the first code.
		idle(1000);
		assertEquals(text(AppResources.String.confirm_pass), title());
		type("1234");
		// A matching second entry saves the code at once; no idle is needed before these asserts.
		assertEquals("1234", settings.getPasscode());
		assertEquals(0, settings.getSecurityLockStyle());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void passcodeMismatchShakesAndStartsOver() {
		start(false);
		click(PASSCODE);
		type("1234");
		idle(1000);
		type("5678");
		// The 2000 ms covers the mismatch feedback and the return to the create prompt.
		idle(2000);
		assertEquals(text(AppResources.String.create_pass), title());
		// The next entry is a new first code, not a confirmation.
		type("5678");
		idle(1000);
		assertEquals(text(AppResources.String.confirm_pass), title());
		type("5678");
		assertEquals("5678", settings.getPasscode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void passcodeCancelDeletesDigitThenLeaves() {
		start(false);
		click(PASSCODE);
		type("12");
		// One cancel deletes the last digit, so the first dot stays selected and the second is
		// cleared.
		click(AppResources.Id.cancel);
		assertTrue(activity.findViewById(AppResources.Id.pin_1).isSelected());
		assertFalse(activity.findViewById(AppResources.Id.pin_2).isSelected());
		assertFalse(activity.isFinishing());
		click(AppResources.Id.cancel);
		// This cancel clears the last digit, and the next one, with nothing left, leaves the
		// activity without storing a style.
		click(AppResources.Id.cancel);
		assertTrue(activity.isFinishing());
		assertEquals(-1, settings.getSecurityLockStyle());
	}

	@Test
	public void patternDrawnTwiceIsStoredAsStyle1() {
		start(false);
		click(PATTERN);
		draw(0, 1, 2, 5);
		assertEquals(text(AppResources.String.lp_msg_redraw_pattern_to_confirm), title());
		draw(0, 1, 2, 5);
		assertEquals(PatternSerializer.serialize(cells(0, 1, 2, 5)), new String(settings.getPattern(activity)));
		assertEquals(1, settings.getSecurityLockStyle());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortOrUnmatchedPatternStartsOver() {
		start(false);
		click(PATTERN);
		draw(0, 1, 2);
		// Three cells are too few, and the title asks for at least four dots.
		assertEquals(text(AppResources.String.lp_msg_connect_4dots), title());
		draw(0, 1, 2, 5);
		// Differs from the first drawing only in its last cell, which is enough to count as a
		// mismatch.
		draw(0, 1, 2, 4);
		assertEquals(text(AppResources.String.pin_not_match), title());
		// Started over: the next drawing is a new first pattern.
		draw(3, 4, 5, 8);
		assertEquals(text(AppResources.String.lp_msg_redraw_pattern_to_confirm), title());
		draw(3, 4, 5, 8);
		assertEquals(PatternSerializer.serialize(cells(3, 4, 5, 8)), new String(settings.getPattern(activity)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noneClearsStyleAndRandomRowFlipsSwitch() {
		setPin("1234");
		start(false);
		// A stored PIN must be entered before the list appears; the 600 ms lets the fragment swap
		// happen.
		type("1234");
		idle(600);
		assertTrue(checked(PASSCODE));
		// Choosing none clears the style to -1 and moves the check to the none row.
		click(NONE);
		assertEquals(-1, settings.getSecurityLockStyle());
		assertTrue(checked(NONE));
		assertFalse(checked(PASSCODE));
		View random = activity.findViewById(RANDOM + 100);
		// Each tap flips both the stored random-keyboard flag and its switch's tag.
		click(RANDOM);
		assertTrue(settings.isRandomLock());
		assertEquals(Boolean.TRUE, random.getTag());
		click(RANDOM);
		assertFalse(settings.isRandomLock());
		assertEquals(Boolean.FALSE, random.getTag());
	}

	@Test
	public void pinLockAsksFirstAndRightPinShowsList() {
		setPin("4321");
		start(false);
		// A stored style puts the matching verify fragment up first, and the list stays hidden
		// until it passes.
		assertTrue(fragment("VERIFY") instanceof PinUnlockFragment);
		assertNull(fragment("SECURITY"));
		assertEquals(text(AppResources.String.enter_passcode), title());
		type("4321");
		idle(600);
		assertNull(fragment("VERIFY"));
		assertNotNull(fragment("SECURITY"));
	}

	@Test
	public void moreThanFiveWrongPinsLockInputFor30Seconds() {
		setPin("1234");
		start(false);
		// The first five wrong PINs each return to the normal prompt; the sixth starts the
		// lockout.
		for (int i = 0; i < 5; i++) {
			type("0000");
			idle(600);
			assertEquals(text(AppResources.String.enter_passcode), title());
		}
		type("0000");
		assertEquals(text(AppResources.String.wait_sec), title());
		idle(2000);
		// After 2 s the title shows a countdown ending with the more_wait text.
		assertTrue(title(), title().endsWith(text(AppResources.String.more_wait)));
		// The right PIN typed during the lockout, after the wrong one is deleted, is refused.
		for (int i = 0; i < 4; i++) {
			// Four cancels delete the wrong digits of the last entry.
			click(AppResources.Id.cancel);
		}
		type("1234");
		idle(600);
		assertNull(fragment("SECURITY"));
		// After 30 s the normal prompt returns with every dot cleared, and the right PIN is then
		// accepted.
		idle(30000);
		assertEquals(text(AppResources.String.enter_passcode), title());
		assertFalse(activity.findViewById(AppResources.Id.pin_1).isSelected());
		type("1234");
		idle(600);
		assertNotNull(fragment("SECURITY"));
	}

	@Test
	public void closingDuringThePinLockoutEndsTheCountdown() {
		setPin("1234");
		start(false);
		for (int i = 0; i < 6; i++) {
			type("0000");
			idle(600);
		}
		assertEquals(text(AppResources.String.wait_sec), title());
		// Destroys the activity mid-countdown and then runs the clock on; the test passes if the
		// countdown raises nothing once the activity is gone.
		controller.pause().stop().destroy();
		idle(2000);
	}

	@Test
	public void patternLockAsksFirstAndRightPatternShowsList() throws Exception {
		setPattern(0, 1, 2, 5);
		start(false);
		assertTrue(fragment("VERIFY") instanceof PatternUnlockFragment);
		// Three cells are too few to match, and the title asks to try again.
		draw(3, 4, 5);
		awaitCheck();
		assertEquals(text(AppResources.String.lp_msg_try_again), title());
		// From cell 0 straight to cell 2 passes over cell 1, which joins the pattern.
		draw(0, 2, 5);
		awaitCheck();
		assertNotNull(fragment("SECURITY"));
		assertTrue(checked(PATTERN));
	}

	@Test
	public void storedPatternMustMatchInOrderAndFifthWrongCloses() throws Exception {
		setPattern(0, 1, 2, 5);
		start(false);
		// Five wrong drawings in a row: the activity stays open before each one, and after the
		// fifth it finishes without ever showing the list.
		for (int i = 1; i <= 5; i++) {
			assertFalse(activity.isFinishing());
			draw(5, 2, 1, 0); // the same cells, drawn backwards
			awaitCheck();
		}
		assertNull(fragment("SECURITY"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void passingCheckFromLockSwitchDisablesLock() {
		setPin("1234");
		settings.setLockEnabled(true);
		// The unlock extra marks a check started from MainActivity's lock switch; passing it turns
		// the lock off rather than opening the list.
		start(true);
		type("1234");
		idle(600);
		assertFalse(settings.isLockEnabled());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast is the DISABLE action, addressed to this app's own package.
		assertEquals("com.lock.DISABLE", sent.get(sent.size() - 1).getAction());
		assertEquals(activity.getPackageName(), sent.get(sent.size() - 1).getPackage());
		Intent next = shadowOf(activity).getNextStartedActivity();
		// After passing, the activity returns to MainActivity and finishes.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
