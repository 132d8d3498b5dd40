/*
 * Process-wide mutable state shared through static fields. It holds identifiers and keys read from
 * NativeLoader at class load, the lists of promoted apps that the response handlers fill, loading
 * flags and placement identifiers. It also offers a connectivity check, a check for tunnel-style
 * network interfaces, and a timed reset of adsEnabled.
 */
package app.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;

import model.AppInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AppState {
    public static String selectedAppId = "0";

    public static boolean interstitialShown = false;
    public static boolean rewardedLoaded = false;

    /**
     * The shown response handlers only append to these lists, so a repeated response adds its
     * entries a second time.
     */
    public static ArrayList<AppInfo> popupApps = new ArrayList<>();
    public static ArrayList<AppInfo> bannerApps = new ArrayList<>();
    public static ArrayList<AppInfo> nativeApps = new ArrayList<>();
    public static ArrayList<AppInfo> secondaryPopupApps = new ArrayList<>();

    public static String apiPrivateKey = NativeLoader.getAPIPrivateKey();
    public static String appIdParamName = NativeLoader.getAppIdParamiterName();
    /**
     * The banner and native handlers compare each returned id with this value, so the running app
     * stays out of those two lists.
     */
    public static String appId = NativeLoader.getAppid();


    public static boolean appListLoaded = false;
    public static boolean bannerLoading = false;
    public static boolean nativeLoading = false;
    public static String fallbackTag = "dfdbdnd";

    public static String pendingAppId;

    /**
     * AesDecryptor copies this once when it loads, so it must be set before the first decryption.
     */
    public static String encryptionKey ="YOUR_ENCRYPTION_KEY";

    public static boolean adsLoaded = false;
    public static boolean adsEnabled = true;
    public static String sessionCountA = "0";
    public static String sessionCountB = "0";
    public static String sessionCountC = "0";
    /**
     * Delay in milliseconds before enableAfterDelay sets adsEnabled back to true; 15000 is 15
     * seconds.
     */
    public static int reenableDelayMs = 15000;
    public static String privacyPolicyUrl = "https://site.example/privacy-policy.html";
    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";

    /**
     * Posts a task that sets adsEnabled to true after reenableDelayMs. new Handler() binds to the
     * calling thread's Looper and throws on a thread without one; the catch then sets the flag at
     * once instead of waiting.
     */
    public static void enableAfterDelay() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adsEnabled = true;
                }
            }, reenableDelayMs);
        } catch (Exception e) {
            adsEnabled = true;
        }
    }

    /**
     * Tries cheap checks on the active network first, then a probe request, and finally scans
     * every listed network when no active network is connected.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // An active network that is connected or still connecting returns true at once.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;

        }
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                // Probe with a three-second connect timeout. Only an HTTP 200 reply counts as
                // available; an IOException is printed and the method returns false.
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setConnectTimeout(3000);
                urlc.connect();
                return urlc.getResponseCode() == 200;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A null ConnectivityManager skips the scan and returns false. Otherwise the first
            // connected and available WIFI or MOBILE network returns true.
            if (connectivityManager != null) {
                for (NetworkInfo ni : connectivityManager.getAllNetworkInfo()) {
                    System.out.println("get network type :::" + ni.getTypeName());
                    if ((ni.getTypeName().equalsIgnoreCase("WIFI")
                            || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true when any interface that is up has a name containing tun, ppp or pptp.
     * Interfaces that are down get an empty name and never match. A SocketException while listing
     * interfaces gives false.
     */
    public static Boolean isVpnActive() {

        try {
            for (Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); it.hasNext(); ) {
                NetworkInterface networkInterface = it.next();
                String intf_name = "";
                if (networkInterface.isUp())
                    intf_name = networkInterface.getName();
                if (intf_name.contains("tun") || intf_name.contains("ppp") || intf_name.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

}
