/*
 * Screen for setting a new four-digit passcode, entered once and then repeated. Digit and cancel
 * buttons all share keyListener, which edits the input buffer and passes it to onInputChanged;
 * that lights the dots and, at four digits, calls onPasscodeEntered. A first entry is kept in
 * firstPasscode and the mode becomes MODE_CONFIRM; a matching second entry is saved through the
 * activity's lock settings, and a different one sends the mode back to MODE_CREATE after a shake.
 * Between passes animateOut and animateIn slide the indicator away and back, clearing the input
 * and setting the title, while the busy flag makes keyListener ignore taps.
 */
package com.na.iphone.lock.lib.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class PinSetupFragment extends Fragment {
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	private View indicatorView;
	private TextView clearButton;
	private TextView titleView;

	private SecurityActivity activity;
	/**
	 * Index i of this array is the button for digit i; buttonBackgrounds is read at the same
	 * index, so both arrays must stay in the same order.
	 */
	private int[] buttonIds = { AppResources.Id.pin_btn0,
			AppResources.Id.pin_btn1, AppResources.Id.pin_btn2,
			AppResources.Id.pin_btn3, AppResources.Id.pin_btn4,
			AppResources.Id.pin_btn5, AppResources.Id.pin_btn6,
			AppResources.Id.pin_btn7, AppResources.Id.pin_btn8,
			AppResources.Id.pin_btn9 };

	private Integer[] buttonBackgrounds = { 
			AppResources.Drawable.button0,
			AppResources.Drawable.button1,
			AppResources.Drawable.button2, 
			AppResources.Drawable.button3,
			AppResources.Drawable.button4, 
			AppResources.Drawable.button5,
			AppResources.Drawable.button6, 
			AppResources.Drawable.button7, 
			AppResources.Drawable.button8,
			AppResources.Drawable.button9 };

	/**
	 * Maps each digit button's view id to the digit it types, "0" to "9", filled in setupViews.
	 */
	private SparseArrayCompat<String> passcodeStore = new SparseArrayCompat<String>(10);
	public StringBuilder input = new StringBuilder();
	private PinMode mode = PinMode.MODE_CREATE;
	/**
	 * Holds the first entry while waiting for the confirmation entry.
	 */
	private String firstPasscode = null;

	private View.OnClickListener keyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Input is ignored while the indicator is animating.
			if (PinSetupFragment.this.busy) {
				return;
			}
			// The cancel button works as backspace while there is input and leaves the screen when
			// the input is empty.
			if (v.getId() == AppResources.Id.cancel) {
				if (PinSetupFragment.this.input.length() > 0) {
					PinSetupFragment.this.input.delete(
							PinSetupFragment.this.input.length() - 1,
							PinSetupFragment.this.input.length());
					onInputChanged(PinSetupFragment.this.input.toString());
				} else {
					PinSetupFragment.this.activity.finishWithTransition();
				}
			} else {
				// A view id with no mapped digit appends nothing, but onInputChanged still
				// refreshes the dots.
				if (passcodeStore.get(v.getId()) != null) {
					PinSetupFragment.this.input.append(PinSetupFragment.this.passcodeStore
							.get(v.getId()));
				}
				onInputChanged(PinSetupFragment.this.input.toString());
			}
		}
	};

	/**
	 * Set by animateOut and cleared only when animateIn ends.
	 */
	private boolean busy = false;

	private String titleForMode(PinMode pinMode) {
		if (pinMode == PinMode.MODE_CREATE) {
			return getString(AppResources.String.create_pass);
		}
		return getString(AppResources.String.confirm_pass);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.activity = ((SecurityActivity) getActivity());
		View v = inflater.inflate(AppResources.Layout.fragment_lock_pin,
				container, false);
		v.setBackgroundColor(Color.BLACK);
		setupViews(v);
		return v;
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
		List<String> buttonTitles = new ArrayList<String>();
		for (int i = 0; i < this.buttonIds.length; i++) {
			v.findViewById(this.buttonIds[i])
					.setOnClickListener(this.keyListener);
			// Example: the button at index 7 gets the title "7", and the second loop then maps
			// buttonIds[7] to "7".
			buttonTitles.add(String.valueOf(i));
		}
		int index = 0;
		for (String str : buttonTitles) {
			this.passcodeStore.put(this.buttonIds[index],
					str);
			index++;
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
		// Only a length of exactly four submits; lengths 1 and 0 switch the label between clear
		// and cancel, and 2 or 3 leave the label as it is.
		if (currentInput.length() == 4) {
			onPasscodeEntered();
		} else if (currentInput.length() == 1) {
			this.clearButton.setText(AppResources.String.clear);
		} else if (currentInput.length() == 0) {
			this.clearButton.setText(AppResources.String.cancel);
		}
	}

	// The first entry is kept and must be repeated; a mismatch starts over.
	private void onPasscodeEntered() {
		// Example: typing 1234 in create mode stores "1234", moves to confirm mode and starts the
		// slide-out, which clears the input and sets the confirm title when it ends.
		if ((this.mode == PinMode.MODE_CREATE) || (this.firstPasscode == null)) {
			this.mode = PinMode.MODE_CONFIRM;
			this.firstPasscode = this.input.toString();
			animateOut(this.indicatorView);
		} else if ((this.mode == PinMode.MODE_CONFIRM)
				&& (this.firstPasscode != null)) {
			String currentPin = this.input.toString();
			if (currentPin.equals(this.firstPasscode)) {
				// The passcode is saved before setLockTypeAndFinish is called with 0.
				this.activity.getLockSettings().setPasscode(currentPin);
				this.activity.setLockTypeAndFinish(0);
			} else {
				// firstPasscode is not cleared here, but create mode makes the next four-digit
				// entry overwrite it.
				this.mode = PinMode.MODE_CREATE;
				this.titleView.setText(titleForMode(this.mode));
				shakeView(this.indicatorView);
			}
		}
	}

	private void shakeView(View v) {
		// Moves right by up to 10 pixels; the cycle interpolator with 5 cycles swings it back and
		// forth five times over 400 ms.
		Animation shake = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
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
				// After the shake, the same slide-out and slide-in used between passes clear the
				// input and show the create title.
				animateOut(PinSetupFragment.this.indicatorView);
			}
		});
		v.startAnimation(shake);
	}

	/**
	 * All four dots are cleared first and then the first length dots are selected, with key
	 * feedback from the last one; a length of 0 or above 4 leaves every dot unselected and plays
	 * nothing.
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

	private void clearInput() {
		updateDots(0);
		this.input.delete(0, this.input.length());
	}

	private void resetToMode() {
		clearInput();
		this.titleView.setText(titleForMode(this.mode));
	}

	/**
	 * busy is raised before the animation starts so no key is taken while the indicator moves.
	 */
	private void animateOut(final View v) {
		this.busy = true;
		Animation outAnim = AnimationUtils.loadAnimation(v.getContext(),
				AppResources.Anim.set_pin_right_out);
		outAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The input is cleared only after the slide-out, so the filled dots stay visible
				// while they leave.
				PinSetupFragment.this.animateIn(v);
				PinSetupFragment.this.resetToMode();
			}
		});
		v.startAnimation(outAnim);
	}

	private void animateIn(final View v) {
		Animation inAnim = AnimationUtils.loadAnimation(v.getContext(),
				AppResources.Anim.set_pin_in_anim);
		inAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Taps are accepted again only after the slide-in has finished.
				PinSetupFragment.this.busy = false;
			}
		});
		v.startAnimation(inAnim);
	}

	enum PinMode {
		MODE_CREATE, MODE_CONFIRM;
	}
}
