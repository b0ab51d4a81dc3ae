/*
 * Draws a pedestal decoration whose image is chosen by its size: BIG uses pedestal01 and SMALL
 * uses pedestal02. loadImage must run before paint.
 */
package com.pelnolin.store;

import com.pelnolin.object.IDecoration;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**
 * 
 * 底座装饰品
 */
public class BaseDecoration extends IDecoration{
	
	private BaseType type;
	
	public BaseDecoration(BaseType type) {
		this.type=type;
	}
	
	enum BaseType{
		BIG,SMALL;
	}
	
	private String getPath() {
		return type==BaseType.BIG?"assets/store/decoration/pedestal01.png":"assets/store/decoration/pedestal02.png";
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(image, getX(), getY(), 20);
	}

	@Override
	public void loadImage() {
		image=Image.createImage(getPath());
		
	}
	
}
