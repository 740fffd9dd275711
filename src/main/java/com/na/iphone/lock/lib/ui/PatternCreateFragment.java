/*
 * The LockPatternView reports each finished stroke to onPatternDrawn. That method keeps the first
 * serialized drawing in firstPattern and compares the second drawing with it. startOver resets
 * that state, shows the rejected stroke in Wrong mode and schedules clearPatternRunnable one
 * second later. Starting a new stroke or clearing the grid cancels that pending clear, so it
 * cannot wipe a pattern being drawn. The host must be a SecurityActivity, since it supplies the
 * lock settings and the finish calls.
 */
package com.na.iphone.lock.lib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.SecurityActivity;
import com.na.iphone.lock.lib.lockpattern.LockPatternView;
import com.na.iphone.lock.lib.lockpattern.util.PatternSerializer;

import java.util.List;

/**
 * Creates a pattern lock. A pattern of at least four dots is drawn, then drawn again to confirm;
 * a match is stored with AppSettings.setPattern and lock style 1. A short or unmatched pattern
 * starts over.
 */
public class PatternCreateFragment extends Fragment {
	private LockPatternView patternView;
	private TextView titleView;
	private SecurityActivity activity;
	// The first drawing, serialized; null while a new pattern is awaited.
	private String firstPattern = null;

	private final Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			PatternCreateFragment.this.patternView.clearPattern();
		}
	};

	private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			PatternCreateFragment.this.patternView.removeCallbacks(clearPatternRunnable);
			// The first prompt is restored only in step one. While confirming, the redraw prompt
			// stays.
			if (PatternCreateFragment.this.firstPattern == null) {
				PatternCreateFragment.this.titleView
						.setText(AppResources.String.lp_msg_draw_an_unlock_pattern);
			}
		}

		@Override
		public void onPatternCleared() {
			PatternCreateFragment.this.patternView.removeCallbacks(clearPatternRunnable);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			PatternCreateFragment.this.onPatternDrawn(pattern);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Throws ClassCastException if any other activity hosts this fragment.
		this.activity = ((SecurityActivity) getActivity());
		View v = inflater.inflate(AppResources.Layout.fragment_pattern,
				container, false);
		this.titleView = ((TextView) v.findViewById(AppResources.Id.pin_title));
		this.titleView.setText(AppResources.String.lp_msg_draw_an_unlock_pattern);
		this.patternView = ((LockPatternView) v.findViewById(AppResources.Id.patternView));
		this.patternView.setTactileFeedbackEnabled(this.activity.getLockSettings().isVibrateEnabled());
		this.patternView.setOnPatternListener(this.patternListener);
		v.findViewById(AppResources.Id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PatternCreateFragment.this.activity.finishWithTransition();
			}
		});
		return v;
	}

	private void onPatternDrawn(List<LockPatternView.Cell> pattern) {
		// With one row * 3 + column digit per cell, equal strings mean the same cells in the same
		// order. The confirmation is therefore an exact string match.
		String drawn = PatternSerializer.serialize(pattern);
		if (this.firstPattern == null) {
			// The four-dot minimum is checked only on the first drawing. A shorter confirmation
			// simply fails to match.
			if (pattern.size() < 4) {
				startOver(AppResources.String.lp_msg_connect_4dots);
				return;
			}
			this.firstPattern = drawn;
			this.titleView.setText(AppResources.String.lp_msg_redraw_pattern_to_confirm);
			// Cleared at once rather than after a delay, so the confirmation starts on an empty
			// grid.
			this.patternView.clearPattern();
		} else if (this.firstPattern.equals(drawn)) {
			// The pattern is stored before the lock type becomes 1 and the screen finishes.
			this.activity.getLockSettings().setPattern(this.activity, drawn.toCharArray());
			this.activity.setLockTypeAndFinish(1);
		} else {
			startOver(AppResources.String.pin_not_match);
		}
	}

	// Shows the message and the rejected pattern for a second, then awaits a new first drawing.
	private void startOver(int message) {
		// Clearing firstPattern before the message sends the next stroke back to step one,
		// including after a failed confirmation.
		this.firstPattern = null;
		this.titleView.setText(message);
		this.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		this.patternView.postDelayed(this.clearPatternRunnable, 1000L);
	}
}
