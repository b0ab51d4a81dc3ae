/*
 * Wraps a bitmap's Canvas with J2ME-style drawing calls. Colour, font size and text style all live
 * in one shared Paint, so every setColor or setFont carries over to later shapes and strings.
 * Images go through drawRegion. It builds a matrix that moves the source region to the origin,
 * mirrors and rotates it by the transform, and shifts it to the anchored spot. It then clips to
 * that destination box. drawString turns the vertical anchor into a baseline from font metrics and
 * the horizontal one into a paint alignment, which stays set afterwards.
 */
package frame.ott.game.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * J2ME-style drawing on a bitmap. An anchor is a sum of one horizontal and one vertical value;
 * 0 means TOP | LEFT.
 */
public class Graphics {
    /**
     * Each value is a single bit, so anchors combine by OR; 20 is TOP | LEFT.
     */
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    /** Clockwise rotation of each region transform (SelectBox.TRANS_*), applied after mirroring. */
    private static final int[] ROTATION = {0, 180, 0, 180, 270, 90, 270, 90};
    /**
     * Tells whether each transform flips the region horizontally before rotating. It is indexed
     * like ROTATION, so transform must be 0..7.
     */
    private static final boolean[] MIRROR = {false, true, true, false, true, false, false, true};

    private final Bitmap bitmap;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Font font;

    Graphics(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap);
        // Every new Graphics starts with a 20 px font.
        setFont(20);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The paint used for shapes and text; callers may change its text style.
     */
    public Paint getPaint() {
        return paint;
    }

    public void setColor(int r, int g, int b) {
        setColor(r, g, b, 255);
    }

    public void setColor(int r, int g, int b, int a) {
        paint.setARGB(a, r, g, b);
    }

    public void setColor(Color color) {
        setColor(color.r, color.g, color.b);
    }

    public void setFont(int size) {
        setFont(new Font(size));
    }

    public void setFont(Font font) {
        this.font = font;
        paint.setTextSize(font.getSize());
    }

    public Font getFont() {
        return font;
    }

    public void fillRect(int x, int y, int w, int h) {
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        // The arc sizes are full widths and heights, halved into the corner radii Canvas expects.
        canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, paint);
    }

    public void drawImage(Image img, int x, int y) {
        drawImage(img, x, y, TOP | LEFT);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        // getBitmap gives null for a disposed image, so drawing one does nothing.
        drawRegion(img.getBitmap(), 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
    }

    public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y,
                           int anchor) {
        drawRegion(img.getBitmap(), sx, sy, w, h, transform, x, y, anchor);
    }

    /**
     * Draws the w x h region at sx, sy, transformed, placed by the anchor at x, y.
     */
    public void drawRegion(Bitmap src, int sx, int sy, int w, int h, int transform, int x, int y,
                           int anchor) {
        // A scene switch may dispose an image that a message still shows.
        if (src == null || src.isRecycled()) {
            return;
        }
        int rotation = ROTATION[transform];
        boolean turned = rotation == 90 || rotation == 270;
        // A quarter turn swaps the destination's width and height: a 40x20 region turned 90
        // degrees fills 20x40.
        int dw = turned ? h : w;
        int dh = turned ? w : h;
        int left = x - horizontalOffset(anchor, dw);
        int top = y - verticalOffset(anchor, dh);

        Matrix m = new Matrix();
        // Moves the region's top-left corner to the origin, so mirroring and rotation act on the
        // region alone.
        m.setTranslate(-sx, -sy);
        if (MIRROR[transform]) {
            m.postScale(-1, 1);
            // Negating x maps the region to -w..0; shifting by w brings it back to 0..w.
            m.postTranslate(w, 0);
        }
        m.postRotate(rotation);
        // Rotation about the origin leaves the region in negative coordinates, and each shift puts
        // it back at 0,0. At 90 degrees clockwise on this y-down canvas, x runs -h..0, hence the
        // shift by h.
        if (rotation == 90) {
            m.postTranslate(h, 0);
        } else if (rotation == 180) {
            m.postTranslate(w, h);
        } else if (rotation == 270) {
            m.postTranslate(0, w);
        }
        m.postTranslate(left, top);

        canvas.save();
        // The matrix places the whole source bitmap, so the clip keeps pixels outside the region
        // from showing.
        canvas.clipRect(left, top, left + dw, top + dh);
        canvas.drawBitmap(src, m, null);
        canvas.restore();
    }

    /**
     * Draws text; TOP places the top of the text at y, BASELINE its baseline.
     */
    public void drawString(String str, int x, int y, int anchor) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline;
        // BASELINE is tested first, then BOTTOM and VCENTER, so an anchor with several vertical
        // bits takes the first one that matches.
        if ((anchor & BASELINE) != 0) {
            baseline = y;
        } else if ((anchor & BOTTOM) != 0) {
            baseline = y - fm.descent;
        } else if ((anchor & VCENTER) != 0) {
            baseline = y - (fm.ascent + fm.descent) / 2;
        } else {
            // Ascent is negative, so y minus ascent puts the top of the text at y. With ascent -18
            // and descent 5, a VCENTER anchor at y=100 gives baseline 100 + 6.5 = 106.5.
            baseline = y - fm.ascent;
        }
        if ((anchor & HCENTER) != 0) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if ((anchor & RIGHT) != 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
        }
        canvas.drawText(str, x, baseline, paint);
    }

    private static int horizontalOffset(int anchor, int width) {
        // Offsets use the destination size and integer division: HCENTER on a 41 px width shifts
        // by 20.
        if ((anchor & HCENTER) != 0) {
            return width / 2;
        }
        return (anchor & RIGHT) != 0 ? width : 0;
    }

    private static int verticalOffset(int anchor, int height) {
        if ((anchor & VCENTER) != 0) {
            return height / 2;
        }
        return (anchor & BOTTOM) != 0 ? height : 0;
    }
}
