/*
 * Home screen of a photo app: it sends taps on feature tiles to editor screens, shows native and
 * interstitial ads from Google Mobile Ads and Facebook Audience Network, and fills three
 * promoted-app carousels from lists cached in AppState. onCreate wires the views and counts
 * openings in preferences. It picks which native ad network to try first from AppState.adsLoaded,
 * and sends Volley POST requests for each enabled promo list that is still empty. The retry
 * callbacks redraw a carousel from AppState, onResume preloads an interstitial, and
 * startActivityWithAd shows a ready interstitial during navigation. Whenever
 * AppState.interstitialShown is true, ads and promo sections stay hidden and navigation skips the
 * ad delay.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import adapters.FirstAppsAdapter;
import adapters.NewAppsAdapter;
import adapters.TrendingAppsAdapter;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AdsInitCompleteListener;
import app.listeners.BuyActivityTouchListener;
import app.listeners.DialogCancelClickListener;
import app.listeners.ExitDialogClickListener;
import app.listeners.FeedbackClickListener;
import app.listeners.FirstAppsClickListener;
import app.listeners.MainFacebookAdListener;
import app.listeners.MainInterstitialLoadCallback;
import app.listeners.MainOverlayHideClickListener;
import app.listeners.MainPaddingModeFiveTouchListener;
import app.listeners.MainPaddingModeFourTouchListener;
import app.listeners.MainPaddingModeThreeTouchListener;
import app.listeners.MainPaddingModeTwoTouchListener;
import app.listeners.MoreFeaturesClickListener;
import app.listeners.NativeAdLoadListener;
import app.listeners.NewAppsClickListener;
import app.listeners.OpenCollectionClickListener;
import app.listeners.OverlayHideRunnable;
import app.listeners.PrivacyPolicyClickListener2;
import app.listeners.ProgressTouchListener;
import app.listeners.RateAppClickListener;
import app.listeners.RateClickListener;
import app.listeners.ShareImageClickListener;
import app.listeners.UpdateNowClickListener;

import app.remote.AdManager;
import app.remote.AesDecryptor;
import app.remote.AppState;
import app.remote.BannerAppsErrorHandler;
import app.remote.BannerAppsResponseHandler;
import app.remote.NativeAppsErrorHandler;
import app.remote.NativeAppsResponseHandler;
import app.remote.PopupAppsErrorHandler;
import app.remote.PopupAppsResponseHandler;
import app.remote.SecondaryPopupErrorHandler;
import app.remote.SecondaryPopupResponseHandler;

import callbacks.AdListener2;
import callbacks.ListLoadListener;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities.ExitAdAppsActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.WpStatusSaver.WpActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.HashMap;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

import app.state.SharedState;

import storage.RatePrefs;

import utils.ImageUtils;

/**
 * Implements AdListener2 and ListLoadListener, so the request handlers built around the AdManager
 * can call openUrl and the retry methods back on this activity.
 */
public class MainActivity extends AppCompatActivity implements AdListener2, ListLoadListener {


 public SharedPreferences rateSharedPrefs;
 public SharedPreferences.Editor rateEditor;
 /**
  * Holds the "opened" count as read before onCreate adds one, so the first creation sees 0 and the
  * seventh sees 6.
  */
 public int openedCount;
 public RelativeLayout adLayout;
 /**
  * Replaced on each loadFbNativeAd call; the listener compares against it to drop callbacks for an
  * older ad object.
  */
 public com.facebook.ads.NativeAd fbNativeAd;
 public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;

 public ImageView photoFrameImage, photoEditorImage, instaPicImage, scrapbookImage, wpStatusImage;
 public RecyclerView trendingAppsRecycler, newAppsRecycler, firstAppsRecycler;
 public LinearLayout myCreationLayout, policyLayout, rateLayout, shareLayout,newAppsLayout,trendingAppsLayout,noUpdatesLayout,updateAppLayout,firstAppsLayout;
 public Button updateNowButton;
 public RatePrefs ratingStore;
 public TextView seeMoreAppFeatures, seeMoreLatestApps,seeMoreFirstApps;

 public AdManager presenter;
 /**
  * Static, so it lasts across recreations of this activity within the process; only the first
  * onCreate that gets as far as the ad branch shows the startup overlay.
  */
 public static boolean isFirstLaunch = true;
 public TextView dialogText;

