/*
 * Drives a whole first run of the game through key presses, following the beginner's guide from
 * choosing a sex into the first store. It then goes through the customer wave, the settlement and
 * the goods restock, followed by unlocking and upgrading a shelf and unlocking a decoration. At
 * each stage it waits for the next guide popup before pressing on, because effects and customers
 * take real frames. It ends by checking that the guide's completion flag is set and written to
 * save slot 1.
 */
package com.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elteren.NetHander;
import com.pelnolin.good.Good;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.info.Store;
import com.pelnolin.popping.SettlePopping;
import com.pelnolin.store.Player;
import com.pelnolin.store.StoreDecoration;
import com.pelnolin.view.StoreView;
import com.zentetor.ad.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;


/** The beginner's guide on a first run, from the sex choice to FinishEngage saved. */
@RunWith(RobolectricTestRunner.class)
public class BeginnersGuideTest {
    /**
     * The centre D-pad key acts as the confirm key for every guide step.
     */
    private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;

    @Test
    public void firstRunGuidesThroughTheFruitStoreAndSavesTheFinish() throws Exception {
        GameRun run = GameRun.start().town();
        assertTrue(GameRun.popping() instanceof Character);
        // Right then OK selects the second choice, which the next line expects to be Woman.
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, OK);
        assertEquals(Player.Sex.Woman, GameInfo.player.getSex());

        // These eight confirms page through the guide until the store scene is entered.
        run.keys(OK, OK, OK, OK, OK, OK, OK, OK).until(StoreView.class);
        Store store = ((StoreView) run.scene()).getStore();
        assertEquals(0, store.getId());
        assertTrue(GameRun.popping() instanceof CustomerEngage);

        // The third OK welcomes the wave of 15 customers; the settlement follows their payments.
        run.keys(OK, OK, OK);
        // The customers take real time to walk in and pay, hence the 90 s wait.
        assertTrue(run.waitFor(() -> GameRun.popping() instanceof SettlePopping, 90000));
        int gold = GameInfo.getGold();
        run.key(OK);
        assertTrue(GameInfo.getGold() > gold);

        // Reads the first good listed under the shelf name for index 1, and records its stock
        // before the restock step.
        Good fruit = GameInfo.goodMap.get(ShelfBean.getName(1)).get(0);
        int count = fruit.getAccount();
        run.keys(OK, OK, OK);
        // The restock adds exactly 1000 units to that good.
        assertEquals(count + 1000, fruit.getAccount());
        assertTrue(run.waitFor(() -> GameRun.popping() instanceof ShelfEngage, 10000));

        ShelfEngage engage = (ShelfEngage) GameRun.popping();
        // The guide works on the third shelf of store 0.
        ShelfBean shelf = store.getShelfs()[2].getShelfBean();
        run.keys(OK, OK, OK); // the third OK comes while the unlock effect plays: it does nothing
        assertTrue(run.waitFor(() -> shelf.getLv() == 1, 10000));
        // The extra second of frames shows that the level stays at 1 until the upgrade is
        // confirmed.
        run.keys(OK, OK).run(1000);
        assertEquals(1, shelf.getLv());
        // The preview level is read from a private field by reflection.
        Field next = ShelfEngage.class.getDeclaredField("nextBean");
        next.setAccessible(true);
        assertEquals(2, ((ShelfBean) next.get(engage)).getLv()); // the upgrade panel previews level 2
        run.keys(OK, OK); // the second OK comes while the upgrade effect plays
        assertTrue(run.waitFor(() -> GameRun.popping() instanceof DecorationEngage, 10000));
        run.run(1000);
        assertEquals(2, shelf.getLv());

        // The decoration is picked before the unlock so the wait below can watch its lock flag.
        StoreDecoration decoration = firstLocked(store);
        run.keys(OK, OK, OK);
        assertTrue(run.waitFor(() -> !decoration.isLock(), 10000));
        assertFalse(GameInfo.FinishEngage);
        run.key(OK).run(500);
        assertTrue(GameInfo.FinishEngage);
        // The save is read back from slot 1 as JSON to check that the flag was persisted.
        JSONObject saved = new JSONObject(new NetHander(run.game).getGameData(1));
        assertTrue(saved.getBoolean("FinishEngage"));
        run.key(OK);
        assertNull(GameRun.popping());
    }

    private static StoreDecoration firstLocked(Store store) {
        for (StoreDecoration decoration : store.getDecorations()) {
            if (decoration.isLock()) {
                return decoration;
            }
        }
        throw new AssertionError("no locked decoration");
    }
}
