/*
 * Writes a MatchDetails to a Parcel and reads it back through CREATOR, checking that each of the
 * nine constructor values, the two ints included, survives in place.
 */
package com.selvadex.bettingtipsnewteam.activity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @Test
    public void parcelRoundTripKeepsEveryField() {
        MatchDetails sent = new MatchDetails("Lyon - Nice", "121703", "France", "1", "1.90", "2-0", "ok", 42, 33);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise reading would begin after the last written byte and find
        // nothing.
        parcel.setDataPosition(0);

        MatchDetails got = MatchDetails.CREATOR.createFromParcel(parcel);

        assertEquals("Lyon - Nice", got.getMatch());
        assertEquals("121703", got.getMonthDayMatchNb());
        assertEquals("France", got.getCompetition());
        assertEquals("1", got.getTip());
        assertEquals("1.90", got.getOdd());
        assertEquals("2-0", got.getResult());
        assertEquals("ok", got.getStatus());
        assertEquals(42, got.getFlag());
        assertEquals(33, got.getBlurred());
    }
}
