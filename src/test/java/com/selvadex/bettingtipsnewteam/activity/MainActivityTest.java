/*
 * Covers the activity shell under Robolectric with data from AwsStandIn. It checks the toolbar and
 * the three pages in their fixed order, a tap on a locked VIP row after the activity is recreated,
 * and each menu entry, including the policy and terms screens it opens. The recreation test
 * depends on the instantiateItem override, which lets the tap reach the restored VIP page rather
 * than the instance built before recreation.
 */
package com.selvadex.bettingtipsnewteam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvadex.bettingtipsnewteam.AwsStandIn;
import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.fragments.FreeTipsFragment;
import com.selvadex.bettingtipsnewteam.fragments.SubscribeVIPFragment;
import com.selvadex.bettingtipsnewteam.fragments.VIPFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithToolbarAndThreeTabbedPages() throws InterruptedException {
        AwsStandIn.clear();
        // Two free tips for today feed the free list checked at the end.
        AwsStandIn.tip("free", AwsStandIn.code(0, 1), "Arsenal - Chelsea", "England", "1", "1.80", "?", "?");
        AwsStandIn.tip("free", AwsStandIn.code(0, 2), "Real Madrid - Sevilla", "Spain", "o2.5", "1.65", "?", "?");
        MainActivity activity = AwsStandIn.startApp();

        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("VIP tips", pager.getAdapter().getPageTitle(1));
        // The FragmentManager holds the pages in adapter order, which the index-based casts in
        // MainActivity depend on.
        assertEquals(FreeTipsFragment.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals(VIPFragment.class, activity.getSupportFragmentManager().getFragments().get(1).getClass());
        assertEquals(SubscribeVIPFragment.class, activity.getSupportFragmentManager().getFragments().get(2).getClass());
        // Two tips give three rows, so the list holds one row besides the tips.
        assertEquals(3, ((ListView) activity.findViewById(R.id.srListView)).getAdapter().getCount());
    }

    @Test
    public void afterRecreationALockedVipTapOpensTheSubscriptionPage() throws InterruptedException {
        AwsStandIn.clear();
        AwsStandIn.tip("vip", AwsStandIn.code(0, 1), "Porto - Benfica", "Portugal", "2", "2.40", "?", "?");
        // setup runs the activity to resumed; the first fetches finish before recreate, and again
        // after it so the restored pages load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AwsStandIn.finishAsyncTasks();
        MainActivity activity = controller.recreate().get();
        AwsStandIn.finishAsyncTasks();

        ListView list = activity.findViewById(R.id.srListView3);
        // No VIP state is stored, so row 1 is locked, and its tap moves the pager to the
        // subscription page at index 2.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void menuRatesSharesMailsAndOpensPolicyAndTerms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app));
        // Rating opens the store page by market URI for this package.
        assertEquals("market://details?id=com.selvadex.bettingtipsnewteam", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        // Share and e-mail are wrapped in a chooser, so the actual intent sits in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.send_email));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail intent targets mail apps through a mailto selector.
        assertEquals("mailto:", mail.getSelector().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.privacy_policy));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.terms_conditions));
        assertEquals(TermsAndConditions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The two screens are built on their own to check what they show: the policy as a bundled
        // asset page, and the terms with their acceptance text.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        TermsAndConditions terms = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        assertEquals(terms.getString(R.string.acceptance_terms_cond_info), ((TextView) terms.findViewById(R.id.acceptance_terms_cond_info)).getText().toString());
    }
}
