/*
 * Holds an immutable integer rectangle given by its position and size; only the width and height
 * can be read back.
 */
package frame.ott.game.core.geom;

public class RectBox {
    private final int x, y, width, height;

    public RectBox(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
