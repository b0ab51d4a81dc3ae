package frame.ott.game.core;

/**
 * A text size in pixels.
 */
public class Font {
    private final int size;

    public Font(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
