package com.na.iphone.lock.lib.color;

/** Receives the colour chosen in a colour picker. */
public interface ColorSelectListener {
	void onColorSelected(int color);
}
