/*
 * Builds a palette colour picker inside a styled Dialog. The private constructor inflates the
 * layout, adds one clickable swatch per PALETTE entry and wraps the view in the dialog; callers go
 * through create, then the chained setters, then show. A swatch tap only updates selectedColor and
 * the preview. The positive button reports selectedColor together with PALETTE and then closes the
 * dialog, and the negative button runs its listener, if any, and closes it.
 */
package com.na.iphone.lock.lib.color.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.dialog.AlertDialogBuilder;

/**
 * Palette colour picker on layout layout_color_dialog: one color_selector swatch per colour in
 * color_picker, and color_priview showing the colour picked so far, which starts at the initial
 * colour.
 */
public class ColorPickerDialog {

	/**
	 * Opaque ARGB colours (alpha byte 0xFF), one swatch each, laid out in this order in the
	 * picker.
	 */
	private static final Integer[] PALETTE = { 0xFFFFFFFF, 0xFFBDBDBD, 0xFF616161, 0xFF000000,
			0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5,
			0xFF9C27B0, 0xFFE91E63, 0xFF795548, 0xFF009688, 0xFF8BC34A, 0xFFFFC107, 0xFF03A9F4 };

	private final Dialog dialog;
	private final TextView txtTitle, btnNeg, btnPos;
	private final View preview;
	/**
	 * Stays 0 until setInitialColor runs or a swatch is tapped; the positive button reports
	 * whatever it holds at that moment.
	 */
	private int selectedColor;

	private ColorPickerDialog(Context context) {
		View view = View.inflate(context, AppResources.Layout.layout_color_dialog, null);
		txtTitle = (TextView) view.findViewById(AppResources.Id.txt_title);
		preview = view.findViewById(AppResources.Id.color_priview);
		btnNeg = (TextView) view.findViewById(AppResources.Id.btn_neg);
		btnPos = (TextView) view.findViewById(AppResources.Id.btn_pos);
		ViewGroup picker = (ViewGroup) view.findViewById(AppResources.Id.color_picker);
		for (final Integer color : PALETTE) {
			// attachToRoot is false so the swatch gets the picker's layout params without being
			// attached yet; addView below attaches it.
			View swatch = LayoutInflater.from(context).inflate(AppResources.Layout.color_selector, picker, false);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A swatch tap leaves the dialog open and only moves the choice and the
					// preview.
					setInitialColor(color);
				}
			});
			picker.addView(swatch);
		}
		dialog = new Dialog(context, AppResources.Style.AlertDialogStyle);
		dialog.setContentView(view);
	}

	public static ColorPickerDialog create(Context context) {
		return new ColorPickerDialog(context);
	}

	public ColorPickerDialog setInitialColor(int color) {
		selectedColor = color;
		preview.setBackgroundColor(color);
		return this;
	}

	public ColorPickerDialog setTitle(String title) {
		txtTitle.setText(title);
		return this;
	}

	public ColorPickerDialog setPositiveButton(String text, final ColorPickerCallback callback) {
		AlertDialogBuilder.bind(dialog, btnPos, text, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// AlertDialogBuilder.bind dismisses the dialog after this callback returns, so the
				// callback runs while the dialog is still open.
				callback.onColorPicked(dialog, selectedColor, PALETTE);
			}
		});
		return this;
	}

	public ColorPickerDialog setNegativeButton(String text, OnClickListener listener) {
		AlertDialogBuilder.bind(dialog, btnNeg, text, listener);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
