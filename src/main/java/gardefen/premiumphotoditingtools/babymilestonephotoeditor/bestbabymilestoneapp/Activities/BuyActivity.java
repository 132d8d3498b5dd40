package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa.BaseActivity;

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

import data.PurchasePrefs;

import app.listeners.BillingPurchaseListener;
import app.listeners.CancelableDialogListener;

import u2.a0_2;
import u2.g_2;
import u2.h_2;
import u2.n_2;
import u2.s_2;
import u2.t_2;
import u2.w_2;
import u2.x_2;

import app.remote.AppState;

public class BuyActivity extends BaseActivity implements h_2 {
    public u2.c_2 billingClient;
    public Button buyButton;
    public LinearLayout loadingBar;

    public u2.b_2 acknowledgeListener = new u2.b_2() {

        public void a(g_2 result) {
            int responseCode = result.a;
            if (responseCode == 0) {
                BuyActivity.this.purchasePrefs.setPurchased(true);
                AppState.isPurchased = true;
                Toast.makeText(BuyActivity.this, "Congratulations... Purchase is Successful!", 0).show();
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

    public void S(g_2 result, List<Purchase> list) {
        int responseCode = result.a;
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.c.optString("productId").equals("baby_milestone_app_onetime_180")) {
                    int optInt = purchase.c.optInt("purchaseState", 1);
                    if ((optInt != 4 ? 1 : 2) == 1) {
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            u2.a_2 params = new u2.a_2();
                            params.a = token;
                            u2.b_2 listener = this.acknowledgeListener;
                            u2.d_2 client = (u2.d_2) this.billingClient;
                            if (!client.a()) {
                                listener.a(t_2.l);
                                continue;
                            } else if (TextUtils.isEmpty(params.a)) {
                                i5.a_2.b("BillingClient", "Please provide a valid purchase token.");
                                listener.a(t_2.i);
                                continue;
                            } else if (!client.l) {
                                listener.a(t_2.b);
                                continue;
                            } else if (client.e(new n_2(client, params, listener), 30000, new a0_2(listener)) == null) {
                                listener.a(client.b());
                            }
                        } else {
                            AppState.isPurchased = true;
                            this.purchasePrefs.setPurchased(true);
                            Toast.makeText(this, "Congratulations... Purchase is Successful!", 0).show();
                            this.buyButton.setVisibility(8);
                            onBackPressed();
                        }
                    }
                }
            }
        } else if (responseCode == 7) {
            this.purchasePrefs.setPurchased(true);
            AppState.isPurchased = true;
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
        linearLayout.setVisibility(0);
        if (this.purchasePrefs.prefs.getBoolean("isPurchased", false)) {
            if (!AppState.isPurchased) {
                AppState.isPurchased = true;
            }
            this.buyButton.setVisibility(8);
            Toast.makeText(this, "App Is Already Purchased!", 0).show();
            onBackPressed();
            return;
        }
        this.buyButton.setVisibility(8);
        this.buyButton.setClickable(false);
        this.productIds.add("baby_milestone_app_onetime_180");
        u2.d_2 client = new u2.d_2(null, this, this);
        this.billingClient = client;
        BillingPurchaseListener billingPurchaseListener = new BillingPurchaseListener(this);
        if (client.a()) {
            i5.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingPurchaseListener.a(t_2.k);
        } else if (client.a == 1) {
            i5.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
            billingPurchaseListener.a(t_2.d);
        } else if (client.a == 3) {
            i5.a_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            billingPurchaseListener.a(t_2.l);
        } else {
            client.a = 1;
            x_2 receiverHolder = client.d;
            w_2 receiver = receiverHolder.b;
            Context receiverContext = receiverHolder.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // Register the purchases receiver only once
            if (!receiver.b) {
                receiverContext.registerReceiver(receiver.c.b, filter);
                receiver.b = true;
            }
            i5.a_2.a("BillingClient", "Starting in-app billing setup.");
            client.g = new s_2(client, billingPurchaseListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (!(queryIntentServices == null || queryIntentServices.isEmpty())) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if (!"com.android.vending".equals(packageName) || serviceName == null) {
                        i5.a_2.b("BillingClient", "The device doesn't have valid Play Store.");
                    } else {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(intent2, client.g, 1)) {
                            i5.a_2.a("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        i5.a_2.b("BillingClient", "Connection to Billing service is blocked.");
                    }
                }
            }
            client.a = 0;
            i5.a_2.a("BillingClient", "Billing service unavailable on device.");
            billingPurchaseListener.a(t_2.c);
        }
    }
}
