/*
 * Sets gold to 0, alibi to 2000 and busLock, then tries both unlock popups on the town map and
 * checks that nothing changes. The station popup closes and busLock stays set. The store popup
 * hands over to PoppingPay, and OK there returns to the same unlock popup instance with gold and
 * alibi untouched.
 */
package com.pelnolin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StationInfo;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.popping.PoppingPay;
import com.pelnolin.popping.PoppingUnLockStation;
import com.pelnolin.popping.PoppingUnLockStore;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without the gold, a store or the bus station stays locked; the store offers the payment instead. */
@RunWith(RobolectricTestRunner.class)
public class MainViewUnlockRefusedTest {

    @Test
    public void unlocksAreRefusedWithoutGold() {
        GameInfo.FinishEngage = true;
        GameInfo.setGold(0);
        GameInfo.alibi = 2000;
        // With busLock set, OK on the first selection opens PoppingUnLockStation instead of the
        // station.
        StationInfo.busLock = true;
        GameRun run = GameRun.start().town();

        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameRun.popping() instanceof PoppingUnLockStation);
        // run(1000) gives the popup time to finish; the lock must still hold afterwards.
        run.key(KeyEvent.KEYCODE_DPAD_CENTER).run(1000);
        assertNull(GameRun.popping());
        assertTrue(StationInfo.busLock);

        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        PoppingUnLockStore unlock = (PoppingUnLockStore) GameRun.popping();
        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameRun.popping() instanceof PoppingPay);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER).run(1000);
        // The same PoppingUnLockStore object, not a new one, must take the keys again after the
        // payment popup.
        assertEquals(unlock, GameRun.popping());
        assertTrue(StoreInfo.STORES[1].IsLock());
        assertEquals(0, GameInfo.getGold());
        assertEquals(2000, GameInfo.alibi);
    }
}
