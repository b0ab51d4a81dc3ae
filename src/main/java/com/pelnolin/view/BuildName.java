/*
 * Draws eight building-name labels cut from one strip image, each at a fixed screen spot, and
 * makes the selected label bob up and down. The owner passes a selection index to setSelect,
 * Update turns a timed frame counter into a vertical offset, and paint adds that offset only to
 * the selected label.
 */
package com.pelnolin.view;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class BuildName extends GameObject {

    private int position[][] = {
            {372, 270},
            {68, 52},
            {714, 132},
            {549, 123},
            {1104, 374},
            {853, 522},
            {20, 206},
            {954, 143}
    };
    // Maps a main-view selection index to the name region that bounces
    private final int ids[] = new int[]{
            1, 3, 2, 7, 4, 6, 0, 5
    };

    private Image bit;
    private      int  selectId;
    private      int  frameId;
    private      int  offsetY;
    private long frameTime;

    public BuildName(String path, int z) {
        bit = Image.createImage(path);
        setZ(z);
    }

    @Override
    public void paint(Graphics g) {
        for (int i = 0; i < 8; i++) {
            int y = position[i][1];
            if (selectId == i) {
                y += offsetY;
            }
            // Label i is the 90 by 98 slice of the strip that starts at x = i * 90.
            g.drawRegion(bit, i * 90, 0, 90, 98, 0, position[i][0], y, 20);
        }
    }

    public void setSelect(int id) {
        selectId = ids[id];
    }

    @Override
    public void Update() {
        if (Time.time - frameTime > 60) {
            frameTime = Time.time;
            frameId++;
            // Triangle wave 0..8..0 over 16 frames, doubled for the bounce offset
            int i = frameId & 7;
            // For example, frameId 11 gives i = 3; bit 3 of 11 is set, so i becomes 5 and offsetY
            // ends as 10.
            if (((frameId >> 3) & 1) != 0) {
                i = 8 - i;
            }
            offsetY = i;
            offsetY <<= 1;
        }
    }
}
