/*
 * Shows a saved image full screen with an optional banner ad and five share buttons. onCreate
 * reads SharedState.savedImagePath into imagePath, closing the screen if it is null. Each tap then
 * reaches onClick, which turns that path into shareUri and sends it to one target app with
 * ACTION_SEND, or opens the app's store page when it is not installed. The banner is added only
 * while AppState.interstitialShown is false. loadFacebookBanner may hand over to loadAdmobBanner
 * on error, and onDestroy releases whichever ad views were created.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Utilities.ScalingImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.ImageviewBannerAdListener;

import app.remote.AppState;

import app.state.SharedState;

/**
 * The activity is the click listener for every share button, so all taps go to one onClick that
 * branches on the view id.
 */
public class ImageviewActivity extends AppCompatActivity implements View.OnClickListener
{

    //vars
    public static final int INITIAL_POSITION = 0;
    public static int counter;

    public ScalingImageView previewImage;
    public FrameLayout adContainer;
    public AdView admobAdView;
    public com.facebook.ads.AdView fbAdView;
    public RelativeLayout adLayout;
    /**
     * Starts empty and is set once in onCreate from SharedState.savedImagePath; every share branch
     * builds a File from this path, not from the shared state.
     */
    public String imagePath = "";
    public ImageView waButton;
    public ImageView fbButton;
    public ImageView twitterButton;
    public ImageView instaButton;
    public ImageView moreButton;
    /**
     * Overwritten on every share tap, so it always reflects the current imagePath and API level
     * rather than an earlier tap.
     */
    public Uri shareUri;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is inflated into a window
        // with no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_imageview);


        // Ads Implmentation Work..
        adLayout = findViewById(R.id.AdRL);
        // The ad row starts hidden and is shown only when no interstitial has been shown, so
        // screens opened after one get no banner space.
        adLayout.setVisibility(View.GONE);
        if (!AppState.interstitialShown)
        {
            adLayout.setVisibility(View.VISIBLE);
            try
            {
                // AppState.adsLoaded picks which network is tried first, and a Facebook failure
                // falls back to AdMob. Any exception while setting up the banner is swallowed, so
                // the preview still opens without an ad.
                if (AppState.adsLoaded)
                    loadAdmobBanner();
                else
                    loadFacebookBanner();
            }
            catch (Exception ignored) {
            }
        }
        // End Ads Implmentation work..

