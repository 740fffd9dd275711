/*
 * Checks in the background whether a remote JSON document advertises a newer version, and applies
 * its ad flag. check keeps at most one UpdateTask in flight. The task fetches only when forced or
 * when five hours have passed since the last successful fetch, and only if a network is up. It
 * caches the fetched JSON in the "update" preferences, then parses the cached or built-in JSON to
 * set updateAvailable and MyApplication.adsEnabled. The listener is then told on the main thread
 * whether a fetch was attempted.
 */
package com.na.iphone.lock.lib.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.na.iphone.lock.lib.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateChecker {
	/**
	 * The most recently started task, which check consults to avoid overlapping runs.
	 */
	private static UpdateTask currentTask;

	/**
	 * Written on the worker thread; read it after the listener fires.
	 */
	public static boolean updateAvailable = false;

	public interface UpdateListener {
		/**
		 * True when the task chose to fetch, even if the download then failed; false when it
		 * skipped the fetch or hit an exception.
		 */
		public void onResult(boolean fetchAttempted);
	}

	public static void check(Context context, UpdateListener listener) {
		check(context, false, listener);
	}

	public static void check(Context context, boolean alwaysFetchUpdate,
			UpdateListener listener) {
		if (currentTask != null) {

			if (currentTask.getStatus() != AsyncTask.Status.FINISHED) {
				// A running task is left alone and no new one starts, so this call's listener is
				// never notified.
				if (currentTask.getStatus() == AsyncTask.Status.RUNNING)
					return;

				// A still-pending task is cancelled and replaced with one carrying the new
				// listener and flag.
				currentTask.cancel(true);
			}
		}
		// A fresh task each time, since an AsyncTask instance can execute only once.
		currentTask = new UpdateTask(context, listener, alwaysFetchUpdate);
		currentTask.execute();

	}

	private static class UpdateTask extends
			AsyncTask<Void, Void, Boolean> {
		private long lastCheckTime = 0;
		private final boolean forced;
		private final UpdateListener listener;

		public UpdateTask(Context context, UpdateListener listener,
				boolean alwaysFetchUpdate) {
			this.context = context;
			this.listener = listener;
			forced = alwaysFetchUpdate;
		}

		@Override
		protected void onPreExecute() {
			// Forced checks show a notice on the UI thread before the background work starts.
			if (forced) {
				Toast toast = Toast.makeText(context,
						"Checkig for update Please wait...", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... v) {
			try {

				SharedPreferences prefs = context.getSharedPreferences(
						"update", Context.MODE_PRIVATE);
				boolean fetchUpdate = false;
				if (!forced) {
					lastCheckTime = prefs.getLong("checkTime", 0);
					long lastInstallTime = prefs.getLong("installTime", 0);
					// First run: the store is cleared, which also drops any cached JSON and check
					// time, and then the install time is recorded.
					if (lastInstallTime == 0) {
						lastInstallTime = System.currentTimeMillis();
						prefs.edit().clear().commit();
						prefs.edit().putLong("installTime", lastInstallTime)
								.commit();
					}

					// 5*60*60*1000 = 18,000,000 ms, i.e. five hours. A never-fetched store has
					// lastCheckTime 0, so the difference is large and a fetch happens.
					fetchUpdate = System.currentTimeMillis() - lastCheckTime >= 5 * 60 * 60 * 1000L;
				} else {
					fetchUpdate = true;
				}

				/** check for network availability **/
				if (!isNetworkAvailable(context)) {
					// No network cancels even a forced fetch.
					fetchUpdate = false;
				}

				String update = defaultJson;
				update = prefs.getString("json", update);

				if (fetchUpdate) {
					String json = fetchUrl("http://update-server.example/iphone");
					// "e" is fetchUrl's failure value. On failure the cache and check time stay as
					// they were, so the next unforced run tries again.
					if(!json.equals("e"))
					{
						update = json;
						prefs.edit().putString("json",update).putLong("checkTime", System.currentTimeMillis()).commit();
					}
				}

				int appVersion;
				try {
					JSONObject jsonObj = new JSONObject(update);
					// Example: cached {"v":2} gives 2, making updateAvailable true; a missing "v"
					// or a parse error leaves 1, and adsEnabled keeps its value.
					appVersion = jsonObj.optInt("v",defaultVersion);
					
					MyApplication.adsEnabled = jsonObj.optBoolean("u",MyApplication.adsEnabled);

				} catch (Exception e) {
					appVersion = defaultVersion;
				}

				updateAvailable = defaultVersion < appVersion;
				return fetchUpdate;
			} catch (Exception e) {
			}
			// Reached after any exception above; updateAvailable keeps its previous value.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			notifyListener(result);
		}

		public static boolean isNetworkAvailable(Context context) {
			if (context == null) {
				// A null context, or any failure querying the connectivity service, counts as
				// offline.
				return false;
			}
			try {
				ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnectedOrConnecting()) {
					return true;
				}
			} catch (Exception e) {

				return false;
			}
			return false;
		}

		protected void notifyListener(Boolean result) {
			super.onPostExecute(result);
			if (listener != null)
				listener.onResult(result);
		}

		/**
		 * Fetches contents of the given url, or "e" on failure.
		 */
		public String fetchUrl(String url) {

			// Stays "e" if readUrl throws an IOException or RuntimeException, such as a bad URL or
			// an HTTP error status.
			String response = "e";
			try {
				response = readUrl(url);
			} catch (IOException e) {
			} catch (RuntimeException e) {
			}
			return response;
		}

		/** Reads the given url, following one redirect, and returns its body. */
		private String readUrl(String url) throws IOException {
			String data = "";
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			urlConnection.setReadTimeout(5000);
			urlConnection
					.addRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.17 (KHTML, like Gecko) Chrome/20 Safari/537.17");

			int code = urlConnection.getResponseCode();
			// HttpURLConnection already follows same-protocol redirects by default, so this branch
			// mainly sees ones it declines, such as a switch between http and https. It forwards
			// the first response's cookie to the new location.
			if (code == HttpURLConnection.HTTP_MOVED_PERM
					|| code == HttpURLConnection.HTTP_MOVED_TEMP
					|| code == HttpURLConnection.HTTP_SEE_OTHER) {
				String redirect = urlConnection.getHeaderField("Location");
				String cookie = urlConnection.getHeaderField("Set-Cookie");
				urlConnection = (HttpURLConnection) new URL(redirect)
						.openConnection();
				urlConnection.setRequestProperty("Cookie", cookie);
				urlConnection
						.addRequestProperty(
								"User-Agent",
								"Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.17 (KHTML, like Gecko) Chrome/20 Safari/537.17");
			}

			InputStream in = null;
			BufferedReader reader = null;
			try {
				in = new BufferedInputStream(urlConnection.getInputStream());
				reader = new BufferedReader(new InputStreamReader(in));
				StringBuilder body = new StringBuilder();
				for (String line; (line = reader.readLine()) != null;) {
					// Each line is re-terminated with "\n", so the body ends with a newline;
					// JSONObject parsing tolerates the extra whitespace.
					body.append(line).append("\n");
				}
				data = body.toString();

			} finally {
				if (in != null && reader != null) {
					in.close();
					reader.close();
				}
				// Runs even when reading throws, releasing the connection before the exception
				// propagates to fetchUrl.
				urlConnection.disconnect();
			}
			return data;
		}

		/**
		 * Fallback document used before anything is cached; its "v" equals defaultVersion, so no
		 * update is reported.
		 */
		private final String defaultJson = "{u:false,v:1}";
		private final Context context;
		private int defaultVersion = 1;
	}

}
