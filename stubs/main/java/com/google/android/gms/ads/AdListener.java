/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves here, under the short names
 * that the project's code calls. It only lets that code run: no ad service is reached, and
 * every load answers "no fill".
 */
package com.google.android.gms.ads;

/** The callbacks the project overrides; each does nothing unless overridden. */
public abstract class AdListener {
    /** The ad was closed. */
    public void C() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user left the app through the ad. */
    public void O() {
    }

    /** The ad loaded. */
    public void R() {
    }

    /** The ad opened. */
    public void T() {
    }
}
