package frame.ott.game.core;

/**
 * Game clock, written by OttView's loop.
 */
public class Time {
    /** Time of the current frame, in ms. */
    public static long time = System.currentTimeMillis();
    public static long startTime;
    /** Length of the last frame, in ms. */
    public static long deltaTime;
    /** Planned frame length, in ms. */
    public static long fixedTime = 33;
    public static float timeScale = 1;
    public static int FPS;
}
