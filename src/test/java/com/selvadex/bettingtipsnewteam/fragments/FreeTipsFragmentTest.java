/*
 * Robolectric tests for the free tips page of MainActivity. Each test fills the in-memory tables
 * through AwsStandIn, with tip rows keyed by code and message rows keyed by name, then starts the
 * app and reads the ListView srListView. That list's adapter puts a message header at position 0
 * and the tips after it. The offline and empty-table tests reach their data only through a
 * dialog's positive button, so the tables must be filled before that click and finishAsyncTasks
 * must run before any assertion on the lists.
 */
package com.selvadex.bettingtipsnewteam.fragments;

import static com.selvadex.bettingtipsnewteam.AwsStandIn.code;
import static com.selvadex.bettingtipsnewteam.AwsStandIn.finishAsyncTasks;
import static com.selvadex.bettingtipsnewteam.AwsStandIn.startApp;
import static com.selvadex.bettingtipsnewteam.AwsStandIn.tip;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selvadex.bettingtipsnewteam.AwsStandIn;
import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.activity.MainActivity;
import com.selvadex.bettingtipsnewteam.activity.MatchDetails;
import com.selvadex.bettingtipsnewteam.activity.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeTipsFragmentTest {

    /**
     * Empties the shared tables before each test so rows from one test never appear in another
     * test's lists.
     */
    @Before
    public void emptyTables() {
        AwsStandIn.clear();
    }

    @Test
    public void showsFreeTipsNewestFirstUnderTheMessageWhoseLinkOpens() throws InterruptedException {
        tip("free", code(1, 2), "Milan - Inter", "Italy Serie A", "X", "3.10", "?", "?");
        tip("free", code(0, 1), "Arsenal - Chelsea", "England Premier League", "1", "1.80", "?", "?");
        tip("free", code(6, 1), "Old - Match", "Spain", "1", "1.20", "?", "?");
        tip("vip", code(0, 3), "Vip - Match", "Spain", "1", "1.20", "?", "?");
        AwsStandIn.msg("free_mixed_link_2nd_app", "Win more with our second app http://example.com/app");

        MainActivity activity = startApp();
        ListView list = activity.findViewById(R.id.srListView);

        // Three items are the header plus two free tips: the vip row and the code(6, 1) row are
        // both left out.
        assertEquals(3, list.getAdapter().getCount());
        // Arsenal, at code(0, 1), sits at position 1 ahead of Milan at code(1, 2), so a lower
        // first argument to code sorts earlier.
        assertEquals("Arsenal - Chelsea", ((MatchDetails) list.getAdapter().getItem(1)).getMatch());
        assertEquals("Milan - Inter", ((MatchDetails) list.getAdapter().getItem(2)).getMatch());
        android.view.View row = list.getAdapter().getView(1, null, list);
        // The tip "1" is expanded with the home team, the part of "Arsenal - Chelsea" before " -
        // ".
        assertEquals("1 (Arsenal to win)", ((TextView) row.findViewById(R.id.tip)).getText().toString());
        // The date text is Utils.getDate applied to the code, zero-padded to six digits with %06d.
        assertEquals(Utils.getDate(String.format("%06d", code(0, 1))), ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The country "England Premier League" gives the england flag.
        assertEquals(R.drawable.england, ((MatchDetails) list.getAdapter().getItem(1)).getFlag());

        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        // The header shows the message with its URL cut out, and the space before the URL is kept.
        assertEquals("Win more with our second app ", header.getText().toString());
        // Clicking header position 0 starts an activity whose data is the URL cut from the
        // message.
        list.performItemClick(header, 0, 0);
        assertEquals("http://example.com/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Both values are kept as fields so the helper can take the network away and then put the
     * original info back; the fields are set again for each test instance.
     */
    final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo online = cm.getActiveNetworkInfo();

    /** Starts the app offline and answers the no-internet dialog with Try again, back online. */
    MainActivity tryAgainAfterStartingOffline() throws InterruptedException {
        // With a null active network the app sees no connection at startup and shows the
        // no_internet_conn dialog instead of fetching.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = startApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_internet_conn), shadowOf(dialog).getTitle().toString());

        // The network is restored and the rows are inserted before the click, because Try again
        // fetches at that moment. In the reverse order the retry would see no connection or empty
        // tables.
        shadowOf(cm).setActiveNetworkInfo(online);
        tip("free", code(0, 1), "Arsenal - Chelsea", "England", "1", "1.80", "?", "?");
        tip("vip", code(0, 2), "Porto - Benfica", "Portugal", "2", "2.40", "?", "?");
        AwsStandIn.msg("free_mixed_link_2nd_app", "Win more with our second app http://example.com/app");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the fetches started by the click finish before callers read the lists.
        finishAsyncTasks();
        return activity;
    }

    @Test
    public void offlineShowsNoInternetAndTryAgainFetchesBothPages() throws InterruptedException {
        MainActivity activity = tryAgainAfterStartingOffline();

        ListView free = activity.findViewById(R.id.srListView);
        assertEquals("Arsenal - Chelsea", ((MatchDetails) free.getAdapter().getItem(1)).getMatch());
        assertEquals("Win more with our second app ", ((TextView) free.getAdapter().getView(0, null, free)).getText().toString());
        // Try again also reloads the VIP page srListView3, not only the free page.
        ListView vip = activity.findViewById(R.id.srListView3);
        assertEquals("Porto - Benfica", ((MatchDetails) vip.getAdapter().getItem(1)).getMatch());
        // After the retry, the VIP list carries no footer views.
        assertEquals(0, vip.getFooterViewsCount());
    }

    @Test
    public void tryAgainFetchesNoMessageForVipUsers() throws InterruptedException {
        // The value 148 in vip_bought is the one VIPFragmentTest uses for a bought subscription.
        // With it set, the free header is still present, but its text is empty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("vip_bought", 148).commit();
        MainActivity activity = tryAgainAfterStartingOffline();

        ListView free = activity.findViewById(R.id.srListView);
        assertEquals("Arsenal - Chelsea", ((MatchDetails) free.getAdapter().getItem(1)).getMatch());
        assertEquals("", ((TextView) free.getAdapter().getView(0, null, free)).getText().toString());
    }

    @Test
    public void emptyTableShowsNoTipsDialogAndTryAgainGivesOneHeaderWithOneLink() throws InterruptedException {
        // A message is stored but no tip, so the startup fetch finds an empty tip table and shows
        // no_tip_on_server.
        AwsStandIn.msg("free_mixed_link_2nd_app", "Get our new app, free tips daily https://example.org/new-app");
        MainActivity activity = startApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_tip_on_server), shadowOf(dialog).getTitle().toString());

        tip("free", code(0, 1), "Arsenal - Chelsea", "England", "1", "1.80", "?", "?");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        finishAsyncTasks();

        ListView list = activity.findViewById(R.id.srListView);
        // The retry that follows the empty fetch must leave exactly one header, not add a second.
        assertEquals(1, list.getHeaderViewsCount());
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Get our new app, free tips daily ", header.getText().toString());
        list.performItemClick(header, 0, 0);
        assertEquals("https://example.org/new-app", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
