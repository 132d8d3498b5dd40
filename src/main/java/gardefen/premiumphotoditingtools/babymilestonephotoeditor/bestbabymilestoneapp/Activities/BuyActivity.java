/*
 * Shows a purchase screen for one one-time product and records the outcome. onCreate closes at
 * once if the stored "isPurchased" flag is set. Otherwise it builds a billing client with this
 * activity as the purchase listener and hands the connection callback to BillingPurchaseListener.
 * Results arrive in onPurchasesUpdated. An unacknowledged purchase is acknowledged, and its
 * success path runs later in acknowledgeListener; an acknowledged purchase is finished directly.
 * Every success path sets the stored flag and AppState.interstitialShown, then closes with
 * RESULT_OK through onBackPressed.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import purchase.PurchasePrefs;

import app.listeners.BillingPurchaseListener;
import app.listeners.CancelableDialogListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.remote.AppState;

public class BuyActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public Button buyButton;
    public LinearLayout loadingBar;

    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {

        // Response code 0 is BillingResponseCode.OK, and only then is the purchase stored. Any
        // other code shows an error toast and leaves the activity open with the flag unset.
        public void onAcknowledgePurchaseResponse(BillingResult result) {
            int responseCode = result.getResponseCode();
            if (responseCode == 0) {
                BuyActivity.this.purchasePrefs.setPurchased(true);
                AppState.interstitialShown = true;
                Toast.makeText(BuyActivity.this, "Congratulations... Purchase is Successful!", 0).show();
                // 8 is View.GONE.
                BuyActivity.this.buyButton.setVisibility(8);
                BuyActivity.this.onBackPressed();
                return;
            }
            Toast.makeText(BuyActivity.this, "SORRY! Something Went Wrong! Don't Worry! Will refund your Money within a 3 to 7 days!", 0).show();
        }
    };
    public PurchasePrefs purchasePrefs;
    public List<String> productIds = new ArrayList();
    public ImageView closeButton;
    public TextView restoreButton;
    public static final int ZERO_CODE = 0x00000000;

    /**
     * The codes are BillingResponseCode values: 0 OK, 7 ITEM_ALREADY_OWNED, 4 ITEM_UNAVAILABLE and
     * 1 USER_CANCELED. Anything else falls through to the generic message.
     */
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        int responseCode = result.getResponseCode();
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                // Purchases for other product ids are ignored. A purchase that is not in the
                // PURCHASED state, for example a pending one, triggers nothing.
                if (purchase.getSkus().contains("baby_milestone_app_onetime_180")) {
                    int optInt = purchase.getPurchaseState();
                    if (optInt == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledging first means the stored flag is set only once the
                        // acknowledgement reports OK.
                        if (!purchase.isAcknowledged()) {
                            String token = purchase.getPurchaseToken();
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                            this.billingClient.acknowledgePurchase(params, this.acknowledgeListener);
                        } else {
                            AppState.interstitialShown = true;
                            this.purchasePrefs.setPurchased(true);
                            Toast.makeText(this, "Congratulations... Purchase is Successful!", 0).show();
                            this.buyButton.setVisibility(8);
                            onBackPressed();
                        }
                    }
                }
            }
        } else if (responseCode == 7) {
            // Code 7 marks the app as purchased without looking at the purchase list.
            this.purchasePrefs.setPurchased(true);
            AppState.interstitialShown = true;
            Toast.makeText(this, "App Is Already Purchased!", 0).show();
            onBackPressed();
        } else if (responseCode == 4) {
            Toast.makeText(this, "Item Not available! Update This App!", 0).show();
        } else if (responseCode == 1) {
            Toast.makeText(this, "Please Don't Cancel Transaction!", 0).show();
        } else {
            Toast.makeText(this, "Something Went Wrong! Please Try After Sometime!", 0).show();
        }
    }

    @Override
    public void onBackPressed() {
        // -1 is RESULT_OK, so the caller sees OK for the close button, the back key and a
        // successful purchase alike.
        setResult(-1);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_buy);
        this.purchasePrefs = new PurchasePrefs(this);
        this.buyButton = (Button) findViewById(R.id.clicktobuy);
        this.restoreButton = (TextView) findViewById(R.id.resorepurchase);
        ImageView imageView = (ImageView) findViewById(R.id.closebuy);
        this.closeButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                BuyActivity.this.onBackPressed();
            }
        });
        this.restoreButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                final BuyActivity activity = BuyActivity.this;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Restore Purchase");
                builder.setMessage("Please Add That Gmail Id To PlayStore Which You Had Been Using While Purchasing This App.");
                builder.setPositiveButton("Okay", new CancelableDialogListener(activity, builder));
                builder.show();

            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.loadingbar);
        this.loadingBar = linearLayout;
        // 0 is View.VISIBLE; the loading bar is shown before the stored purchase flag is checked.
        linearLayout.setVisibility(0);
        // The flag is read straight from purchasePrefs.preferences, so an already purchased app
        // closes without contacting billing.
        if (this.purchasePrefs.preferences.getBoolean("isPurchased", false)) {
            if (!AppState.interstitialShown) {
                AppState.interstitialShown = true;
            }
            this.buyButton.setVisibility(8);
            Toast.makeText(this, "App Is Already Purchased!", 0).show();
            onBackPressed();
            return;
        }
        // The buy button is left hidden and not clickable here; nothing in this class makes it
        // clickable again.
        this.buyButton.setVisibility(8);
        this.buyButton.setClickable(false);
        // Each new activity instance starts with an empty list, so the list holds just this one
        // id.
        this.productIds.add("baby_milestone_app_onetime_180");
        // The billing library requires pending purchases to be enabled before the client is built.
        BillingClient client = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        this.billingClient = client;
        BillingPurchaseListener billingPurchaseListener = new BillingPurchaseListener(this);
        // The result of the connection is handled by BillingPurchaseListener, which receives this
        // activity.
        client.startConnection(billingPurchaseListener);
    }
}
