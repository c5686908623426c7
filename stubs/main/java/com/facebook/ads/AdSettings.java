/*
 * Stand-in for the Facebook Audience Network SDK. The SDK that Maven Central serves keeps its code
 * in a DEX file that it loads at run time, which the JVM host can't load, so every load there
 * fails. This only lets the project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

/**
 * Every load answers "no fill". Only a test's own call to setFillForTests(true) makes the
 * following loads fill, so that the project's rendering of a loaded ad can run.
 */
public class AdSettings {
    private static boolean fillForTests = false;

    /** No ad is served to any device, so there is nothing to mark. */
    public static void addTestDevice(String deviceHash) {
    }

    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    static boolean fills() {
        return fillForTests;
    }
}
