/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves here, under the short names
 * that the project's code calls. It only lets that code run: no ad service is reached, and
 * every load answers "no fill".
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
