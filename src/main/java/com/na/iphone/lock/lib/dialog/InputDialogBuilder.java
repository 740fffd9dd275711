/*
 * Builds a styled Dialog from layout dialog_edit holding a title, an EditText and two buttons.
 * builder() must run first, because every setter uses the views it looks up. The negative button
 * goes through AlertDialogBuilder.bind and always closes the dialog, while the positive button is
 * wired here so that the dialog can stay open.
 */
package com.na.iphone.lock.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;

/**
 * Text input dialog on layout dialog_edit. The positive button hands the text to its callback and
 * closes the dialog only when the callback accepts it.
 */
public class InputDialogBuilder {

	public interface InputCallback {
		/** Returns false to refuse the input and keep the dialog open. */
		boolean onInput(CharSequence input);
	}

	private final Context context;
	private Dialog dialog;
	private TextView txtTitle, btnNeg, btnPos;
	private EditText input;

	public InputDialogBuilder(Context context) {
		this.context = context;
	}

	public InputDialogBuilder builder() {
		View view = View.inflate(context, AppResources.Layout.dialog_edit, null);
		txtTitle = (TextView) view.findViewById(AppResources.Id.txt_title);
		input = (EditText) view.findViewById(AppResources.Id.password);
		btnNeg = (TextView) view.findViewById(AppResources.Id.btn_neg);
		btnPos = (TextView) view.findViewById(AppResources.Id.btn_pos);
		dialog = new Dialog(context, AppResources.Style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public InputDialogBuilder setTitle(String title) {
		txtTitle.setText(title);
		return this;
	}

	public InputDialogBuilder setInputText(String text) {
		input.setText(text);
		return this;
	}

	public InputDialogBuilder setPositiveButton(String text, final InputCallback callback) {
		// Set directly rather than through bind, because bind always dismisses the dialog.
		btnPos.setText(text);
		btnPos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// callback must not be null. It receives the field's Editable itself rather than a
				// copy of the text.
				if (callback.onInput(input.getText())) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public InputDialogBuilder setNegativeButton(String text, OnClickListener listener) {
		AlertDialogBuilder.bind(dialog, btnNeg, text, listener);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
