/*
 * Draws text from a single strip image holding the glyphs of string side by side, each glyph
 * equally wide.
 */
package com.pelnolin.object;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

import java.util.HashMap;

public class ImgText {
	HashMap<Object, Object> sprChar;
	int halfChars;
	String string;
	Image image;
	int width;
	int height;

	public ImgText(Image image, String string) {
		this.image = image;
		// Glyph width is the image width divided by the character count: a 200-pixel strip of 10
		// characters gives 20-pixel glyphs.
		width = image.getWidth() / string.length();
		height = image.getHeight();
		this.string = string;
	}

	public void drawString(Graphics g, String string, int x, int y) {
		int len = string.length();
		int px = x;
		for (int i = 0; i < len; i++) {
			String subString = string.substring(i, i + 1);
			int index = this.string.indexOf(subString);
			// px moves after drawing, so the first glyph lands at x.
			g.drawRegion(image, index * width, 0, width, height, 0, px, y,
					20);
			px += width;
		}
	}
}
