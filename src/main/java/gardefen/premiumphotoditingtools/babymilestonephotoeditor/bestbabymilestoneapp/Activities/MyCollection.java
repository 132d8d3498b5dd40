/*
 * Lists the app's saved images in a two-column grid. onCreate refills the shared
 * SharedState.creationPaths list by scanning a folder named after the app on external storage,
 * then hands that list to CreationsAdapter. After a one-second delay it shows either the grid or
 * the empty-state layout. Both exits, the back button and the create link, set RESULT_OK before
 * finishing. Banner setup and teardown follow the same AdMob-or-Facebook pattern, gated by
 * AppState.interstitialShown.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.MyCollectionAdmobListener;

import adapters.CreationsAdapter;

import app.remote.AppState;

import callbacks.ViewStateListener;

import app.state.SharedState;

/**
 * Of the ViewStateListener callbacks, only onNoCreations changes the screen; onSelectionChanged is
 * empty.
 */
public class MyCollection extends AppCompatActivity implements ViewStateListener
{

    public static final int INITIAL_POSITION = 0;
    public RecyclerView creationsList;
    public TextView gotoCreateText;
    public LinearLayout noImageLayout;
    public AdView fbAdView;
    public com.google.android.gms.ads.AdView admobAdView;
    public FrameLayout adContainer;
    public RelativeLayout adLayout;
    public ProgressBar savingProgress;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_collection);

        adLayout = findViewById(R.id.AdRL);

        // The banner row is shown only while no interstitial has been shown; otherwise it is
        // removed from the layout.
        if (!AppState.interstitialShown)
        {
            adLayout.setVisibility(View.VISIBLE);
            try
            {
                if (AppState.adsLoaded)
                    loadAdmobBanner();
                else
                    loadFacebookBanner();
            }
            catch (Exception ignored) {
            }

        } else adLayout.setVisibility(View.GONE);

        gotoCreateText = findViewById(R.id.gotoCreate);
        gotoCreateText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(MyCollection.this, "Select Your Editing Option :) !!", Toast.LENGTH_SHORT).show();
                // Returns RESULT_OK, the same result as back, so the caller cannot tell these two
                // exits apart by result code alone.
                setResult(RESULT_OK);
                finish();
            }
        });


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        noImageLayout = findViewById(R.id.noimage);
        creationsList = findViewById(R.id.rv_mycreation);



        // Both branches leave the list empty before scanning, so reopening the screen never
        // appends duplicate paths.
        if (SharedState.creationPaths  == null || SharedState.creationPaths .size() < 1)
        {
            SharedState.creationPaths = new ArrayList<>();
            // Scans the directory named after the app's name string, directly under the external
            // storage root.
            loadImages(new File(Environment.getExternalStorageDirectory().toString() + "/" + MyCollection.this.getString(R.string.app_name) + "/"));
        } else {
            SharedState.creationPaths .clear();
            loadImages(new File(Environment.getExternalStorageDirectory().toString() + "/" + MyCollection.this.getString(R.string.app_name) + "/"));
        }

        noImageLayout.setVisibility(View.GONE);
        creationsList.setVisibility(View.GONE);

        creationsList.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(MyCollection.this, 2, GridLayoutManager.VERTICAL, false);
        creationsList.setLayoutManager(manager);
        // The adapter gets the shared list itself, so it sees the paths loadImages just added.
        CreationsAdapter adapter = new CreationsAdapter(MyCollection.this, SharedState.creationPaths , false);
        creationsList.setAdapter(adapter);
        // INVISIBLE keeps the grid's space in the layout while the progress bar shows; the delayed
        // task below chooses the final state.
        creationsList.setVisibility(View.INVISIBLE);

        savingProgress = findViewById(R.id.savingprogressbas);

        try {
            Handler handler = new Handler();
            // loadImages has already run synchronously, so the one-second delay only controls when
            // the progress bar goes away and the result appears.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (SharedState.creationPaths .size() <= 0) {
                        noImageLayout.setVisibility(View.VISIBLE);
                        creationsList.setVisibility(View.GONE);
                    } else {
                        noImageLayout.setVisibility(View.GONE);
                        creationsList.setVisibility(View.VISIBLE);
                    }
                    savingProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e){
            // If scheduling fails, the same grid-or-empty choice is applied right away.
            if (SharedState.creationPaths .size() <= 0) {
                noImageLayout.setVisibility(View.VISIBLE);
                creationsList.setVisibility(View.GONE);
            } else {
                noImageLayout.setVisibility(View.GONE);
                creationsList.setVisibility(View.VISIBLE);
            }
            savingProgress.setVisibility(View.GONE);        }

    }

    /**
     * Adds each direct entry whose path contains ".png", ".jpg" or ".jpeg" anywhere, then sorts
     * and reverses, giving descending name order. For example, IMG_10.jpg and IMG_2.jpg sort to
     * IMG_10, IMG_2, which reverses to IMG_2, IMG_10. The backward loop does not affect the final
     * order.
     */
    public final void loadImages(File root)
    {
        // listFiles returns null when the folder does not exist or cannot be read; the list then
        // stays empty and the empty state is shown.
        File[] file = root.listFiles();
        if (file != null)
        {
            for (int i = file.length - 1; i >= 0; i--)
            {
                String filePath = file[i].toString();
                File img = new File(filePath);
                if (img.toString().contains(".png") || img.toString().contains(".jpg")|| img.toString().contains(".jpeg"))
                {
                    SharedState.creationPaths .add(filePath);
                }

                // Prints every entry, including those the extension filter skips.
                System.out.println(filePath);
            }
            Collections.sort(SharedState.creationPaths );
            Collections.reverse(SharedState.creationPaths);
        }
        else
            System.out.println("Empty Folder");
    }

    @Override
    public void onSelectionChanged(boolean isCreationSelected)
    {

    }

    @Override
    public void onNoCreations()
    {
        // Switches straight to the empty-state layout without waiting for the delayed check in
        // onCreate.
        noImageLayout.setVisibility(View.VISIBLE);
        creationsList.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed()
    {
        // RESULT_OK is set before the dispatcher handles back, so the caller receives it when this
        // screen closes.
        setResult(RESULT_OK);
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void callback(View v)
    {

    }

    // Ads Implementation Contents...
    public final void loadAdmobBanner()
    {
        // Same adaptive AdMob banner setup as the preview screen, reading the ad unit id from
        // AppState.sessionCountB.
        adContainer = findViewById(R.id.adContainerView);
        admobAdView = new com.google.android.gms.ads.AdView(this);
        admobAdView.setAdUnitId(AppState.sessionCountB);
        adContainer.addView(admobAdView);
        List<String> testDeviceIds = new ArrayList<>();
        String deviceId = "YOUR_TEST_DEVICE_ID";
        testDeviceIds.add(deviceId);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        admobAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);
        // The listener receives this activity and is attached after loadAd has started.
        admobAdView.setAdListener(new MyCollectionAdmobListener(this));
    }

    /**
     * Returns a banner size for the full screen width in dp: pixel width divided by density,
     * truncated to an int.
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

    public final void loadFacebookBanner()
    {
        // A fixed 50 dp tall banner placed in banner_container, using AppState.bannerPlacementId.
        fbAdView = new AdView(this, AppState.bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbAdView);
        fbAdView.loadAd(fbAdView.buildLoadAdConfig()
                .withAdListener(new AdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        // Falls back to AdMob only if adsLoaded is still false when the error
                        // arrives.
                        if(!AppState.adsLoaded)
                            loadAdmobBanner();
                    }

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
     * Destroys whichever ad views were created, checking each one separately because a fallback
     * can leave both.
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
