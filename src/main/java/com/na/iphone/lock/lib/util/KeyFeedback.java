package com.na.iphone.lock.lib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Answers a key press on the PIN screens: the dot that was just filled swells briefly.
 */
public class KeyFeedback {
	public static void play(Context context, View view) {
		Animation pop = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pop.setDuration(80L);
		pop.setRepeatCount(1);
		pop.setRepeatMode(Animation.REVERSE);
		view.startAnimation(pop);
	}
}
