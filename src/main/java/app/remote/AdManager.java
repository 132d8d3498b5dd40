/*
 * Holds the context and an optional listener that the response handlers call back once app lists
 * arrive, and runs one decryption step when constructed.
 */
package app.remote;

import android.content.Context;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;

import callbacks.AdListener2;

public class AdManager {
    public Context context;
    public AdListener2 adListener;
    public AdManager(Context context) {
        try {
            // The decrypted text is thrown away, and any exception is only printed, so the context
            // is still stored afterwards.
            AesDecryptor.decrypt(NativeLoader.getMainApisFilesForServer()+NativeLoader.getMainApisFilesForServerParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.context = context;
    }
}
