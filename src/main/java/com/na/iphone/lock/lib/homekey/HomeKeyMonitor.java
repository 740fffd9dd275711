/*
 * Listens for the close-system-dialogs broadcast and turns its reason extra into home-key or
 * recent-apps calls on a listener. setListener builds the receiver, so it must run before
 * register. register and unregister then attach and detach that receiver on the context given to
 * the constructor, using a filter for that one action.
 */
package com.na.iphone.lock.lib.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyMonitor
{
    private HomeKeyListener        listener;
    private Context                context;
    private HomeKeyReceiver        receiver;
    private IntentFilter           filter;

    /* Tells home and recent-apps presses apart by the reason extra of CLOSE_SYSTEM_DIALOGS */
    class HomeKeyReceiver extends BroadcastReceiver
    {
        final String reasonKey        = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason    = "homekey";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) || (intent.getStringExtra(reasonKey) != null))
            {
                String reason = intent.getStringExtra(reasonKey);
                if (listener != null)
                {
                    // A null reason, or any reason other than these two, makes no call.
                    if (homeKeyReason.equals(reason))
                        listener.onHomeKey();

                    else if (recentAppsReason.equals(reason))
                        listener.onRecentApps();
                }
            }
        }
    }

    public HomeKeyMonitor(Context context)
    {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener)
    {
        this.listener = listener;
        // Until this runs, register and unregister do nothing; each call makes a new receiver
        // instance.
        receiver = new HomeKeyReceiver();
    }

    public void register()
    {
        if (receiver != null)
            context.registerReceiver(receiver, filter);
    }

    public void unregister()
    {
        // Must follow register, since the platform rejects unregistering a receiver it does not
        // hold.
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }
}
