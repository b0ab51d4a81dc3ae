/*
 * Confirms a purchase of a PayGood. The dialog draws the good's title, requirement and current
 * value, and a selection box moves between the OK and back buttons. OK on the first button asks
 * the good to complete the purchase; the popup closes and saves only when that succeeds.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.good.PayGood;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.net.SaveWork;
import com.tool.Toolkit;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class PoppingBuy extends IPopping implements IKey {
	
	private PayGood payGood;
	
	public PoppingBuy(PayGood payGood) {
		this.payGood=payGood;
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 302, 140));
		add(new OttSprite("assets/popping/title/hint.png", 582, 186));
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
		default:
			break;
		}
	}

	private void fire() {
		if (selectId == 0) {
			// A false result leaves the dialog open, so the player can pick again or back out.
			if (payGood.callback()) {
				exit();
				SaveWork.Work(0);
			}
		} else {
			exit();
		}
	}

	SelectBox selectBox;
	private int selectId = -1;
	private int defaultId = 0;

	private void setSelect(int value) {
		if (selectId != value) {
			AudionInfo.buttonCheange();
			selectId = value;
			// selectId 0 puts the box at x 480 over OK, and selectId 1 at 703 over back. The
			// starting value of -1 makes the first call from LoadLocal always place it.
			selectBox.getRect().set(480 + 223 * selectId,427, 103, 49);
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		g.drawString(payGood.getTitle(), 640, 280, 17);
		g.drawString(payGood.need(), 640, 320, 17);
		Toolkit.drawString(g, payGood.currnet(), 640, 360, 580, 17,g.getFont());
	}

}
