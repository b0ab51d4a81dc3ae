package frame.ott.game.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A bitmap the game draws. Images loaded from files are kept until disposeAll.
 */
public class Image {
    private static final List<Image> loaded = new ArrayList<Image>();

    private final Bitmap bitmap;
    private Graphics graphics;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Loads an asset; the path is written as the game writes it, "assets/dir/name.png".
     */
    public static Image createImage(String path) {
        String name = path.startsWith("assets/") ? path.substring("assets/".length()) : path;
        try (InputStream in = OttSystem.screenActivity.getAssets().open(name)) {
            Image image = new Image(BitmapFactory.decodeStream(in));
            synchronized (loaded) {
                loaded.add(image);
            }
            return image;
        } catch (IOException e) {
            throw new IllegalArgumentException("missing asset " + path, e);
        }
    }

    /**
     * A blank image to draw on, such as OttView's buffer. disposeAll leaves it alone.
     */
    public static Image createImage(int width, int height, Bitmap.Config config, boolean hasAlpha) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.setHasAlpha(hasAlpha);
        return new Image(bitmap);
    }

    /**
     * The region of src, transformed as Graphics.drawRegion does; src itself when that is the
     * whole image untransformed.
     */
    public static Image createImage(Image src, int x, int y, int width, int height, int transform) {
        if (x == 0 && y == 0 && width == src.getWidth() && height == src.getHeight() && transform == 0) {
            return src;
        }
        // Transforms 4 to 7 turn the region a quarter, swapping its width and height.
        boolean turned = transform >= 4;
        Image image = createImage(turned ? height : width, turned ? width : height, Bitmap.Config.ARGB_8888, true);
        image.getGraphics().drawRegion(src, x, y, width, height, transform, 0, 0, 20);
        synchronized (loaded) {
            loaded.add(image);
        }
        return image;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * Null once the image is disposed.
     */
    public Bitmap getBitmap() {
        return bitmap.isRecycled() ? null : bitmap;
    }

    public Graphics getGraphics() {
        if (graphics == null) {
            graphics = new Graphics(bitmap);
        }
        return graphics;
    }

    public void dispose() {
        bitmap.recycle();
    }

    /**
     * Frees every image loaded from a file since the last call.
     */
    public static void disposeAll() {
        synchronized (loaded) {
            for (Image image : loaded) {
                image.dispose();
            }
            loaded.clear();
        }
    }
}
