package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app's native library, which hides the server addresses and keys and is not
 * part of this tree. It reads its values from stubs/nativeloader.properties (or the file that the
 * system property "nativeloader.settings" names), which point at the stand-in server on this
 * machine. It never returns null and never throws.
 */
public class NativeLoader {
    private static Properties settings;

    public static synchronized String get(String name) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("nativeloader.settings", "stubs/nativeloader.properties"))) {
                settings.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settings.getProperty(name, "");
    }

    public static String p1() { return get("p1"); }
    public static String p2() { return get("p2"); }
    public static String getALGORITHM() { return get("algorithm"); }
    public static String getMODE() { return get("mode"); }
    public static String getIV() { return get("iv"); }
    public static String getAppData() { return get("appData"); }
    public static String getMoreAppList() { return get("moreAppList"); }
    public static String getNewApps() { return get("newApps"); }
    public static String getNewAppAPIName() { return get("newAppAPIName"); }
    public static String getTrendingApps() { return get("trendingApps"); }
    public static String getTrendingappAPIName() { return get("trendingAppAPIName"); }
    public static String getMainApisFilesForServer() { return get("mainApisFilesForServer"); }
    public static String getMainApisFilesForServerParameters() { return get("mainApisFilesForServerParameters"); }
    public static String getAPIPrivateKey() { return get("apiPrivateKey"); }
    public static String getAppIdParamiterName() { return get("appIdParamName"); }
    public static String getAppid() { return get("appId"); }
}
