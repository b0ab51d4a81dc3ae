/*
 * Semi-transparent black rectangle, full screen at z -1 by default, with alpha 150 unless changed.
 */
package com.pelnolin.object;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

public class Mask extends GameObject {

	private int w, h;
	private int alpha = 150;

	public Mask(int w, int h, int death) {
		this.w = w;
		this.h = h;
		// The third argument becomes the z order.
		setZ(death);
	}

	public Mask() {
		this(OttSystem.MAX_SCREEN_WIDTH, OttSystem.MAX_SCREEN_HEIGHT, -1);
	}

	public void setPosition(int x, int y) {
		setX(x);
		setY(y);
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setSize(int width, int height) {
		this.w = width;
		this.h = height;
	}

	@Override
	public void Update() {

	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0, 0, 0, alpha);
		g.fillRect(getX(), getY(), w, h);
		// Restores opaque black so later drawing does not inherit the mask's alpha.
		g.setColor(0, 0, 0, 255);
	}

}
