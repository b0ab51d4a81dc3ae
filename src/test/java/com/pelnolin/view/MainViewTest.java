package com.pelnolin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elteren.NetHander;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.MainButton;
import com.pelnolin.object.Part;
import com.pelnolin.popping.ExitPopping;
import com.pelnolin.popping.PoppingUnLockStore;
import com.zentetor.ad.GameRun;

import frame.ott.dao.IView;
import frame.ott.game.GameObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The town map unlocks and opens a store, passers-by walk, the exit confirmation saves and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    @Test
    public void unlocksAndOpensAStoreWhilePassersByWalkThenExits() throws Exception {
        GameInfo.FinishEngage = true;
        GameInfo.alibi = 2000;
        GameRun run = GameRun.start().town();
        List<String> walkers = walkers(run);
        assertEquals(20, walkers.size());

        // Six moves of the selection, back to the station (z 200), while passers-by walk: every
        // object stands once, in ascending Z order, and the marker is drawn over the station.
        run.keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT).run(500);
        List<GameObject> objects = objects(run);
        assertEquals(objects.size(), new HashSet<GameObject>(objects).size());
        GameObject top = null; // drawn last at the station's depth, passers-by aside
        for (int i = 0; i < objects.size(); i++) {
            assertTrue(i == 0 || objects.get(i - 1).getZ() <= objects.get(i).getZ());
            if (objects.get(i).getZ() == 200 && !(objects.get(i) instanceof Part)) {
                top = objects.get(i);
            }
        }
        assertTrue(top instanceof MainButton);

        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameRun.popping() instanceof PoppingUnLockStore);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(run.waitFor(() -> !StoreInfo.STORES[1].IsLock(), 5000));
        assertEquals(500000, GameInfo.getGold());
        assertEquals(0, GameInfo.alibi);
        assertTrue(savedUnlocked(run));
        assertFalse(walkers.equals(walkers(run)));

        run.key(KeyEvent.KEYCODE_DPAD_CENTER).until(StoreView.class);
        assertTrue(run.scene() instanceof StoreView);
        run.key(KeyEvent.KEYCODE_BACK).until(MainView.class);

        new NetHander(run.game).saveGameData("", 1);
        run.key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameRun.popping() instanceof ExitPopping);
        run.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameRun.exited);
        assertTrue(savedUnlocked(run));
    }

    /** Whether slot 1 comes to hold the clothing store unlocked; saves run on their own threads. */
    private static boolean savedUnlocked(GameRun run) throws Exception {
        NetHander hander = new NetHander(run.game);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            String data = hander.getGameData(1);
            if (!data.isEmpty() && !new JSONObject(data).getBoolean("store1")) {
                return true;
            }
        }
        return false;
    }

    /** The scene's objects in the order they are drawn. */
    @SuppressWarnings("unchecked")
    private static List<GameObject> objects(GameRun run) throws Exception {
        Field field = IView.class.getDeclaredField("goV");
        field.setAccessible(true);
        return new ArrayList<GameObject>((List<GameObject>) field.get(run.scene()));
    }

    /** Where the town's passers-by stand now. */
    private static List<String> walkers(GameRun run) throws Exception {
        List<String> at = new ArrayList<String>();
        for (GameObject o : objects(run)) {
            if (o instanceof Part) {
                at.add(o.getX() + "," + o.getY());
            }
        }
        return at;
    }
}
