/*
 * Confirms unlocking a store whose StoreLock gives the gold cost and alibi needed. When both are
 * met, OK runs the caller's CallBack and closes. When either falls short, a PoppingPay offer for
 * payProps[17] opens on top and this popup stays, so the player can confirm again after buying.
 * paint lists both requirements and turns a line red when the current total falls short.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;
import com.pelnolin.store.StoreLock;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class PoppingUnLockStore extends IPopping implements IKey {

	SelectBox selectBox;

	/**
	 * -1 makes the first setSelect(defaultId) a change, so the box is placed on OK.
	 */
	private int selectId = -1;
	private int defaultId = 0;
	private Store store;
	private CallBack back;

	public PoppingUnLockStore(Store store, CallBack back) {
		this.store = store;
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
			StoreLock storeLock = store.getStoreLock();
			// Both thresholds must hold, and equal values count as enough; no amount is deducted
			// here.
			if (GameInfo.getGold() >= storeLock.getCost()
					&& GameInfo.alibi >= storeLock.getAlibi()) {
				if (back != null)
					back.callback();
				exit();
			} else {
				// No exit on this branch, so after the pay popup closes, OK re-checks with the new
				// totals.
				final PayProp payProp = GameInfo.payProps[17];
				PoppingPay poppingPay = new PoppingPay(payProp);
				CallBack callBack = new CallBack() {
					@Override
					public void callback() {
						GameInfo.addGold(3000000);
						GameInfo.alibi += 3000;
						Tip.send(payProp.getName() + "购买成功！");
					}
				};
				poppingPay.setCallBack(callBack);
				addPopping(poppingPay);
			}
		} else {
			exit();
		}
	}

	private void setSelect(int value) {
		if (selectId != value) {
			this.selectId = value;
			selectBox.getRect().set(480 + value * 223, 427, 103, 49);
		}
	}

	@Override
	public void paint(Graphics g) {
		g.getPaint().setFakeBoldText(true);
		g.setColor(210, 111, 14);
		g.setFont(30);
		StoreLock storeLock = this.store.getStoreLock();
		g.drawString(this.store.getStoreName(), 640, 265, 17);
		g.setFont(20);
		g.setColor(156, 80, 80);
		// Each line starts in the normal colour and switches to red only when short, so the alibi
		// line resets the colour first.
		if (GameInfo.getGold() < storeLock.getCost()) {
			g.setColor(255, 0, 0);
		}
		g.drawString("解锁金币：" + GameInfo.getGoldString(storeLock.getCost()), 640,
				320, 17);
		g.setColor(156, 80, 80);
		if (GameInfo.alibi < storeLock.getAlibi()) {
			g.setColor(255, 0, 0);
		}
		g.drawString("解锁口碑：" + storeLock.getAlibi(), 640, 360, 17);
	}

}
