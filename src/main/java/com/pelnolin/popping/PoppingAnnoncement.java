/*
 * Full-screen notice with a two-frame blinking marker near the top right. OK and back both close
 * it.
 */
package com.pelnolin.popping;

import com.pelnolin.object.ImageAnimation;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class PoppingAnnoncement extends IPopping implements IKey {
	private ImageAnimation selectAnimation;
	@Override
	public void LoadLocal() {
		add(new OttSprite("assets/summer/notes/bg.png",0,0,0));
		// Loads 101.png and 102.png from the folder; the animation shows each frame for 150 ms.
		Image[] images = getImages("assets/summer/signin/select/",101,2);
		selectAnimation = new ImageAnimation(images);
		selectAnimation.setFrameTime(150);
		selectAnimation.setPosition(1161, 31);
	}
	/**
	 * Builds the file names from the prefix and numbers start to start+len-1, and stores them at
	 * array positions 0..len-1.
	 */
	private Image[] getImages(String fix, int start, int len) {
		Image[]images=new Image[len];
		for(int i=start;i<(start+len);i++){
			images[i-start]=Image.createImage(fix+i+".png");
		}
		return images;
	}
	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_OK:
			fire();
			break;
		case KEY_BACK:
			exit();
			break;
		}
	}
	private void fire() {
		exit();
	}
	
	@Override
	public void Update() {
		selectAnimation.Update();
	}
	@Override
	public void paint(Graphics g) {
		selectAnimation.paint(g);
	}
}
