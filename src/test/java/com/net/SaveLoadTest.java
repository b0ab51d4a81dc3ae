package com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elteren.NetHander;
import com.pelnolin.info.GameInfo;
import com.tool.ServerTime;
import com.zentetor.ad.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Save and load: a first run saves defaults and the sign-in record; later runs load. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

    @Test
    public void firstRunSavesDefaultsThatALaterStartLoads() throws Exception {
        GameInfo.setGold(4321);
        String before = ServerTime.currTime();
        GameRun run = GameRun.start();
        String after = ServerTime.currTime();
        NetHander saved = new NetHander(run.game);

        assertEquals("init", saved.getGameData(-1));
        assertEquals(4321, new JSONObject(saved.getGameData(1)).getInt("gold"));
        JSONObject signIn = new JSONObject(saved.getGameData(2));
        String unclaimedRow = "[0,0,0,0,0,0]";
        assertEquals("[" + String.join(",", Collections.nCopies(5, unclaimedRow)) + "]",
                signIn.getJSONArray("signItems").toString());
        String login = signIn.getString("loginTime");
        assertTrue(login, before.compareTo(login) <= 0 && login.compareTo(after) <= 0);

        // A later start finds the marker and loads slot 1, as the sign-in scene's LoadServer does.
        GameInfo.setGold(1);
        new NetConnection().initNetData();
        assertEquals(4321, GameInfo.getGold());
    }
}
