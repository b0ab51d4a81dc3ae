/*
 * Shows five clerk slots in a row, moves a highlight with left and right, and hires the
 * highlighted clerk on OK. Slots 0 to 3 cost gold taken through GameInfo. Slot 4 is bought through
 * a PoppingPay dialog for pay prop 23, and a shortage of gold opens a gold purchase dialog
 * instead. A successful hire asks the store for the clerk, closes this popup and adds the clerk to
 * the StoreView as decoration. LoadLocal must run first, because setSelect moves the sprites it
 * creates.
 */
package com.pelnolin.popping;

import android.util.Log;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.ImageAnimation;
import com.pelnolin.object.Mask;
import com.pelnolin.object.TextureSprite;
import com.pelnolin.object.Tip;
import com.pelnolin.store.Clerk;
import com.pelnolin.view.StoreView;
import com.pay.PayProp;
import com.tool.Toolkit;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class ClerkPopping extends IPopping implements IKey {

	/**
	 * Gold price per slot in units of 10000, so slot 2 costs 10 * 10000 = 100000 gold.
	 */
	private static final int[] costs = { 0, 5, 10, 30, 50 };
	private int selectId;
	/**
	 * Used as the frame count of both sprites and as the number of slots paint draws.
	 */
	private int clerkNum = 5;
	private TextureSprite clerkSprite;
	private TextureSprite tipSprite;
	private StoreView view;
	private ImageAnimation animation;

	public ClerkPopping(StoreView view) {
		this.view = view;
		Log.i("店员弹框", "加载");
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 293, 170));
		add(new OttSprite("assets/popping/clerk/title.png", 582, 184));
		add(new OttSprite("assets/popping/clerk/0.png", 340, 294));
		Image[] images = Toolkit.getImages("assets/popping/clerk/hint/", 1,4);
		animation = new ImageAnimation(images);
		animation.setFrameTime(120);

		clerkSprite = new TextureSprite("assets/popping/clerk/1.png", clerkNum);
		add(clerkSprite);
		tipSprite = new TextureSprite("assets/popping/clerk/tip.png", clerkNum);
		add(tipSprite);

		// Called only after both sprites exist, since setSelect positions them.
		setSelect(0);

	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_LEFT:
			// The highlight stops at the ends instead of wrapping around.
			setSelect(Math.max(0, selectId - 1));
			break;
		case KEY_RIGHT:
			setSelect(Math.min(4, selectId + 1));
			break;
		case KEY_OK:
			if (selectId == 4) {
				Store store = view.getStore();
				if (store.isExist(selectId)) {
					Tip.send("他已经在工作了！");
				} else {
					// The hire happens inside the payment callback, so nothing changes unless the
					// payment reports success.
					PayProp payProp = GameInfo.payProps[23];
					PoppingPay poppingPay = new PoppingPay(payProp);
					CallBack callBack = new CallBack() {

						@Override
						public void callback() {
							Clerk clerk = view.getStore().hireClerk(selectId);
							exitPopping(ClerkPopping.this);
							view.addDecoration(clerk);
						}
					};
					poppingPay.setCallBack(callBack);
					addPopping(poppingPay);
				}
			} else {
				// For example, slot 3 gives 30 * 10000 = 300000, and slot 0 gives 0, so it always
				// passes the gold check.
				int cost = costs[selectId] * 10000;
				if (GameInfo.getGold() >= cost) {
					Store store = view.getStore();
					// The gold check comes first, so a player who is short of gold is offered gold
					// even for a clerk who is already hired.
					if (store.isExist(selectId)) {
						Tip.send("他已经在工作了！");
					} else {
						// Gold is deducted only after the existence check, so choosing a clerk who
						// is already present costs nothing.
						GameInfo.cutGold(cost);
						Clerk clerk = view.getStore().hireClerk(selectId);
						exitPopping(this);
						view.addDecoration(clerk);
					}
				} else {
					buyProp17();
				}
			}
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		default:
			break;
		}
	}

	// 金币不足时弹出金币购买
	private void buyProp17() {
		// The callback only grants gold and alibi and does not retry the hire, so the player must
		// press OK again.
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

	private void setSelect(int clec) {
		selectId = clec;
		// Each slot is 120 px wide from x = 340, so slot 2 sits at 580.
		int x = selectId * 120 + 340;
		int y = 294;
		clerkSprite.setFrame(selectId);
		clerkSprite.setPosition(x, y);
		tipSprite.setFrame(selectId);
		// Shift binds looser than minus, so this centres the tip: with a width of 80, the offset
		// is (120 - 80) >> 1 = 20, and the tip sits directly above the sprite.
		tipSprite.setPosition(x + (120 - tipSprite.getWidth() >> 1), y
				- tipSprite.getHeight());
	}

	@Override
	public void Update() {
		animation.Update();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		for (int i = 0; i < clerkNum; i++) {
			int x = i * 120 + 340;
			int y = 276 + (clerkSprite.getHeight() >> 1);
			// Only slots whose clerk is already in the store get the hint animation.
			if (view.getStore().isExist(i))
				animation.paint(g, x + 10, y, i);
			// The selected slot's label is drawn 10 px lower (436 instead of 426).
			if (i == selectId) {
				if (i == 0) {
					g.drawString("免费", x + 40, 436, 20);
				} else if (i == clerkNum - 1) {
					String price = GameInfo.payProps[23].getPrice() + "元";
					String message = "购买";
					g.drawString(message, x + 37, 436, 20);
				} else {
					g.drawString(costs[i] + "万", x + 37, 436, 20);
				}
			} else {
				if (i == 0) {
					g.drawString("免费", x + 40, 426, 20);
				} else if (i == clerkNum - 1) {
					g.drawString(GameInfo.payProps[23].getPrice() + "元", x + 37, 426, 20);
				} else {
					g.drawString(costs[i] + "万", x + 40, 426, 20);
				}
			}
		}
	}

}
