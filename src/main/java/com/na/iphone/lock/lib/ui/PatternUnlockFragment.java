/*
 * Unlock screen that checks a drawn pattern against the one held by AppSettings. The pattern
 * view's listener resets the view and prompt when drawing starts or the pattern is cleared, and
 * passes each finished pattern to checkPattern. checkPattern shows the progress bar and compares
 * on a new thread. The result comes back on the UI thread: a match hands over to the activity's
 * showSecurityFragment, and a mismatch runs wrongPatternRunnable, which counts failures in
 * failedAttempts and either finishes the activity or marks the pattern wrong and schedules
 * clearPatternRunnable. The views and activity are assigned in onCreateView, so the listeners and
 * runnables depend on it having run.
 */
package com.na.iphone.lock.lib.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.SecurityActivity;
import com.na.iphone.lock.lib.lockpattern.LockPatternView;
import com.na.iphone.lock.lib.lockpattern.util.PatternSerializer;
import com.na.iphone.lock.lib.lockpattern.util.WindowFlags;
import com.na.iphone.lock.lib.f.AppSettings;

import java.util.Arrays;
import java.util.List;

public class PatternUnlockFragment extends Fragment {
	private LockPatternView patternView;
	private View progressBar;
	private TextView titleView;
	/**
	 * Counts mismatches for this fragment instance; nothing in this class resets it, so the limit
	 * of five spans all attempts since the fragment was created.
	 */
	private int failedAttempts = 0;
	private SecurityActivity activity;
	/**
	 * Start and clear share the same reset: cancel any pending delayed clear, return to the normal
	 * display mode and show the draw prompt.
	 */
	private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			// Cancels the one second clear scheduled after a wrong attempt; without this, a clear
			// still pending from the last attempt could wipe the pattern the user has just begun
			// to draw.
			PatternUnlockFragment.this.patternView
					.removeCallbacks(PatternUnlockFragment.this.clearPatternRunnable);
			PatternUnlockFragment.this.patternView
					.setDisplayMode(LockPatternView.DisplayMode.Correct);
			PatternUnlockFragment.this.titleView
					.setText(AppResources.String.lp_msg_draw_pattern_to_unlock);
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			PatternUnlockFragment.this.checkPattern(pattern);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternCleared() {
			// Also invoked directly by clearPatternRunnable, so the prompt and display mode are
			// restored after the delayed clear.
			PatternUnlockFragment.this.patternView
					.removeCallbacks(PatternUnlockFragment.this.clearPatternRunnable);
			PatternUnlockFragment.this.patternView
					.setDisplayMode(LockPatternView.DisplayMode.Correct);
			PatternUnlockFragment.this.titleView
					.setText(AppResources.String.lp_msg_draw_pattern_to_unlock);
		}
	};

	// Five wrong patterns close the screen; otherwise the pattern is shown as wrong and cleared after a second.
	private Runnable wrongPatternRunnable = new Runnable() {
		@Override
		public void run() {
			// The progress bar shown during checking is hidden before the result
			// is applied.
			PatternUnlockFragment.this.progressBar.setVisibility(View.INVISIBLE);
			PatternUnlockFragment.this.failedAttempts += 1;
			// Example: after four earlier mismatches the count goes from 4 to 5 here and the
			// activity finishes; on the first four the pattern is only marked wrong.
			if (PatternUnlockFragment.this.failedAttempts >= 5) {
				PatternUnlockFragment.this.activity.finishWithTransition();
			} else {
				PatternUnlockFragment.this.patternView
						.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				PatternUnlockFragment.this.titleView
						.setText(AppResources.String.lp_msg_try_again);
				// Posted on the pattern view so that the removeCallbacks calls on the same view in
				// the listener can cancel it.
				PatternUnlockFragment.this.patternView.postDelayed(
						PatternUnlockFragment.this.clearPatternRunnable, 1000L);
			}
		}
	};

	/**
	 * Empties the drawn cells and then calls the listener's clear handler itself to reset the
	 * display mode and title.
	 */
	private final Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			PatternUnlockFragment.this.patternView.clearPattern();
			PatternUnlockFragment.this.patternListener.onPatternCleared();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a SecurityActivity or this cast throws; it is stored before setupViews,
		// which reads settings and the window through it.
		this.activity = ((SecurityActivity) getActivity());
		View v = inflater.inflate(AppResources.Layout.fragment_pattern,
				container, false);
		setupViews(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setupViews(View v) {
		WindowFlags.apply(this.activity.getWindow());
		this.progressBar = v.findViewById(AppResources.Id.progress_bar);
		this.titleView = ((TextView) v.findViewById(AppResources.Id.pin_title));
		this.patternView = ((LockPatternView) v
				.findViewById(AppResources.Id.patternView));
		// Title, display mode and pattern are read from the views of this newly inflated layout
		// and written back once the view is configured.
		CharSequence title = null;
		LockPatternView.DisplayMode savedPatternDisplayMode = null;
		List<LockPatternView.Cell> savedPattern = null;
		if (this.titleView != null) {
			title = this.titleView.getText();
		}
		if (this.patternView != null) {
			savedPatternDisplayMode = this.patternView.getDisplayMode();
		}
		if (this.patternView != null) {
			savedPattern = this.patternView.getPattern();
		}
		// Large and extra large screens use a fixed pattern view size.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			int patternViewSize = getResources().getDimensionPixelSize(
					AppResources.Dimen.lp_lockpatternview_size);
			ViewGroup.LayoutParams params = this.patternView.getLayoutParams();
			params.width = patternViewSize;
			params.height = patternViewSize;
			this.patternView.setLayoutParams(params);
		}
		// Tactile feedback follows the vibrate setting, and stealth mode follows the
		// isPatternEnabled setting.
		this.patternView.setTactileFeedbackEnabled(AppSettings.getInstance(
				this.activity).isVibrateEnabled());
		this.patternView.setInStealthMode(AppSettings.getInstance(
				this.activity).isPatternEnabled());
		this.patternView.setOnPatternListener(this.patternListener);
		// The earlier state is restored only when both a mode and a pattern were read.
		if ((savedPattern != null) && (savedPatternDisplayMode != null)) {
			this.patternView.setPattern(savedPatternDisplayMode, savedPattern);
		}
		// An empty or null title falls back to the draw-an-unlock-pattern prompt.
		if (TextUtils.isEmpty(title)) {
			this.titleView
					.setText(AppResources.String.lp_msg_draw_an_unlock_pattern);
		} else {
			this.titleView.setText(title);
		}
		View cancelButton = v.findViewById(AppResources.Id.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PatternUnlockFragment.this.activity.finishWithTransition();
			}
		});
	}

	private void checkPattern(final List<LockPatternView.Cell> pattern) {
		// A null pattern is ignored: no verifying text, no progress bar and no attempt counted.
		if (pattern == null)
			return;
		this.titleView
				.setText(AppResources.String.lp_msg_draw_pattern_to_verifying);
		// Both outcomes hide it again.
		this.progressBar.setVisibility(View.VISIBLE);
		// The stored pattern is compared off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				// A null saved pattern leaves patternMatched false, so it is handled as a wrong
				// pattern and counts toward the five.
				char[] savedPattern = AppSettings.getInstance(
						PatternUnlockFragment.this.activity).getPattern(
						PatternUnlockFragment.this.activity);
				boolean patternMatched = false;
				if (savedPattern != null) {
					// The entered cells are serialized to the same char form; Arrays.equals
					// matches only when both arrays have the same length and the same char at
					// every position.
					char[] enteredPattern = PatternSerializer.serialize(pattern)
							.toCharArray();
					patternMatched = Arrays.equals(savedPattern, enteredPattern);
				}
				long endTime = System.currentTimeMillis();
				// Logs how long the read and comparison took, at error level under the tag "time
				// diff".
				Log.e("time diff",
						String.valueOf(endTime - startTime) + " ms");
				if (patternMatched) {
					// View changes must happen on the UI thread, so both outcomes are posted back
					// through the activity.
					PatternUnlockFragment.this.activity
							.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									PatternUnlockFragment.this.progressBar
											.setVisibility(View.INVISIBLE);
									PatternUnlockFragment.this.activity
											.showSecurityFragment(true);
								}
							});
				} else {
					PatternUnlockFragment.this.activity
							.runOnUiThread(PatternUnlockFragment.this.wrongPatternRunnable);
				}
			}
		}).start();
	}
}
