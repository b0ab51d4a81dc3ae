/*
 * Confirms unlocking a bus station with two buttons: OK on the left (index 0) and back on the
 * right (index 1). Confirming with at least 500000 gold runs the caller's CallBack; otherwise a
 * gold-lack tip is shown. The popup exits in every case. Gold is only compared here, and any
 * charge is left to the callback.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class PoppingUnLockStation extends IPopping implements IKey {

	SelectBox selectBox;

	/**
	 * -1 makes the first setSelect(defaultId) count as a change, so the box is positioned.
	 */
	private int selectId = -1;
	private int defaultId = 0;
	private CallBack back;

	public PoppingUnLockStation(CallBack back) {
		this.back = back;
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 302, 140));
		add(new OttSprite("assets/popping/title/hint.png", 569, 148));
		add(new OttSprite("assets/popping/button/ok.png", 480, 427));
		add(new OttSprite("assets/popping/button/back.png", 703, 427));
		selectBox = new SelectBox();
		add(selectBox);
		setSelect(defaultId);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_BACK:
			exit();
			break;
		case KEY_LEFT:
			setSelect(0);
			break;
		case KEY_RIGHT:
			setSelect(1);
			break;
		case KEY_OK:
			fire();
			break;
		}
	}

	private void fire() {
		if (selectId == 0) {
			// The gold check allows exactly 500000; alibi is not checked.
			if (GameInfo.getGold() >= 500000) {
				if (back != null)
					back.callback();
			} else {
				Tip.goldLack();
			}
			exit();
		} else {
			exit();
		}
	}

	private void setSelect(int value) {
		if (selectId != value) {
			this.selectId = value;
			// x is 480 + value * 223: 0 gives 480 (the OK sprite) and 1 gives 703 (the back
			// sprite).
			selectBox.getRect().set(480 + value * 223, 427, 103, 49);
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		g.drawString("解锁大巴站", 640, 280, 17);
		g.drawString("解锁金币：500000", 640, 320, 17);
		g.drawString("解锁口碑0", 640, 360, 17);
	}
}
