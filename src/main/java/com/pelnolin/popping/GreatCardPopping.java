/*
 * Popup that shows a card gift and grants it on OK. For each index i from 1, it adds GreatCards[i]
 * to customerCards[i-1], shows a tip and closes. The back key closes it without granting anything.
 */
package com.pelnolin.popping;

import com.pelnolin.info.GameInfo;
import com.pelnolin.object.SpriteAnimation;
import com.pelnolin.object.Tip;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class GreatCardPopping extends IPopping implements IKey {
	private Image bg;
	private Image title, get;
	private SpriteAnimation bigSprite;

	@Override
	public void LoadLocal() {
		bg = Image.createImage("assets/popping/bg.png");
		title = Image.createImage("assets/popping/great/title.png");
		get = Image.createImage("assets/station/bus/button/get.png");
		bigSprite = new SpriteAnimation("assets/popping/customer/01.png", 4);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_OK:
			// GreatCards is shifted by one against customerCards, and its slot 0 is neither
			// granted nor drawn.
			for (int i = 1; i < GameInfo.GreatCards.length; i++) {
				GameInfo.customerCards[i - 1] += GameInfo.GreatCards[i];
			}
			Tip.send("领取大亨卡");
			exit();
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		}

	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(bg, 640, 147,17);
		g.drawImage(title, 640, 155,17);
		g.setFont(30);
		g.setColor(105, 58, 58);
		g.getPaint().setFakeBoldText(true);
		g.drawString("大亨卡礼包，每日只可领取一次！", 640, 240, 17);
		g.setFont(20);
		g.setColor(0, 255, 255);
		for (int i = 1; i < GameInfo.GreatCards.length; i++) {
			// Each card index i gets sprite frame i, with its count drawn 70 pixels to the right
			// of the sprite.
			bigSprite.paint(g, i, 295 + i * 150, 302,20);
			g.drawString(String.valueOf(GameInfo.GreatCards[i]), 365 + i * 150,
					430,20);
		}
		g.drawImage(get, 640, 480,17);
	}

}
