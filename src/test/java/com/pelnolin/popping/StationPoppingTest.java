package com.pelnolin.popping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StationInfo;
import com.pelnolin.object.Bus;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The bus station opens for 500000 gold; a bus is bought, upgraded with parts, collected and sent out again. */
@RunWith(RobolectricTestRunner.class)
public class StationPoppingTest {
    private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;

    @Test
    public void unlocksBuysUpgradesCollectsAndSendsOut() throws Exception {
        GameInfo.FinishEngage = true;
        StationInfo.busLock = true;
        StationInfo.PARTS[0] = 6;
        Bus bus = StationInfo.BUS[0];
        bus.setMode(Bus.Mode.Working);
        bus.setStartTime(System.currentTimeMillis() - 9 * 3600 * 1000L); // a trip takes 8 hours
        DangBeiPayActivity.answerPaid(true);
        GameRun run = GameRun.start().town();

        run.keys(OK, OK);
        assertTrue(run.waitFor(() -> !StationInfo.busLock, 5000)); // the lock shakes first
        assertEquals(500000, GameInfo.getGold());
        run.key(OK);
        StationPopping station = (StationPopping) GameRun.popping();

        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, OK, OK);
        assertEquals(1, StationInfo.BUS[1].getLv());
        assertSame(station, GameRun.popping());

        run.keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, OK);
        assertEquals(2, bus.getLv());
        assertArrayEquals(new int[] {0, 4, 4, 4}, StationInfo.PARTS);

        int[] cards = GameInfo.customerCards.clone();
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, OK);
        assertTrue(GameRun.popping() instanceof PoppingBusGet); // a level 2 bus brings 40000, 2 cards, 2 parts
        assertEquals(540000, GameInfo.getGold());
        // The card added is the one the popup names (cardNames 1-3 are customerCards 0-2).
        Field shown = PoppingBusGet.class.getDeclaredField("customerType");
        shown.setAccessible(true);
        cards[shown.getInt(GameRun.popping()) - 1] += 2;
        assertArrayEquals(cards, GameInfo.customerCards);
        assertEquals(14, sum(StationInfo.PARTS));
        LoginGiftTest.close(run);
        assertSame(station, GameRun.popping());
        assertEquals(Bus.Mode.Ready, bus.getMode());

        run.key(OK);
        assertEquals(Bus.Mode.Working, bus.getMode());

        // A level 4 bus takes the last parts need, 16 of each, to reach the top level. Up from the
        // buttons goes back to the bus chosen last, BUS[0].
        Bus top = StationInfo.BUS[2];
        top.setLv(4);
        Arrays.fill(StationInfo.PARTS, 16);
        run.keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN, OK);
        assertEquals(5, top.getLv());
        assertArrayEquals(new int[] {0, 0, 0, 0}, StationInfo.PARTS);
        run.key(KeyEvent.KEYCODE_BACK);
        assertNull(GameRun.popping());
    }

    private static int sum(int[] counts) {
        int sum = 0;
        for (int c : counts) {
            sum += c;
        }
        return sum;
    }
}
