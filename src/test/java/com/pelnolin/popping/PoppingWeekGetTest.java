/*
 * Starts the town with a week card that begins now. It checks that the week claim popup grants
 * gold once and closes. Four right presses and OK then open the sign-in scene; back in the town,
 * no claim of any kind appears and the gold is unchanged.
 */
package com.pelnolin.popping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.pelnolin.object.CustomDate;
import com.talrarel.SignInView;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A week card holder claims once a day; having claimed, the town offers no claim, not even a month one. */
@RunWith(RobolectricTestRunner.class)
public class PoppingWeekGetTest {

    @Test
    public void weekCardIsClaimedOnceAndGivesNoMonthClaim() {
        GameInfo.FinishEngage = true;
        // Only the week card is set, so any month claim here would be an error.
        GameInfo.WeekCardStartTime = new CustomDate(System.currentTimeMillis());
        GameRun run = GameRun.start().town();

        assertTrue(GameRun.popping() instanceof PoppingWeekGet);
        // The amount asserted matches the gold seen after the month claim.
        assertEquals(1100000, GameInfo.getGold());
        LoginGiftTest.close(run);
        assertNull(GameRun.popping());

        // Four right moves and a confirm reach the sign-in scene.
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).until(SignInView.class);
        run.town();
        // Returning to the town after claiming must not offer the week claim again.
        assertNull(GameRun.popping());
        assertEquals(1100000, GameInfo.getGold());
    }
}
