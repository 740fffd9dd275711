/*
 * Unlock screen that compares a typed four-digit code with the passcode from the activity's lock
 * settings. Digit and cancel buttons share keyListener, which edits the input and calls
 * onInputChanged; at four digits verifyPasscode runs. A match hands over to the activity after 500
 * ms. A mismatch raises attemptCount and, up to the fifth, shakes the indicator and then clears
 * the input through resetInput. The sixth mismatch starts a 30 second lockout driven by
 * lockoutCountdown on handler, which writes the seconds left into the title each second and at the
 * end resets the count, the lockout and the input.
 */
package com.na.iphone.lock.lib.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.SecurityActivity;
import com.na.iphone.lock.lib.util.KeyFeedback;

import java.util.ArrayList;
import java.util.List;

public class PinUnlockFragment extends Fragment {
	private View indicatorView;
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	private TextView clearButton;
	private TextView titleView;
	private SecurityActivity activity;
	/**
	 * Index i is the background for digit i's button, parallel to buttonIds.
	 */
	private Integer[] buttonBackgrounds = { AppResources.Drawable.button0, AppResources.Drawable.button1,
			AppResources.Drawable.button2, AppResources.Drawable.button3, AppResources.Drawable.button4,
			AppResources.Drawable.button5, AppResources.Drawable.button6, AppResources.Drawable.button7,
			AppResources.Drawable.button8, AppResources.Drawable.button9, };
	private Integer[] buttonIds = { AppResources.Id.pin_btn0, AppResources.Id.pin_btn1, AppResources.Id.pin_btn2,
			AppResources.Id.pin_btn3, AppResources.Id.pin_btn4, AppResources.Id.pin_btn5, AppResources.Id.pin_btn6,
			AppResources.Id.pin_btn7, AppResources.Id.pin_btn8, AppResources.Id.pin_btn9, };
	/**
	 * Maps each digit button's view id to its digit string, filled in setupViews.
	 */
	private SparseArrayCompat<String> passcodeStore = new SparseArrayCompat<String>(10);
	/**
	 * Reset only when a lockout ends; a correct code does not reset it.
	 */
	private int attemptCount = 0;
	public StringBuilder input = new StringBuilder();
	/**
	 * Unlike the setup screen there is no busy flag, so taps are taken during the shake.
	 */
	private View.OnClickListener keyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Backspace while there is input; with empty input the screen is left.
			if (v.getId() == AppResources.Id.cancel) {
				if (PinUnlockFragment.this.input.length() > 0) {
					PinUnlockFragment.this.input.delete(PinUnlockFragment.this.input.length() - 1,
							PinUnlockFragment.this.input.length());
					onInputChanged(PinUnlockFragment.this.input.toString());
				} else {
					PinUnlockFragment.this.activity.finishWithTransition();
				}
			} else {
				if (passcodeStore.get(v.getId()) != null) {
					PinUnlockFragment.this.input.append(PinUnlockFragment.this.passcodeStore
							.get(v.getId()));
				}
				onInputChanged(PinUnlockFragment.this.input.toString());
			}
		}
	};
	/**
	 * Zero means no lockout; otherwise the clock time in milliseconds when the lockout began.
	 */
	private long lockoutStartTime = 0L;
	/**
	 * A Handler made with no arguments uses the Looper of the thread that creates the fragment.
	 */
	private Handler handler = new Handler();
	// Counts down the 30 second lockout once per second, then unlocks input again.
	private Runnable lockoutCountdown = new Runnable() {
		@Override
		public void run() {
			if (System.currentTimeMillis() - lockoutStartTime >= 30000L) {
				attemptCount = 0;
				lockoutStartTime = 0L;
				resetInput();
			} else {
				// Integer division rounds the elapsed seconds down; example: 12,400 ms elapsed
				// gives 30 - 12 = 18, shown as "18" followed by the more_wait text.
				long secondsRemaining = 30L - (System.currentTimeMillis() - lockoutStartTime) / 1000L;
				String title = String.valueOf(secondsRemaining) + " " + getString(AppResources.String.more_wait);
				PinUnlockFragment.this.titleView.setText(title);
				// Reposts itself each second until 30 seconds have passed; the lockoutStartTime
				// check in verifyPasscode keeps a second chain from starting.
				PinUnlockFragment.this.handler.postDelayed(this, 1000L);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(AppResources.Layout.fragment_lock_pin, container, false);
		this.activity = ((SecurityActivity) getActivity());
		v.setBackgroundColor(Color.BLACK);
		setupViews(v);
		return v;
	}

	@Override
	public void onDestroy() {
		// A countdown still running would reach this fragment after it has gone.
		this.handler.removeCallbacks(this.lockoutCountdown);
		super.onDestroy();
	}

	private void setupViews(View v) {
		this.titleView = ((TextView) v.findViewById(AppResources.Id.pin_title));
		this.indicatorView = v.findViewById(AppResources.Id.pin_indicate);
		this.dot1 = ((ImageView) v.findViewById(AppResources.Id.pin_1));
		this.dot2 = ((ImageView) v.findViewById(AppResources.Id.pin_2));
		this.dot3 = ((ImageView) v.findViewById(AppResources.Id.pin_3));
		this.dot4 = ((ImageView) v.findViewById(AppResources.Id.pin_4));
		this.clearButton = ((TextView) v.findViewById(AppResources.Id.cancel));
		this.clearButton.setOnClickListener(this.keyListener);
		this.titleView.setText(AppResources.String.enter_passcode);
		this.titleView.setTextColor(Color.WHITE);
		List<String> buttonTitles = new ArrayList<String>();
		for (int i = 0; i < this.buttonIds.length; i++) {
			v.findViewById(this.buttonIds[i]).setOnClickListener(this.keyListener);
			buttonTitles.add(String.valueOf(i));
		}
		String title;
		// Example: buttonIds[3] is mapped to "3".
		for (int i = 0; i < buttonTitles.size(); i++) {
			title = buttonTitles.get(i);
			this.passcodeStore.put(this.buttonIds[i], title);
		}
		styleKeypadButtons(v);
	}

	private void styleKeypadButtons(View v) {
		for (int i = 0; i < this.buttonIds.length; i++) {
			((Button) v.findViewById(this.buttonIds[i]))
					.setBackgroundResource(this.buttonBackgrounds[i]);
		}
	}

	public void onInputChanged(String currentInput) {
		updateDots(currentInput.length());
		// Only exactly four digits are checked; lengths 1 and 0 switch the label between clear and
		// cancel.
		if (currentInput.length() == 4) {
			verifyPasscode();
		} else if (currentInput.length() == 1) {
			this.clearButton.setText(AppResources.String.clear);
		} else if (currentInput.length() == 0) {
			this.clearButton.setText(AppResources.String.cancel);
		}
	}

	private void verifyPasscode() {
		String entered = this.input.toString();
		String stored = this.activity.getLockSettings().getPasscode();
		// A null stored passcode never equals the typed string, so it is treated as wrong. During
		// a lockout every code, the right one too, is treated as wrong.
		if (entered.equals(stored) && this.lockoutStartTime <= 0L) {
			// The handover waits 500 ms, leaving the fourth dot and its feedback visible; the
			// input is not cleared on this path.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					PinUnlockFragment.this.activity.showSecurityFragment(true);
				}
			}, 500L);
		} else {
			// Example: wrong entries one to five each shake and clear; the sixth makes the count 6
			// and starts the lockout. Later wrong entries during the lockout only raise the count,
			// and the input stays until the countdown calls resetInput.
			this.attemptCount += 1;
			// More than five wrong attempts start the lockout countdown.
			if (this.attemptCount > 5) {
				if (this.lockoutStartTime <= 0L) {
					this.lockoutStartTime = System.currentTimeMillis();
					// The first tick comes after one second, so wait_sec is shown until then.
					this.handler.postDelayed(this.lockoutCountdown, 1000L);
					this.titleView.setText(AppResources.String.wait_sec);
				}
			} else {
				shakeView(this.indicatorView);
			}
		}
	}

	private void shakeView(View v) {
		// Moves right by up to 5 pixels, swung back and forth five times over 400 ms.
		Animation shake = new TranslateAnimation(0.0F, 5.0F, 0.0F, 0.0F);
		shake.setInterpolator(new CycleInterpolator(5.0F));
		shake.setDuration(400L);
		shake.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing waits for the shake to end so the filled dots stay visible while it
				// plays.
				PinUnlockFragment.this.resetInput();
			}
		});
		v.startAnimation(shake);
	}

	/**
	 * Clears all four dots, then selects the first length dots with key feedback from the last; 0
	 * or more than 4 leaves all unselected.
	 */
	public void updateDots(int length) {
		this.dot1.setSelected(false);
		this.dot2.setSelected(false);
		this.dot3.setSelected(false);
		this.dot4.setSelected(false);
		switch (length) {
		case 1:
			this.dot1.setSelected(true);
			KeyFeedback.play(this.activity, this.dot1);
			break;
		case 2:
			this.dot1.setSelected(true);
			this.dot2.setSelected(true);
			KeyFeedback.play(this.activity, this.dot2);
			break;
		case 3:
			this.dot1.setSelected(true);
			this.dot2.setSelected(true);
			this.dot3.setSelected(true);
			KeyFeedback.play(this.activity, this.dot3);
			break;
		case 4:
			this.dot1.setSelected(true);
			this.dot2.setSelected(true);
			this.dot3.setSelected(true);
			this.dot4.setSelected(true);
			KeyFeedback.play(this.activity, this.dot4);
		}
	}

	/**
	 * Empties the dots, the title, the cancel label and the typed digits together. This is used
	 * after a shake and at the end of a lockout.
	 */
	public void resetInput() {
		updateDots(0);
		this.titleView.setText(AppResources.String.enter_passcode);
		this.clearButton.setText(AppResources.String.cancel);
		this.input.delete(0, this.input.length());
	}
}
