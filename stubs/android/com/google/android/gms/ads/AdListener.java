package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener; screens override what they need.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
