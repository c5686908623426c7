/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves. It only lets the
 * project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

/** The callbacks that every ad listener shares. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