 public InterstitialAd fbInterstitialAd;
 public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
 public LinearLayout loadingBar;
 /**
  * Set only by the reload branch of loadFbInterstitial and never cleared here, so onResume will
  * not start an AdMob load once a Facebook reload has been requested.
  */
 public boolean isFbAdRequested = false;
 public ImageView buyNowImage;

 /**
  * Opens the image chooser, or WpActivity when SharedState.selectedMode is 5, but only if storage
  * and camera permissions are all held. Otherwise it asks for them with request code 258 and
  * starts nothing on this call.
  */
 public final void openPhotoPicker() {
  // Before Android M these permissions are granted at install time, so the else branch navigates
  // without checking.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
   if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
     (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
     (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {

    if (SharedState.selectedMode != 5) {
     startActivityWithAd(ChooseImageActivity.class);
    } else {
     startActivityWithAd(WpActivity.class);
    }
   } else {
    String[] permissionList = new String[]{
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA
    };
    ActivityCompat.requestPermissions(this, permissionList, 258);
   }
  } else {
   if (SharedState.selectedMode != 5) {
    startActivityWithAd(ChooseImageActivity.class);
   } else {
    startActivityWithAd(WpActivity.class);
   }
  }
 }


 /**
  * Opens any URL in whatever app handles ACTION_VIEW; when no app can handle it, the user gets a
  * toast instead of a crash.
  */
 @Override
 public void openUrl(String url) {
  Uri uri = Uri.parse(url);
  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  try {
   startActivity(intent);
  } catch (ActivityNotFoundException e) {
   Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_LONG).show();
  }

 }

