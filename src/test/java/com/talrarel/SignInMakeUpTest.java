/*
 * Uses SignInViewTest's helpers to move the calendar cursor to yesterday and tomorrow in GMT+08:00
 * and press OK. Yesterday first opens PoppingPay and stays at status 0. Once DangBeiPayActivity
 * answers paid, a second attempt marks the cell 2, adds its award to wealth and saves it in slot
 * 2. Tomorrow is refused with no popup and no change. select updates the shared cursor in place,
 * so the second selection starts where the first ended.
 */
package com.talrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pelnolin.popping.PoppingPay;
import com.zentetor.ad.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in rules: a missed day is claimed only by paying (status 2); a future day is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInMakeUpTest {
    private GameRun run;
    /**
     * Starts at the loaded position {5, 6}; moveTo changes it so it follows every move.
     */
    private final int[] cursor = SignInViewTest.start();

    @Test
    public void missedDayNeedsPaymentAndFutureDayIsRefused() throws Exception {
        run = GameRun.start();
        int day = SignInViewTest.today();
        if (day > 1) { // the 1st has no missed day
            Item missed = select(day - 1);
            run.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(GameRun.popping() instanceof PoppingPay);
            // Before a paid answer is set, confirming PoppingPay closes it and leaves the day
            // unclaimed.
            run.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertNull(GameRun.popping());
            assertEquals(0, missed.getStatus());

            DangBeiPayActivity.answerPaid(true);
            long before = SignInViewTest.wealth();
            // The first OK reopens PoppingPay and the second confirms it; run(500) lets the paid
            // result and the save finish.
            run.keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER).run(500);
            assertNull(GameRun.popping());
            assertEquals(2, missed.getStatus());
            assertEquals(before + missed.getCount(), SignInViewTest.wealth());
            JSONObject saved = new JSONObject(new com.elteren.NetHander(run.game).getGameData(2));
            // Day d sits at row (d-1)/6, column (d-1)%6. Yesterday is day-1, hence day-2: on the
            // 8th, yesterday's cell is row 1, column 0.
            assertEquals(2, saved.getJSONArray("signItems").getJSONArray((day - 2) / 6).getInt((day - 2) % 6));
        }
        if (day < 30) { // the 30th and 31st have no future cell
            Item future = select(day + 1);
            long before = SignInViewTest.wealth();
            run.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertNull(GameRun.popping());
            assertEquals(0, future.getStatus());
            assertEquals(before, SignInViewTest.wealth());
        }
    }

    /** Moves the cursor to a day's cell and returns its award. */
    private Item select(int day) {
        // Day rows on screen start at 1, so array row (day-1)/6 is reached as that row plus 1. Day
        // 13 lands on screen row 3, column 0, which is array cell [2][0].
        SignInViewTest.moveTo(run, cursor, (day - 1) / 6 + 1, (day - 1) % 6);
        return SummerData.signItems[(day - 1) / 6][(day - 1) % 6];
    }
}
