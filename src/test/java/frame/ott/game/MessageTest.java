package frame.ott.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StationInfo;
import com.pelnolin.object.Tip;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

/** Messages: a Tip ("not enough gold") is the view's message, drawn until it expires. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MessageTest {

    /** Pixels of the tip bar's colour in a strip left of the tip text, where the bar rises. */
    private static int barPixels(GameRun run, int barColour) {
        Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        run.game.getView().draw(new Canvas(screen));
        int count = 0;
        for (int y = 240; y < 440; y++) {
            for (int x = 330; x < 340; x++) {
                count += screen.getPixel(x, y) == barColour ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void aTipShowsOnTheGameViewUntilItExpires() throws Exception {
        GameInfo.FinishEngage = true;
        GameInfo.setGold(0);
        StationInfo.busLock = true;
        GameRun run = GameRun.start().town();
        Bitmap bar;
        try (InputStream in = run.game.getAssets().open("bar_tip.png")) {
            bar = BitmapFactory.decodeStream(in);
        }
        int barColour = bar.getPixel(bar.getWidth() / 2, bar.getHeight() / 2);

        // OK on the locked bus station, then OK on its unlock popup without the gold for it.
        run.keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(GameRun.popping());
        Message message = run.game.getView().message;
        assertTrue(message instanceof Tip);
        assertEquals("金币不足！", message.mes);
        assertTrue(barPixels(run, barColour) > 300);

        // 1.5 s later the tip is gone (a passer-by may still cross the strip).
        run.run(1600);
        assertTrue(barPixels(run, barColour) < 100);
    }
}
