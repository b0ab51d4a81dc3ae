/*
 * Plays a TextureSprite on its own: Update calls next once frameTime ms, 60 by default, have
 * passed since the last step.
 */
package com.pelnolin.object;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class TextureAnimation extends TextureSprite {

	private long lastTime;
	private int frameTime = 60;
	protected void setFrameTime(int value){
		this.frameTime = value;
		
	}
	public TextureAnimation(Image image,int tileX) {
		this(image, tileX, 1);
	}
	public TextureAnimation(String path, int tileX) {
		super(path, tileX);
		lastTime = Time.time;
	}
	public TextureAnimation(Image image,int tileX, int tileY) {
		super(image, tileX, tileY);
		lastTime = Time.time;
	}
	
	@Override
	public void Update() {
		// Steps at most one frame per call, however long the gap.
		if(Time.time - lastTime > frameTime){
			lastTime = Time.time;
			next();
		}
	}
}
