/*
 * Holds an array of frame images and draws the current one with a stored transform; next and
 * setFrame move the index and updateFrame keeps it in range.
 */
package com.pelnolin.object;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class ImageSprite extends GameObject {

	protected Image[] images;
	private int size;
	protected int frameId;

	public ImageSprite(Image[] images) {
		this.images = images;
		size = images.length;
	}

	public void setImages(Image[] images) {
		this.images = images;
		size = images.length;
	}

	public void next() {
		frameId++;
		updateFrame();
	}

	public void setPosition(int x, int y) {
		setX(x);
		setY(y);
	}

	private void updateFrame() {
		// A power-of-two size wraps with a mask, so with 8 frames 8 becomes 0; other sizes reset
		// only on exactly size.
		if ((size & (size - 1)) == 0) {
			frameId &= (size - 1);
		} else {
			if (frameId == (size)) {
				frameId = 0;
			}
		}
	}

	public Image[] getImages() {
		return images;
	}

	public void setFrame(int value) {
		if (value < size) {
			if (value != frameId) {
				frameId = value;
				updateFrame();
			}
		}
	}

	private int transform;

	public void setTransform(int value) {
		transform = value;
	}

	@Override
	public void Update() {

	}

	@Override
	public void paint(Graphics g) {
		Image img = images[frameId];
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform,
				getX(), getY(), 20);
	}

	public void paint(Graphics g,int x,int y,int f) {
		// f offsets the frame: with 6 frames, frameId 4 and f 3 it draws frame 1; null slots are
		// skipped.
		Image img = images[(frameId+f)%size];
		if (img != null) {
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform,
					x, y, 20);
		}
	}
}
