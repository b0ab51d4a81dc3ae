/*
 * Cycles an ImageSprite's frames over time: Update steps one frame once more than frameTime
 * milliseconds, 60 by default, have passed since the last step.
 */
package com.pelnolin.object;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class ImageAnimation extends ImageSprite {
	private long lastTime;
	private int frameTime = 60;

	public ImageAnimation(Image[] images) {
		super(images);
		lastTime = Time.time;
	}

	@Override
	public void Update() {
		if (Time.time - lastTime > frameTime) {
			lastTime = Time.time;
			next();
		}
	}

	public void setFrameTime(int time) {
		this.frameTime = time;
	}

}
