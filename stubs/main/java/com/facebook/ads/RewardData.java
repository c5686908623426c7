/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves. It only lets the
 * project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

public class RewardData {
    /** No rewarded ad is served, so the data goes nowhere. */
    public RewardData(String userId, String currency, int amount) {
    }
}