        if (SharedState.savedImagePath==null)
        {
            // With no saved path there is nothing to show or share, so the screen closes; the
            // return keeps the rest of setup from wiring buttons to an empty imagePath.
            Toast.makeText(this, " Can't Find Image, Please Re-Save The Image Or Restart The App ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        imagePath = SharedState.savedImagePath ;

        previewImage = findViewById(R.id.imgpreview);
     try {
         // Errors while loading the preview are caught, so a bad path gives a toast and closes the
         // screen.
         previewImage.setImageURI(Uri.parse(imagePath));
     }catch (Exception e){
         Toast.makeText(this, "Something Went Wrong Please Re-Save Image Or Restart The App !!", Toast.LENGTH_SHORT).show();
         finish();
     }
        waButton = findViewById(R.id.wa);
        // Each of these five buttons registers this activity as its listener; onClick tells them
        // apart by id.
        waButton.setOnClickListener(this);

        fbButton = findViewById(R.id.fb);
        fbButton.setOnClickListener(this);

        twitterButton = findViewById(R.id.twitter);
        twitterButton.setOnClickListener(this);

        instaButton = findViewById(R.id.insta);
        instaButton.setOnClickListener(this);

        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {

            case R.id.wa:

                String imageFilePath = imagePath;
                Intent whatsappIntent;

                try {
                    // A launch intent is used only as an install check: null means that package is
                    // not on the device.
                    Intent intent1 = this.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    Intent intent2 = this.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");

                    // From API 23 (M) the file is exposed through this app's FileProvider, whose
                    // authority is the package name plus ".provider". Older versions pass a raw
                    // file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imageFilePath));
                    } else {
                        shareUri = Uri.fromFile(new File(imageFilePath));
                    }

                    // The standard package is tried first, then the business variant
                    // com.whatsapp.w4b. With neither installed, the store page for the standard
                    // one opens instead.
                    if(intent1!=null) {
                        whatsappIntent  = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.setType("image/*");
                        // The promotional text ends with a store link built from getPackageName(),
                        // so it always points at the running app's own listing.
                        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *"+ getResources().getString(R.string.app_name)+"* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(whatsappIntent);
                    } else if(intent2!=null){
                        whatsappIntent  = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.setType("image/*");
                        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *"+ getResources().getString(R.string.app_name)+"* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        whatsappIntent.setPackage("com.whatsapp.w4b");
                        startActivity(whatsappIntent);
                    } else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.whatsapp"));
                        startActivity(intent);
                    }
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.insta:
                String imageFilePath1 = imagePath;
                Intent instaIntent;

                try {
                    // Unlike the branch above, shareUri is built here only when the target app is
                    // installed.
                    Intent intent1 = this.getPackageManager().getLaunchIntentForPackage("com.instagram.android");

                    if(intent1!=null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imageFilePath1));
                        } else {
                            shareUri = Uri.fromFile(new File(imageFilePath1));
                        }
                        instaIntent  = new Intent();
                        instaIntent.setAction(Intent.ACTION_SEND);
                        instaIntent.setType("image/*");
                        instaIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *"+ getResources().getString(R.string.app_name)+"* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                        instaIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        instaIntent.setPackage("com.instagram.android");
                        instaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(instaIntent);
                    } else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.instagram.android"));
                        startActivity(intent);
                    }
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fb:
                String imageFilePath2 = imagePath;
                Intent fbintent;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imageFilePath2));
                    } else {
                        shareUri = Uri.fromFile(new File(imageFilePath2));
                    }

                    // The send intent is pinned to com.facebook.katana before the install check,
                    // so the chooser below offers only that package's matching activities.
                    fbintent = new Intent(Intent.ACTION_SEND);
                    fbintent.setPackage("com.facebook.katana");
                    Intent intent1 = this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");

                    if(intent1!=null) {
                        //This will work if you have the fb app in your device

                        fbintent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *"+ getResources().getString(R.string.app_name)+"* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                        fbintent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        fbintent.setType("image/*");
                        // FLAG_ACTIVITY_CLEAR_TOP is added here where the other branches use
                        // FLAG_ACTIVITY_NEW_TASK; the chooser wraps this intent.
                        fbintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(Intent.createChooser(fbintent,"Share Gif."));
                    } else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                        startActivity(intent);
                    }
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.twitter:
                String imageFilePath3 = imagePath;
                Intent tintent;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imageFilePath3));
                    } else {
                        shareUri = Uri.fromFile(new File(imageFilePath3));
                    }
                    // The launch intent is kept only to test whether com.twitter.android is
                    // installed; the share goes through a separate intent below.
                    tintent = this.getPackageManager().getLaunchIntentForPackage("com.twitter.android");

                    if(tintent!=null) {
                        // This intent carries only the image stream, with no promotional text.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setType("image/*");

                        // MATCH_DEFAULT_ONLY limits the results to activities that accept implicit
                        // intents in the default category.
                        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Share through the first matching activity; nothing is started if none matches
                        for (ResolveInfo resInfo : resInfoList) {
                            // The match is on the activity class name, not the package, so any
                            // resolved activity whose class name contains "twitter" qualifies.
                            // setClassName then makes the intent explicit.
                            if (resInfo.activityInfo.name.contains("twitter")) {
                                shareIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(shareIntent);
                                break;
                            }
                        }
                    } else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.twitter.android"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException intentException) {
                    // Any ActivityNotFoundException from the share or the store fallback ends up
                    // here.
                    Toast.makeText(this, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more:

                String imageFilePath4 = imagePath;
                Intent otherIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imageFilePath4));
                } else {
                    shareUri = Uri.fromFile(new File(imageFilePath4));
                }

                otherIntent  = new Intent();
                otherIntent.setAction(Intent.ACTION_SEND);
                otherIntent.setType("image/*");
                otherIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *"+ getResources().getString(R.string.app_name)+"* App And Have Fun !!..... \n This Image Was Made By Me on This Special App Download Now ... \n\n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                otherIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                otherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(otherIntent, "Share with"));

                break;

            case R.id.back:
                onBackPressed();
                break;

        }

    }

    // Ads Implementation Contents...
    public final void loadAdmobBanner()
    {
        // Adds an adaptive AdMob banner to adContainerView, using the ad unit id held in
        // AppState.sessionCountB.
        adContainer = findViewById(R.id.adContainerView);
        admobAdView = new AdView(this);
        admobAdView.setAdUnitId(AppState.sessionCountB);
        adContainer.addView(admobAdView);
        // The test-device list is applied process-wide through MobileAds before the request is
        // built, so it affects this load and any later ones.
        List<String> testDeviceIds = new ArrayList<>();
        String deviceId = "YOUR_TEST_DEVICE_ID";
        testDeviceIds.add(deviceId);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The banner width is the full screen width in dp, taken from getAdSize.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        admobAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);
        // The listener receives this activity and is attached after loadAd starts.
        admobAdView.setAdListener(new ImageviewBannerAdListener(this));
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner API. For example, 1080
     * px at density 2.625 gives 411.43, which truncates to 411 dp.
     */
    private AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Puts a fixed 50 dp tall banner into banner_container, using the placement id in
     * AppState.bannerPlacementId.
     */
    public final void loadFacebookBanner()
    {
        fbAdView = new com.facebook.ads.AdView(this, AppState.bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbAdView);
        fbAdView.loadAd(fbAdView.buildLoadAdConfig()
                .withAdListener(new AdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                     // The flag is read again when the error arrives, so the AdMob fallback runs
                     // only if adsLoaded is still false at that moment.
                     if(!AppState.adsLoaded)
                            loadAdmobBanner();
                    }

                    // Load, click and impression events need no handling here.
                    @Override
                    public void onAdLoaded(Ad ad)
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


                })
                .build());
    }
    /**
     * Either view, both (after a fallback) or neither may exist, so each one is null-checked and
     * destroyed on its own.
     */
    @Override
    public void onDestroy()
    {
        // Destroy the AdView.
        if (fbAdView != null)
            fbAdView.destroy();
        if (admobAdView != null)
            admobAdView.destroy();

        super.onDestroy();
    }
}
