/*
 * Reads the image path from SharedState once in onCreate, previews it, and wires Back and Share,
 * where sharing wraps the file in a FileProvider content URI that the receiving app may read. Ads
 * are requested only while AppState.interstitialShown is clear: an interstitial from AdMob or
 * Facebook, in the order AppState.adsLoaded picks and only while AppState.adsEnabled is set, plus
 * an AdMob native ad drawn into native_ad_container. onBackPressed shows whichever interstitial is
 * ready, and onDestroy releases the native ad.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;

import app.listeners.SaveActivityBackListener;
import app.listeners.SaveAdLoadCallback;
import app.listeners.SaveVideoLifecycleCallback;

import app.remote.AppState;

import app.state.SharedState;

/**
 * Opened by every editor right after it writes its PNG: shows the image at
 * SharedState.savedImagePath, shares it with the app's store link, and goes back. Unless the user
 * has paid, it loads an interstitial, shown on the way back, and a native ad.
 */
public class SaveActivity extends AppCompatActivity
{
    /**
     * This class never assigns it; loadAdmobInterstitial hands this activity to
     * SaveAdLoadCallback, and onBackPressed shows the ad once the field is non-null.
     */
    public InterstitialAd interstitialAd;
    /**
     * A new one is created on each Facebook load, and onBackPressed shows it only after isAdLoaded
     * reports true.
     */
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Kept so that onDestroy can destroy the native ad the loader delivered.
     */
    public NativeAd admobNativeAd;
    /**
     * Copied from SharedState in onCreate, and read again by shareImage to build the file URI.
     */
    public String imagePath;
    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);

        // With no path there is nothing to show or share, so the screen closes, and the return
        // stops the rest of onCreate from running on a null path.
        if (SharedState.savedImagePath == null)
        {
            Toast.makeText(this, " Can't Find Image, Please Re-Save The Image Or Restart The App ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        imagePath = SharedState.savedImagePath;
        previewImage = findViewById(R.id.imgpreview);
        previewImage.setImageURI(Uri.parse(imagePath));

        findViewById(R.id.back).setOnClickListener(new SaveActivityBackListener(this));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                shareImage();
            }
        });

        // When this flag is set, no ad of either kind is requested, so onBackPressed finds no
        // interstitial and the native container keeps its layout contents.
        if (!AppState.interstitialShown)
        {
            // AppState.adsLoaded: AdMob first, Facebook on its failure; otherwise the other way.
            if (AppState.adsEnabled)
            {
                if (AppState.adsLoaded)
                    loadAdmobInterstitial();
                else
                    loadFbInterstitial();
            }
            loadAdmobNativeAd();
        }
    }

    public final void shareImage()
    {
        try
        {
            // The authority must match the FileProvider declared for this package, and
            // getUriForFile throws IllegalArgumentException for a file outside its configured
            // paths, which the catch turns into a toast.
            Uri shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *"+ getResources().getString(R.string.app_name)+"* App And Have Fun !!..... \n This Image Was Made By Me on This Special App Download Now ... \n\n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // Without this grant the chosen app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
        catch (IllegalArgumentException e)
        {
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadAdmobInterstitial()
    {
        // AppState.sessionCountA serves as the ad unit ID, and the load result goes to
        // SaveAdLoadCallback along with this activity.
        InterstitialAd.load(this, AppState.sessionCountA, new AdRequest.Builder().build(), new SaveAdLoadCallback(this));
    }

    /**
     * Loads the Facebook interstitial: the fallback when AdMob's fails, or the first try when
     * Facebook comes first. Its own failure falls back to AdMob only in the second case.
     */
    public void loadFbInterstitial()
    {
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, AppState.interstitialPlacementId);
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                if (!AppState.adsLoaded)
                    loadAdmobInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // A loaded Facebook ad clears AppState.adsEnabled, so the next onCreate here
                // requests no interstitial.
                AppState.adsEnabled = false;
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                AppState.enableAfterDelay();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
            }

            @Override
            public void onAdClicked(Ad ad)
            {
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
            }
        }).build());
    }

    public final void loadAdmobNativeAd()
    {
        final LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        // AppState.sessionCountC serves as the native ad unit ID.
        new AdLoader.Builder(this, AppState.sessionCountC).forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd)
            {
                admobNativeAd = nativeAd;
                // Media content may be absent, so the video callbacks are attached only when it
                // exists.
                if (nativeAd.getMediaContent() != null)
                    nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new SaveVideoLifecycleCallback(SaveActivity.this));
                // The ad view is built in code with only a headline, which setHeadlineView
                // registers as the ad's asset view before setNativeAd ties the ad to the view.
                NativeAdView adView = new NativeAdView(SaveActivity.this);
                TextView headline = new TextView(SaveActivity.this);
                headline.setText(nativeAd.getHeadline());
                adView.addView(headline);
                adView.setHeadlineView(headline);
                adView.setNativeAd(nativeAd);
                // Clearing the container first means a later load replaces the old ad instead of
                // stacking under it.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed()
    {
        // AdMob's ad wins when both exist, Facebook's is shown only once fully loaded, and the
        // screen closes right after either show call.
        if (interstitialAd != null)
            interstitialAd.show(this);
        else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())
            fbInterstitialAd.show();
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        // The field is null when no native ad arrived, and otherwise destroying it releases what
        // the SDK holds for it.
        if (admobNativeAd != null)
            admobNativeAd.destroy();
        super.onDestroy();
    }
}
