/*
 * Runs the shelf upgrade dialog. Start captures the shelf's current ShelfBean and builds a bean
 * one level higher, LoadLocal lays out the sprites and the select box, and KeyDown switches
 * between the confirm and back buttons. Confirming pays in gold while the shelf is below its gold
 * level cap, opens a gold purchase popping when gold is short, and past that cap charges through
 * EgamePay until the overall maximum level. paint compares current and next stats with the cost,
 * so Start must run before it.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;
import com.pelnolin.store.Shelf;
import com.net.SaveWork;
import com.pay.EgamePay;
import com.pay.PayCallback;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

public class ShelfUpPopping extends IPopping implements IKey {

	/**
	 * Starts at -1 so the first setSelect(defaultId) differs from it and actually places the box
	 * and plays the sound.
	 */
	private int selectId = -1;
	private int defaultId = 0;

	SelectBox selectBox;

	private Shelf shelf;
	private ShelfBean shelfBean;
	private ShelfBean nextBean;

	private Image bg_cny;

	public ShelfUpPopping(Shelf shelf) {
		this.shelf = shelf; 
	}

	@Override
	public void Start() {
		shelfBean = shelf.getShelfBean();
		nextBean = new ShelfBean(shelfBean.getLv() + 1, shelfBean.getType(),
				shelfBean.getStore());
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/shelf/bg.png", 302, 140));
		add(new OttSprite("assets/popping/shelf/title.png", 545, 148));
		add(new OttSprite("assets/popping/button/ok.png", 480, 437));
		add(new OttSprite("assets/popping/button/back.png", 703, 437));

		selectBox = new SelectBox();

		bg_cny = Image.createImage("assets/popping/shelf/bg_cny.png");

		add(selectBox);
 

		setSelect(defaultId);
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
			fire();
			break;
		case KEY_BACK:
			exit();
			break;
		}
	}

	private void fire() {
		if (selectId == 0) {
			if (!shelfBean.IsGoldMaxLv()) {
				// Gold path: the cost is deducted before LvUp, then progress is saved and the
				// success effect is added to the current view.
				if (GameInfo.getGold() >= shelfBean.getUpCost()) {
					GameInfo.cutGold(shelfBean.getUpCost());
					shelf.LvUp();
					exit();
					SaveWork.Work(0);
					
					OttSystem.screenActivity.getView().add(shelf.getEffect("升级成功！"));
				} else {
					// When gold is short, the purchase callback only adds 3000000 gold and 3000 to
					// alibi; the shelf is not upgraded, so the player must confirm again.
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
				// Re-reads the bean from the shelf rather than the snapshot; past the gold cap the
				// level-up happens only in the payment success callback, and failure or cancel
				// change nothing.
				if (!shelf.getShelfBean().IsMaxLv()) {
					final PayProp payProp = GameInfo.payProps[22];
					PayCallback payCallback = new PayCallback() {
						
						@Override
						public void sucessCallBack() {
							shelf.LvUp();
							exit();
							SaveWork.Work(0);
							
							OttSystem.screenActivity.getView().add(shelf.getEffect("升级成功！"));
							
						}
						
						@Override
						public void defeateCallBack() {
						}
						
						@Override
						public void cancelCallBack() {
						}
					};
					EgamePay.Instance().ayxpay(OttSystem.screenActivity, payProp.getPayCode(), payProp.getName(), payCallback);
				} else {
					Tip.send("已经满级！");
				}
			}
		} else {
			exit();
		}
	}

	private void setSelect(int value) {
		if (selectId != value) {
			AudionInfo.buttonCheange();
			selectId = value;
			// Box x is 480 + value * 223, so 0 lands on the confirm button at 480 and 1 on the
			// back button at 703.
			selectBox.getRect().set(480 + value * (203 + 20), 437, 103, 49);
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		drawShelfBean(g, shelfBean, 500, 280);
		if (!shelfBean.IsMaxLv()) {
			
			drawShelfBean(g, nextBean, 750, 280);
		}
		g.setColor(255, 255, 255);
		// Cost line: the gold cost below the gold cap, the price of payProps[22] with a currency
		// backdrop past it, and 0 once fully maxed.
		if (!shelfBean.IsGoldMaxLv()) {
			 
			g.drawString(String.valueOf(shelfBean.getUpCost()), 480 + 125, 437 - 35, 20);
		}else{
			if (!shelfBean.IsMaxLv()) {
				g.drawImage(bg_cny, 480 + 75, 437 - 47, 20);
				g.drawString(String.valueOf(GameInfo.payProps[22].getPrice())+"元", 480 + 125, 437 - 35, 20);
			} else {
				g.drawString(String.valueOf(0), 480 + 125, 437 - 35, 20);
			}
		}
	}

	private void drawShelfBean(Graphics g, ShelfBean bean, int x, int y) {
		// Level, capacity and quantities are stacked 35 pixels apart starting at y.
		g.drawString(String.valueOf(bean.getLv()), x, y, 20);
		g.drawString(String.valueOf(bean.getCapacity()), x, y + 35, 20);
		g.drawString(String.valueOf(bean.getQuantities()), x, y + 70, 20);
	}

}
