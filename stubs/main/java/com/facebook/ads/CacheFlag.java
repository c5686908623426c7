/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves. It only lets the
 * project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO
}
