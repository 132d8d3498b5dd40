package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: only the members
 * that the project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
