package com.na.iphone.lock.lib.color.picker;

import android.content.DialogInterface;

/** Called when the picker's positive button is tapped, with the picked colour and the palette. */
public interface ColorPickerCallback {
	void onColorPicked(DialogInterface dialog, int color, Integer[] colors);
}
