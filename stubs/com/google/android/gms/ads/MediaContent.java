package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that the
 * project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public interface MediaContent {
    VideoController getVideoController();
}
