/*
 * Robolectric tests for choosing the lock-screen wallpaper: ThemeActivity with its
 * bundled-wallpaper slot and photo slot, the grid and pager of bundled wallpapers, the gallery
 * pick and CropWallpaperActivity. Each test starts from a new AppSettings singleton and an empty
 * Picasso cache, then writes settings or a generated PNG at the photo path. Activities are built
 * with Robolectric, and each intent started for a result is followed into the next activity, with
 * results handed back through receiveResult. Images load off the main thread, so every check on a
 * shown drawable waits in until() before it compares centre pixels with bundled resources or
 * generated colours.
 */
package com.na.iphone.lock.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.na.iphone.lock.lib.crop.CropWallpaperActivity;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.h.ImageLoader;
import com.na.iphone.lock.lib.h.ImageResources;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

	private Application app;
	private AppSettings settings;
	/**
	 * The file ImageLoader names for the user's photo; tests write PNGs to it directly, and the
	 * crop test reads back what is saved there.
	 */
	private File photo;

	@Before
	public void fresh() throws Exception {
		// Clearing the static instance field makes getInstance build a new AppSettings for this
		// test's application instead of returning one bound to an earlier test.
		Field f = AppSettings.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		app = RuntimeEnvironment.getApplication();
		settings = AppSettings.getInstance(app);
		photo = ImageLoader.getPhotoFile(app);
		// Cleared so that a bitmap cached by an earlier test cannot satisfy until() before this
		// test's image has loaded.
		PicassoCache.clear(Picasso.with(app));
	}

	/** Picasso decodes on its own threads and answers on the main looper. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of a 10 ms sleep plus 50 ms of looper time; if done is still false
		// after them, the assertTrue fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	private static int colour(Activity a, int id) {
		// A view without a drawable gives 0, transparent black, which is why callers treat != 0 as
		// loaded; any drawable other than a BitmapDrawable makes the cast throw.
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
		return d == null ? 0 : d.getBitmap().getPixel(d.getBitmap().getWidth() / 2, d.getBitmap().getHeight() / 2);
	}

	private int wallpaper(int index) {
		// Reads pixel (0, 0) of the bundled resource; tests compare it with the centre pixel that
		// colour() reads from the shown bitmap.
		return BitmapFactory.decodeResource(app.getResources(), ImageResources.imageIds[index]).getPixel(0, 0);
	}

	/** A PNG of equal columns in the given colours. */
	private static File picture(File file, int... colours) throws Exception {
		// For example, three colours give a 300 by 100 bitmap in which column i covers x from
		// 100*i to 100*i+99.
		Bitmap b = Bitmap.createBitmap(100 * colours.length, 100, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < colours.length; i++) {
			// A new Canvas for each column starts with no clip, so each clipRect limits drawColor
			// to that one column.
			Canvas c = new Canvas(b);
			c.clipRect(100 * i, 0, 100 * i + 100, 100);
			c.drawColor(colours[i]);
		}
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static boolean marked(Activity a, int slot) {
		// True only when the given slot's select marker is VISIBLE and the other slot's is
		// INVISIBLE; any value other than 1 is treated as slot 2.
		return a.findViewById(slot == 1 ? AppResources.Id.image_1_select : AppResources.Id.image_2_select)
				.getVisibility() == View.VISIBLE
				&& a.findViewById(slot == 1 ? AppResources.Id.image_2_select : AppResources.Id.image_1_select)
				.getVisibility() == View.INVISIBLE;
	}

	private ThemeActivity theme() {
		return Robolectric.buildActivity(ThemeActivity.class).setup().get();
	}

	private static Intent next(Activity a) {
		// Removes the next activity started for a result from the shadow's queue; if none is
		// queued the result is null and reading intent throws.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Saved photos are JPEGs: colours come back close, not exact. */
	private static boolean near(int expected, int p) {
		// Each of red, green and blue may differ by at most 39; alpha is not compared.
		return Math.abs(Color.red(p) - Color.red(expected)) < 40 && Math.abs(Color.green(p) - Color.green(expected)) < 40
				&& Math.abs(Color.blue(p) - Color.blue(expected)) < 40;
	}

	@Test
	public void showsBundledWallpaperAndPhotoWithMarkerOnTheOneInUse() throws Exception {
		// With index 2 and a photo path both stored, slot 1 shows wallpaper 2, slot 2 shows the
		// yellow photo and the marker sits on the photo.
		settings.setBg(2);
		picture(photo, Color.YELLOW);
		settings.setBgPath(photo.getAbsolutePath());
		final ThemeActivity a = theme();
		until(() -> colour(a, AppResources.Id.image_thumb_1) != 0 && colour(a, AppResources.Id.image_thumb_2) != 0);
		assertEquals(wallpaper(2), colour(a, AppResources.Id.image_1));
		assertEquals(wallpaper(2), colour(a, AppResources.Id.image_thumb_1));
		assertEquals(Color.YELLOW, colour(a, AppResources.Id.image_2));
		assertTrue(marked(a, 2));

		// Calling setBg again after the photo path was stored moves the marker to slot 1 in the
		// next ThemeActivity, while the photo still fills slot 2.
		settings.setBg(2);
		final ThemeActivity b = theme();
		until(() -> colour(b, AppResources.Id.image_2) != 0);
		assertTrue(marked(b, 1));

		// A negative saved index stands for the default, the first wallpaper.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("bg", -1).commit();
		// loadSettings rereads the preferences, so the raw -1 written above reaches the singleton.
		settings.loadSettings();
		final ThemeActivity c = theme();
		until(() -> colour(c, AppResources.Id.image_1) != 0 && colour(c, AppResources.Id.image_2) != 0);
		assertEquals(wallpaper(0), colour(c, AppResources.Id.image_1));
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * The 360 by 640 dp screen sets how many grid rows fit, which the number of swipes and the
	 * last visible position checked below depend on.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void gridAndPagerChooseTheBundledWallpaper() throws Exception {
		picture(photo, Color.YELLOW);
		settings.setBgPath(photo.getAbsolutePath());
		// MainActivity asks the update server: nothing listens here, so that fails at once.
		MainActivityTest.proxy(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This click has to start an activity for a result, because next(main) reads that intent
		// to build ThemeActivity.
		main.findViewById(31).performClick();
		final ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class, next(main)).setup().get();
		a.onWallpaper(null);
		Intent gridIntent = next(a);
		WallpaperGridActivity grid = Robolectric.buildActivity(WallpaperGridActivity.class, gridIntent).setup().get();
		GridView gridView = (GridView) grid.findViewById(AppResources.Id.grid_wall);
		// 15 items, the same count the pager wraps around in
		// pagerStartsAtStoredWallpaperAndWrapsAround.
		assertEquals(15, gridView.getAdapter().getCount());
		// Slow swipes up bring the last row (thumbnails 13 to 15) into view.
		float x = gridView.getWidth() / 2f, bottom = gridView.getHeight() - 10;
		// Each swipe moves the finger in 20 steps of bottom/25, 80% of the height in all, and
		// lifts at bottom/5 where the last step ends; the second of looper time after it lets the
		// scroll settle.
		for (int swipe = 0; swipe < 4; swipe++) {
			touch(gridView, MotionEvent.ACTION_DOWN, x, bottom);
			for (int step = 1; step <= 20; step++) {
				touch(gridView, MotionEvent.ACTION_MOVE, x, bottom - step * bottom / 25);
			}
			touch(gridView, MotionEvent.ACTION_UP, x, bottom / 5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(14, gridView.getLastVisiblePosition());
		// getChildAt takes an index among the children now shown, so adapter position 13 is offset
		// by the first visible position.
		View thumb14 = gridView.getChildAt(13 - gridView.getFirstVisiblePosition());
		assertTrue(thumb14.getBottom() <= gridView.getHeight());
		// A down and an up at the same point, the child's centre, make a tap, which the grid turns
		// into an item click during the 500 ms idle.
		touch(gridView, MotionEvent.ACTION_DOWN, thumb14.getLeft() + thumb14.getWidth() / 2f, thumb14.getTop() + thumb14.getHeight() / 2f);
		touch(gridView, MotionEvent.ACTION_UP, thumb14.getLeft() + thumb14.getWidth() / 2f, thumb14.getTop() + thumb14.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent pagerIntent = next(grid);
		WallpaperActivity pager = Robolectric.buildActivity(WallpaperActivity.class, pagerIntent).setup().get();
		assertEquals(13, ((ViewPager) pager.findViewById(AppResources.Id.pager)).getCurrentItem());
		pager.onDone(null);
		assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
		// Choosing a bundled wallpaper stores its index and clears the photo path.
		assertEquals(13, settings.getBg());
		assertNull(settings.getBgPath());

		// Results travel back by hand along the chain: pager to grid, then the grid's back press
		// returns OK, then grid to ThemeActivity, which reloads slot 1 with wallpaper 13 and moves
		// the marker there.
		shadowOf(grid).receiveResult(pagerIntent, Activity.RESULT_OK, null);
		grid.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		shadowOf(a).receiveResult(gridIntent, Activity.RESULT_OK, null);
		until(() -> colour(a, AppResources.Id.image_1) == wallpaper(13) && marked(a, 1));
	}

	@Test
	public void libraryPictureIsCroppedIntoThePhotoSlot() throws Exception {
		final ThemeActivity a = theme();
		a.onLibrary(null);
		Intent pick = next(a);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.fromFile(picture(new File(app.getCacheDir(), "p.png"), Color.BLUE));
		// Returning the picked Uri makes ThemeActivity start CropWallpaperActivity for a result
		// with that same Uri as its data.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent cropIntent = next(a);
		assertEquals(CropWallpaperActivity.class.getName(), cropIntent.getComponent().getClassName());
		assertEquals(picked, cropIntent.getData());
		Activity crop = Robolectric.buildActivity(CropWallpaperActivity.class, cropIntent).setup().get();
		// Done without any drag; the picture is one colour, so whatever part the frame covers is
		// blue.
		crop.findViewById(AppResources.Id.done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

		shadowOf(a).receiveResult(cropIntent, Activity.RESULT_OK, null);
		// The photo is saved as JPEG, so near() is used, and the marker has to move to the photo
		// slot as well.
		until(() -> near(Color.BLUE, colour(a, AppResources.Id.image_2)) && marked(a, 2));
		assertTrue(near(Color.BLUE, colour(a, AppResources.Id.image_thumb_2)));

		// A click on slot 1 clears the stored path; a click on slot 2, now that a photo exists,
		// stores that photo's path again.
		a.findViewById(AppResources.Id.image_1).performClick();
		assertNull(settings.getBgPath());
		assertTrue(marked(a, 1));
		a.findViewById(AppResources.Id.image_2).performClick();
		assertEquals(photo.getAbsolutePath(), settings.getBgPath());
		assertTrue(marked(a, 2));
	}

	@Test
	public void backIsOkOnlyAfterAChange() {
		ThemeActivity a = theme();
		// Both back paths, onBackPressed here and the tv_nav_back view below, finish the activity;
		// only the click on slot 1 in between turns the result to RESULT_OK.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		ThemeActivity b = theme();
		b.findViewById(AppResources.Id.image_1).performClick();
		b.findViewById(AppResources.Id.tv_nav_back).performClick();
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
	}

	@Test
	public void pagerStartsAtStoredWallpaperAndWrapsAround() {
		settings.setBg(3);
		WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(AppResources.Id.pager);
		assertEquals(3, pager.getCurrentItem());
		// From item 0 onLeft wraps to 14, the last of 15 wallpapers, and onRight from 14 wraps
		// back to 0.
		pager.setCurrentItem(0);
		a.onLeft(null);
		assertEquals(14, pager.getCurrentItem());
		a.onRight(null);
		assertEquals(0, pager.getCurrentItem());
		a.onRight(null);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void photoSlotWithoutPhotoOpensThePicker() {
		ThemeActivity a = theme();
		a.findViewById(AppResources.Id.image_2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(100, pick.requestCode);
		// No photo path is stored, so the click opens the picker, stores nothing and leaves the
		// marker on slot 1.
		assertNull(settings.getBgPath());
		assertTrue(marked(a, 1));
	}

	@Test
	public void cropSavesTheFramedPartAsBgPath() throws Exception {
		// A 300 by 100 picture in red, green and blue columns, of which only the left third is
		// red.
		Uri picked = Uri.fromFile(picture(new File(app.getCacheDir(), "p.png"), Color.RED, Color.GREEN, Color.BLUE));
		Intent intent = new Intent(app, CropWallpaperActivity.class).setData(picked);
		Activity crop = Robolectric.buildActivity(CropWallpaperActivity.class, intent).setup().get();
		View view = crop.findViewById(AppResources.Id.crop_image);
		// Dragged far right, the frame stops at the picture's left, red, column.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2050, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2050, 50, 0));
		crop.findViewById(AppResources.Id.done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertEquals(photo.getAbsolutePath(), settings.getBgPath());
		// The saved photo is the size of the display, and its corners and centre all come from the
		// red column, so the frame covered only the picture's left third.
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(photo));
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, saved.getWidth());
		assertEquals(dm.heightPixels, saved.getHeight());
		assertTrue(near(Color.RED, saved.getPixel(2, 2)));
		assertTrue(near(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
		assertTrue(near(Color.RED, saved.getPixel(saved.getWidth() - 3, saved.getHeight() - 3)));

		// Cancel, and a picture that cannot be read, leave the stored photo alone.
		Activity cancelled = Robolectric.buildActivity(CropWallpaperActivity.class, intent).setup().get();
		cancelled.findViewById(AppResources.Id.tv_nav_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		// The Uri points to a file that is never written, so the crop screen finishes during setup
		// with RESULT_CANCELED.
		Intent missing = new Intent(intent).setData(Uri.fromFile(new File(app.getCacheDir(), "none.png")));
		Activity unreadable = Robolectric.buildActivity(CropWallpaperActivity.class, missing).setup().get();
		assertTrue(unreadable.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unreadable).getResultCode());
		// The path still points at the photo saved by the first crop, which neither the cancel nor
		// the failed read replaced.
		assertEquals(photo.getAbsolutePath(), settings.getBgPath());
	}
}
