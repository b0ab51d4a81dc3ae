package frame.iptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zentetor.ad.MyActivity;

import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Engine rule: ProgressBar caps the reported percent, is done at 100 and draws the left part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressBarTest {

    @Test
    public void percentIsCappedDoneAtHundredAndPaintShowsTheLeftPart() {
        // Assets are read through the game activity; it is not created, so no game starts.
        OttSystem.screenActivity = Robolectric.buildActivity(MyActivity.class).get();
        ProgressBar bar = new ProgressBar("assets/loading/bar_yellow.png");
        bar.UpdateProgees(99);
        assertFalse(bar.IsDone());
        bar.UpdateProgees(150);
        assertEquals(100, bar.getProgrees());
        assertTrue(bar.IsDone());

        // The bar image is 762 x 36; half of it ends at x 381.
        Image screen = Image.createImage(800, 40, Bitmap.Config.ARGB_8888, true);
        bar.paint(screen.getGraphics(), 0, 0, 50);
        Bitmap shown = screen.getBitmap();
        assertEquals(0xFF, shown.getPixel(370, 18) >>> 24);
        assertEquals(0, shown.getPixel(390, 18));
    }
}
