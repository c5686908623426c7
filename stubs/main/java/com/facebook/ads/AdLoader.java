/*
 * Stand-in for the Facebook Audience Network SDK. The SDK that Maven Central serves keeps its code
 * in a DEX file that it loads at run time, which the JVM host can't load, so every load there
 * fails. This only lets the project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load on the main looper, as the SDK does: no fill, unless a test asked for fill. */
final class AdLoader {
    private AdLoader() {
    }

    /** Runs onFill when the load fills, then tells the listener. */
    static void load(final Ad ad, final AdListener listener, final Runnable onFill) {
        final boolean fill = AdSettings.fills();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    onFill.run();
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }
}
