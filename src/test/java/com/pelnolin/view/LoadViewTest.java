package com.pelnolin.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.zentetor.ad.GameRun;

import frame.iptv.utils.ProgressBar;
import frame.ott.game.OttView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** Loading screen: the tip shows while the store loads on a worker thread, then opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LoadViewTest {

    /** Whether the loading screen is shown and its scene's LoadServer reported done. */
    private static boolean loadedBehind(GameRun run) throws ReflectiveOperationException {
        if (!(run.scene() instanceof LoadView) || !run.loaded()) {
            return false;
        }
        Field bar = LoadView.class.getDeclaredField("progressBar");
        bar.setAccessible(true);
        return ((ProgressBar) bar.get(run.scene())).IsDone();
    }

    @Test
    public void storeLoadsBehindTheTipThenOpens() throws Exception {
        GameInfo.FinishEngage = true;
        GameRun run = GameRun.start().town().key(KeyEvent.KEYCODE_DPAD_LEFT);
        OttView view = run.game.getView();

        // OK on the fruit store without idling the main looper: the LoadView's Update, which
        // would switch scenes, cannot run, so the progress can only come from its worker thread.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        long end = System.currentTimeMillis() + 10000;
        while (!loadedBehind(run) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(loadedBehind(run));

        // The tip, black 30 px text, is drawn from y 620 on the light loading background.
        Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        int dark = 0;
        for (int y = 620; y < 660; y++) {
            for (int x = 100; x < 1180; x++) {
                dark += Color.red(screen.getPixel(x, y)) < 80 ? 1 : 0;
            }
        }
        assertTrue("dark tip pixels: " + dark, dark > 1000);

        run.until(StoreView.class);
        assertTrue(run.scene() instanceof StoreView);
    }
}
