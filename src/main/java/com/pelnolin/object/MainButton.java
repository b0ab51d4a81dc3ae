/*
 * Animated highlight that loads frames 01 to 08 and shows the next one every 100 ms at its
 * position.
 */
package com.pelnolin.object;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class MainButton extends GameObject {
	private Image[] images;
	private int imgId;
	private long lastTime;

	public MainButton() {
		images = new Image[8];
		for (int i = 0; i < images.length; i++) {
			String imgpath = "assets/main/selected/0" + (i + 1) + ".png";
			images[i] = Image.createImage(imgpath);
		}
	}

	@Override
	public void Update() {
		if (Time.time - lastTime > 100) {
			lastTime = Time.time;
			// Masking with 7 wraps the index from 7 back to 0 across the eight frames.
			imgId = ++imgId & 7;
		}
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(images[imgId], getX(), getY(), 20);
	}

	public void set(int x, int y, int z) {
		setX(x);
		setY(y);
		setZ(z);
	}
}
