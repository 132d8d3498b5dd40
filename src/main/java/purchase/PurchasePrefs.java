/*
 * Wraps a private preferences file. setPurchased writes through apply, which updates memory at
 * once and saves to disk in the background. Reading is left to callers of the public preferences
 * field.
 */
package purchase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the one-time purchase was made, under the key "isPurchased".
 */
public class PurchasePrefs {
    public SharedPreferences preferences;

    public PurchasePrefs(Context context) {
        preferences = context.getSharedPreferences("PurchasePrefs", Context.MODE_PRIVATE);
    }

    public void setPurchased(boolean purchased) {
        preferences.edit().putBoolean("isPurchased", purchased).apply();
    }
}
