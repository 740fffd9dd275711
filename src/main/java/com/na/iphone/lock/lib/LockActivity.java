/*
 * Runs one lock-screen shortcut or a Google account check, chosen by the "key_start" extra. The
 * shortcut is a calculator, alarm, camera or emergency dialer. While it runs, the lock window is
 * hidden and a strip over the status bar takes touches. onCreate builds a HomeKeyMonitor before
 * calling handleStartIntent, so every path can reach restoreLock, which removes the strip, shows
 * the lock again (or starts LockerService) and finishes. Home, Recents, Back, a late resume or
 * result, and any failed launch all end in restoreLock. Only a confirmed account check differs:
 * the static handler removes the strip, stops LockerService and finishes without showing the lock.
 */
package com.na.iphone.lock.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.na.iphone.lock.lib.homekey.HomeKeyListener;
import com.na.iphone.lock.lib.homekey.HomeKeyMonitor;
import com.na.iphone.lock.lib.window.LockWindowManager;
import com.na.iphone.lock.lib.system.DisplayUtils;
import com.na.iphone.lock.lib.lockview.UnlockLayout;
import com.na.iphone.lock.lib.service.LockerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LockActivity extends Activity {

    /**
     * Static handle to the running activity, set in handleStartIntent and cleared in finishLock;
     * the static handler and getInstance read it, so a message that arrives after finishLock finds
     * null and is dropped.
     */
    private static LockActivity instance;

    // 100: account not confirmed, go back to the lock; anything else: unlock for good
    private static Handler handler = new Handler() {
        // The account callback in verifyAccount sends 0 when credentials were confirmed and 100
        // when the check failed or threw.
        @Override
        public void handleMessage(Message msg) {
            if (instance != null) {
                if (msg.what == 100) {
                    instance.restoreLock();
                } else {
                    // The overlay is a separate window, so finishing the activity does not remove
                    // it. Stopping LockerService and finishing without show leaves the device
                    // unlocked.
                    instance.removeOverlay();
                    instance.stopService(new Intent(instance, LockerService.class));
                    instance.finishLock();
                }
            }

        }
    };

    /**
     * Kept so removeOverlay takes the strip off through the same WindowManager that added it;
     * stays null until addOverlay runs.
     */
    private WindowManager windowManager;

    public static LockActivity getInstance() {
        return instance;
    }

    /**
     * Set by addOverlay and nulled by removeOverlay, so a second removal finds nothing to remove.
     */
    private LockOverlayView overlayView;
    /**
     * Created in onCreate and nulled in finishLock; each open method and verifyAccount registers
     * it, so Home or Recents while the target app is up brings the lock back.
     */
    private HomeKeyMonitor homeKeyMonitor;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * startTime is recorded only when the extra is present; onResume and onActivityResult measure
     * from it. An unknown or null shortcut name opens nothing, but the lock is still hidden and
     * the strip added.
     */
    private void handleStartIntent() {
        instance = LockActivity.this;
        if (getIntent().hasExtra("key_start")) {
            startTime = System.currentTimeMillis();
            String shortcut = getIntent().getStringExtra("key_start");
            if (shortcut != null) {
                if (shortcut.equalsIgnoreCase("calculator")) {
                    openCalculator();
                } else if (shortcut.equalsIgnoreCase("alarm")) {
                    openAlarm();
                } else if (shortcut.equalsIgnoreCase("camera")) {
                    openCamera();
                } else if (shortcut.equalsIgnoreCase("emergency")) {
                    openEmergency();
                } else if (shortcut.equalsIgnoreCase("forget")) {
                    verifyAccount();
                }
            }
            // A target that failed at once has already put the lock back and finished.
            if (isFinishing())
                return;
            try {
                // Hides the lock window so the launched app can be seen; restoreLock shows it
                // again.
                LockWindowManager.getInstance().setVisible(false);
                addOverlay();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    // Adds a touch-swallowing strip over the status bar area
    private void addOverlay() {
        try {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            overlayView = new LockOverlayView(this);
            LayoutParams params;
            // Full width and exactly the status bar's height, anchored to the top;
            // TYPE_SYSTEM_ERROR places the strip above ordinary app windows.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(this),
                    LayoutParams.TYPE_SYSTEM_ERROR, LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            // NOT_TOUCH_MODAL lets touches outside the strip reach the app below, and
            // NOT_FOCUSABLE leaves key input with that app.
            params.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.TOP;
            windowManager.addView(overlayView, params);
        } catch (Exception e) {

        }
    }

    /**
     * Has no children and lays nothing out; it serves only as the strip's window surface,
     * intercepting every touch event.
     */
    public static class LockOverlayView extends ViewGroup {

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }

        public LockOverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

        }

    }


    public void verifyAccount() {
        try {

            // Registered before the prompt so Home or Recents during the credential screen
            // restores the lock.
            homeKeyMonitor.register();

            AccountManager accountManager = AccountManager.get(this);
            // With no Google account the array is empty and indexing it throws, which the outer
            // catch turns into restoreLock.
            Account account = accountManager.getAccountsByType("com.google")[0];
            if (account == null) {
                restoreLock();
                return;
            }
            // Shows the system credential prompt hosted by this activity; the callback forwards
            // the outcome to the static handler instead of acting here.
            accountManager.confirmCredentials(account, null, this,
                    new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                Bundle result = future.getResult();
                                boolean confirmed = result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
                                handler.sendEmptyMessage(confirmed ? 0 : 100);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A cancelled or failed check returns to the lock.
                                handler.sendEmptyMessage(100);
                            }

                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            restoreLock();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always brings the lock back rather than leaving this activity.
        restoreLock();
    }

    /**
     * Launch time of the current shortcut, left at 0 when no key_start extra was given; in that
     * case the first onResume already sees a gap over 1000 ms and restores the lock.
     */
    long startTime = 0L;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            long currentTime = System.currentTimeMillis();
            // Any resume more than 1000 ms after launch counts as coming back from the target. For
            // example, returning 5000 ms later gives 5000 > 1000, so the lock is shown again. The
            // account check instead waits for its result, which decides between unlock and lock.
            if (currentTime - startTime > 1000 && !"forget".equalsIgnoreCase(getIntent().getStringExtra("key_start"))) {
                restoreLock();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            long currentTime = System.currentTimeMillis();
            // A result more than 200 ms after launch means the target ran and came back, so the
            // lock is restored; for example a result 3000 ms later gives 3000 > 200. A result
            // within 200 ms leaves the lock hidden here.
            if (currentTime - startTime > 200) {

                restoreLock();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen with no transition, so the hand-off from the lock window shows no status bar
        // and no animation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(0, 0);
        homeKeyMonitor = new HomeKeyMonitor(this);
        // Leaving the target through either Home or Recents lands back on the lock.
        homeKeyMonitor.setListener(new HomeKeyListener() {

            @Override
            public void onRecentApps() {
                restoreLock();
            }

            @Override
            public void onHomeKey() {
                restoreLock();

            }
        });
        // Must run after homeKeyMonitor exists, since every open method calls register on it.
        handleStartIntent();

    }

    /**
     * Unregisters the monitor before finishing so no more key events arrive; a second call skips
     * this because homeKeyMonitor is then null. Clearing instance turns later handler messages
     * into no-ops.
     */
    public void finishLock() {
        try {
            if (homeKeyMonitor != null) {
                homeKeyMonitor.unregister();
                homeKeyMonitor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LockActivity.this.finish();
        overridePendingTransition(0, 0);
        instance = null;
    }

    public void openAlarm() {
        try {

            homeKeyMonitor.register();
            Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // onActivityResult does not read the request code, so 202 only marks the source.
            startActivityForResult(alarmIntent, 202);
        } catch (Exception e) {
            restoreLock();
        }
    }

    @SuppressWarnings("deprecation")
    public void openCalculator() {
        try {
            homeKeyMonitor.register();
            // Gathers packages whose lowercase name contains "calcul". For example with two
            // matches the first is tried and, if it has no launch intent, the second; with one
            // match and no launch intent the lock is restored.
            List<String> calculatorPackages = new ArrayList<String>();
            final PackageManager packageManager = LockActivity.this.getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);

            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.toLowerCase(Locale.US).contains("calcul"))
                    calculatorPackages.add(packageInfo.packageName);
            }

            if (calculatorPackages.size() > 0) {
                Intent intent = packageManager.getLaunchIntentForPackage(calculatorPackages.get(0));
                if (intent == null) {
                    if (calculatorPackages.size() > 1) {
                        intent = packageManager.getLaunchIntentForPackage(calculatorPackages.get(1));
                    } else {
                        restoreLock();
                        return;
                    }
                }
                // getLaunchIntentForPackage adds FLAG_ACTIVITY_NEW_TASK; clearing the flags keeps
                // the calculator in this task so startActivityForResult gets its result when it
                // closes rather than at once.
                intent.setFlags(0);
                startActivityForResult(intent, 201);

            } else {
                restoreLock();
            }

        } catch (Exception e) {
            restoreLock();
        }
    }


    /**
     * removeViewImmediate takes the strip off before the lock reappears; any error is swallowed,
     * and overlayView is cleared even when nothing was added.
     */
    private void removeOverlay() {
        try {
            if (windowManager != null && overlayView != null) {
                windowManager.removeViewImmediate(overlayView);
            }
            overlayView = null;
        } catch (Exception e) {

        }
    }

    /**
     * When LockWindowManager has no instance there is no lock window to show, so starting
     * LockerService puts the lock back instead.
     */
    private void restoreLock() {
        removeOverlay();
        if (LockWindowManager.getInstance() != null)
            LockWindowManager.getInstance().show();
        else
            instance.startService(new Intent(instance, LockerService.class));
        finishLock();
    }

    public void openCamera() {
        try {
            homeKeyMonitor.register();
            // Frees the camera held by the lock view so the camera app can open it.
            if (UnlockLayout.getInstance() != null && UnlockLayout.getInstance().getCamera() != null)
                UnlockLayout.getInstance().releaseCamera();
            Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

            final PackageManager packageManager = LockActivity.this.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(cameraIntent, 0);
            if (list.size() > 0) {
                // Prefer the first camera app that ships with the system
                List<Intent> cameraIntents = new ArrayList<Intent>();
                // Keeps only the first app flagged as a system app and stops there; third-party
                // camera apps are skipped.
                for (ResolveInfo res : list) {
                    final String packageName = res.activityInfo.packageName;
                    ApplicationInfo info;
                    info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        continue;
                    final Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setPackage(packageName);
                    cameraIntents.add(intent);
                    break;
                }
                if (cameraIntents.size() > 0) {
                    startActivityForResult(cameraIntents.get(0), 200);
                    return;
                }
            }
            // With no system camera found, the plain intent goes to whichever app handles it.
            startActivityForResult(cameraIntent, 200);
        } catch (Exception e) {
            restoreLock();
        }
    }

    public void openEmergency() {
        try {
            homeKeyMonitor.register();
            // Opens the emergency dialer by its action string; if no activity handles it, the
            // catch restores the lock.
            Intent i = new Intent("com.android.phone.EmergencyDialer.DIAL");
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(i, 203);
        } catch (Exception e) {
            restoreLock();
        }
    }

}
