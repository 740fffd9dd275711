package com.na.iphone.lock.lib.window;

/**
 * LockWindowManager.dismiss calls this only when it is called with notifyUnlock set.
 */
public interface LockCallback
{
    public void onUnlock();

}
