/*
 * Draws one cell of a sprite sheet split into r rows and c columns; set picks the cell.
 */
package com.pelnolin.object;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Say {

	private int width, height;
	private int cx, cy;
	private Image img;

	public Say(Image img, int r, int c) {
		this.img = img;
		width = img.getWidth() / c;
		height = img.getHeight() / r;
	}

	public void set(int row, int col) {
		// With a 600-pixel sheet in 6 columns, width is 100 and column 3 starts at cx 300.
		cx = width * col;
		cy = height * row;
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		g.drawRegion(img, cx, cy, width, height, 0, x, y, anchor);
	}
}
