package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: only the members
 * that the project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Fixed at false here, like isAdInvalidated below. In the SDK these report true once an ad has
     * loaded or has expired.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads again with the listener of the last configured load. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    /** Shows nothing: no interstitial is ever loaded. */
    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
