/*
 * Seeds a returning player whose last sign-in was yesterday and who holds a month card, then
 * starts the town. It checks that the login gift popup comes first and the month claim second,
 * with the cards and gold they grant. Finally it waits until slot 1 records today's login time as
 * rmcTime. The shared close helper is also used by the week-card test.
 */
package com.pelnolin.popping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elteren.NetHander;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.CustomDate;
import com.zentetor.ad.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The first login of the day gives the login gift, and a month card holder gets the month claim. */
@RunWith(RobolectricTestRunner.class)
public class LoginGiftTest {

    @Test
    public void firstLoginOfTheDayGivesTheGiftThenTheMonthClaim() throws Exception {
        GameInfo.FinishEngage = true;
        // The month card starts now, so the card is current for today's claim.
        GameInfo.MonthCardStartTime = new CustomDate(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        // Timestamps use GMT+8 in yyyyMMddHHmmssSSS form, so yesterday's value sorts on an earlier
        // day.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String yesterday = format.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        NetHander saves = new NetHander(RuntimeEnvironment.getApplication());
        // The "init" marker in slot -1 makes the start load the saved slots rather than write
        // defaults.
        saves.saveGameData("init", -1); // a returning player who signed in yesterday
        saves.saveGameData("{\"signItems\":[[0,0,0,0,0,0],[0,0,0,0,0,0],[0,0,0,0,0,0],[0,0,0,0,0,0],"
                + "[0,0,0,0,0,0]],\"openChestsNum\":0,\"loginTime\":\"" + yesterday + "\"}", 2);
        GameRun run = GameRun.start().town();

        assertTrue(GameRun.popping() instanceof LoginGift);
        assertArrayEquals(new int[] {4, 4, 4}, GameInfo.customerCards); // 2 each, +1 month claim, +1 gift
        close(run);
        assertTrue(GameRun.popping() instanceof PoppingMonthGet);
        // The gold value is asserted after both grants, once the month claim is shown.
        assertEquals(1100000, GameInfo.getGold());
        close(run);
        assertNull(GameRun.popping());
        long today = GameInfo.loginTime.getDate();
        long saved = 0;
        // The save may land after the popups close, so slot 1 is polled every 100 ms for up to 5 s
        // until rmcTime matches.
        for (long end = System.currentTimeMillis() + 5000; saved != today && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            String data = saves.getGameData(1);
            saved = data.isEmpty() ? 0 : new JSONObject(data).getLong("rmcTime");
        }
        assertEquals(today, saved);
    }

    /** Closes a reward popup with OK once its sparkle lets it take keys (at most 5 s). */
    static void close(GameRun run) {
        Object shown = GameRun.popping();
        // OK is pressed repeatedly, because presses are ignored while the sparkle plays; it stops
        // once a different popup (or none) shows or 5 s pass.
        for (long end = System.currentTimeMillis() + 5000; GameRun.popping() == shown
                && System.currentTimeMillis() < end; ) {
            run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }
}
