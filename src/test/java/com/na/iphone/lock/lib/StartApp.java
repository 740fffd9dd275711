/*
 * Starts the app the way a launcher would, under Robolectric with native graphics, and reports
 * what the first screen shows. start() runs an UpdateServer on a local port and points the JVM's
 * HTTP proxy properties at it. It then resolves the launcher activity from the package manager,
 * takes that activity through setup and lets the main looper run for about three seconds. Last, it
 * draws the decor view to a PNG and prints the visible text of the screen and of any dialog that
 * is showing; finally stops the server whatever step throws.
 */
package com.na.iphone.lock.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na.iphone.lock.stub.UpdateServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: Robolectric creates MyApplication from the manifest,
 * then this starts the activity of the launcher intent with the update-server stand-in behind the
 * JVM's proxy setting, saves target/start-screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The version comes from the system property update.version and defaults to 1 when that
		// property is unset or not an integer.
		UpdateServer server = new UpdateServer(Integer.getInteger("update.version", 1), true);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// get(0) takes the first resolved activity; an empty list throws here, and the finally
			// block still stops the server.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launcher, 0).get(0);
			Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
			// Thirty rounds of a 100 ms sleep and then a looper idle, about three seconds in all,
			// give background threads real time and then run what they posted to the main thread.
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View screen = activity.getWindow().getDecorView();
			save(screen, new File("target/start-screen.png"));
			System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
					+ ", then " + main.getName() + "; screenshot target/start-screen.png");
			System.out.println("Texts on screen:");
			print(screen);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView());
			}
		} finally {
			server.stop();
		}
	}

	private static void save(View view, File file) throws Exception {
		// The view must already be laid out: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A non-visible view ends the walk for its whole subtree, so text inside hidden containers
		// is never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
