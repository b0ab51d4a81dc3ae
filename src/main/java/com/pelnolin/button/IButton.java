/*
 * Abstract sprite base for buttons; it only passes the image path and position on.
 */
package com.pelnolin.button;

import frame.ott.game.OttSprite;

public abstract class IButton extends OttSprite {
	
	public IButton(String imgPath, int x, int y) {
		super(imgPath, x, y);
	}
}
