/*
 * Builds a full-width action sheet anchored to the bottom of the screen from layout
 * dialog_actionsheet. builder() must run first, because every other method uses the dialog and
 * views it sets up. Each addItem call appends a centred TextView with its own click listener to
 * the content layout. The layout's cancel text closes the sheet without reporting any item.
 */
package com.na.iphone.lock.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;

/**
 * Action sheet on layout dialog_actionsheet: a list of items at the bottom of the screen. Items
 * are numbered from 1 in the order they are added; tapping one closes the sheet.
 */
public class ListDialogBuilder {

	public enum ItemColor {
		Blue, Red
	}

	public interface ItemClickListener {
		void onItemClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private LinearLayout content;

	public ListDialogBuilder(Context context) {
		this.context = context;
	}

	public ListDialogBuilder builder() {
		View view = View.inflate(context, AppResources.Layout.dialog_actionsheet, null);
		txtTitle = (TextView) view.findViewById(AppResources.Id.txt_title);
		content = (LinearLayout) view.findViewById(AppResources.Id.lLayout_content);
		view.findViewById(AppResources.Id.txt_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, AppResources.Style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// Gravity and size are set on the window after setContentView, so the sheet spans the
		// screen width and sits at the bottom.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ListDialogBuilder setTitle(String title) {
		txtTitle.setText(title);
		return this;
	}

	public ListDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		// One flag drives both cancelling with the back key and cancelling by a touch outside the
		// sheet.
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ListDialogBuilder addItem(String text, ItemColor color, final ItemClickListener listener) {
		// The index is fixed when the item is added: the third addItem call gets 3, because two
		// children already exist.
		final int which = content.getChildCount() + 1;
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setGravity(Gravity.CENTER);
		// 14 dp converted to pixels, so at density 2.0 this is 28 px on each side.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad, pad);
		// Only Red picks Color.RED; Blue and null both get the actionsheet_blue resource colour.
		item.setTextColor(color == ItemColor.Red ? Color.RED
				: context.getResources().getColor(AppResources.Color.actionsheet_blue));
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(which);
				}
				dialog.dismiss();
			}
		});
		content.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
