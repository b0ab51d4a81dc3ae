package frame.ott.game.core;

import frame.ott.game.OttActivity;
import frame.ott.game.core.geom.RectBox;

import java.util.Random;

/**
 * Shared state of the running game.
 */
public class OttSystem {
    public static OttActivity screenActivity;
    /** The game draws on a 1280x720 buffer, stretched to the screen. */
    public static final int MAX_SCREEN_WIDTH = 1280;
    public static final int MAX_SCREEN_HEIGHT = 720;
    public static float scaleWidth = 1;
    public static float scaleHeight = 1;
    public static RectBox screenRect;
    public static boolean ShowFPS = false;
    public static final Random random = new Random();
}
