package frame.ott.game.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.zentetor.ad.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Engine rule: Image.disposeAll frees loaded images and cut regions but keeps drawing buffers. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void disposeAllRecyclesLoadedImagesButNotTheBuffer() {
        // Assets are read through the game activity; it is not created, so no game starts.
        OttSystem.screenActivity = Robolectric.buildActivity(MyActivity.class).get();
        Image buffer = Image.createImage(64, 64, Bitmap.Config.ARGB_8888, false);
        Image loaded = Image.createImage("assets/bar_tip.png");
        Image region = Image.createImage(loaded, 0, 0, 10, 10, 0);

        Image.disposeAll();

        // A disposed image answers no bitmap: that is how Bus, Tip and Good know to reload.
        assertNull(loaded.getBitmap());
        assertNull(region.getBitmap());
        assertFalse(buffer.getBitmap().isRecycled());
        // Drawing a disposed image stays a no-op.
        buffer.getGraphics().drawImage(loaded, 0, 0, 20);
    }
}
