package frame.ott.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Engine rule: Graphics places images by anchor, mirrors regions and puts text tops at y. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /** A 10x6 image, red on its left half and blue on its right half. */
    private static Image sample() {
        Image img = Image.createImage(10, 6, Bitmap.Config.ARGB_8888, true);
        Graphics g = img.getGraphics();
        g.setColor(255, 0, 0);
        g.fillRect(0, 0, 5, 6);
        g.setColor(0, 0, 255);
        g.fillRect(5, 0, 5, 6);
        return img;
    }

    /** Draws the sample at x, y and returns the canvas bitmap. */
    private static Bitmap draw(int transform, int x, int y, int anchor) {
        Image canvas = Image.createImage(100, 100, Bitmap.Config.ARGB_8888, true);
        canvas.getGraphics().drawRegion(sample(), 0, 0, 10, 6, transform, x, y, anchor);
        return canvas.getBitmap();
    }

    /** Asserts the sample covers exactly left..left+9, top..top+5, red first unless mirrored. */
    private static void assertPlaced(Bitmap b, int left, int top, boolean mirrored) {
        assertEquals(mirrored ? BLUE : RED, b.getPixel(left, top));
        assertEquals(mirrored ? RED : BLUE, b.getPixel(left + 9, top + 5));
        assertEquals(0, b.getPixel(left - 1, top));
        assertEquals(0, b.getPixel(left, top - 1));
        assertEquals(0, b.getPixel(left + 10, top + 5));
        assertEquals(0, b.getPixel(left + 9, top + 6));
    }

    @Test
    public void anchorsPlaceTheImageAndTransformTwoMirrorsIt() {
        assertPlaced(draw(0, 50, 50, Graphics.TOP | Graphics.LEFT), 50, 50, false);
        assertPlaced(draw(0, 50, 50, Graphics.TOP | Graphics.HCENTER), 45, 50, false);
        assertPlaced(draw(0, 50, 50, Graphics.BOTTOM | Graphics.RIGHT), 40, 44, false);
        assertPlaced(draw(0, 50, 50, Graphics.VCENTER | Graphics.HCENTER), 45, 47, false);
        assertPlaced(draw(2, 50, 50, Graphics.TOP | Graphics.LEFT), 50, 50, true);
    }

    @Test
    public void drawStringTopPutsTheTopOfTheTextAtY() {
        Image canvas = Image.createImage(200, 100, Bitmap.Config.ARGB_8888, true);
        Graphics g = canvas.getGraphics();
        g.setColor(0, 0, 0);
        g.setFont(30);
        g.drawString("Hg", 10, 40, Graphics.TOP | Graphics.LEFT);
        int top = -1;
        for (int y = 0; y < 100 && top < 0; y++) {
            for (int x = 0; x < 200; x++) {
                if (Color.alpha(canvas.getBitmap().getPixel(x, y)) > 128) {
                    top = y;
                }
            }
        }
        // The 30 px font's capital H starts a few pixels below its ascent line.
        assertTrue("text starts at y=" + top, top >= 40 && top <= 50);

        // Five letters in a 60 px area at 30 px wrap into three lines: the third starts at y=60.
        com.tool.Toolkit.drawString(g, "HHHHH", 100, 0, 60, Graphics.TOP | Graphics.LEFT, g.getFont());
        boolean third = false;
        for (int x = 100; x < 200; x++) {
            third |= Color.alpha(canvas.getBitmap().getPixel(x, 75)) > 128;
        }
        assertTrue(third);
    }
}
