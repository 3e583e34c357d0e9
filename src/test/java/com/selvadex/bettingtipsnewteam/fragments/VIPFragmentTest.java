/*
 * Robolectric tests for the VIP page srListView3, run on three vip rows that are set up before
 * each test. Without the vip_bought preference the rows are locked, a summary lists the code(0, …)
 * tips, and a row click opens the subscription page. With vip_bought set to 148, the rows show
 * team names, the score and coloured odds. The last check builds a MainActCustomBaseAdapter
 * directly to confirm that a view reused from a locked row loses its blur.
 */
package com.selvadex.bettingtipsnewteam.fragments;

import static com.selvadex.bettingtipsnewteam.AwsStandIn.code;
import static com.selvadex.bettingtipsnewteam.AwsStandIn.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvadex.bettingtipsnewteam.AwsStandIn;
import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.activity.Constants;
import com.selvadex.bettingtipsnewteam.activity.MainActCustomBaseAdapter;
import com.selvadex.bettingtipsnewteam.activity.MainActivity;
import com.selvadex.bettingtipsnewteam.activity.MatchDetails;
import com.selvadex.bettingtipsnewteam.activity.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VIPFragmentTest {

    /**
     * Gives each test a fresh table. Porto at code(1, 1) is lost ("nok"), Borussia at code(0, 1)
     * has no result yet, and Liverpool at code(0, 2) is won ("ok").
     */
    @Before
    public void vipTips() {
        AwsStandIn.clear();
        tip("vip", code(1, 1), "Porto - Benfica", "Portugal", "2", "2.40", "1-0", "nok");
        tip("vip", code(0, 1), "Borussia Moenchengladbach - Bayern", "Germany", "2", "1.50", "?", "?");
        tip("vip", code(0, 2), "Liverpool - Everton", "England Premier League", "1", "2.10", "2-1", "ok");
    }

    @Test
    public void notBoughtShowsLockedRowsAndSummaryAndOpensSubscription() throws InterruptedException {
        MainActivity activity = AwsStandIn.startApp();
        ListView list = activity.findViewById(R.id.srListView3);

        // Four items are the header plus the three tips.
        assertEquals(4, list.getAdapter().getCount());
        MatchDetails newest = (MatchDetails) list.getAdapter().getItem(1);
        // Locked rows show vip_logo4 in place of the country flag.
        assertEquals(R.drawable.vip_logo4, newest.getFlag());
        View row = list.getAdapter().getView(2, null, list);
        // The home team is the text before " - ", cut to 15 characters: "Borussia
        // Moenchengladbach" becomes "Borussia Moench".
        assertEquals("Borussia Moench", ((TextView) row.findViewById(R.id.home_team)).getText().toString());
        assertEquals("Germany", ((TextView) row.findViewById(R.id.country)).getText().toString());
        // Locked rows name no team, so the tip "2" reads "Away team to win".
        assertEquals("2 (Away team to win)", ((TextView) row.findViewById(R.id.tip)).getText().toString());
        // Only the first tip row, at position 1, shows the price version of the unlock text; later
        // rows show unlock_vip.
        assertEquals(activity.getString(R.string.unlock_vip_price_version), ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.result)).getText().toString());
        assertEquals(activity.getString(R.string.unlock_vip), ((TextView) row.findViewById(R.id.result)).getText().toString());
        // The summary takes its date from code(0, 2) and counts only the two code(0, …) tips. It
        // lists their odds newest first, 2.10 for Liverpool then 1.50 for Borussia, and leaves out
        // Porto's 2.40.
        String today = Utils.getDate(String.format("%06d", code(0, 2)));
        assertEquals(activity.getString(R.string.vip_msg_nb_tips, today, 2, "2.10, 1.50"),
                ((TextView) activity.findViewById(R.id.vipMsgNbTips)).getText().toString());

        // Clicking a locked row moves the pager to page index 2.
        row.performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void boughtShowsUnlockedRowsWithScoreAndFlag() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("vip_bought", 148).commit();
        MainActivity activity = AwsStandIn.startApp();
        ListView list = activity.findViewById(R.id.srListView3);

        MatchDetails newest = (MatchDetails) list.getAdapter().getItem(1);
        // Once the subscription is bought, the newest row shows its country flag instead of
        // vip_logo4.
        assertEquals(R.drawable.england, newest.getFlag());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Liverpool", ((TextView) row.findViewById(R.id.home_team)).getText().toString());
        // The result field shows "Score: " followed by the stored score.
        assertEquals("Score: 2-1", ((TextView) row.findViewById(R.id.result)).getText().toString());
        assertEquals("1 (Liverpool to win)", ((TextView) row.findViewById(R.id.tip)).getText().toString());
        // The "ok" row gets the win colour, while row 3, Porto with "nok", gets the lost colour.
        assertEquals(activity.getColor(R.color.odd_win_color), ((TextView) row.findViewById(R.id.odd)).getCurrentTextColor());
        TextView lost = list.getAdapter().getView(3, null, list).findViewById(R.id.odd);
        assertEquals(activity.getColor(R.color.odd_lost_color), lost.getCurrentTextColor());

        ArrayList<MatchDetails> lockedThenUnlocked = new ArrayList<>();
        lockedThenUnlocked.add(new MatchDetails("Porto - Benfica", "010101", "Portugal", "2", "2.40", "?", "?", R.drawable.vip_logo4, Constants.Blurred_Status.BLURRED_AKA_VIP_NOT_BOUGHT));
        lockedThenUnlocked.add(newest);
        // The adapter holds a locked row and then an unlocked one, so position 1 can be drawn into
        // the view made for position 0.
        MainActCustomBaseAdapter adapter = new MainActCustomBaseAdapter(activity, lockedThenUnlocked, activity);
        View recycled = adapter.getView(1, adapter.getView(0, null, list), list);
        // The reused view's mask filter must be null: the blur applied for the locked row has to
        // be cleared when the view is reused for an unlocked one.
        assertNull(((TextView) recycled.findViewById(R.id.home_team)).getPaint().getMaskFilter());
    }
}
