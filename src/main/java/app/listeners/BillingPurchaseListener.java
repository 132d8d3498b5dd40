/*
 * Reacts to the billing client finishing its setup by querying details of the activity's product
 * ids as in-app items. It passes the answer to a SkuDetailsListener bound to the same BuyActivity.
 * If the client reports success but is not ready, a toast asks the user to try later, and a lost
 * connection is ignored.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

public class BillingPurchaseListener implements BillingClientStateListener {
    public final BuyActivity activity;

    public BillingPurchaseListener(BuyActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(BillingResult billingResult) {
        // The code goes on only when the response code is 0. Any other value does nothing.
        if (billingResult.getResponseCode() == 0) {
            BillingClient billingClient = this.activity.billingClient;
            if (billingClient.isReady()) {
                // The product ids are copied into a new list, so the query gets its own list
                // rather than the activity's collection.
                ArrayList skuList = new ArrayList(this.activity.productIds);
                SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(this.activity);
                // The query is asynchronous: results arrive later on the SkuDetailsListener, not
                // in this method.
                billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(), skuDetailsResponseListener);
            } else {
                // Shown only when billingClient.isReady() is false.
                Toast.makeText(this.activity, "Something Went Wrong! Please Try After Sometime!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This does not reconnect or tell the user, so after a disconnect no query runs from this
     * listener.
     */
    public void onBillingServiceDisconnected() {
    }
}
