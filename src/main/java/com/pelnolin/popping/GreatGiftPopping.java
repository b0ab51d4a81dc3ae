/*
 * Offer popup for the pay item payProps[15]. OK starts a PoppingPay, and when the payment succeeds
 * it adds 3 to each of the first three customer cards. Back, or the back key, closes it.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.SpriteAnimation;
import com.pelnolin.object.Tip;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class GreatGiftPopping extends IPopping implements IKey {
	private SpriteAnimation bigSprite;
	private PayProp payProp = GameInfo.payProps[15];
	/**
	 * Starts at 1 so that setSelect(0) in LoadLocal gets past the same-value check and places the
	 * box on OK.
	 */
	private int selectId = 1;
	private SelectBox selectBox;

	@Override
	public void LoadLocal() {
		add(new OttSprite("assets/popping/bg.png", 302, 140));
		add(new OttSprite("assets/popping/title/hint.png", 582, 156));
		bigSprite = new SpriteAnimation("assets/popping/customer/01.png",
				4);
		add(new OttSprite("assets/popping/button/ok.png", 480, 450));
		add(new OttSprite("assets/popping/button/back.png", 703, 450));
		// The box is not added as a child, so Update and paint drive it directly.
		selectBox = new SelectBox();
		setSelect(0);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_LEFT:
			setSelect(0);
			break;
		case KEY_RIGHT:
			setSelect(1);
			break;
		case KEY_OK:
			if (selectId == 0) {
				final PayProp payProp = GameInfo.payProps[15];
				PoppingPay poppingPay=new PoppingPay(payProp);
				CallBack callBack=new CallBack() {
					@Override
					public void callback() {
						GameInfo.customerCards[0] += 3;
						GameInfo.customerCards[1] += 3;
						GameInfo.customerCards[2] += 3;
						Tip.send("金钱大亨、口碑大亨、扫货大亨，+3");
					}
				};
				poppingPay.setCallBack(callBack);
				addPopping(poppingPay);
			} else {
				exitPopping(this);
			}
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		}
	}

	private void setSelect(int value) {
		if (selectId == value)
			return;
		AudionInfo.buttonCheange();
		selectId = value;
		selectBox.getRect().set(480 + value * 223, 450, 103, 49);
	}

	@Override
	public void Update() {
		selectBox.Update();
	}

	@Override
	public void paint(Graphics g) {
		g.setFont(30);
		g.setColor(105, 58, 58);
		g.getPaint().setFakeBoldText(true);
		g.drawString(payProp.getName(), 640, 240,17);
		g.setFont(20);
		// The amount drawn under each card is fixed and matches the +3 granted by the payment
		// callback.
		final int cost = 3;
		g.setColor(0, 255, 255);
		for (int i = 1; i < GameInfo.GreatCards.length; i++) {
			bigSprite.paint(g, i, 295 + i * 150, 270,20);
			g.drawString(String.valueOf(cost), 365 + i * 150, 412,20);
		}
		selectBox.paint(g);
	}

}
