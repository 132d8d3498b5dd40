package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.listeners.BillingPurchaseListener;
import app.listeners.SkuDetailsListener;
import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import purchase.PurchasePrefs;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    static final String ID = "baby_milestone_app_onetime_180";

    @Before
    public void setUp() {
        AppState.interstitialShown = false;
    }

    static BuyActivity open() {
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return buy;
    }

    static boolean storedPurchase() {
        return new PurchasePrefs(RuntimeEnvironment.getApplication()).preferences.getBoolean("isPurchased", false);
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static Purchase purchase(int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + ID + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"tok\",\"acknowledged\":" + acknowledged + "}", "sig");
    }

    static void assertUnpaid(BuyActivity buy) {
        assertFalse(storedPurchase());
        assertFalse(AppState.interstitialShown);
        assertFalse(buy.isFinishing());
    }

    @Test
    public void storedPurchaseClosesAtOnce() {
        new PurchasePrefs(RuntimeEnvironment.getApplication()).setPurchased(true);
        BuyActivity buy = open();
        assertEquals("App Is Already Purchased!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertTrue(buy.isFinishing());
        assertTrue(AppState.interstitialShown);
    }

    @Test
    public void withoutPlayStoreStaysUnpaidAndCloseReturnsOk() {
        BuyActivity buy = open();
        assertFalse(buy.billingClient.isReady());
        assertEquals(View.VISIBLE, buy.loadingBar.getVisibility());
        assertEquals(View.GONE, buy.buyButton.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertUnpaid(buy);
        buy.closeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertTrue(buy.isFinishing());
        assertFalse(storedPurchase());
        assertFalse(AppState.interstitialShown);
    }

    @Test
    public void acknowledgedPurchaseSetsPreferenceAndFlag() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.buyNowImage.getVisibility());
        BuyActivity buy = open();
        buy.onPurchasesUpdated(result(0), Collections.singletonList(purchase(0, true)));
        assertEquals("Congratulations... Purchase is Successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(storedPurchase());
        assertTrue(AppState.interstitialShown);
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertTrue(buy.isFinishing());
        // back on the home screen (request 333): no buy image, ads or app lists
        home.onActivityResult(333, Activity.RESULT_OK, null);
        assertEquals(View.GONE, home.buyNowImage.getVisibility());
        assertEquals(View.GONE, home.adLayout.getVisibility());
        assertEquals(View.GONE, home.firstAppsLayout.getVisibility());
        assertEquals(View.GONE, home.newAppsLayout.getVisibility());
    }

    @Test
    public void itemAlreadyOwnedMarksPaid() {
        BuyActivity buy = open();
        buy.onPurchasesUpdated(result(7), null);
        assertEquals("App Is Already Purchased!", ShadowToast.getTextOfLatestToast());
        assertTrue(storedPurchase());
        assertTrue(AppState.interstitialShown);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void unacknowledgedOrPendingPurchaseStaysUnpaid() throws Exception {
        BuyActivity buy = open();
        // a pending purchase (raw state 4) is not PURCHASED: nothing happens
        buy.onPurchasesUpdated(result(0), Collections.singletonList(purchase(4, false)));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertUnpaid(buy);
        // the acknowledgement goes to the real client, which has no store here
        buy.onPurchasesUpdated(result(0), Collections.singletonList(purchase(0, false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SORRY! Something Went Wrong! Don't Worry! Will refund your Money within a 3 to 7 days!",
                ShadowToast.getTextOfLatestToast());
        assertUnpaid(buy);
    }

    @Test
    public void failedPurchaseCodesToastAndStayUnpaid() {
        BuyActivity buy = open();
        String[][] cases = {{"1", "Please Don't Cancel Transaction!"}, {"4", "Item Not available! Update This App!"},
                {"6", "Something Went Wrong! Please Try After Sometime!"}};
        for (String[] c : cases) {
            buy.onPurchasesUpdated(result(Integer.parseInt(c[0])), null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertUnpaid(buy);
        }
    }

    @Test
    public void priceShownWhenOwnershipCheckFailsAndBuyGoesThroughClient() throws Exception {
        BuyActivity buy = open();
        SkuDetails sku = new SkuDetails("{\"productId\":\"" + ID + "\",\"type\":\"inapp\",\"price\":\"$2.99\"}");
        new SkuDetailsListener(buy).onSkuDetailsResponse(result(0), Collections.singletonList(sku));
        // queryPurchases on the disconnected client lists nothing: the toast shows, the button is still offered
        assertEquals("Something Went Wrong! Please Try After Sometime!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, buy.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, buy.buyButton.getVisibility());
        assertEquals("$2.99 (85% OFF)", buy.buyButton.getText().toString());
        ShadowToast.reset();
        // the flow's failure comes back through onPurchasesUpdated
        buy.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something Went Wrong! Please Try After Sometime!", ShadowToast.getTextOfLatestToast());
        assertUnpaid(buy);
        // a setup result of OK on a client that is not ready asks for nothing and says so
        ShadowToast.reset();
        new BillingPurchaseListener(buy).onBillingSetupFinished(result(0));
        assertEquals("Something Went Wrong! Please Try After Sometime!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreDialogShowsItsText() {
        BuyActivity buy = open();
        buy.restoreButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Restore Purchase", shadowOf(dialog).getTitle().toString());
        assertEquals("Please Add That Gmail Id To PlayStore Which You Had Been Using While Purchasing This App.",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Okay", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertUnpaid(buy);
    }
}
