package frame.ott.game.utils;

/**
 * Called by OttView after a scene's images are disposed.
 */
public class GraphicsUtils {

    /**
     * The graphics layer keeps nothing of its own between scenes: this asks the VM to reclaim
     * what the old scene left.
     */
    public static void destroy() {
        System.gc();
    }
}