 /**
  * Shows the first-apps carousel from AppState.popupApps. With spanCount 2 and HORIZONTAL
  * orientation the grid has two rows that scroll sideways. Any exception, for example a view
  * lookup that returned null, is swallowed and leaves the section as it was.
  */
 public final void loadFirstApps() {
  try {
   firstAppsLayout.setVisibility(View.VISIBLE);
   final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 2, RecyclerView.HORIZONTAL, false);
   firstAppsRecycler.setHasFixedSize(true);
   firstAppsRecycler.setLayoutManager(layoutManager);
   FirstAppsAdapter adapter = new FirstAppsAdapter(MainActivity.this, AppState.popupApps);
   firstAppsRecycler.setAdapter(adapter);

  } catch (Exception ignored) {
  }
 }

 /**
  * Same pattern as loadFirstApps, but with one horizontal row backed by AppState.nativeApps.
  */
 public final void loadTrendingApps() {
  try {
   trendingAppsLayout.setVisibility(View.VISIBLE);
   final RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(MainActivity.this, 1, RecyclerView.HORIZONTAL, false);
   trendingAppsRecycler.setHasFixedSize(true);
   trendingAppsRecycler.setLayoutManager(layoutManager1);
   TrendingAppsAdapter adapter = new TrendingAppsAdapter(MainActivity.this, AppState.nativeApps);
   trendingAppsRecycler.setAdapter(adapter);

  } catch (Exception ignored) {
  }
 }

 /**
  * Same pattern again, with one horizontal row backed by AppState.bannerApps.
  */
 public final void loadNewApps() {
  try {
   newAppsLayout.setVisibility(View.VISIBLE);
   final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 1, RecyclerView.HORIZONTAL, false);
   newAppsRecycler.setHasFixedSize(true);
   newAppsRecycler.setLayoutManager(layoutManager);
   NewAppsAdapter adapter = new NewAppsAdapter(MainActivity.this, AppState.bannerApps);
   newAppsRecycler.setAdapter(adapter);

  } catch (Exception ignored) {
  }
 }

 /**
  * Builds the store listing link from this app's own package name; a toast covers devices with no
  * app that can open it.
  */
 public void openPlayStore() {
  Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  try {
   startActivity(intent);
  } catch (ActivityNotFoundException e) {
   Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
  }
 }

 /**
  * Does nothing while an AdMob interstitial is already held. It passes AppState.sessionCountA as
  * the ad unit, and MainInterstitialLoadCallback receives the result.
  */
 public final void loadAdmobInterstitial() {
  if (admobInterstitialAd == null) {
   AdRequest adRequest = new AdRequest.Builder().build();
   com.google.android.gms.ads.interstitial.InterstitialAd.load(this, AppState.sessionCountA, adRequest,
     new MainInterstitialLoadCallback(this));
  }
 }

 /**
  * Has three cases. An existing Facebook interstitial that is not loaded and not yet re-requested
  * is reloaded once. A missing one is created with AppState.bannerPlacementId and loaded with
  * MainFacebookAdListener. A loaded or already re-requested one is left alone.
  */
 public final void loadFbInterstitial() {
  if ((fbInterstitialAd != null) && !fbInterstitialAd.isAdLoaded() && !isFbAdRequested) {
   isFbAdRequested = true;
   fbInterstitialAd.loadAd();
  } else if (fbInterstitialAd == null) {
   fbInterstitialAd = new InterstitialAd(this, AppState.bannerPlacementId);
   InterstitialAdListener interstitialNativeAdListener = new MainFacebookAdListener(this);
   fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig()
     .withAdListener(interstitialNativeAdListener)
     .build());
  }

 }

 /**
  * Creates a fresh Facebook native ad on every call and renders it into fb_native_ad_container
  * when it loads.
  */
 public final void loadFbNativeAd() {
  fbNativeAd = new com.facebook.ads.NativeAd(this, AppState.nativePlacementId);
  NativeAdListener nativeAdListener = new NativeAdListener() {
   @Override
   public void onMediaDownloaded(Ad ad) {

   }

   @Override
   public void onError(Ad ad, AdError adError) {
    adError.getErrorMessage();
    // Falls back to AdMob only when AdMob was not the first choice (adsLoaded false). Because
    // loadAdmobNativeAd falls back to Facebook only when adsLoaded is true, each start point gets
    // at most one fallback. For example, Facebook fails, then AdMob fails, and it stops there
    // instead of looping.
    if (!AppState.adsLoaded) {
     loadAdmobNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
    }
   }

   @Override
   public void onAdLoaded(Ad ad) {
    // Ignores a load event from an ad that is no longer the current fbNativeAd, such as one
    // superseded by a later call.
    if (fbNativeAd == null || fbNativeAd != ad) {
     return;
    }
    View adView = com.facebook.ads.NativeAdView.render(MainActivity.this, fbNativeAd);
    LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.fb_native_ad_container);
    // The rendered template gets full width and a fixed height of 1000 pixels, centred.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1000);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    nativeAdContainer.addView(adView, lp);
   }

   @Override
   public void onAdClicked(Ad ad) {

   }

   @Override
   public void onLoggingImpression(Ad ad) {

   }
  };
  fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig()
    .withAdListener(nativeAdListener)
    .build());

 }

 /**
  * Loads one AdMob native ad with AppState.sessionCountC as the ad unit; NativeAdLoadListener
  * receives the ad together with the container to fill.
  */
 public void loadAdmobNativeAd(final LinearLayout nativeAdContainer) {
  AdLoader adLoader = new AdLoader.Builder(this, AppState.sessionCountC)
    .forNativeAd(new NativeAdLoadListener(this, nativeAdContainer))
    .withAdListener(new AdListener() {
     @Override
     public void onAdFailedToLoad(LoadAdError adError) {
      adError.toString();
      // Retries with Facebook only when AdMob was the first choice; see the matching check in
      // loadFbNativeAd.
      if (AppState.adsLoaded) {
       loadFbNativeAd();
      }
     }
    }).withNativeAdOptions(new NativeAdOptions.Builder().build())
    .build();

  adLoader.loadAd(new AdRequest.Builder().build());

 }

 /**
  * Each retry callback redraws its carousel from whatever list AppState now holds; nothing is
  * fetched again here.
  */
 @Override
 public void retryNewApps() {
  loadNewApps();
 }

 @Override
 public void retryFirstApps() {
  loadFirstApps();
 }

 @Override
 public void retryTrendingApps() {
  loadTrendingApps();
 }

 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  // Only a successful result for request code 333 is handled. If the interstitial flag is set by
  // then, the ad and promo sections are hidden at once instead of waiting for onResume.
  if (resultCode == Activity.RESULT_OK) {
   switch (requestCode) {
    case 333:
     if (AppState.interstitialShown) {
       try {
        adLayout.setVisibility(View.GONE);
        buyNowImage.setVisibility(View.GONE);
        firstAppsLayout.setVisibility(View.GONE);
        trendingAppsLayout.setVisibility(View.GONE);
        newAppsLayout.setVisibility(View.GONE);
       } catch (Exception ignored) {
       }
     break;
     }
   }
  }
 }

 @Override
 public void onBackPressed() {
  // "Ratestatus" defaults to "no", so the rating dialog is possible until something stores another
  // value. While it is still "no", the dialog appears once openedCount reaches 6, which is from
  // the seventh creation on. Otherwise back leads to ExitAdAppsActivity and this activity
  // finishes.
  if (ratingStore.prefs.getString("Ratestatus", "no").equals("no")) {
   if (openedCount >= 6) {
    {
     final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(R.layout.m_rate_dialog);
     // Not cancelable, so back cannot dismiss it; one of the three listeners must close it.
     dialog.setCancelable(false);
     ImageView cancel = dialog.findViewById(R.id.closeratedialog);
     TextView no = dialog.findViewById(R.id.notlike);
     TextView like = dialog.findViewById(R.id.likeit);
     like.setOnClickListener(new RateAppClickListener(this, dialog));
     no.setOnClickListener(new FeedbackClickListener(this, dialog));
     cancel.setOnClickListener(new DialogCancelClickListener(this, dialog));
     // show can throw BadTokenException if the window token is no longer valid; a toast is shown
     // instead.
     try {
      dialog.show();
     } catch (WindowManager.BadTokenException e) {
      Toast.makeText(MainActivity.this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
     }
    }
   } else {
    startActivityWithAd(ExitAdAppsActivity.class);
   }

  } else {
   startActivityWithAd(ExitAdAppsActivity.class);
  }
 }

 @Override
 @SuppressLint("ClickableViewAccessibility")
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  // Full screen is set before the content view is inflated.
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    WindowManager.LayoutParams.FLAG_FULLSCREEN);
  setContentView(R.layout.activity_main);
  // Both ad SDKs are initialised before any native or interstitial load below.
  AudienceNetworkAds.initialize(this);
  MobileAds.initialize(this, AdsInitCompleteListener.instance);

  buyNowImage = findViewById(R.id.buynow);
  if (AppState.interstitialShown) {
   buyNowImage.setVisibility(View.GONE);
  } else {
   buyNowImage.setVisibility(View.VISIBLE);
  }
  dialogText = findViewById(R.id.dialogText);
  loadingBar = findViewById(R.id.loadingbar);
  loadingBar.setVisibility(View.GONE);
  loadingBar.setOnClickListener(new MainOverlayHideClickListener(this));
  photoFrameImage = findViewById(R.id.photoframe);
  photoEditorImage = findViewById(R.id.photoeditor);
  instaPicImage = findViewById(R.id.instapic);
  scrapbookImage = findViewById(R.id.scarapbook);
  wpStatusImage = findViewById(R.id.wpstatus);

  newAppsLayout = findViewById(R.id.newappsLL);
  firstAppsLayout = findViewById(R.id.firstappslistLL);
  trendingAppsLayout = findViewById(R.id.trendingappsLL);
  noUpdatesLayout = findViewById(R.id.noupdatesLL);
  updateAppLayout = findViewById(R.id.updateappLL);
  // All promo and update sections start hidden; the loaders and the id check below reveal them.
  newAppsLayout.setVisibility(View.GONE);
  trendingAppsLayout.setVisibility(View.GONE);
  firstAppsLayout.setVisibility(View.GONE);
  noUpdatesLayout.setVisibility(View.GONE);
  updateAppLayout.setVisibility(View.GONE);
  // ratingStore is created inside this try, so a failure there also falls to the catch's "no
  // updates" state.
  try {
   ratingStore = new RatePrefs(this);
   int latestAppId = Integer.parseInt(AppState.selectedAppId);

   // A parsed id of 19 or less shows the no-updates panel, and anything larger shows the update
   // panel. For example "25" shows the update button, while a null or non-numeric id throws
   // NumberFormatException and lands in the catch.
   if (latestAppId <= 19) {
    noUpdatesLayout.setVisibility(View.VISIBLE);
    updateAppLayout.setVisibility(View.GONE);

   } else {
    noUpdatesLayout.setVisibility(View.GONE);
    updateAppLayout.setVisibility(View.VISIBLE);

   }
  } catch (Exception e) {
   noUpdatesLayout.setVisibility(View.VISIBLE);
   updateAppLayout.setVisibility(View.GONE);

  }


  myCreationLayout = findViewById(R.id.myc);
  policyLayout = findViewById(R.id.policy);
  rateLayout = findViewById(R.id.rate);
  shareLayout = findViewById(R.id.share);
  updateNowButton = findViewById(R.id.updatenow);

  myCreationLayout.setOnClickListener(new OpenCollectionClickListener(this));
  policyLayout.setOnClickListener(new PrivacyPolicyClickListener2(this));
  rateLayout.setOnClickListener(new RateClickListener(this));
  shareLayout.setOnClickListener(new ShareImageClickListener(this));
  updateNowButton.setOnClickListener(new UpdateNowClickListener(this));

  rateSharedPrefs = getSharedPreferences("rate", Context.MODE_PRIVATE);

  // Reads the counter before writing the incremented value, so openedCount reflects earlier
  // creations only. apply writes asynchronously, and onCreate runs again on every recreation, not
  // just on each launch.
  openedCount = rateSharedPrefs.getInt("opened", 0);

  rateEditor = rateSharedPrefs.edit();

  rateEditor.putInt("opened", (openedCount + 1));
  rateEditor.apply();
  trendingAppsRecycler = findViewById(R.id.trendingapps_recyclerview);
  newAppsRecycler = findViewById(R.id.newapps_recyclerview);
  firstAppsRecycler = findViewById(R.id.firstapp_recyclerview);
  RecyclerView myCreationRecycler = findViewById(R.id.rv_mycreation);
  seeMoreAppFeatures = findViewById(R.id.seemore_appfeatures);
  seeMoreLatestApps = findViewById(R.id.seemore_lettestapps);
  seeMoreFirstApps = findViewById(R.id.seemore_firstapps);


  LinearLayout noImageLayout = findViewById(R.id.noimage);


  //CLICK LISTENERS
  photoFrameImage.setOnTouchListener(new ProgressTouchListener(this));
  buyNowImage.setOnTouchListener(new BuyActivityTouchListener(this));
  photoEditorImage.setOnTouchListener(new MainPaddingModeTwoTouchListener(this));
  instaPicImage.setOnTouchListener(new MainPaddingModeThreeTouchListener(this));
  scrapbookImage.setOnTouchListener(new MainPaddingModeFourTouchListener(this));
  wpStatusImage.setOnTouchListener(new MainPaddingModeFiveTouchListener(this));
  seeMoreAppFeatures.setOnClickListener(new MoreFeaturesClickListener(this));
  seeMoreLatestApps.setOnClickListener(new NewAppsClickListener(this));
  seeMoreFirstApps.setOnClickListener(new FirstAppsClickListener(this));

  // Ads and promo lists load only with a network connection. With an active VPN only the dialog is
  // shown, and adLayout is then never looked up and stays null.
  if (AppState.isNetworkAvailable(this)) {
   if (AppState.isVpnActive()) {
    showNoInternetDialog();
   } else {
    adLayout = findViewById(R.id.AdRL);
    adLayout.setVisibility(View.GONE);
    try {
     if (!AppState.interstitialShown) {
      adLayout.setVisibility(View.VISIBLE);
      // adsLoaded selects AdMob first when true and Facebook first when false; the fallback rules
      // in both loaders depend on this same choice.
      if (AppState.adsLoaded) {
       loadAdmobNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
      } else {
       loadFbNativeAd();
      }
     }
    } catch (Exception ignored) {
    }
    if (!AppState.interstitialShown) {
     if (isFirstLaunch) {
      isFirstLaunch = false;
      loadingBar.setVisibility(View.VISIBLE);
      // The window ignores touches while the overlay shows; OverlayHideRunnable is scheduled 2000
      // ms later on the main thread's looper.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      new Handler().postDelayed(new OverlayHideRunnable(this), 2000);
     }
    }
    if (!AppState.interstitialShown) {
     presenter = new AdManager(this);
     // Starts as "00" and keeps that value if decrypting the list address fails, so the secondary
     // popup request still goes out.
     String secondaryPopupUrl = "00";
     // Each list is requested from the server only when it is not cached yet
     if (AppState.nativeLoading) {
      if (AppState.popupApps == null)
       AppState.popupApps = new ArrayList<>();
      if (AppState.popupApps.size() >= 1)
       loadFirstApps();
      else {
       // The popup list and the secondary popup list are posted to the same decrypted address;
       // only the "type" field differs, "1" here and "0" below.
       HashMap<String, String> params = new HashMap<>();
       params.put(AppState.appIdParamName, AppState.appId);
       params.put("type", "1");
       // Always overwrites adListener with the AdManager's context cast to AdListener2; the banner
       // and native branches set it only if it is still null.
       presenter.adListener = (AdListener2) presenter.context;
       JSONObject body = new JSONObject(params);
       String url;
       try {
        url = AesDecryptor.decrypt(NativeLoader.getMoreAppList());
       } catch (Exception e) {
        e.printStackTrace();
        url = "00";
       }
       PopupAppsResponseHandler responseHandler = new PopupAppsResponseHandler(presenter);
       PopupAppsErrorHandler errorHandler = new PopupAppsErrorHandler(presenter);
       JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, responseHandler, errorHandler);
       ImageUtils.getRequestQueue(presenter.context).add(request);
      }
     }

     if (AppState.rewardedLoaded) {
      if (AppState.bannerApps == null)
       AppState.bannerApps = new ArrayList<>();
      if (AppState.bannerApps.size() >= 1) {
       loadNewApps();
      } else {
       HashMap<String, String> params = new HashMap<>();
       params.put(AppState.appIdParamName, AppState.appId);
       if (presenter.adListener == null) {
        presenter.adListener = (AdListener2) presenter.context;
       }
       JSONObject body = new JSONObject(params);
       String baseUrl;
       try {
        baseUrl = AesDecryptor.decrypt(NativeLoader.getNewApps());
       } catch (Exception e) {
        e.printStackTrace();
        baseUrl = "00";
       }
       // The request URL is the decrypted base followed by the API name from NativeLoader.
       String url = baseUrl + NativeLoader.getNewAppAPIName();
       BannerAppsResponseHandler responseHandler = new BannerAppsResponseHandler(presenter);
       BannerAppsErrorHandler errorHandler = new BannerAppsErrorHandler(presenter);
       JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, responseHandler, errorHandler);
       ImageUtils.getRequestQueue(presenter.context).add(request);
      }
     }
     if (AppState.bannerLoading) {
      if (AppState.nativeApps == null)
       AppState.nativeApps = new ArrayList<>();
      if (AppState.nativeApps.size() >= 1) {
       loadTrendingApps();
      } else {
       HashMap<String, String> params = new HashMap<>();
       params.put(AppState.appIdParamName, AppState.appId);
       if (presenter.adListener == null) {
        presenter.adListener = (AdListener2) presenter.context;
       }
       JSONObject body = new JSONObject(params);
       String baseUrl;
       try {
        baseUrl = AesDecryptor.decrypt(NativeLoader.getTrendingApps());
       } catch (Exception e) {
        e.printStackTrace();
        baseUrl = "00";
       }
       String url = baseUrl + NativeLoader.getTrendingappAPIName();
       NativeAppsResponseHandler responseHandler = new NativeAppsResponseHandler(presenter);
       NativeAppsErrorHandler errorHandler = new NativeAppsErrorHandler(presenter);
       JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, responseHandler, errorHandler);
       ImageUtils.getRequestQueue(presenter.context).add(request);
      }
     }
     if (AppState.appListLoaded) {
      if (AppState.secondaryPopupApps == null)
       AppState.secondaryPopupApps = new ArrayList<>();
      // Unlike the other three lists, a cached secondary popup list draws nothing here; the code
      // only fetches it when it is empty.
      if (AppState.secondaryPopupApps.size() < 1) {
       HashMap<String, String> params = new HashMap<>();
       params.put(AppState.appIdParamName, AppState.appId);
       params.put("type", "0");
       presenter.adListener = (AdListener2) presenter.context;
       JSONObject body = new JSONObject(params);
       try {
        secondaryPopupUrl = AesDecryptor.decrypt(NativeLoader.getMoreAppList());
       } catch (Exception e) {
        e.printStackTrace();
       }
       SecondaryPopupResponseHandler responseHandler = new SecondaryPopupResponseHandler(presenter);
       SecondaryPopupErrorHandler errorHandler = new SecondaryPopupErrorHandler(presenter);
       JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, secondaryPopupUrl, body, responseHandler, errorHandler);
       ImageUtils.getRequestQueue(presenter.context).add(request);
      }
     }
    }
   }
  }
 }

 @Override
 public void onDestroy() {
  // Only the AdMob native ad is released here; it is assigned outside this class's shown methods.
  if (admobNativeAd != null) {
   admobNativeAd.destroy();
  }
  super.onDestroy();
 }

 /**
  * Empty-list reports are ignored, so a section hidden in onCreate stays hidden.
  */
 @Override
 public void onListEmpty() {

 }

 @Override
 public void onResume() {
  super.onResume();

  // Preloads an interstitial for the next navigation. With adsLoaded true, AdMob loads when there
  // is no Facebook instance, or when that instance is neither loaded nor already re-requested.
  // Otherwise Facebook loads only while no AdMob interstitial is held.
  if (!AppState.interstitialShown) {
   if (AppState.adsEnabled) {
    if (AppState.adsLoaded) {
     if (fbInterstitialAd == null) {
      loadAdmobInterstitial();
     } else {
      if (!fbInterstitialAd.isAdLoaded()) {
       if (!isFbAdRequested)
        loadAdmobInterstitial();
      }
     }
    } else {
     if (admobInterstitialAd == null) {
      loadFbInterstitial();
     }
    }
   }
  } else {
   // The try covers views that may be null, such as adLayout when the network branch in onCreate
   // never ran.
   try {
    adLayout.setVisibility(View.GONE);
    buyNowImage.setVisibility(View.GONE);
    firstAppsLayout.setVisibility(View.GONE);
    trendingAppsLayout.setVisibility(View.GONE);
    newAppsLayout.setVisibility(View.GONE);
   } catch (Exception ignored) {
   }
  }
 }

 /**
  * Despite its name, it is only called when a VPN is active and shows the VPN title; it is
  * cancelable, and its button uses ExitDialogClickListener.
  */
 public final void showNoInternetDialog() {

  final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setContentView(R.layout.nonetdialog);
  dialog.setCancelable(true);
  TextView yes = dialog.findViewById(R.id.gotit);
  TextView title = dialog.findViewById(R.id.titleofdialog);
  title.setText(R.string.vpntitle);
  yes.setOnClickListener(new ExitDialogClickListener(this, dialog));

  try {
   dialog.show();
  } catch (WindowManager.BadTokenException e) {
   Toast.makeText(MainActivity.this, "No INTERNET Connection!!", Toast.LENGTH_LONG).show();
  }

 }

 /**
  * Navigates at once when there is nothing to show. That is when AdMob holds no interstitial or
  * the flag is set, and Facebook has no loaded interstitial or the flag is set. Otherwise it shows
  * the overlay with the "showing ads" text, and 500 ms later starts the target and then shows
  * whichever interstitials are held. Opening ExitAdAppsActivity also finishes this activity on
  * both paths.
  */
 public final void startActivityWithAd(final Class activityClass) {

  // For example, a held AdMob interstitial with the flag false fails the first test and takes the
  // delayed path. No AdMob ad plus a loaded Facebook ad fails the second test and also waits.
  if ((admobInterstitialAd == null) || (AppState.interstitialShown)) {
   if ((fbInterstitialAd == null) || !fbInterstitialAd.isAdLoaded() || (AppState.interstitialShown)) {
    startActivity(new Intent(MainActivity.this, activityClass));
    if (loadingBar.getVisibility() == View.VISIBLE)
     loadingBar.setVisibility(View.GONE);
    if (ExitAdAppsActivity.class == activityClass) {
     finish();
    }

    return;
   }
  }
  loadingBar.setVisibility(View.VISIBLE);
  dialogText.setText(getResources().getString(R.string.showinngads));
  new Handler().postDelayed(new Runnable() {

   @Override
   public void run() {

    // The target is started before the interstitials are shown. The delayed task does not check
    // the flag again, and it can show both networks' ads if both are held.
    startActivity(new Intent(MainActivity.this, activityClass));
    if ((admobInterstitialAd != null)) {
     admobInterstitialAd.show(MainActivity.this);
    }
    // The Facebook ad is shown only if it is still loaded and not invalidated when the delay ends.
    if ((fbInterstitialAd != null) && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated())
     fbInterstitialAd.show();

    if (loadingBar.getVisibility() == View.VISIBLE)
     loadingBar.setVisibility(View.GONE);
    if (ExitAdAppsActivity.class == activityClass)
     finish();
   }
  }, 500);
 }
}
