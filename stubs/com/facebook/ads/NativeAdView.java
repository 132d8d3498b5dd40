package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: only the members
 * that the project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public class NativeAdView {
    /** A native ad never loads here, so there is nothing to draw: an empty view. */
    public static View render(Context context, NativeAd nativeAd) {
        // nativeAd is ignored here, while Audience Network builds its template layout from the
        // ad's assets.
        return new View(context);
    }
}
