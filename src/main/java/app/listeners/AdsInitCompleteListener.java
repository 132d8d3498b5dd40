/*
 * Supplies a shared callback for Mobile Ads SDK initialization; on completion it reads
 * MainActivity.isFirstLaunch and does nothing else with the status.
 */
package app.listeners;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitCompleteListener implements OnInitializationCompleteListener {
    /**
     * Holds no state, so this one instance can be handed to any number of initialization calls.
     */
    public static final AdsInitCompleteListener instance = new AdsInitCompleteListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        boolean firstLaunch = MainActivity.isFirstLaunch;
    }
}
