/*
 * Buys a shelf unlock in the store through the pay popup, with the stubbed billing activity
 * answering first unpaid and then paid. It checks that the unpaid attempt closes the popup with
 * the shelf still locked. The paid one must unlock the shelf to level 1 and write that to save
 * slot 1.
 */
package com.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.elteren.NetHander;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.popping.PoppingPay;
import com.pelnolin.view.StoreView;
import com.zentetor.ad.GameRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A purchase through the billing screen; unpaid grants nothing, paid grants and saves. */
@RunWith(RobolectricTestRunner.class)
public class EgamePayTest {
    private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;

    @Test
    public void lockedShelfUnlocksOnlyWhenTheBillingScreenAnswersPaid() throws Exception {
        GameInfo.FinishEngage = true;
        GameRun run = GameRun.start().town();
        run.keys(KeyEvent.KEYCODE_DPAD_LEFT, OK).until(StoreView.class);
        // The third shelf starts locked in this store.
        ShelfBean locked = ((StoreView) run.scene()).getShelfs()[2].getShelfBean();
        assertTrue(locked.isLock());

        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, OK);
        assertTrue(GameRun.popping() instanceof PoppingPay);
        // Before answerPaid(true), the billing answer is treated as unpaid.
        run.key(OK);
        assertNull(GameRun.popping());
        assertTrue(locked.isLock());

        DangBeiPayActivity.answerPaid(true);
        run.keys(OK, OK).run(500);
        assertNull(GameRun.popping());
        assertEquals(1, locked.getLv());
        JSONObject saved = new JSONObject(new NetHander(run.game).getGameData(1));
        // The test takes shelf 2's level to sit at index 8 (2*3+2) of the shelfs0 array.
        assertEquals(1, new JSONArray(saved.getString("shelfs0")).getInt(2 * 3 + 2));
    }
}
