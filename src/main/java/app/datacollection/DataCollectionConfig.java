/*
 * Works out whether data collection starts enabled. A value already stored in the preferences file
 * wins; failing that, a boolean in the app's manifest metadata is used; failing both, it is true.
 * The constructor does all the work once, keeps the context, preferences and delegate in final
 * fields and leaves the result in a mutable flag.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import r7.c_2;

public class DataCollectionConfig {

    public final Context context;
    public final SharedPreferences prefs;
    public final c_2 delegate;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String packageName, c_2 delegate) {
        // On Android N and later the preferences come from device-protected storage, which can be
        // read before the user unlocks the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = context.createDeviceProtectedStorageContext();
        }
        this.context = context;
        // The file name ends with packageName, so each package name gets its own preferences file.
        this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + packageName, Context.MODE_PRIVATE);
        this.delegate = delegate;
        boolean hasManifestValue = true;
        if (!prefs.contains("firebase_data_collection_default_enabled")) {
            // Try to load metadata from the manifest
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        // The manifest is read only when the stored key is absent. A missing
                        // metadata key or a NameNotFoundException leaves the value at true.
                        hasManifestValue = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Package not found; keep the default
            }
        } else {
            hasManifestValue = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        }
        // For example, with no stored key and no manifest entry the flag ends up true.
        dataCollectionEnabled = hasManifestValue;
    }
}
