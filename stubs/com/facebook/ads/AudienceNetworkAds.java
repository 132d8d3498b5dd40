package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: only the members
 * that the project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK's initialisation.
     */
    public static void initialize(Context context) {
    }
}
