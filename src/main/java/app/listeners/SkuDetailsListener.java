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

/**
 * Handles the SKU query result for BuyActivity. It checks whether baby_milestone_app_onetime_180
 * is already owned and, if not, wires the buy button to launch the purchase flow for it.
 */
public class SkuDetailsListener implements SkuDetailsResponseListener {
    private final BuyActivity buyActivity;

    public SkuDetailsListener(BuyActivity m) {
        buyActivity = m;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Purchase.PurchasesResult purchasesResult;
        // Only a zero code with at least one SKU proceeds. skuDetailsList is dereferenced, so a
        // null list throws.
        if ((billingResult.a == 0) && (!skuDetailsList.isEmpty())) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // Only this one SKU is handled; any other entries are skipped.
                if (!skuDetails.getSku().equals("baby_milestone_app_onetime_180")) {
                    continue;
                }

                buyActivity.buyButton.setText(skuDetails.getPrice() + " (85% OFF)");
                String price = skuDetails.getPrice();
                String description = skuDetails.b.optString("description");
                String free_trial_period = skuDetails.b.optString("freeTrialPeriod");
                String iconUrl = skuDetails.b.optString("iconUrl");
                String original_price = skuDetails.b.has("original_price") ? skuDetails.b.optString("original_price") : skuDetails.getPrice();
                String price_currency_code = skuDetails.b.optString("price_currency_code");
                String sku = skuDetails.getSku();
                String subscription_period = skuDetails.b.optString("subscriptionPeriod");
                String title = skuDetails.b.optString("title");
                String type = skuDetails.getType();

                u2.d_2 billingClient = (u2.d_2) buyActivity.billingClient;

                // When a() is false the result carries u2.t_2.l and a null list, which reaches the
                // "Something Went Wrong" branch below.
                if (!billingClient.a()) {
                    purchasesResult = new Purchase.PurchasesResult(u2.t_2.l, null);
                } else {
                    String skuType = "inapp";
                    if (TextUtils.isEmpty(skuType)) {
                        i5.a_2.b("BillingClient", "Please provide a valid SKU type.");
                        purchasesResult = new Purchase.PurchasesResult(u2.t_2.f, null);
                    } else {
                        // The get below blocks the calling thread for up to 5000 ms.
                        Future queryFuture = billingClient.e(new u2.l_2(billingClient, skuType), 5000L, null);

                        try {
                            // Cancellation and timeout map to u2.t_2.m, any other failure to
                            // u2.t_2.j. All three carry a null list.
                            purchasesResult = (Purchase.PurchasesResult) queryFuture.get(5000L, TimeUnit.MILLISECONDS);
                        } catch (CancellationException cancellationException) {

                            purchasesResult = new Purchase.PurchasesResult(u2.t_2.m, null);
                        } catch (TimeoutException timeoutException) {

                            purchasesResult = new Purchase.PurchasesResult(u2.t_2.m, null);
                        } catch (Exception exception) {
                            purchasesResult = new Purchase.PurchasesResult(u2.t_2.j, null);
                        }
                    }


                }

                boolean purchase_product_found = false;

                List<Purchase> purchases = purchasesResult.a;

                if (purchases != null) {
                    // Only a PURCHASED entry for the product counts, so a pending purchase leaves
                    // the button active. The loop stops at the first match.
                    for (Purchase purchase : purchases) {
                        String productName = purchase.c.optString("productId");
                        if (productName.equals("baby_milestone_app_onetime_180")
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchase_product_found = true;
                            break;
                        }
                    }

                    // An owned product is recorded in purchasePrefs and AppState, the button is
                    // hidden and the screen is left.
                    if (purchase_product_found) {
                        buyActivity.purchasePrefs.setPurchased(true);
                        AppState.interstitialShown = true;
                        Toast.makeText(buyActivity, "App Is Already Purchased!", Toast.LENGTH_SHORT).show();
                        buyActivity.buyButton.setVisibility(View.GONE);
                        buyActivity.onBackPressed();
                    }
                } else {
                    Toast.makeText(buyActivity, "Something Went Wrong! Please Try After Sometime!", Toast.LENGTH_SHORT).show();
                }
                // This also runs after the null-list toast, so the buy button becomes usable even
                // when the ownership check failed.
                if (!purchase_product_found) {
                    buyActivity.loadingBar.setVisibility(View.GONE);
                    buyActivity.buyButton.setClickable(true);
                    buyActivity.buyButton.setVisibility(View.VISIBLE);
                    buyActivity.buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The flow always gets a one-element list holding the SKU found above.
                            SkuDetails details = skuDetails;

                            ArrayList<SkuDetails> skuDetailsList = new ArrayList<SkuDetails>();
                            skuDetailsList.add(details);


                            // The list must not be empty or hold nulls. With more than one SKU,
                            // all must share type and d() unless either side is play_pass_subs. A
                            // breach throws IllegalArgumentException.
                            if (skuDetailsList.isEmpty()) {
                                throw new IllegalArgumentException("SkuDetails must be provided.");
                            } else {
                                int index = 0;
                                for (int size = skuDetailsList.size(); index < size; ++index) {
                                    if ((SkuDetails) skuDetailsList.get(index) == null) {
                                        throw new IllegalArgumentException("SKU cannot be null.");
                                    }
                                }

                                if (skuDetailsList.size() > 1) {
                                    SkuDetails firstSkuDetails = skuDetailsList.get(0);

                                    String firstType = firstSkuDetails.getType();

                                    int position = 0;
                                    for (int count = skuDetailsList.size(); position < count; ++position) {
                                        SkuDetails other = skuDetailsList.get(position);
                                        if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !firstType.equals(other.getType())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }

                                    String firstPackageName = firstSkuDetails.d();
                                    position = 0;

                                    for (index = skuDetailsList.size(); position < index; ++position) {
                                        SkuDetails other = skuDetailsList.get(position);
                                        if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !firstPackageName.equals(other.d())) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }

                                BillingFlowParams billingFlowParams = new BillingFlowParams();

                                // a is true whenever d() is non-empty, and that alone makes
                                // hasExtraParams true below. Every other option is left unset.
                                billingFlowParams.a = !skuDetailsList.get(0).d().isEmpty();
                                billingFlowParams.b = null;
                                billingFlowParams.e = null;
                                billingFlowParams.c = null;
                                billingFlowParams.d = null;
                                billingFlowParams.f = 0;
                                billingFlowParams.g = skuDetailsList;
                                billingFlowParams.h = false;

                                BuyActivity activity = SkuDetailsListener.this.buyActivity;

                                BillingFlowParams flowParams = billingFlowParams;
                                u2.d_2 client = (u2.d_2) activity.billingClient;
                                // Each unsupported case below reports its code through
                                // processPurchases with a null list and launches nothing.
                                if (!client.a()) {
                                    ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.l, null);

                                } else {
                                    ArrayList<SkuDetails> selectedDetails = new ArrayList<SkuDetails>();
                                    selectedDetails.addAll(flowParams.g);
                                    SkuDetails firstDetails = selectedDetails.get(0);

                                    String skuType = firstDetails.getType();
                                    // Only "subs" needs h; "inapp" passes this check.
                                    if (skuType.equals("subs") && !client.h) {
                                        i5.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                                        ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.n, null);
                                    } else {
                                        String oldSku = flowParams.c;
                                        if (oldSku != null && !client.i) {
                                            i5.a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                                            ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.o, null);

                                        } else {
                                            boolean hasExtraParams;
                                            // Any of h, b, e, f or a counts as an extra parameter,
                                            // and then k is required.
                                            if (!flowParams.h && flowParams.b == null && flowParams.e == null && flowParams.f == 0 && !flowParams.a) {
                                                hasExtraParams = false;
                                            } else {
                                                hasExtraParams = true;
                                            }

                                            if (hasExtraParams && !client.k) {
                                                i5.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                                                ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.g, null);

                                            } else if (selectedDetails.size() > 1 && !client.p) {
                                                i5.a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
                                                ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.p, null);

                                            } else {
                                                Future buyFuture;

                                                String skuList = "";

                                                // Joins each SkuDetails' string form with ", ", e.g.
                                                // two items give "A, B" with no trailing separator.
                                                for (int i = 0; i < selectedDetails.size(); ++i) {
                                                    String prefix = String.valueOf(skuList);
                                                    String item = String.valueOf(selectedDetails.get(i));
                                                    StringBuilder joined = new StringBuilder(prefix.length() + item.length());
                                                    joined.append(prefix).append(item);
                                                    skuList = joined.toString();
                                                    if (i < selectedDetails.size() - 1) {
                                                        prefix = String.valueOf(skuList);
                                                        skuList = prefix.concat(", ");
                                                    }
                                                }

                                                String skuListText = String.valueOf(skuList);
                                                int skuListLength = skuListText.length();
                                                int skuTypeLength = skuType.length();
                                                // 41 is the length of the two literals: 28 for
                                                // "Constructing buy intent for " plus 13 for ", item
                                                // type: ".
                                                StringBuilder debugMessage = new StringBuilder(skuListLength + 41 + skuTypeLength);
                                                debugMessage.append("Constructing buy intent for ").append(skuList).append(", item type: ").append(skuType);
                                                i5.a_2.a("BillingClient", debugMessage.toString());

                                                // With k, the optional extras are added only when
                                                // set, so an absent key means the option is off.
                                                // Without k, the legacy branch sends no extras.
                                                if (client.k) {
                                                    boolean pendingPurchases = client.l;
                                                    boolean pendingPurchasesOneTime = client.q;
                                                    String libraryVersion = client.b;
                                                    Bundle extras = new Bundle();
                                                    extras.putString("playBillingLibraryVersion", libraryVersion);

                                                    if (flowParams.f != 0) {
                                                        extras.putInt("prorationMode", flowParams.f);
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                                        extras.putString("accountId", flowParams.b);
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.e)) {
                                                        extras.putString("obfuscatedProfileId", flowParams.e);
                                                    }

                                                    if (flowParams.h) {
                                                        extras.putBoolean("vr", true);
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                                        extras.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{flowParams.c})));
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                                        extras.putString("oldSkuPurchaseToken", flowParams.d);
                                                    }

                                                    if (!TextUtils.isEmpty(null)) {
                                                        extras.putString("oldSkuPurchaseId", null);
                                                    }

                                                    if (!TextUtils.isEmpty(null)) {
                                                        extras.putString("paymentsPurchaseParams", null);
                                                    }

                                                    // Pending purchases are enabled only when both l and
                                                    // q are true.
                                                    if (pendingPurchases && pendingPurchasesOneTime) {
                                                        extras.putBoolean("enablePendingPurchases", true);
                                                    }

                                                    ArrayList<String> skuDetailsTokens = new ArrayList<String>();
                                                    ArrayList<String> offerIdTokens = new ArrayList<String>();
                                                    ArrayList<String> offerIds = new ArrayList<String>();
                                                    ArrayList<Integer> offerTypes = new ArrayList<Integer>();
                                                    int count = selectedDetails.size();
                                                    boolean hasOfferIdToken = false;
                                                    boolean hasOfferId = false;
                                                    boolean hasOfferType = false;


                                                    // The offer token, id and type lists get one entry
                                                    // per SKU, with "" or 0 when absent, so they stay
                                                    // index-aligned with selectedDetails.
                                                    // skuDetailsTokens collects only non-empty tokens
                                                    // and can be shorter.
                                                    for (int i = 0; i < count; ++i) {
                                                        SkuDetails item = selectedDetails.get(i);
                                                        if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                                            String skuDetailsToken = item.b.optString("skuDetailsToken");
                                                            skuDetailsTokens.add(skuDetailsToken);
                                                        }

                                                        String originalJson = item.a;
                                                        String offerIdToken;

                                                        // offer_id_token comes from a fresh parse of item.a;
                                                        // a parse failure counts as no token.
                                                        try {
                                                            JSONObject originalObject = new JSONObject(originalJson);
                                                            offerIdToken = originalObject.optString("offer_id_token");
                                                        } catch (JSONException jsonException) {
                                                            offerIdToken = "";
                                                        }

                                                        String offerId = item.b.optString("offer_id");
                                                        int offerType = item.b.optInt("offer_type");
                                                        offerIdTokens.add(offerIdToken);
                                                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                        offerIds.add(offerId);
                                                        hasOfferId |= !TextUtils.isEmpty(offerId);
                                                        offerTypes.add(offerType);
                                                        hasOfferType |= offerType != 0;
                                                    }

                                                    if (!skuDetailsTokens.isEmpty()) {
                                                        extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                    }

                                                    // A non-empty offer id token needs n. Without it the
                                                    // flow reports u2.t_2.h and onClick returns before
                                                    // any launch.
                                                    if (hasOfferIdToken) {
                                                        if (!client.n) {
                                                            ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.h, null);
                                                            return;
                                                        }

                                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);

                                                    }

                                                    // Each offer list is attached only if at least one
                                                    // entry is non-empty or non-zero.
                                                    if (hasOfferId) {
                                                        extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                    }

                                                    if (hasOfferType) {
                                                        extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                    }

                                                    boolean hasPackageName;
                                                    if (!TextUtils.isEmpty(firstDetails.d())) {
                                                        extras.putString("skuPackageName", firstDetails.d());
                                                        hasPackageName = true;
                                                    } else {
                                                        hasPackageName = false;
                                                    }

                                                    if (!TextUtils.isEmpty(null)) {
                                                        extras.putString("accountName", null);
                                                    }

                                                    // The first SKU is sent as the main item, so only
                                                    // entries from index 1 go into additionalSkus.
                                                    if (selectedDetails.size() > 1) {
                                                        ArrayList<String> additionalSkus = new ArrayList<String>(selectedDetails.size() - 1);
                                                        ArrayList<String> additionalSkuTypes = new ArrayList<String>(selectedDetails.size() - 1);


                                                        for (int i = 1; i < selectedDetails.size(); ++i) {
                                                            additionalSkus.add(selectedDetails.get(i).getSku());
                                                            additionalSkuTypes.add(selectedDetails.get(i).getType());
                                                        }

                                                        extras.putStringArrayList("additionalSkus", additionalSkus);
                                                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                    }

                                                    // A PROXY_PACKAGE extra on the activity's launch
                                                    // intent is forwarded with its version name, or with
                                                    // "package not found" when that package is not
                                                    // installed.
                                                    boolean noProxyPackage = TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"));
                                                    if (!noProxyPackage) {
                                                        String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                                        extras.putString("proxyPackage", proxyPackage);

                                                        try {
                                                            PackageInfo packageInfo = client.e.getPackageManager().getPackageInfo(proxyPackage, 0);

                                                            String proxyVersion = packageInfo.versionName;
                                                            extras.putString("proxyPackageVersion", proxyVersion);
                                                        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                                                            extras.putString("proxyPackageVersion", "package not found");
                                                        }
                                                    }

                                                    // The first matching rule wins: o with a package
                                                    // name gives 15, then l gives 9, then h gives 7,
                                                    // otherwise 6.
                                                    int intentVersion;
                                                    if (client.o && hasPackageName) {
                                                        intentVersion = 15;
                                                    } else if (client.l) {
                                                        intentVersion = 9;
                                                    } else if (flowParams.h) {
                                                        intentVersion = 7;
                                                    } else {
                                                        intentVersion = 6;
                                                    }

                                                    buyFuture = client.e(new u2.d0_2(client, intentVersion, firstDetails, skuType, flowParams, extras), 5000L, null);
                                                } else {
                                                    Future legacyFuture;
                                                    // The legacy path picks u2.e0_2 when an old SKU is
                                                    // set, else u2.k_2.
                                                    if (oldSku != null) {
                                                        legacyFuture = client.e(new u2.e0_2(client, flowParams, firstDetails), 5000L, null);
                                                    } else {
                                                        legacyFuture = client.e(new u2.k_2(client, firstDetails, skuType), 5000L, null);
                                                    }

                                                    buyFuture = legacyFuture;
                                                }

                                                try {
                                                    // Waits up to 5000 ms on the calling thread for the
                                                    // result bundle.
                                                    Bundle result = (Bundle) buyFuture.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = i5.a_2.d(result, "BillingClient");
                                                    i5.a_2.e(result, "BillingClient");
                                                    // A non-zero code is logged and handed to client.d.
                                                    // Zero wraps BUY_INTENT in an intent that starts
                                                    // ProxyBillingActivity.
                                                    if (responseCode != 0) {
                                                        // 52 fits the 41-character message plus the 11
                                                        // characters of the longest int, "-2147483648".
                                                        StringBuilder warning = new StringBuilder(52);
                                                        warning.append("Unable to buy item, Error response code: ").append(responseCode);
                                                        i5.a_2.b("BillingClient", warning.toString());
                                                        BillingResult mbillingResult = new BillingResult();
                                                        mbillingResult.a = responseCode;
                                                        client.d(mbillingResult);
                                                    } else {
                                                        Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                        PendingIntent buyIntent = (PendingIntent) result.getParcelable("BUY_INTENT");
                                                        proxyIntent.putExtra("BUY_INTENT", buyIntent);
                                                        activity.startActivity(proxyIntent);
                                                    }
                                                } catch (CancellationException timeoutException) {

                                                    // Cancellation and timeout both report u2.t_2.m; any
                                                    // other exception reports u2.t_2.l. 68 is 50
                                                    // characters for "Time out while launching billing
                                                    // flow: ; for sku: " plus 18 for "; try to
                                                    // reconnect".
                                                    int skuLength = String.valueOf(skuList).length();
                                                    i5.a_2.b("BillingClient", new StringBuilder(skuLength + 68)
                                                            .append("Time out while launching billing flow: ; for sku: ")
                                                            .append(skuList).append("; try to reconnect").toString());
                                                    ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.m, null);
                                                } catch (TimeoutException timeoutException) {

                                                    int skuLength = String.valueOf(skuList).length();
                                                    i5.a_2.b("BillingClient", new StringBuilder(skuLength + 68)
                                                            .append("Time out while launching billing flow: ; for sku: ")
                                                            .append(skuList).append("; try to reconnect").toString());
                                                    ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.m, null);
                                                } catch (Exception exception) {
                                                    int skuLength = String.valueOf(skuList).length();


                                                    // 69 because "Exception" is one character longer
                                                    // than "Time out".
                                                    i5.a_2.b("BillingClient", new StringBuilder(skuLength + 69)
                                                            .append("Exception while launching billing flow: ; for sku: ")
                                                            .append(skuList).append("; try to reconnect").toString());
                                                    ((BuyActivity) client.d.b.a).processPurchases(u2.t_2.l, null);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    });

                }
            }
        } else {
            // A non-zero code or an empty list only shows this toast; the buy button keeps its
            // earlier state.
            Toast.makeText(buyActivity, "Something Went Wrong! Please Try After Sometime!", Toast.LENGTH_SHORT).show();
        }

    }

}
