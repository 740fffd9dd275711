/*
 * Hosts the lock-security screens in frame_content by adding and removing tagged fragments. On
 * create it loads AppSettings. If a lock style is stored, it first shows a verification fragment
 * tagged VERIFY; otherwise it goes straight to the SECURITY settings fragment. The public show
 * methods remove the VERIFY and SECURITY fragments before adding the next one, so the new screen
 * does not sit over them. When launched with the unlock extra, a successful verification disables
 * the lock and returns to MainActivity instead of showing settings.
 */
package com.na.iphone.lock.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.ui.PatternCreateFragment;
import com.na.iphone.lock.lib.ui.PatternUnlockFragment;
import com.na.iphone.lock.lib.ui.PinSetupFragment;
import com.na.iphone.lock.lib.ui.PinUnlockFragment;
import com.na.iphone.lock.lib.ui.SecuritySettingsFragment;

public class SecurityActivity extends FrameActivity {

	private AppSettings lockSettings;
	/**
	 * Read from the unlock intent extra. When true, a verified user disables the lock instead of
	 * reaching the settings.
	 */
	private boolean unlockRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(AppResources.Anim.start_in, AppResources.Anim.start_out);
		this.setContentView(AppResources.Layout.activity_settings);

		lockSettings = AppSettings.getInstance(this);
		lockSettings.loadSettings();

		unlockRequested = getIntent().getBooleanExtra("unlock", false);

		if (lockSettings.hasSecurityLockStyle()) {
			Fragment verifyFragment = new PatternUnlockFragment();

			// The pattern screen is the default. The PIN screen is used only for style 0 with a
			// four-character passcode, so style 0 with a six-character passcode still gets the
			// pattern screen.
			if (lockSettings.getSecurityLockStyle() == 0
					&& lockSettings.getPasscode().length() == 4) {
				verifyFragment = new PinUnlockFragment();
			}
			hideVerifyState();
			getSupportFragmentManager().beginTransaction().add(AppResources.Id.frame_content, verifyFragment, "VERIFY")
					.commit();
		} else {
			// Nothing to verify, so the settings open with verified false and no VERIFY fragment
			// to remove.
			showSecurityFragment(false);
		}

	}
	
	private void hideVerifyState() {
	}
	
	private void hideSecurityState() {
	}

	@Override
	protected Activity getHostActivity() {
		return this;
	}

	public AppSettings getLockSettings() {
		return lockSettings;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home in the action bar acts like back, so the exit animation from onBackPressed applies.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	public void showSecurityFragment(boolean verified) {

		if (verified) {

			if (unlockRequested) {
				// The broadcast is limited to this app's own package by setPackage. The lock flag
				// is then saved as off, and MainActivity is brought forward with CLEAR_TOP.
				this.sendBroadcast(new Intent("com.lock.DISABLE")
						.setPackage(getPackageName()));
				lockSettings.setLockEnabled(false);
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Zero animation resources suppress the transition for this switch.
				overridePendingTransition(0, 0);
				finish();
				return;
			}

			Fragment verifyFragment = getSupportFragmentManager().findFragmentByTag("VERIFY");
			if (verifyFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(verifyFragment)
						.commit();
			}
		}

		hideSecurityState();
		getSupportFragmentManager().beginTransaction().add(AppResources.Id.frame_content, new SecuritySettingsFragment(),
				"SECURITY").commit();

	}

	public void finishWithTransition() {
		finish();
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}

	public void clearLockPassword() {
		// Only the style is reset; the stored passcode is left as it is.
		lockSettings.setSecurityLockStyle(-1);
	}

	/**
	 * Each removal is its own transaction and is skipped when the tag is absent. The
	 * pattern-creation fragment is then added under tag CREATE.
	 */
	public void showCreatePatternFragment() {

		Fragment verifyFragment = getSupportFragmentManager().findFragmentByTag("VERIFY");
		if (verifyFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(verifyFragment)
					.commit();
		}

		Fragment settingsFragment = getSupportFragmentManager().findFragmentByTag("SECURITY");
		if (settingsFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
		}

		getSupportFragmentManager().beginTransaction().add(AppResources.Id.frame_content, new PatternCreateFragment(), "CREATE")
				.commit();
	}

	/**
	 * Same sequence as showCreatePatternFragment, but it adds PinSetupFragment, also tagged
	 * CREATE.
	 */
	public void showCreatePasscodeFragment() {
		
		hideVerifyState();
		
		Fragment verifyFragment = getSupportFragmentManager().findFragmentByTag("VERIFY");
		if (verifyFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(verifyFragment)
					.commit();
		}

		Fragment settingsFragment = getSupportFragmentManager().findFragmentByTag("SECURITY");
		if (settingsFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
		}

		getSupportFragmentManager().beginTransaction().add(AppResources.Id.frame_content, new PinSetupFragment(), "CREATE")
				.commit();
	}

	public void setLockTypeAndFinish(int lockStyle) {
		// The style is saved before finishing, and the exit animation follows finish as in
		// finishWithTransition.
		lockSettings.setSecurityLockStyle(lockStyle);
		finish();
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Must follow super.onBackPressed, which finishes the activity, for the exit animation to
		// replace the default one.
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}

}
