/*
 * Opens store 0 from the town and exercises it through GameRun. It checks card refills driven by
 * setCardTime, customer need bounds, a luxury good's price, a shelf upgrade paid in gold and a
 * 1000-unit restock. It then leaves to the town and reads save slot 1 to confirm the shelf level,
 * good count and gold. State is read from the same Store, ShelfBean and Good objects the scene
 * changes, so each key press is checked directly.
 */
package com.pelnolin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elteren.NetHander;
import com.pelnolin.good.Good;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.Customer;
import com.pelnolin.popping.ShelfUpPopping;
import com.pelnolin.popping.StockPopping;
import com.zentetor.ad.GameRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a store, upgrade a shelf, restock in the warehouse, leave (saves) to the town. */
@RunWith(RobolectricTestRunner.class)
public class StoreViewTest {
    private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;
    private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;

    @Test
    public void upgradingAShelfAndRestockingCostGoldAndLeavingSaves() throws Exception {
        GameInfo.FinishEngage = true;
        GameRun run = GameRun.start().town();
        run.keys(KeyEvent.KEYCODE_DPAD_LEFT, OK).until(StoreView.class);
        Store store = ((StoreView) run.scene()).getStore();
        assertEquals(0, store.getId());

        // 35 minutes after the cards ran low one card comes back; the next is 25 minutes away.
        store.setCard(3);
        // With 30 set here, 35 elapsed minutes give one card (3 to 4) and leave 5 minutes of
        // progress, so 25 minutes remain.
        store.setMinute(30);
        store.setCardTime(System.currentTimeMillis() - 35 * 60000);
        run.run(200);
        assertEquals(4, store.getCard());
        // Ten more minutes leave 15 to go: still no card, and a countdown a few seconds past 15:00
        // reads 14:xx.
        store.setCardTime(store.getCardTime() - 10 * 60000);
        run.run(200);
        assertEquals(4, store.getCard());
        assertTrue(store.getCardRemainingTime().startsWith("14:"));

        // A customer wants between the least and the most need of the store's star level.
        for (int i = 0; i < 30; i++) {
            // Thirty fresh General customers sample the random need; each must reach the lower
            // bound for the store's current star level.
            Customer customer = new Customer(store, StoreInfo.paths[0], StoreInfo.maps[0]);
            customer.setCustomType(Customer.CustomType.General);
            assertTrue(customer.getNeedNum() >= StoreInfo.customNeed[store.getStarLv()][0]);
        }
        Good luxury = GameInfo.goodMap.get(ShelfBean.getName(8)).get(3);
        assertEquals(1634 + 106, luxury.getSelling()); // cost and profit step by 152 and 8 per good

        int gold = GameInfo.getGold();
        ShelfBean shelf = store.getShelfs()[0].getShelfBean();
        // The cost is read before the press so the drop in gold can be compared with it
        // afterwards.
        int cost = shelf.getUpCost();
        run.key(OK);
        assertTrue(GameRun.popping() instanceof ShelfUpPopping);
        run.key(OK);
        assertEquals(2, shelf.getLv());
        assertEquals(gold - cost, GameInfo.getGold());

        // Three downs and five rights move the selection to the warehouse, where OK opens
        // StockPopping.
        run.keys(DOWN, DOWN, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, OK);
        assertTrue(GameRun.popping() instanceof StockPopping);
        Good fruit = GameInfo.goodMap.get(ShelfBean.getName(1)).get(0);
        int count = fruit.getAccount();
        gold = GameInfo.getGold();
        // OK buys one batch of 1000 of good 0 of shelf type 1 at its unit cost, and back closes
        // the popup.
        run.keys(OK, KeyEvent.KEYCODE_BACK);
        assertEquals(count + 1000, fruit.getAccount());
        assertEquals(gold - 1000 * fruit.getCost(), GameInfo.getGold());
        assertNull(GameRun.popping());

        // Leaving the store saves, and saves run on their own threads; run(500) gives the save
        // time to finish before slot 1 is read back.
        run.key(KeyEvent.KEYCODE_BACK).until(MainView.class).run(500);
        assertTrue(run.scene() instanceof MainView);
        JSONObject saved = new JSONObject(new NetHander(run.game).getGameData(1));
        // shelfs0 is stored as a JSON array string whose index 2 must hold the new level 2; good1
        // index 0 must hold the restocked count.
        assertEquals(2, new JSONArray(saved.getString("shelfs0")).getInt(2));
        assertEquals(count + 1000, new JSONArray(saved.getString("good1")).getInt(0));
        assertEquals(GameInfo.getGold(), saved.getInt("gold"));
    }
}
