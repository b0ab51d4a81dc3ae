package com.talrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.pelnolin.popping.PoppingAnnoncement;
import com.pelnolin.view.MainView;
import com.zentetor.ad.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** The sign-in calendar claims today's award, shows the notes, opens a chest, goes back to the town. */
@RunWith(RobolectricTestRunner.class)
public class SignInViewTest {
    private GameRun run;

    @Test
    public void claimsTodayShowsNotesOpensAChestAndGoesToTown() throws Exception {
        SignInView.openChestsNum = 1;
        run = GameRun.start();
        int[] cursor = start();
        int day = today();
        if (day <= 30) { // the 31st has no cell
            Item item = SummerData.signItems[(day - 1) / 6][(day - 1) % 6];
            long before = wealth();
            moveTo(run, cursor, (day - 1) / 6 + 1, (day - 1) % 6);
            run.key(KeyEvent.KEYCODE_DPAD_CENTER).run(500);
            assertEquals(1, item.getStatus());
            assertEquals(before + item.getCount(), wealth());
            assertEquals(1, saved().getJSONArray("signItems").getJSONArray((day - 1) / 6).getInt((day - 1) % 6));
        }

        moveTo(run, cursor, 1, 6);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameRun.popping() instanceof PoppingAnnoncement);
        run.game.getView().addPopping((PoppingAnnoncement) GameRun.popping()); // already shown: stays as it is
        run.key(KeyEvent.KEYCODE_BACK);
        assertNull(GameRun.popping());

        int chests = SignInView.openChestsNum;
        long before = wealth();
        moveTo(run, cursor, 5, 6);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER).run(500);
        assertEquals(chests - 1, SignInView.openChestsNum);
        assertTrue(wealth() > before);
        assertEquals(chests - 1, saved().getInt("openChestsNum"));

        assertTrue(run.town().scene() instanceof MainView);
    }

    static int today() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.DAY_OF_MONTH);
    }

    /** Everything an award can add to: gold, reputation, tycoon cards and chests. */
    static long wealth() {
        long sum = (long) GameInfo.getGold() + GameInfo.alibi + SignInView.openChestsNum;
        for (int c : GameInfo.customerCards) {
            sum += c;
        }
        return sum;
    }

    private JSONObject saved() throws Exception {
        return new JSONObject(new com.elteren.NetHander(run.game).getGameData(2));
    }

    /** The calendar's cursor {row, column} as loaded: on the lower side target (chests). */
    static int[] start() {
        return new int[] {5, 6};
    }

    /**
     * Moves the cursor with the arrows as a user does: day cells are rows 1-5 and columns 0-5,
     * column 6 holds the side targets (notes at row 1, chests at row 5), reached last.
     */
    static void moveTo(GameRun run, int[] cursor, int row, int column) {
        if (cursor[1] == 6) {
            run.key(KeyEvent.KEYCODE_DPAD_LEFT);
            cursor[1] = 5;
        }
        for (; cursor[0] != row; cursor[0] += Integer.signum(row - cursor[0])) {
            run.key(row > cursor[0] ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        for (; cursor[1] != column; cursor[1] += Integer.signum(column - cursor[1])) {
            run.key(column > cursor[1] ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }
}
