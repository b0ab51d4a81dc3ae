package frame.iptv.utils;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**
 * Loading progress, reported by a worker thread and drawn by the scene.
 */
public class ProgressBar {
    private final Image image;
    private volatile int progress;

    public ProgressBar(String imagePath) {
        image = Image.createImage(imagePath);
    }

    public void UpdateProgees(int percent) {
        progress = Math.min(100, percent);
    }

    public int getProgrees() {
        return progress;
    }

    public boolean IsDone() {
        return progress >= 100;
    }

    /**
     * Draws the left shownPercent of the bar image with its top-left corner at x, y.
     */
    public void paint(Graphics g, int x, int y, int shownPercent) {
        int w = image.getWidth() * shownPercent / 100;
        if (w > 0) {
            g.drawRegion(image, 0, 0, w, image.getHeight(), 0, x, y, 20);
        }
    }
}
