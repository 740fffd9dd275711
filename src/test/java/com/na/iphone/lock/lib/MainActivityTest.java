/*
 * Drives MainActivity under Robolectric through its settings rows. It checks what each tap changes
 * in AppSettings, in the switch views, and in the services, activities, toasts and dialogs that
 * get started. Each test clears shared static state in fresh, seeds settings, builds the activity
 * with start, and then taps rows by id. After each tap the paused main looper runs for 100 ms, so
 * posted work settles before the asserts. A row's switch is the view at row id + 100: its Boolean
 * tag and its drawable resource both reflect the setting. The two update tests set a system HTTP
 * proxy, so the update fetch either reaches a local UpdateServer or fails.
 */
package com.na.iphone.lock.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.g.UpdateChecker;
import com.na.iphone.lock.lib.service.LockerService;
import com.na.iphone.lock.lib.service.PermanentService;
import com.na.iphone.lock.stub.UpdateServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	// Row ids MainActivity gives; a switch is row id + 100.
	private static final int PREVIEW = 1, LOCK = 2, QUICK = 3, DISABLE = 4, PASSCODE = 5, VIBRATE = 6,
			SOUND = 7, HOUR24 = 11, DATE_FORMAT = 12, TIME_COLOR = 13, DATE_COLOR = 14, SHOW_NAME = 21,
			NAME = 22, NAME_COLOR = 23, SLIDER = 24, WALLPAPER = 31, STATUS_BAR = 41, CUSTOM_BAR = 42,
			BAR_COLOR = 43, RATE = 51, SHARE = 52, MORE = 54;

	private Application app;
	private AppSettings settings;
	/**
	 * Set by start, so the row helpers below work only after a test has called it.
	 */
	private MainActivity activity;

	@Before
	public void fresh() throws Exception {
		// Singletons and statics outlive a test's application: reset them.
		reset(AppSettings.class, "instance", null);
		// Cleared so that an update task left over from an earlier test does not carry into this
		// one.
		reset(UpdateChecker.class, "currentTask", null);
		// The update flow writes both flags (the update tests expect adsEnabled to become true),
		// so every test begins with them false.
		UpdateChecker.updateAvailable = false;
		MyApplication.adsEnabled = false;
		// Nothing listens here, so the update fetch fails at once unless a test starts the stand-in.
		proxy(1);
		app = RuntimeEnvironment.getApplication();
		// Fetched only after the reset, so the singleton is bound to this test's application;
		// tests write settings through it before start so the activity reads them on creation.
		settings = AppSettings.getInstance(app);
	}

	/**
	 * Writes a static field by reflection whether or not it is private; a value of null clears a
	 * singleton or a cached task.
	 */
	private static void reset(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private void start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs the activity through create, start and resume and makes it visible, so its
		// rows exist before any lookup.
		activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		idle();
	}

	private static void idle() {
		// Advances the paused main looper's clock by 100 ms and runs every task that falls due in
		// that window, delayed posts included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void click(View v) {
		v.performClick();
		idle();
	}

	/**
	 * Returns the switch view's tag as set by the activity; it is null if the tag was never set,
	 * and the assertTrue/assertFalse callers would then fail by unboxing.
	 */
	private Boolean switchOf(int row) {
		return (Boolean) activity.findViewById(row + 100).getTag();
	}

	private int switchImage(int row) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so the image can
		// be compared with switch_on or switch_off without reading pixels.
		return shadowOf(((ImageView) activity.findViewById(row + 100)).getDrawable()).getCreatedFromResId();
	}

	private static Dialog dialog() {
		// Returns the most recent dialog, which may be one from an earlier tap; tests that need
		// one dialog across several taps keep their own reference to it.
		return ShadowDialog.getLatestDialog();
	}

	private static TextView view(Dialog d, int id) {
		return (TextView) d.findViewById(id);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void opensWithSectionsStoredSwitchesAndService() {
		settings.setVibrateEnabled(false);
		settings.setSecurityLockStyle(0);
		start();
		// Each pair is a section container and its expected number of rows, e.g. the lock section
		// holds 7 rows.
		int[][] sections = { { AppResources.Id.lin_lock, 7 }, { AppResources.Id.lin_clock, 4 },
				{ AppResources.Id.lin_status_bar, 3 }, { AppResources.Id.lin_status, 4 },
				{ AppResources.Id.lin_wallpaper, 1 }, { AppResources.Id.lin_other, 3 } };
		for (int[] s : sections) {
			assertEquals(s[1], ((ViewGroup) activity.findViewById(s[0])).getChildCount());
		}
		int[][] titles = { { PREVIEW, AppResources.String.preview }, { LOCK, AppResources.String.enable_lockscreen_title },
				{ DATE_FORMAT, AppResources.String.date_format }, { CUSTOM_BAR, AppResources.String.show_custom_status },
				{ SLIDER, AppResources.String.slide_text }, { WALLPAPER, AppResources.String.wallpaper },
				{ MORE, AppResources.String.more_app } };
		for (int[] t : titles) {
			assertEquals(app.getString(t[1]), text(activity.findViewById(t[0]).findViewById(AppResources.Id.title)));
		}
		// Nothing about the lock is stored here, so the switch shows the default, which is on.
		assertTrue(switchOf(LOCK));
		assertEquals(AppResources.Drawable.switch_on, switchImage(LOCK));
		assertFalse(switchOf(VIBRATE));
		assertEquals(AppResources.Drawable.switch_off, switchImage(VIBRATE));
		// Security style 0 shows the passcode row's subtitle as On.
		assertEquals("On", text(activity.findViewById(PASSCODE).findViewById(AppResources.Id.subtitle)));
		// Creation alone starts PermanentService.
		assertEquals(PermanentService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void switchRowsFlipSettingAndImage() {
		start();
		// Cleared so that the next lookup finds the service started by the re-enable tap and not
		// the one started on creation.
		shadowOf(app).clearStartedServices();
		// No passcode style is stored, so the tap turns the lock off directly and stops the
		// service, with no verification step.
		click(LOCK);
		assertFalse(settings.isLockEnabled());
		assertFalse(switchOf(LOCK));
		assertEquals(PermanentService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		click(LOCK);
		assertTrue(settings.isLockEnabled());
		assertEquals(AppResources.Drawable.switch_on, switchImage(LOCK));
		assertEquals(PermanentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.lock.ENABLE".equals(i.getAction())));

		// Each of these rows starts out on, so one tap turns it off. The matching settings are
		// checked together below: QUICK is emergency exit, HOUR24 is the date-format flag and
		// SHOW_NAME is the key status.
		int[] rows = { QUICK, VIBRATE, SOUND, HOUR24, SHOW_NAME, CUSTOM_BAR };
		for (int row : rows) {
			click(row);
			assertFalse(switchOf(row));
			assertEquals(AppResources.Drawable.switch_off, switchImage(row));
		}
		assertFalse(settings.isEmergencyExit() || settings.isVibrateEnabled() || settings.isSoundEnabled()
				|| settings.isDateFormatEnabled() || settings.isKeyStatus() || settings.isCustomStatusBar());
		click(VIBRATE);
		assertTrue(settings.isVibrateEnabled() && switchOf(VIBRATE));

		// Turning the status bar off also disables the custom-bar row, which depends on it;
		// turning it back on enables the row again.
		click(STATUS_BAR);
		assertFalse(settings.isShowStatusBar() || switchOf(STATUS_BAR));
		assertFalse(activity.findViewById(CUSTOM_BAR).isEnabled());
		click(STATUS_BAR);
		assertTrue(activity.findViewById(CUSTOM_BAR).isEnabled());
	}

	@Test
	public void disablingLockWithPasscodeVerifiesFirst() {
		settings.setSecurityLockStyle(0);
		start();
		click(LOCK);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("unlock", false));
		assertTrue(settings.isLockEnabled() && switchOf(LOCK));
	}

	@Test
	public void customStatusBarWaitsForStatusBar() {
		settings.setShowStatusBar(false);
		start();
		assertFalse(activity.findViewById(CUSTOM_BAR).isEnabled());
		// The click still reaches the row's handler even though the row is disabled; the handler
		// shows a toast and leaves the setting and the switch unchanged.
		click(CUSTOM_BAR);
		assertEquals("Enable show Status bar first", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isCustomStatusBar() && switchOf(CUSTOM_BAR));
	}

	@Test
	public void dateFormatListMarksStoredPatternAndStoresTapped() {
		String[] patterns = app.getResources().getStringArray(AppResources.Array.dateValue);
		assertTrue(java.util.Arrays.asList(patterns).contains("EEEE, MMMM dd"));
		// Stores the pattern at index 2, which the list must mark in red.
		settings.setDateFormat(patterns[2]);
		start();
		click(DATE_FORMAT);
		ViewGroup items = (ViewGroup) dialog().findViewById(AppResources.Id.lLayout_content);
		assertEquals(patterns.length, items.getChildCount());
		for (int i = 0; i < patterns.length; i++) {
			TextView item = (TextView) items.getChildAt(i);
			// Each item shows today's date formatted with its own pattern, in the default locale.
			assertEquals(new SimpleDateFormat(patterns[i], Locale.getDefault()).format(new Date()), text(item));
			assertEquals(i == 2, item.getCurrentTextColor() == Color.RED);
		}
		// Tapping item 4 stores its pattern and closes the list.
		click(items.getChildAt(4));
		assertEquals(patterns[4], settings.getDateFormat());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void colourRowsOpenPickerAtCurrentColourAndStorePick() {
		settings.setTimeTextColor(0xFF123456);
		settings.setDateTextColor(0xFF654321);
		settings.setStatusTextColor(0xFF00FF00);
		settings.setStatusBgColor(0xFF795548);
		start();
		// Each entry is row id, the colour the picker should open with, and the index of the
		// swatch to tap. The name colour is kept as the status text colour and the bar colour as
		// the status background colour.
		int[][] rows = { { TIME_COLOR, 0xFF123456, 1 }, { DATE_COLOR, 0xFF654321, 2 }, { NAME_COLOR, 0xFF00FF00, 3 },
				{ BAR_COLOR, 0xFF795548, 4 } };
		for (int[] row : rows) {
			click(row[0]);
			Dialog d = dialog();
			assertEquals(row[1], ((ColorDrawable) d.findViewById(AppResources.Id.color_priview).getBackground()).getColor());
			View swatch = ((ViewGroup) d.findViewById(AppResources.Id.color_picker)).getChildAt(row[2]);
			click(swatch);
			click(view(d, AppResources.Id.btn_pos));
			// The expected value is overwritten with the tapped swatch's colour, so the asserts
			// after the loop check that each pick was stored.
			row[1] = ((ColorDrawable) swatch.getBackground()).getColor();
		}
		assertEquals(rows[0][1], settings.getTimeTextColor());
		assertEquals(rows[1][1], settings.getDateTextColor());
		assertEquals(rows[2][1], settings.getStatusTextColor());
		assertEquals(rows[3][1], settings.getStatusBgColor());
	}

	@Test
	public void textRowsStoreTrimmedInput() {
		settings.setLockScreenText("Old name");
		start();
		int[] rows = { NAME, SLIDER };
		for (int row : rows) {
			click(row);
			Dialog d = dialog();
			// The input field opens holding the current value: the stored name for NAME, and the
			// stored slider text for SLIDER.
			assertEquals(row == NAME ? "Old name" : settings.getLockSlider(), text(view(d, AppResources.Id.password)));
			// The padded input must be stored trimmed, e.g. "  Row 22 " becomes "Row 22".
			view(d, AppResources.Id.password).setText("  Row " + row + " ");
			click(view(d, AppResources.Id.btn_pos));
			assertFalse(d.isShowing());
		}
		assertEquals("Row 22", settings.getLockScreenText());
		assertEquals("Row 24", settings.getLockSlider());
	}

	@Test
	public void blankTextIsRefusedAndDialogStays() {
		start();
		String before = settings.getLockSlider();
		click(SLIDER);
		Dialog d = dialog();
		// The input is blank once trimmed, so the positive button refuses it, the dialog stays
		// open and the setting is unchanged.
		view(d, AppResources.Id.password).setText("   ");
		click(view(d, AppResources.Id.btn_pos));
		assertTrue(d.isShowing());
		assertEquals(before, settings.getLockSlider());
	}

	@Test
	public void previewWallpaperAndPasscodeStartTheirScreens() {
		start();
		shadowOf(app).clearStartedServices();
		click(PREVIEW);
		// Preview starts LockerService with the preview extra set to true.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra("preview", false));
		click(WALLPAPER);
		assertEquals(ThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(PASSCODE);
		assertEquals(SecurityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherRowsOpenSystemSettingsStoreAndShare() {
		start();
		click(DISABLE);
		// DISABLE opens the system security settings and shows its summary as a toast.
		assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(app.getString(AppResources.String.disable_lock_screen_summary), ShadowToast.getTextOfLatestToast());
		click(RATE);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate row opens a view intent on a fixed search link.
		assertTrue(rate.getDataString().startsWith("http://www.9apps.com/search/tag-"));
		click(SHARE);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// Share goes through a chooser that wraps an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	/** Presses Back and taps the button labelled Exit, or the other one. */
	private void back(boolean exit) {
		activity.onBackPressed();
		idle();
		Dialog d = dialog();
		assertTrue(d.isShowing());
		// The Exit label can be on either button, so the helper finds which one carries it before
		// tapping.
		boolean posIsExit = "Exit".equals(text(view(d, AppResources.Id.btn_pos)));
		assertTrue(posIsExit || "Exit".equals(text(view(d, AppResources.Id.btn_neg))));
		// For example, if exit is false and the positive button reads Exit, then posIsExit != exit
		// and the negative button is tapped.
		click(view(d, posIsExit == exit ? AppResources.Id.btn_pos : AppResources.Id.btn_neg));
		assertFalse(d.isShowing());
	}

	@Test
	public void backAsksBeforeExit() {
		start();
		back(false);
		assertFalse(activity.isFinishing());
		back(true);
		assertTrue(activity.isFinishing());
	}

	private Dialog awaitDialog() throws InterruptedException {
		// Polls up to 100 times with a 50 ms sleep, about 5 s, so the fetch can finish on its own
		// thread while idle runs the main-looper work it posts.
		for (int i = 0; i < 100 && (dialog() == null || !dialog().isShowing()); i++) {
			Thread.sleep(50);
			idle();
		}
		return dialog();
	}

	@Test
	public void newerVersionOnServerOffersUpdateAndSetsAds() throws Exception {
		UpdateServer server = new UpdateServer(2, true);
		server.start();
		// Points the proxy at the server's port, so the activity's update fetch is answered
		// locally.
		proxy(server.port());
		try {
			start();
			assertEquals("New version\n Update found", text(view(awaitDialog(), AppResources.Id.txt_title)));
			assertTrue(MyApplication.adsEnabled);
		} finally {
			// Stopped in finally, so a failed assert does not leave the server running; the proxy
			// setting itself is replaced by fresh before the next test.
			server.stop();
		}
	}

	@Test
	public void failedFetchKeepsLastStoredAnswer() throws Exception {
		// Seeds an earlier stored answer and an install time. The fetch then fails on the port-1
		// proxy set in fresh, so the dialog can only come from this stored answer.
		app.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putString("json", "{u:true,v:3}")
				.putLong("installTime", 1).commit();
		start();
		assertEquals("New version\n Update found", text(view(awaitDialog(), AppResources.Id.txt_title)));
		assertTrue(MyApplication.adsEnabled);
		// Only a fetch that got an answer counts as the last check, so the next start asks again.
		assertEquals(0, app.getSharedPreferences("update", Context.MODE_PRIVATE).getLong("checkTime", 0));
	}
}
