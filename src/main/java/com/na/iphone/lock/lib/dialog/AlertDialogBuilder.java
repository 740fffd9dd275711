/*
 * Builds a styled Dialog from layout dialog_exit with a title, an optional message and two text
 * buttons. builder() inflates the views and must run before any setter or show, because those use
 * the fields it fills. The static bind is also used by the other dialog builders to wire their
 * buttons.
 */
package com.na.iphone.lock.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;

/**
 * Two-button alert on layout dialog_exit. Either button runs its listener and closes the dialog.
 */
public class AlertDialogBuilder {
	private final Context context;
	private Dialog dialog;
	private TextView txtTitle, txtMsg, btnNeg, btnPos;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public AlertDialogBuilder builder() {
		View view = View.inflate(context, AppResources.Layout.dialog_exit, null);
		txtTitle = (TextView) view.findViewById(AppResources.Id.txt_title);
		txtMsg = (TextView) view.findViewById(AppResources.Id.txt_msg);
		btnNeg = (TextView) view.findViewById(AppResources.Id.btn_neg);
		btnPos = (TextView) view.findViewById(AppResources.Id.btn_pos);
		dialog = new Dialog(context, AppResources.Style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		txtTitle.setText(title);
		return this;
	}

	public AlertDialogBuilder setMessage(String msg) {
		// The message view is made visible only here, so a message that is never set stays as the
		// layout leaves it.
		txtMsg.setVisibility(View.VISIBLE);
		txtMsg.setText(msg);
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, OnClickListener listener) {
		bind(dialog, btnPos, text, listener);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, OnClickListener listener) {
		bind(dialog, btnNeg, text, listener);
		return this;
	}

	/** Gives a dialog button its text and a click that runs the listener, if any, and closes the dialog. */
	public static void bind(final Dialog dialog, TextView button, String text, final OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the button then only closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				// Dismissal comes after the listener, so the listener runs while the dialog is
				// still open.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
