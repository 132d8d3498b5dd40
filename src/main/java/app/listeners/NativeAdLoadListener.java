/*
 * Builds the native ad's view in code rather than from a layout: a vertical LinearLayout of three
 * TextViews inside a NativeAdView. The text views are registered as the ad's headline, body and
 * call-to-action views before setNativeAd binds the ad to them. Only after that does the ad view
 * replace whatever the container held.
 */
package app.listeners;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

/**
 * Shows a loaded AdMob native ad on the home screen: its headline, body and call to action in an
 * ad view that replaces the container's content. The ad is kept in activity.admobNativeAd, which
 * onDestroy releases; an ad that arrives after the screen is gone is released at once.
 */
public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    private final MainActivity activity;
    private final LinearLayout container;

    public NativeAdLoadListener(MainActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        // An ad shown earlier is destroyed before it is replaced, so only one loaded ad is held at
        // a time.
        if (activity.admobNativeAd != null) {
            activity.admobNativeAd.destroy();
        }
        activity.admobNativeAd = nativeAd;
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        TextView body = new TextView(activity);
        body.setText(nativeAd.getBody());
        TextView callToAction = new TextView(activity);
        callToAction.setText(nativeAd.getCallToAction());
        content.addView(headline);
        content.addView(body);
        content.addView(callToAction);
        adView.addView(content);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        // The null check avoids asking for a video controller on an ad that has no media content.
        if (nativeAd.getMediaContent() != null) {
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndLifecycleCallback(activity));
        }
        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
    }
}
