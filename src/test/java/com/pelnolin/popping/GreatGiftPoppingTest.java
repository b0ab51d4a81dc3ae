/*
 * Starts the town with the guide done, every card count at zero and billing set to answer paid. It
 * checks that the card-pack offer appears and that confirming it goes to payment. The paid answer
 * must grant 3 of each card and return to the same offer, which the back key then closes.
 */
package com.pelnolin.popping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pelnolin.info.GameInfo;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player with no tycoon cards left is offered the card pack, which a payment grants. */
@RunWith(RobolectricTestRunner.class)
public class GreatGiftPoppingTest {

    @Test
    public void noCardsLeftOffersThePack() {
        GameInfo.FinishEngage = true;
        // All three counts at zero trigger the offer on entering the town.
        GameInfo.customerCards = new int[] {0, 0, 0};
        DangBeiPayActivity.answerPaid(true);
        GameRun run = GameRun.start().town();

        Object gift = GameRun.popping();
        assertTrue(gift instanceof GreatGiftPopping);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameRun.popping() instanceof PoppingPay);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertArrayEquals(new int[] {3, 3, 3}, GameInfo.customerCards);
        // After payment the same offer instance is shown again, not a new one.
        assertSame(gift, GameRun.popping());
        run.key(KeyEvent.KEYCODE_BACK);
        assertNull(GameRun.popping());
    }
}
