/*
 * Login reward popup that grants one each of customer cards 0..2 as soon as it starts, before any
 * key is read. A star effect plays over the panel, and keys are ignored until the effect reports
 * onFinish and clears it. After that, OK, back or menu saves through SaveWork.Work(0) and closes
 * the popup.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.EffectStar;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.net.SaveWork;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class LoginGift extends IPopping implements EffectListener, IKey {
	private EffectStar effectStar;
	private Image parts[];
	SelectBox selectBox;
	/**
	 * Index 0 is not shown in the reward line; indices 1..3 label the three cards granted in
	 * Start.
	 */
	private final String cardNames[] = { "普通卡片", "金钱大亨", "口碑大亨", "扫货大亨" };
	@Override
	public void Start() {
		GameInfo.customerCards[0]++;
		GameInfo.customerCards[1]++;
		GameInfo.customerCards[2]++;
	}
	
	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png",293,170));
		add(new OttSprite("assets/popping/title/hint.png",569,178));
		add(new OttSprite("assets/popping/button/ok.png",588,462));
		parts = new Image[4];
		parts[0] = Image.createImage("assets/station/bus/9501.png");
		parts[1] = Image.createImage("assets/station/bus/9502.png");
		parts[2] = Image.createImage("assets/station/bus/9503.png");
		parts[3] = Image.createImage("assets/station/bus/9506.png");
		effectStar=new EffectStar(293, 170, 694, 381);
		effectStar.setListener(this);
		selectBox = new SelectBox();
		add(selectBox);
		selectBox.getRect().set(588, 462,103,49);
	}

	@Override
	public void KeyDown(int KeyValue) {
		// A non-null effect means the animation is still running, so the reward cannot be
		// dismissed yet.
		if(effectStar!=null)
			return;
		switch (KeyValue) {
		case KEY_OK:
		case KEY_BACK:
		case KEY_MENU:
			fire();
			break;
		}
	}

	private void fire() {
		SaveWork.Work(0);
		exit();
	}

	@Override
	public void Update() {
		if(effectStar!=null)
			effectStar.Update();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 0, 0);
		g.setFont(30);
		g.getPaint().setFakeBoldText(true);
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.drawString(cardNames[1]+"x1     "+cardNames[2]+"x1     "+cardNames[3]+"x1", 640, 380,17);
		if(effectStar!=null)
			effectStar.paint(g);
	}

	@Override
	public void onFinish(IEffect e) {
		// Clearing the effect also stops its updates and painting and unlocks key input.
		effectStar=null;
		
	}

}
