/*
 * Wraps a TextureAnimation as an effect: Update and paint forward to it, and its finish callback
 * is passed on to an EffectListener. setAnimation must come before setPosition or
 * setSpriteListener, which use the animation with no null check.
 */
package com.pelnolin.effect;

import com.pelnolin.object.TextureAnimation;
import com.pelnolin.object.TextureSprite;

import frame.ott.game.core.Graphics;

public class FrameEffect extends IEffect implements SpriteListener {

	private TextureAnimation animation;
	private EffectListener listener;
	
	public void setAnimation(TextureAnimation as) {
		animation = as;
	}
	
	@Override
	public void OnFinish(TextureSprite ts) {
		listener.onFinish(this);
	}

	public void setPosition(int x, int y, int z) {
		// Subtracting half the size centres the animation on the given point.
		x -= animation.getWidth()>>1;
		y -= animation.getHeight()>>1;
		animation.setPosition(x, y);
		setZ(z);
	}
	
	public void setSpriteListener(EffectListener el){
		// The animation calls OnFinish here only after this registration, which also stores the
		// listener.
		listener = el;
		animation.setListener(this);
	}
	
	@Override
	public void Update() {
		if(animation!=null){
			animation.Update();
		}
	}

	@Override
	public void paint(Graphics g) {
		if(animation!=null){
			animation.paint(g);
		}
	}

}
