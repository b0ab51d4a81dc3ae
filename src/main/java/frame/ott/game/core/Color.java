/*
 * An RGB triple that Graphics.setColor draws at full opacity.
 */
package frame.ott.game.core;

public class Color {
    public static final Color white = new Color(255, 255, 255);

    final int r, g, b;

    public Color(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
