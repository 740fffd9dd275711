/*
 * Decides when and which full-screen ad to show, and opens share and store links for the app. init
 * creates the single AdHelper, whose StartAppAd is loaded when it is built and reloaded after each
 * successful show. Until init runs, showAdOrFallback goes straight to showUcwebAd. countAndShowAd
 * and showAdAndResetCount share the static eventsSinceAd counter, so an ad is requested on the
 * seventh counted event and the count then starts again. openMoreApps and openAppPage build a
 * search link from the app name and pass it to openLink, which may point the intent at an
 * installed package.
 */
package com.na.iphone.lock.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.startapp.android.publish.StartAppAd;
import com.ucweb.union.ads.c;
import com.ucweb.union.ads.d;
import com.ucweb.union.ads.g;
import com.ucweb.union.ads.i;

import java.net.URLEncoder;

public class AdHelper {
	/**
	 * Set only by init. While it is null, every ad request goes to showUcwebAd.
	 */
	private static AdHelper instance;
	/**
	 * init sets this to 0, so the first later call (1) skips StartAppAd and the second (2) tries
	 * it first.
	 */
	private static int adCounter = 0;
	private StartAppAd startAppAd;
	/**
	 * Static, so events counted in one activity carry over to the next.
	 */
	private static int eventsSinceAd = 0;
	
	private AdHelper (Activity activity){
		startAppAd = new StartAppAd(activity);
		// Rewarded video mode is requested only on Jelly Bean and later; older releases load the
		// default ad. showStartAppAd reloads with the same rule.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
		} 
		else 
		{
			startAppAd.loadAd();
		}
	}
	/**
	 * Must run before showAdOrFallback for StartAppAd to be used. Calling it again replaces the
	 * helper and restarts the alternation.
	 */
	public static void init(Activity activity){
		instance = new AdHelper(activity);
		adCounter = 0;
	}
	
	/**
	 * A StartAppAd that is skipped (odd count, or MyApplication.adsEnabled false) or that fails to
	 * show falls through to showUcwebAd.
	 */
	public static boolean showAdOrFallback(Activity activity){
		boolean shown = false ;
		
		if (instance == null){
			shown = showUcwebAd(activity);
		}else{
			++adCounter;
			// every second call tries StartApp first when enabled
			if (MyApplication.adsEnabled && adCounter % 2 == 0)
			{
				shown = instance.showStartAppAd();
			}
			if (!shown){
				shown = showUcwebAd(activity);
			}
		}
		
		return shown;
	}
	
	public static void openMoreApps(Activity activity){
		openAppPage(activity);
	}

	public static void showAdAndResetCount(Activity activity) {
	    if( showAdOrFallback(activity) ) {
	    	// showAdOrFallback returns true on every path, so this always resets eventsSinceAd.
	    	eventsSinceAd = 0;
	    }
    }
	
	public static void countAndShowAd(Activity activity) {
		eventsSinceAd++;
		// Strictly greater than 6: starting from 0, counts 1 to 6 do nothing and the call that
		// reaches 7 requests the ad.
		if( eventsSinceAd > 6 ) {
			showAdAndResetCount( activity );
		}
	}
      
	private boolean showStartAppAd()
	{
		boolean shown = false;

		// Reloads only after a show succeeded, so the next even-numbered call has a fresh ad
		// ready. A failed show leaves the current load as it is.
		if (startAppAd != null && startAppAd.showAd()) {
			shown = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
			} else {
				startAppAd.loadAd();
			}
		}
		return shown;
	}
	
	/**
	 * Builds a new g on each call and registers a callback whose a(i) method calls b() on that
	 * same object; the other callbacks do nothing. A null activity skips all of this.
	 */
	private static boolean showUcwebAd(Activity activity) {
	  	if (activity != null) {
			final g ucAd = new g(activity);
	    	ucAd.a(new c() {
	       		@Override
	       		public void a(i ad) {
	            	ucAd.b();
	       		}

	       		@Override
	       		public void b(i ad) {
	       		}

	       		@Override
	       		public void a(i ad, com.ucweb.union.ads.a_2 adError) {
	       		}

	       		@Override
	       		public void d(i ad) {
	       		}

				@Override
				public void c(i ad) {
					
				}
	   		});
			// The label comes from MyApplication.interstitialLabel, which MyApplication.onCreate
			// fills in.
			ucAd.a(d.a().a(MyApplication.interstitialLabel).a());
	  	}
		return true;
	}
 
    public static void shareApp(Activity activity) {
        // Started for a result with code 200, so FrameActivity.onActivityResult runs its ad logic
        // when the chooser returns. Any exception, including an encoding failure, is swallowed.
        try {
                String link = "http://www.9apps.com/search/tag-"+URLEncoder.encode( activity.getString(AppResources.String.app_name), "utf-8")+ "-1/";
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Try This iPhone Theme Lock Screen");
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey Check out this Great iPhone Theme Locker in Android phone - "
                        + activity.getString(AppResources.String.app_name) + " \nNow available on 9Apps  store,You can also download it from \""
                        + link+ "\"");
                activity.startActivityForResult(
                    Intent.createChooser(sendIntent, "Share via"), 200);
        } catch (Exception e) {
        }
    }
 
    /**
     * Asks PackageManager for the package info. Any exception, such as the package not being
     * found, leaves the result false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean found = false;
        try {
                context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_META_DATA);
                found = true;
        } catch (Exception e) {
        }
        return found;

    }
    
    public static void openAppPage(Context context) {
        String packageName = context.getPackageName();
        // Uses the one-argument URLEncoder.encode, which applies the platform default charset,
        // unlike shareApp's explicit UTF-8.
        String link = "http://www.9apps.com/search/tag-"+URLEncoder.encode( context.getString(AppResources.String.app_name) )+ "-1/";
        openLink(context, link, packageName);
    }
 
    public static void openLink(Context context, String link, String packageName) {
        try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pins the view intent to this package only when it is installed; otherwise the
                // system chooses a handler for the link.
                if (isPackageInstalled(context, "com.android.chrome"))
                {
                    intent.setPackage("com.android.chrome");
                }

                intent.setData(Uri.parse(link));

                // An installed store package overrides the browser and opens the market details
                // page for packageName instead of the web link.
                if (isPackageInstalled(context, "com.mobile.indiapp"))
                {
                    intent.setPackage("com.mobile.indiapp");
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                }

                // A failure to start, such as no handler for the URI, is swallowed.
                context.startActivity(intent);
        } catch (Exception e) {
        }

    }
}
