/*
 * Wraps a private preferences file. save writes any string it is given through apply, so the value
 * is readable at once and stored to disk later; reads go through prefs.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the user has answered the rate dialog, under the key "Ratestatus" ("no" until then).
 */
public class RatePrefs {
    public SharedPreferences prefs;

    public RatePrefs(Context context) {
        prefs = context.getSharedPreferences("RatePrefs", Context.MODE_PRIVATE);
    }

    public void save(String status) {
        prefs.edit().putString("Ratestatus", status).apply();
    }
}
