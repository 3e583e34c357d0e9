/*
 * Hosts the three tip pages in a ViewPager and drives Google Play billing for VIP access. onCreate
 * builds the pager over the fragment instances in pages, then connects the billing client. Once
 * setup succeeds, it fetches prices into skuDetails, which feed both the subscription page and
 * buyProduct, and reads owned purchases to rewrite the stored VIP state. A purchase comes back
 * through onPurchasesUpdated, which acknowledges it, stores VIP, reloads the VIP page and shows a
 * toast. The fragments never hold each other: they call the MainActivityInterface methods here,
 * which reach the other pages by their fixed index in pages.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.fragments.FreeTipsFragment;
import com.selvadex.bettingtipsnewteam.fragments.SubscribeVIPFragment;
import com.selvadex.bettingtipsnewteam.fragments.VIPFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher: a toolbar and three tabbed pages (free tips, VIP tips, VIP subscription). All three
 * pages stay alive, because the fragments call back into each other through this activity.
 * VIP is bought through Google Play billing; the VIP state is kept in the default preferences.
 */
public class MainActivity extends AppCompatActivity implements MainActivityInterface, PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * The order is positional: queryPrices passes the prices for indexes 0 to 4 as the five
     * arguments of updateProductsPricesSubs, so reordering this list swaps prices between plans.
     * isVip also uses the list to recognise subscription SKUs.
     */
    static final List<String> SUBS_SKUS = Arrays.asList(Constants.BillingSKUs.SUBS_VIP_1_WEEK, Constants.BillingSKUs.SUBS_VIP_1_MONTH,
            Constants.BillingSKUs.SUBS_VIP_3_MONTHS, Constants.BillingSKUs.SUBS_VIP_6_MONTHS, Constants.BillingSKUs.SUBS_VIP_1_YEAR);

    BillingClient billingClient;
    /**
     * Shared by both detail queries and keyed by SKU; it stays empty until the store answers,
     * which is how buyProduct knows whether a purchase can start.
     */
    final Map<String, SkuDetails> skuDetails = new HashMap<>();

    ViewPager viewPager;
    /**
     * The index is the contract: 0 is free tips, 1 is VIP tips and 2 is the subscription page. The
     * casts to VIPFragment and SubscribeVIPFragment below rely on it, and titles runs in parallel.
     */
    final Fragment[] pages = {new FreeTipsFragment(), new VIPFragment(), new SubscribeVIPFragment()};
    final int[] titles = {R.string.free_tips, R.string.vip_tips, R.string.vip_subr_page};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_text_tabs);
        setSupportActionBar(findViewById(R.id.toolbar));

        viewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page attached whatever the current one: from
        // page 0, pages 1 and 2 are both within two steps.
        viewPager.setOffscreenPageLimit(2);
        // Only the page on screen reaches the resumed state; the other two stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the FragmentManager has no page saved for this position, so a
                // fresh activity hands over the instances built with the field.
                return pages[position];
            }

            // After a recreation the FragmentManager hands back the restored page; keeping it lets
            // the callbacks below reach the fragments on screen.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return pages[position] = (Fragment) super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });

        // The library will not build a client without pending purchases enabled; this activity
        // receives purchase updates as the listener.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other code leaves skuDetails empty, so every buy attempt shows the failure
                // dialog and the stored VIP state keeps its previous value.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPrices();
                    queryOwnedPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Sends two independent queries whose answers can arrive in either order; each updates only
     * its own section of the subscription page.
     */
    private void queryPrices() {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(SUBS_SKUS).setType(BillingClient.SkuType.SUBS).build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        // A partial or failed answer updates nothing, which also keeps price from
                        // being asked for a SKU that has no details.
                        if (keepSkuDetails(list, SUBS_SKUS)) {
                            ((SubscribeVIPFragment) pages[2]).updateProductsPricesSubs(price(SUBS_SKUS.get(0)), price(SUBS_SKUS.get(1)),
                                    price(SUBS_SKUS.get(2)), price(SUBS_SKUS.get(3)), price(SUBS_SKUS.get(4)));
                        }
                    }
                });
        final List<String> inApp = Arrays.asList(Constants.BillingSKUs.UNLIMITED_VIP_SKU);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(inApp).setType(BillingClient.SkuType.INAPP).build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (keepSkuDetails(list, inApp)) {
                            ((SubscribeVIPFragment) pages[2]).updateProductsPricesInApp(price(inApp.get(0)));
                        }
                    }
                });
    }

    /** Keeps the details for buyProduct; true when all the SKUs asked for came back. */
    private boolean keepSkuDetails(List<SkuDetails> list, List<String> skus) {
        if (list != null) {
            for (SkuDetails details : list) {
                skuDetails.put(details.getSku(), details);
            }
        }
        // Checks the whole map, not just this answer, so details kept by an earlier answer count
        // too; a null list with nothing kept gives false.
        return skuDetails.keySet().containsAll(skus);
    }

    private String price(String sku) {
        // Precondition: sku has details in the map, which callers ensure through keepSkuDetails
        // returning true.
        return skuDetails.get(sku).getPrice();
    }

    /**
     * The subscriptions are asked first, then the in-app product; both answers together decide,
     * and a failed first answer is not taken for "none owned".
     */
    private void queryOwnedPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(final BillingResult subsResult, final List<Purchase> subs) {
                // Nested so that both lists are in hand together before any state is written.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> inApp) {
                        // Subscriptions come first, then in-app purchases; for example, one active
                        // subscription and no in-app purchase gives a one-element list.
                        List<Purchase> owned = new ArrayList<>(subs);
                        owned.addAll(inApp);
                        // If the subscription query failed, its own result is passed on and the
                        // handler returns without writing. Otherwise the in-app result decides, so
                        // a failed second query writes nothing either.
                        boolean subsAnswered = subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                        MainActivity.this.onQueryPurchasesResponse(subsAnswered ? billingResult : subsResult, owned);
                    }
                });
            }
        });
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // A failed query keeps the stored state instead of overwriting it with not bought.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // Starts at not bought, so an empty list from a successful query writes VIP_NOT_BOUGHT;
        // one VIP purchase anywhere in the list is enough to flip it.
        int state = Constants.Buy_Vip_States.VIP_NOT_BOUGHT;
        for (Purchase purchase : purchases) {
            if (isVip(purchase)) {
                state = Constants.Buy_Vip_States.VIP_BOUGHT;
            }
        }
        storeVipState(state);
    }

    private static boolean isVip(Purchase purchase) {
        // Pending purchases do not unlock VIP; they count only once their state is PURCHASED.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return false;
        }
        // One purchase may carry several SKUs; a single subscription SKU or the unlimited SKU
        // makes it VIP.
        for (String sku : purchase.getSkus()) {
            if (SUBS_SKUS.contains(sku) || Constants.BillingSKUs.UNLIMITED_VIP_SKU.equals(sku)) {
                return true;
            }
        }
        return false;
    }

    private void storeVipState(int state) {
        // commit writes synchronously, so code reading the preference right after this call sees
        // the new value.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putInt(Constants.PrefNames.VIP_BOUGHT_PREF_NAME, state).commit();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (isVip(purchase)) {
                    // Play refunds purchases that are not acknowledged; one already acknowledged
                    // is left alone.
                    if (!purchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        // The outcome is only logged: VIP is stored next whether
                                        // or not the acknowledgment succeeds.
                                        Utils.logMessage("Acknowledge: " + billingResult.getResponseCode(), null);
                                    }
                                });
                    }
                    // Runs once per VIP purchase in the list, so two VIP purchases in one update
                    // reload the VIP page and toast twice.
                    storeVipState(Constants.Buy_Vip_States.VIP_BOUGHT);
                    ((VIPFragment) pages[1]).retryGettingTipsFromServerAfterVipPayment();
                    Utils.makeAToast(this, getString(R.string.buy_vip_success));
                }
            }
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            // Reached for every code except OK and USER_CANCELED, and also for OK with a null
            // list; a cancelled flow shows nothing.
            showPurchaseFailed();
        }
    }

    private void showPurchaseFailed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.purchase_failed_title)
                .setMessage(R.string.purchase_failed_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.rate_app) {
            Utils.rateThisApp(this);
        } else if (id == R.id.share_app) {
            Utils.shareThisApp(this);
        } else if (id == R.id.send_email) {
            Utils.sendEmail(this);
        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        } else if (id == R.id.terms_conditions) {
            startActivity(new Intent(this, TermsAndConditions.class));
        } else {
            // Ids not handled here go to the superclass, whose result is returned instead of true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Forwards to whichever VIPFragment pages[1] holds now, which after a recreation is the
     * restored one.
     */
    @Override
    public void onButtonClickListener(boolean unlocked) {
        ((VIPFragment) pages[1]).subscribeToVip();
    }

    @Override
    public void onRetryGettingTipsFromServer() {
        ((VIPFragment) pages[1]).retryGettingTipsFromServer();
    }

    @Override
    public void goToSubscribeVipFragment() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void buyProduct(String sku) {
        SkuDetails details = skuDetails.get(sku);
        // Also null when sku was never among the queried SKUs, or when the store has not answered
        // yet.
        if (details == null) {
            // No details without a store to answer: billing is unavailable, nothing is bought.
            showPurchaseFailed();
            return;
        }
        // The outcome, a cancel included, arrives later in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }
}
