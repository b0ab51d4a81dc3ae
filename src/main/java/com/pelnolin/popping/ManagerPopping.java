/*
 * Shows five manager slots, where OK on an unlocked slot makes that manager the working one. OK on
 * a locked slot opens a PoppingPay dialog for pay prop 6, whose success callback unlocks the slot,
 * switches to it and closes the popup. Unlock state and the current manager live in the store's
 * Manager, and this popup keeps only the highlighted index. paint reads Manager every frame to
 * draw locks and either the price or an unlocked label.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.Mask;
import com.pelnolin.object.TextureSprite;
import com.pelnolin.object.Tip;
import com.pelnolin.store.Manager;
import com.pelnolin.view.StoreView;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class ManagerPopping extends IPopping implements IKey {

	private StoreView view;
	/**
	 * These images are drawn by paint directly, while the sprites are added as children.
	 */
	private Image lock, goldmask01, goldmask02;
	private TextureSprite clerkSprite;
	private TextureSprite tipSprite;
	private int selectId;

	public ManagerPopping(StoreView view) {
		this.view = view;
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 293, 170));
		add(new OttSprite("assets/popping/manager/title.png", 582, 184));
		add(new OttSprite("assets/popping/manager/02.png", 340, 294));

		lock = Image.createImage("assets/popping/manager/lock.png");

		clerkSprite = new TextureSprite("assets/popping/manager/01.png", 5);
		add(clerkSprite);
		goldmask01 = Image.createImage("assets/popping/goldmask01.png");
		goldmask02 = Image.createImage("assets/popping/goldmask02.png");
		tipSprite = new TextureSprite("assets/popping/manager/tip.png", 5);
		add(tipSprite);

		setSelect(0);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_LEFT:
			setSelect(Math.max(0, selectId - 1));
			break;
		case KEY_RIGHT:
			// Clamped to slots 0 to 4, without wrapping.
			setSelect(Math.min(4, selectId + 1));
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		case KEY_OK:
			final Manager manager = view.getStore().getManager();
			// If the slot is already the working manager, only a tip is shown and the popup stays
			// open.
			if (manager.havePow(selectId)) {
				if (selectId == manager.getId()) {
					Tip.send("他正在工作！");
				} else {
					manager.substitution(selectId);
					exit();
				}
				// Returning here means an unlocked slot never reaches the payment dialog.
				return;
			}
			PayProp payProp = GameInfo.payProps[6];
			PoppingPay poppingPay = new PoppingPay(payProp);
			CallBack callBack = new CallBack() {

				@Override
				public void callback() {
					// Runs only after payment succeeds, and uses selectId as it stands when the
					// callback fires.
					manager.addPow(selectId);
					manager.substitution(selectId);
					exit();
					Tip.send("成功解锁店长！");
				}
			};
			poppingPay.setCallBack(callBack);
			addPopping(poppingPay);
			break;
		default:
			break;
		}
	}

	private void setSelect(int clec) {
		selectId = clec;
		// Slots are 120 px apart from x = 340, so slot 4 sits at 820.
		int x = selectId * 120 + 340;
		int y = 294;
		clerkSprite.setFrame(selectId);
		clerkSprite.setPosition(x, y);
		tipSprite.setFrame(selectId);
		tipSprite.setPosition(x + (120 - tipSprite.getWidth() >> 1), y
				- tipSprite.getHeight());
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		for (int i = 0; i < 5; i++) {
			int x = i * 120 + 340;
			Manager manager = view.getStore().getManager();
			// Starts as the pay price and is replaced by the unlocked label once the slot has been
			// unlocked.
			String pricemes = GameInfo.payProps[6].getPrice() + "元";
			if (!manager.havePow(i)) {
				g.drawImage(lock, x + 60, 368, 3);
			} else {
				pricemes = "已解锁";
			}
			// The selected slot uses the other gold mask and draws its text 10 px lower.
			if (i == selectId) {
				g.drawImage(goldmask02, x + 10, 432, 20);
				g.drawString(pricemes, x + 37, 436, 20);
			} else {
				g.drawImage(goldmask01, x + 13, 424, 20);
				g.drawString(pricemes, x + 40, 426, 20);
			}
		}
	}
}
