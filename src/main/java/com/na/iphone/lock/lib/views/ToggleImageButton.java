package com.na.iphone.lock.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.na.iphone.lock.lib.AppResources;

/**
 * An ImageButton that keeps a checked state: a click flips it, and its drawables see
 * state_checked, so a selector shows the on and off images.
 */
public class ToggleImageButton extends ImageButton implements Checkable {

	public interface CheckedChangeListener {
		void onCheckedChanged(ToggleImageButton view, boolean isChecked);
	}

	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
	private boolean checked;
	private CheckedChangeListener listener;

	public ToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.ToggleImageButton);
		setChecked(a.getBoolean(AppResources.Styleable.ToggleImageButton_android_checked, false));
		a.recycle();
	}

	public void setOnCheckedChangeListener(CheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Only a click reaches the listener, so showing the system's state with setChecked never
	 * writes it back.
	 */
	@Override
	public boolean performClick() {
		toggle();
		if (listener != null)
			listener.onCheckedChanged(this, checked);
		return super.performClick();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked)
			mergeDrawableStates(state, CHECKED_STATE);
		return state;
	}
}
