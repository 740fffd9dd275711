/*
 * Security settings screen that lists the lock choices as rows inflated in code and added to a
 * container. Each row's view id is its option number and the fragment is its click listener, so
 * onClick dispatches on that id. When the view is built, the stored lock style picks which of the
 * none, passcode and pattern rows shows a check mark, and the random keyboard row's switch image
 * follows the stored flag. Choosing passcode or pattern opens the activity's creation screen,
 * choosing none clears the lock at once, and the switch row flips both the stored flag and its
 * image.
 */
package com.na.iphone.lock.lib.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.SecurityActivity;
import com.na.iphone.lock.lib.f.AppSettings;

public class SecuritySettingsFragment extends Fragment implements View.OnClickListener {
	// Option views use ids 1 (none), 2 (passcode), 3 (random keyboard) and 4 (pattern); switch images use id + 100.
	private LinearLayout optionsContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(AppResources.Layout.activity_security, container, false);

		TextView backView = (TextView) v.findViewById(AppResources.Id.tv_nav_back);
		// The back and title views are optional in this layout; the options container is not
		// null-checked and must exist.
		if (backView != null) {
			backView.setText(AppResources.String.title_settings);
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SecuritySettingsFragment.this.getActivity().onBackPressed();
				}
			});
		}
		TextView titleView = (TextView) v.findViewById(AppResources.Id.tv_title);
		if (titleView != null) {
			titleView.setText(AppResources.String.security_lock_title);
		}
		optionsContainer = (LinearLayout) v.findViewById(AppResources.Id.lin_passcode);
		// Rows appear in the order none, pattern, passcode, random keyboard, which is not the
		// order of their ids.
		optionsContainer.addView(createOption(1, AppResources.String.none));
		optionsContainer.addView(createOption(4, AppResources.String.pattern));
		optionsContainer.addView(createOption(2, AppResources.String.passcode));
		optionsContainer.addView(createCheckOption(3, AppResources.String.pref_random_kayboard));
		// Style -1 checks none, 0 checks passcode and 1 checks pattern; any other value leaves all
		// three unchecked.
		int mode = AppSettings.getInstance(getActivity()).getSecurityLockStyle();
		setCheckVisible(optionsContainer, 1, mode == -1);
		setCheckVisible(optionsContainer, 2, mode == 0);
		setCheckVisible(optionsContainer, 4, mode == 1);
		setSwitchState(optionsContainer, 3, AppSettings.getInstance(getActivity()).isRandomLock());
		return v;
	}

	@Override
	public void onClick(View v) {
		SecurityActivity securityActivity = (SecurityActivity) getActivity();
		boolean currentValue;
		switch (v.getId()) {
		// Passcode and pattern leave the check marks as they are here; they are set from the
		// stored style the next time this view is created.
		case 2:
			securityActivity.showCreatePasscodeFragment();
			break;
		case 4:
			securityActivity.showCreatePatternFragment();
			break;
		// The check moves to none at once and the activity clears the lock.
		case 1:
			setCheckVisible(this.optionsContainer, 1, true);
			setCheckVisible(this.optionsContainer, 2, false);
			setCheckVisible(this.optionsContainer, 4, false);
			securityActivity.clearLockPassword();
			break;
		case 3:
			// The stored flag is flipped from its saved value, while the image is flipped from its
			// tag; setSwitchState in onCreateView sets the tag from the same flag, so the two
			// start out matching.
			currentValue = AppSettings.getInstance(securityActivity).isRandomLock();
			AppSettings.getInstance(securityActivity).setRandomLock(!currentValue);
			toggleSwitch(this.optionsContainer, 3);
		}
	}

	private void setSwitchState(LinearLayout topContainer, int id, boolean state) {
		View option = topContainer.findViewById(id);
		if (option != null) {
			// createCheckOptionView renames the switch to id + 100, so this lookup by img_select
			// finds nothing unless the row has another such view, and the fallback is used;
			// example: row 3 finds its switch as 103.
			ImageView switchView = (ImageView) option.findViewById(AppResources.Id.img_select);
			if (switchView == null) {
				switchView = (ImageView) this.optionsContainer.findViewById(id + 100);
			}
			if (switchView != null) {
				// The image changes only when the tag differs from the wanted state; a new row's
				// tag is false, so a false flag keeps switch_off.
				if ((switchView.getTag() == null) || (((Boolean) switchView.getTag()).booleanValue() != state)) {
					switchView.setVisibility(View.VISIBLE);
					switchView.setTag(Boolean.valueOf(state));
					switchView.setImageResource(state ? AppResources.Drawable.switch_on : AppResources.Drawable.switch_off);
				}
			}
		}
	}

	private void toggleSwitch(LinearLayout topContainer, int id) {
		View option = topContainer.findViewById(id);
		if (option != null) {
			ImageView switchView = (ImageView) option.findViewById(AppResources.Id.img_select);
			if (switchView == null) {
				switchView = (ImageView) this.optionsContainer.findViewById(id + 100);
			}
			if (switchView != null) {
				switchView.setVisibility(View.VISIBLE);
				boolean state = false;
				if (switchView.getTag() != null) {
					state = ((Boolean) switchView.getTag()).booleanValue();
				}
				// A true tag shows switch_off and stores false; a false or missing tag shows
				// switch_on and stores true.
				switchView.setImageResource(state ? AppResources.Drawable.switch_off : AppResources.Drawable.switch_on);
				switchView.setTag(Boolean.valueOf(!state));
			}
		}
	}

	private View createOption(int id, int label) {
		return createOptionView(id, getString(label));
	}

	@SuppressLint("InflateParams")
	private View createOptionView(int id, String label) {
		// With a null parent the row's root layout attributes are not applied; addView then gives
		// it the container's default layout parameters.
		View item = getActivity().getLayoutInflater().inflate(AppResources.Layout.layout_setting_item3, null);
		TextView titleView = (TextView) item.findViewById(AppResources.Id.title);
		titleView.setText(label);
		item.setId(id);
		item.setOnClickListener(this);
		return item;
	}

	private View createCheckOption(int id, int label) {
		return createCheckOptionView(id, getString(label));
	}

	@SuppressLint("InflateParams")
	private View createCheckOptionView(int id, String label) {
		View item = getActivity().getLayoutInflater().inflate(AppResources.Layout.layout_setting_item2, null);
		TextView titleView = (TextView) item.findViewById(AppResources.Id.title);
		ImageView switchView = (ImageView) item.findViewById(AppResources.Id.img_select);
		if (switchView != null) {
			// The new id lets setSwitchState and toggleSwitch find the switch as id + 100; it
			// starts off, with its tag false.
			switchView.setId(id + 100);
			switchView.setTag(Boolean.valueOf(false));
			switchView.setImageResource(AppResources.Drawable.switch_off);
		}
		titleView.setText(label);
		item.setId(id);
		item.setOnClickListener(this);
		return item;
	}

	private void setCheckVisible(LinearLayout topContainer, int id, boolean show) {
		View option = topContainer.findViewById(id);
		if (option != null) {
			View check = option.findViewById(AppResources.Id.image_check);
			if (check != null) {
				// INVISIBLE keeps the row's layout space when the check is hidden.
				check.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}
}
