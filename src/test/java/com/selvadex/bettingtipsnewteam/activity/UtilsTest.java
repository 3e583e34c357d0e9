/*
 * Pins the behaviour of the Utils helpers with fixed inputs. It covers how tip codes are worded
 * with real or generic team names, how date codes become day and month, and how tips split into
 * the latest day and the rest. It also covers how a message is cut before its link, how
 * competitions map to flag icons, and that the list adapter keeps hyphenated team names whole.
 */
package com.selvadex.bettingtipsnewteam.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.selvadex.bettingtipsnewteam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    final Context context = RuntimeEnvironment.getApplication();

    String tip(String code) {
        // The last argument true gives real team names; false, as below, gives Home team and Away
        // team.
        return Utils.translateTip(context, "Arsenal - Chelsea", code, true);
    }

    @Test
    public void translateTipWordsEachKindOfTip() {
        // Matching ignores case, so x, XH, 2X and U3.5 are all recognised, and 2X comes back
        // reordered as X2.
        assertEquals("1 (Arsenal to win)", tip("1"));
        assertEquals("X (draw)", tip("x"));
        assertEquals("2 (Chelsea to win)", tip("2"));
        assertEquals("Half time 1 (Arsenal)", tip("1h"));
        assertEquals("Half time X (draw)", tip("XH"));
        assertEquals("Half time 2 (Chelsea)", tip("2h"));
        assertEquals("1X (Arsenal or draw)", tip("1x"));
        assertEquals("X2 (Chelsea or draw)", tip("2X"));
        assertEquals("12 (Arsenal or Chelsea)", tip("12"));
        assertEquals("Both teams to score", tip("gg"));
        assertEquals("Asian handicap Chelsea +0.5", tip("ah2+0.5"));
        assertEquals("Over 2.5", tip("o2.5"));
        assertEquals("Under 3.5", tip("U3.5"));
        assertEquals("Arsenal draw no bet", tip("1dnb"));
        // Codes combine: 2u1.51h reads as team 2, under 1.5, first half.
        assertEquals("Chelsea 1st half under 1.5", tip("2u1.51h"));
        assertEquals("Arsenal Over 1.5", tip("1o1.5"));
        assertEquals("2nd half over 0.5", tip("o0.52h"));
    }

    @Test
    public void translateTipUsesGenericTeamsWhenLockedAndKeepsUnknownCodes() {
        assertEquals("1 (Home team to win)", Utils.translateTip(context, "Arsenal - Chelsea", "1", false));
        assertEquals("Away team Over 1.5", Utils.translateTip(context, "Arsenal - Chelsea", "2o1.5", false));
        // Unknown codes come back unchanged, and so does a match with no separator to find the
        // teams in.
        assertEquals("zz9", tip("zz9"));
        assertEquals("q", tip("q"));
        assertEquals("1", Utils.translateTip(context, "Arsenal", "1", true));
    }

    @Test
    public void hyphenatedTeamNamesStayWhole() {
        // The teams are split at the spaced dash, so a hyphen inside a name does not cut it.
        assertEquals("1 (Saint-Etienne to win)", Utils.translateTip(context, "Saint-Etienne - Lyon", "1", true));

        MatchDetails row = new MatchDetails("Saint-Etienne - Lyon", "121701", "France", "2", "2.50", "?", "?", R.drawable.france, Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT);
        ListView parent = new ListView(context);
        android.view.View view = new MainActCustomBaseAdapter(context, new ArrayList<>(Arrays.asList(row)), null).getView(0, null, parent);
        assertEquals("Saint-Etienne", ((TextView) view.findViewById(R.id.home_team)).getText().toString());
        assertEquals("Lyon", ((TextView) view.findViewById(R.id.away_team)).getText().toString());
    }

    @Test
    public void getDateReadsFiveAndSixCharacterCodes() {
        // Five digits mean a one-digit month: 31201 is month 3, day 12, so 12 Mar, and 121705 is
        // month 12, day 17. A four-character code gives a single space.
        assertEquals("12 Mar", Utils.getDate("31201"));
        assertEquals("17 Dec", Utils.getDate("121705"));
        assertEquals(" ", Utils.getDate("1217"));
    }

    @Test
    public void splitTipsKeepsTheLatestDayAndItsOdds() {
        MatchDetails latest1 = new MatchDetails("A - B", "121702", "", "1", "1.50", "?", "?", 0, 5);
        MatchDetails older1 = new MatchDetails("C - D", "121601", "", "1", "2.00", "?", "?", 0, 5);
        MatchDetails latest2 = new MatchDetails("E - F", "121701", "", "1", "3.25", "?", "?", 0, 5);
        MatchDetails older2 = new MatchDetails("G - H", "91502", "", "1", "1.10", "?", "?", 0, 5);
        ArrayList<MatchDetails> latest = new ArrayList<>();
        ArrayList<MatchDetails> rest = new ArrayList<>();
        StringBuffer odds = new StringBuffer();

        Utils.splitTips(new ArrayList<>(Arrays.asList(latest1, older1, latest2, older2)), latest, rest, odds);

        // The latest day is 1217. Its tips keep their input order, and their odds are joined with
        // a comma and a space, while the older tips come back as older2 then older1.
        assertEquals(Arrays.asList(latest1, latest2), latest);
        assertEquals(Arrays.asList(older2, older1), rest);
        assertEquals("1.50, 3.25", odds.toString());
    }

    @Test
    public void parseMsgTableSplitsTextAndLink() {
        StringBuffer link = new StringBuffer();
        assertEquals("Try our app ", Utils.parseMsgTable("Try our app https://example.com/a", link));
        assertEquals("s://example.com/a", link.toString());

        StringBuffer none = new StringBuffer();
        // Without a link, the text comes back whole and the link buffer stays empty.
        assertEquals("No link today", Utils.parseMsgTable("No link today", none));
        assertEquals("", none.toString());
    }

    @Test
    public void getFlagIconNamesCountriesCupsAndSouthKorea() {
        // A country named in the competition picks its flag, the two-word South Korea included;
        // Champions League gives the trophy, and anything unmatched gives the default logo.
        assertEquals(R.drawable.spain, Utils.getFlagIcon(context, "Spain, La Liga"));
        assertEquals(R.drawable.trophy_logo, Utils.getFlagIcon(context, "Champions League"));
        assertEquals(R.drawable.south_korea, Utils.getFlagIcon(context, "South Korea K League 1"));
        assertEquals(R.drawable.default_logo, Utils.getFlagIcon(context, "Atlantis Premier"));
    }
}
