/*
 * Receives the home-key and recent-apps presses that HomeKeyMonitor detects.
 */
package com.na.iphone.lock.lib.homekey;

public interface HomeKeyListener
{
    public void onHomeKey();

    public void onRecentApps();
}
