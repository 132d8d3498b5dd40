package app.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

public class BillingPurchaseListener implements u2.e_2 {
    public final BuyActivity activity;

    public BillingPurchaseListener(BuyActivity activity) {
        this.activity = activity;
    }

    public void a(u2.g_2 billingResult) {
        // The code goes on only when billingResult.a is 0. Any other value does nothing.
        if (billingResult.a == 0) {
            u2.c_2 billingClient = this.activity.billingClient;
            if (billingClient.a()) {
                // The list is a copy, so the query iterates over a snapshot of the activity's
                // product IDs.
                ArrayList skuList = new ArrayList(this.activity.productIds);
                SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(this.activity);
                u2.d_2 clientImpl = (u2.d_2) this.activity.billingClient;
                if (!clientImpl.a()) {
                    // When clientImpl.a() is false, the listener receives u2.t_2.l and null
                    // details.
                    skuDetailsResponseListener.a(u2.t_2.l, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    i5.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    skuDetailsResponseListener.a(u2.t_2.f, null);
                } else {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = skuList.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        if (!TextUtils.isEmpty(str)) {
                            arrayList.add(new u2.v_2(str));
                        } else {
                            // A single empty ID aborts the whole query before any request is sent.
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                    }
                    if (((Future) clientImpl.e(new u2.o_2(clientImpl, "inapp", arrayList, skuDetailsResponseListener), 30000L, new u2.y_2(skuDetailsResponseListener))) == null) {
                        // If e(...) returns no Future, the listener gets clientImpl.b() and null
                        // details.
                        skuDetailsResponseListener.a(clientImpl.b(), null);
                    }
                }
            } else {
                // Shown only when billingClient.a() is false.
                Toast.makeText(this.activity, "Something Went Wrong! Please Try After Sometime!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
