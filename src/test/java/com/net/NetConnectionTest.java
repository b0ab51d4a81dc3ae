/*
 * Tests the save-slot layer under Robolectric by writing game state through NetConnection and
 * reading it back. Slot 1 holds the game and slot 2 the sign-in record. The local store is a
 * NetHander over the activity's preferences. The first test mutates global state, saves it, clears
 * it and loads it back. It also feeds an older format of goods. The second test round-trips the
 * sign-in record and checks the first-login rule. The third subclasses the server handler to
 * capture the request URL it would send.
 */
package com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.elteren.NetHander;
import com.pelnolin.good.Good;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.info.StationInfo;
import com.pelnolin.info.StoreInfo;
import com.talrarel.SignInView;
import com.talrarel.SummerData;
import com.tool.ServerTime;
import com.zentetor.ad.MyActivity;

import frame.ott.game.core.OttSystem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** NetConnection save/load round trips, old-format goods, the sign-in slot. */
@RunWith(RobolectricTestRunner.class)
public class NetConnectionTest {
    /**
     * This handler reads slots directly, bypassing NetConnection, so the raw saved JSON can be
     * inspected.
     */
    private NetHander saved;

    @Before
    public void storage() {
        // Saves go through the game activity's preferences; it is not created, so no game starts.
        OttSystem.screenActivity = Robolectric.buildActivity(MyActivity.class).get();
        // The activity is only built, not created, so its lifecycle does not start a game run.
        saved = new NetHander(OttSystem.screenActivity);
    }

    @Test
    public void saveThenLoadRestoresTheGameAndReadsOldFormatGoods() throws Exception {
        // These are the goods under shelf name 0; item 3 is unlocked and stocked, item 9 is left
        // untouched.
        List<Good> drinks = GameInfo.goodMap.get(ShelfBean.getName(0));
        GameInfo.setGold(777);
        GameInfo.customerCards[1] = 9;
        StationInfo.busLock = true;
        StoreInfo.STORES[2].setLock(false);
        drinks.get(3).setAccount(40);
        drinks.get(3).setLock(false);
        new NetConnection().doSave(1);
        // The saved JSON is kept so it can be reloaded after the state is wiped.
        JSONObject data = new JSONObject(saved.getGameData(1));

        // Every value is reset, so the asserts below can only pass if the load restored them.
        GameInfo.setGold(0);
        GameInfo.customerCards[1] = 0;
        StationInfo.busLock = false;
        StoreInfo.STORES[2].setLock(true);
        drinks.get(3).setAccount(0);
        drinks.get(3).setLock(true);
        new NetConnection().doGetData(data.toString());
        assertEquals(777, GameInfo.getGold());
        assertEquals(9, GameInfo.customerCards[1]);
        assertTrue(StationInfo.busLock);
        assertFalse(StoreInfo.STORES[2].IsLock());
        assertEquals(40, drinks.get(3).getAccount());
        assertFalse(drinks.get(3).isLock());

        // Older saves hold one count per good and no lock flag: counts load, locks stay.
        JSONArray old = new JSONArray();
        for (int j = 0; j < drinks.size(); j++) {
            // Each good j gets a count of j*10, so good 9 reads 90, and that count also becomes
            // its residue.
            old.put(j * 10);
        }
        // This replaces the new-format entry for shelf 0 goods with the plain count array.
        data.put("good0", old);
        new NetConnection().doGetData(data.toString());
        assertEquals(90, drinks.get(9).getAccount());
        assertEquals(90, drinks.get(9).getResidue());
        assertFalse(drinks.get(3).isLock());
        // No lock flag is in the array, so good 3 stays unlocked from before and good 9 stays
        // locked.
        assertTrue(drinks.get(9).isLock());
    }

    @Test
    public void signInRecordRoundTripsAndAnEarlierDayMeansFirstLogin() throws Exception {
        SummerData.signItems[1][2].setStatus(2);
        SignInView.openChestsNum = 3;
        // The sign-in record is saved, wiped and then reloaded.
        new NetConnection().saveSummer();
        SummerData.signItems[1][2].setStatus(0);
        SignInView.openChestsNum = 0;

        new NetConnection().getSummer();
        assertEquals(2, SummerData.signItems[1][2].getStatus());
        assertEquals(3, SignInView.openChestsNum);
        // Loading on the same day as the save is not a first login.
        assertFalse(NetConnection.firstLogin);

        JSONObject record = new JSONObject(saved.getGameData(2));
        // The stored login time is rewritten to a day long past, in the same compact timestamp
        // form.
        saved.saveGameData(record.put("loginTime", "20000101120000000").toString(), 2);
        new NetConnection().getSummer();
        assertTrue(NetConnection.firstLogin);
        // The day's first login is recorded, so a later start today is no first login.
        String day = new JSONObject(saved.getGameData(2)).getString("loginTime").substring(0, 8);
        // The load rewrites loginTime to the current day, comparing only the yyyyMMdd prefix.
        assertEquals(ServerTime.currTime().substring(0, 8), day);
    }

    @Test
    public void theSaveServerGetsTheGameDataWhole() throws Exception {
        List<String> sent = new ArrayList<>();
        // The server handler is given fixed account data, and its network send is replaced.
        com.net.NetHander server = new com.net.NetHander(new NetInfo() {
            public String getServerURL() { return "http://saves.test/Game"; }
            public String getAccount() { return "player 1"; }
            public String getGameID() { return "7"; }
        }) {
            @Override
            protected String doSend_(String path) {
                // Captures the full request path and returns a success reply, so no request leaves
                // the test.
                sent.add(path);
                return "{\"Description\":\"sucess\"}";
            }
        };
        // The data holds spaces, & and =, which must survive query encoding to come back whole.
        String data = "{\"note\":\"fruit & veg = 2 stores\"}";
        assertTrue(server.saveGameData(data, 1));
        // Parsing the sent URL decodes the GameData parameter for comparison.
        String gameData = Uri.parse(sent.get(0)).getQueryParameter("GameData");
        assertEquals(data, gameData);
    }
}
