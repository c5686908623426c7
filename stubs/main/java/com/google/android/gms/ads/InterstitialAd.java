/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves here, under the short names
 * that the project's code calls. It only lets that code run: no ad service is reached, and
 * every load answers "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The listener may be set after loadAd: the answer reads it when it is delivered. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Whether an ad is loaded: never, as no load fills. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; with none loaded, nothing happens. */
    public void i() {
    }
}
