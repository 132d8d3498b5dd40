/*
 * Billing callback for BuyActivity that, once product details arrive, finds the one-time product,
 * shows its price on the buy button and checks existing in-app purchases. If the product is
 * already owned it records the purchase, hides the button and leaves the screen. Otherwise it
 * hides the loading bar and wires the button to launch the billing flow with those details. A
 * failed query or an empty list only shows an error toast.
 */
package app.listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.remote.AppState;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetailsListener implements SkuDetailsResponseListener {
    private final BuyActivity buyActivity;

    public SkuDetailsListener(BuyActivity m) {
        buyActivity = m;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Purchase.PurchasesResult purchasesResult;
        // Response code 0 is the billing library's OK code; any other code, or an empty list, goes
        // straight to the error toast at the end.
        if ((billingResult.getResponseCode() == 0) && (!skuDetailsList.isEmpty())) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // Details for any other SKU are skipped, so only the matching entry updates the
                // screen; if none matches, this method never hides the loading bar.
                if (!skuDetails.getSku().equals("baby_milestone_app_onetime_180")) {
                    continue;
                }

                // The label appends a fixed discount text to the store's formatted price, so a
                // price of "$4.99" shows as "$4.99 (85% OFF)".
                buyActivity.buyButton.setText(skuDetails.getPrice() + " (85% OFF)");
                String price = skuDetails.getPrice();
                String description = skuDetails.getDescription();
                String free_trial_period = skuDetails.getFreeTrialPeriod();
                String iconUrl = skuDetails.getIconUrl();
                String original_price = skuDetails.getOriginalPrice();
                String price_currency_code = skuDetails.getPriceCurrencyCode();
                String sku = skuDetails.getSku();
                String subscription_period = skuDetails.getSubscriptionPeriod();
                String title = skuDetails.getTitle();
                String type = skuDetails.getType();

                // When the client is not ready the result carries a null list, which reaches the
                // "Something Went Wrong" branch below.
                purchasesResult = buyActivity.billingClient.queryPurchases(BillingClient.SkuType.INAPP);

                // Stays false when the purchase list is null, so in that case both the error toast
                // and the buy-button setup below run.
                boolean purchase_product_found = false;

                List<Purchase> purchases = purchasesResult.getPurchasesList();

                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        List<String> productNames = purchase.getSkus();
                        // Only a purchase in PURCHASED state counts; a pending purchase of the
                        // same SKU leaves the flag false and the button stays available.
                        if (productNames.contains("baby_milestone_app_onetime_180")
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchase_product_found = true;
                            break;
                        }
                    }

                    if (purchase_product_found) {
                        // The purchase is saved to prefs and the AppState flag is set before
                        // onBackPressed, so the state is recorded before the activity is left.
                        buyActivity.purchasePrefs.setPurchased(true);
                        AppState.interstitialShown = true;
                        Toast.makeText(buyActivity, "App Is Already Purchased!", Toast.LENGTH_SHORT).show();
                        buyActivity.buyButton.setVisibility(View.GONE);
                        buyActivity.onBackPressed();
                    }
                } else {
                    Toast.makeText(buyActivity, "Something Went Wrong! Please Try After Sometime!", Toast.LENGTH_SHORT).show();
                }
                // The button is made clickable and visible here even if it was hidden earlier, and
                // each call replaces the previous click listener.
                if (!purchase_product_found) {
                    buyActivity.loadingBar.setVisibility(View.GONE);
                    buyActivity.buyButton.setClickable(true);
                    buyActivity.buyButton.setVisibility(View.VISIBLE);
                    buyActivity.buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The anonymous listener captures this loop's skuDetails, so the flow
                            // buys the product whose price the button shows.
                            SkuDetails details = skuDetails;
                            BuyActivity activity = SkuDetailsListener.this.buyActivity;
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            activity.billingClient.launchBillingFlow(activity, flowParams);

                        }
                    });

                }
            }
        } else {
            Toast.makeText(buyActivity, "Something Went Wrong! Please Try After Sometime!", Toast.LENGTH_SHORT).show();
        }

    }

}
