/*
 * Drives MainActivity's billing handlers directly under Robolectric. Each test starts from one VIP
 * tip for today and a fully loaded activity. It then either taps a plan with no store answering,
 * feeds onPurchasesUpdated a hand-built purchase, or feeds onQueryPurchasesResponse an empty list.
 * The tests check the stored VIP state, the dialog, the toast and the VIP list.
 */
package com.selvadex.bettingtipsnewteam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.selvadex.bettingtipsnewteam.AwsStandIn;
import com.selvadex.bettingtipsnewteam.R;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * A successful result, reused as the billing answer in the tests that call the handlers
     * directly.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    MainActivity activity;

    @Before
    public void start() throws InterruptedException {
        AwsStandIn.clear();
        AwsStandIn.tip("vip", AwsStandIn.code(0, 1), "Liverpool - Everton", "England", "1", "2.10", "2-1", "ok");
        activity = AwsStandIn.startApp();
    }

    static int vipState() {
        // Reads the key by its literal name with 0 as default, so it must match the name
        // MainActivity stores under.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("vip_bought", 0);
    }

    @Test
    public void planButtonWithoutStoreShowsPurchaseFailed() {
        TextView oneWeek = activity.findViewById(R.id.buttonOneWeek);
        // The label carries no price because no store answered, and the tap reaches buyProduct,
        // which finds no details and shows the failure dialog.
        assertEquals("1 week: Click here for the price!\nRenews every week until cancelled", oneWeek.getText().toString());
        oneWeek.performClick();

        assertEquals(activity.getString(R.string.purchase_failed_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void purchaseStoresVipAndReloadsVipPageUnlocked() throws JSONException, InterruptedException {
        // An unacknowledged purchase of a subscription SKU in Play's purchase JSON; the activity
        // never checks the signature.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.selvadex.bettingtipsnewteam\",\"productId\":\"vip_1month\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":false}", "signature");
        activity.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        // Lets the VIP page's reload after payment fetch and render before its list is read.
        AwsStandIn.finishAsyncTasks();

        assertEquals(Constants.Buy_Vip_States.VIP_BOUGHT, vipState());
        assertEquals(activity.getString(R.string.buy_vip_success), ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.srListView3);
        TextView result = list.getAdapter().getView(1, null, list).findViewById(R.id.result);
        // Row 1 shows the seeded tip's score, so the page reloaded with the VIP tips.
        assertEquals("Score: 2-1", result.getText().toString());
    }

    @Test
    public void noOwnedPurchaseStoresNotBought() {
        activity.onQueryPurchasesResponse(OK, Collections.<Purchase>emptyList());

        assertEquals(Constants.Buy_Vip_States.VIP_NOT_BOUGHT, vipState());
    }
}
