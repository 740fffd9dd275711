package com.na.iphone.lock.lib.views;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The ring-mode button: 0 mute, 1 vibrate, 2 ring, the AudioManager ringer modes. A click moves
 * the phone to the next mode in that cycle and shows the mode the phone then has.
 */
public class ThreeStateButton extends ImageButton {

	public interface RingStateListener {
		void onRingStateChanged(int state);
	}

	private int state = AudioManager.RINGER_MODE_NORMAL;
	private RingStateListener listener;

	public ThreeStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRingStateChangeListener(RingStateListener listener) {
		this.listener = listener;
	}

	public void setState(int state) {
		this.state = state;
		if (listener != null)
			listener.onRingStateChanged(state);
	}

	@Override
	public boolean performClick() {
		AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		try {
			audio.setRingerMode((state + 1) % 3);
		} catch (SecurityException e) {
			// Silent mode needs Do Not Disturb access on newer systems; the mode stays as it is.
		}
		setState(audio.getRingerMode());
		return super.performClick();
	}
}
