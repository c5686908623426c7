/*
 * Stand-in for the Facebook Audience Network SDK. The SDK that Maven Central serves keeps its code
 * in a DEX file that it loads at run time, which the JVM host can't load, so every load there
 * fails. This only lets the project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A native ad. A filled one has only what the stand-in knows of it: its placement id, given as
 * the advertiser's name, and no call to action.
 */
public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    private final String placementId;
    private boolean loaded;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        AdLoader.load(this, config.listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? placementId : null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /** Nothing is bound to the views: the stand-in counts no impressions or clicks. */
    public void unregisterView() {
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) {
                view.setTag(tag);
            }
        }
    }
}
