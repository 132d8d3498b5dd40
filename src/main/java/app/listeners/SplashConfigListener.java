/*
 * Volley success handler for the splash screen's remote config request. When the response flag is
 * "1" it copies the data object's fields into AppState, fills still-null fields with "0", and
 * turns the comma-separated show_ads value into ad flags. It then records that the first launch is
 * done, may show an update dialog, and starts the start-button animation. The animation is started
 * on every path, including a non-"1" flag and a JSON error, so the splash screen moves on either
 * way.
 */
package app.listeners;

import android.annotation.SuppressLint;

import app.remote.AppState;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SplashScreen;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigListener implements Response.Listener {
    private final SplashScreen splashScreen;

    public SplashConfigListener(SplashScreen m) {
        splashScreen = m;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object jsonResponse) {

        // The cast only succeeds when the response object is a JSONObject.
        JSONObject obj = (JSONObject) jsonResponse;

        try {
            if (obj.getString("flag").equals("1")) {
                JSONObject jsonObject = obj.getJSONObject("data");
                // getString throws JSONException when a key is missing, which skips everything
                // below to the catch; fields assigned before the missing key keep their new
                // values.
                AppState.privacyPolicyUrl = jsonObject.getString("policy_link");
                AppState.sessionCountA = jsonObject.getString("ad_intertitial");
                AppState.sessionCountB = jsonObject.getString("ad_banner");
                AppState.sessionCountC = jsonObject.getString("ad_native");
                AppState.interstitialPlacementId = jsonObject.getString("fb_intertitial");
                AppState.bannerPlacementId = jsonObject.getString("fb_banner");
                AppState.nativePlacementId = jsonObject.getString("fb_native");
                try {
                    // A missing or non-numeric fb_video value falls back to 15000, the same value
                    // the error listener uses.
                    AppState.reenableDelayMs = Integer.parseInt(jsonObject.getString("fb_video"));
                } catch (Exception e) {
                    AppState.reenableDelayMs = 15000;
                }
                AppState.selectedAppId = jsonObject.getString("version");
                AppState.apiPrivateKey = "";
                AppState.apiPrivateKey = jsonObject.getString("show_ads");
                // These defaults only fill fields still null; pendingAppId and fallbackTag are not
                // set from the response here, so they get "0" only if nothing else set them.
                if (AppState.sessionCountA == null)
                    AppState.sessionCountA = "0";
                if (AppState.pendingAppId == null) AppState.pendingAppId = "0";
                if (AppState.sessionCountB == null)
                    AppState.sessionCountB = "0";
                if (AppState.sessionCountC == null)
                    AppState.sessionCountC = "0";
                if (AppState.interstitialPlacementId == null)
                    AppState.interstitialPlacementId = "0";
                if (AppState.bannerPlacementId == null)
                    AppState.bannerPlacementId = "0";
                if (AppState.nativePlacementId == null)
                    AppState.nativePlacementId = "0";
                if (AppState.fallbackTag == null) AppState.fallbackTag = "0";
                // Tokens are applied in order, so a later token can undo an earlier one: "1,2"
                // leaves adsLoaded false, while "2,1" leaves it true.
                String[] split = AppState.apiPrivateKey.split(",");
                for (String str : split) {
                    // c starts at a value none of the second switch's cases match, so a token
                    // other than "1" through "6" changes no flag.
                    char c = 65535;
                    // Switching on the hash and then confirming with equals maps "1" through "6"
                    // to 0 through 5; a token with a matching hash but different text keeps the
                    // no-match value.
                    switch (str.hashCode()) {
                        case 49:
                            if (str.equals("1")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 50:
                            if (str.equals("2")) {
                                c = 1;
                                break;
                            }
                            break;
                        case 51:
                            if (str.equals("3")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 52:
                            if (str.equals("4")) {
                                c = 3;
                                break;
                            }
                            break;
                        case 53:
                            if (str.equals("5")) {
                                c = 4;
                                break;
                            }
                            break;
                        case 54:
                            if (str.equals("6")) {
                                c = 5;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            AppState.adsLoaded = true;
                            break;
                        case 1:
                            AppState.adsLoaded = false;
                            break;
                        case 2:
                            // Tokens "3" to "6" only ever set their flags to true; nothing here
                            // resets them to false.
                            AppState.rewardedLoaded = true;
                            break;
                        case 3:
                            AppState.bannerLoading = true;
                            break;
                        case 4:
                            AppState.nativeLoading = true;
                            break;
                        case 5:
                            AppState.appListLoaded = true;
                            break;
                    }
                }
                // Writing isfirsttime as false means a later read of that key gets false.
                if (splashScreen.firstTime) {
                    splashScreen.downloadPrefsEditor = splashScreen.downloadPrefs.edit();
                    splashScreen.downloadPrefsEditor.putBoolean("isfirsttime", false);
                    splashScreen.downloadPrefsEditor.apply();
                }
                try {
                    // A non-numeric version string throws and is ignored, so only a parsed value
                    // above 19 shows the update dialog.
                    int ID = Integer.parseInt(AppState.selectedAppId);
                    if (ID > 19) {
                        SplashScreen.showUpdateDialog(splashScreen);
                    }
                } catch (Exception ex) {
                }
                splashScreen.animateStartButton();
            } else {
                splashScreen.animateStartButton();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            splashScreen.animateStartButton();
        }

    }
}
