/*
 * Shows four customer card slots and, on OK, spends one card of the highlighted kind to add a
 * customer of the matching type to the store. Slot 0 uses the store's own card count, and slots 1
 * to 3 use GameInfo.customerCards[slot - 1]. An empty slot among 1 to 3 opens a PoppingPay dialog
 * whose callback adds one card. While GameInfo.FinishEngage is false, only OK is handled: it adds
 * a Gold customer each time and leaves the popup open. Update offers a GreatGiftPopping at most
 * once per instance.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.Customer;
import com.pelnolin.object.Mask;
import com.pelnolin.object.TextureSprite;
import com.pelnolin.object.Tip;
import com.pelnolin.view.StoreView;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class CustomerPopping extends IPopping implements IKey {

	/**
	 * These images are drawn by paint itself rather than added as children.
	 */
	private Image bg, title;

	private TextureSprite bigSprite;
	private TextureSprite tipSprite;
	private int selectId;

	private Image small;
	/**
	 * Ensures the gift check in Update runs only once for this popup.
	 */
	private boolean firstIn = true;
	private Store store;

	public CustomerPopping(StoreView view) {
		store = view.getStore();
	}

	@Override
	public void LoadLocal() {
		// Before FinishEngage there is no mask, and KeyDown accepts only KEY_OK.
		if (GameInfo.FinishEngage)
			add(new Mask());
		bg = Image.createImage("assets/popping/bg.png");
		title = Image.createImage("assets/popping/customer/title.png");
		bigSprite = new TextureSprite("assets/popping/customer/01.png", 4);
		small = Image.createImage("assets/popping/customer/02.png");
		tipSprite = new TextureSprite("assets/popping/customer/tip.png", 4);

		setSelect(0);
	}

	@Override
	public void KeyDown(int KeyValue) {
		// Until FinishEngage, KEY_OK adds a Gold customer without spending any card.
		if (!GameInfo.FinishEngage) {
			if (KeyValue == KEY_OK) {
				Customer.CustomType customType = Customer.CustomType.Gold;
				store.addCustomer(customType);
			}
			return;
		}
		switch (KeyValue) {
		case KEY_LEFT:
			setSelect(Math.max(0, selectId - 1));
			break;
		case KEY_RIGHT:
			setSelect(Math.min(3, selectId + 1));
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		case KEY_OK:
			// Slots map to customer types as follows: 0 General, 1 Gold, 2 alibi, 3 Shopping.
			Customer.CustomType customType = Customer.CustomType.General;
			if (selectId == 1)
				customType = Customer.CustomType.Gold;
			if (selectId == 2)
				customType = Customer.CustomType.alibi;
			if (selectId == 3)
				customType = Customer.CustomType.Shopping;
			// Slot 0 closes the popup whether or not a card was available; it shows the shortage
			// tip only after exiting.
			if (selectId == 0) {
				int card = store.getCard();
				if (card > 0) {
					store.setCard(card - 1);
					store.addCustomer(customType);
					exit();
				} else {
					exit();
					Tip.send("卡片不足！");
				}
			} else {
				int[] cards = GameInfo.customerCards;
				// For example, slot 2 reads and decrements customerCards[1].
				if (cards[selectId - 1] > 0) {
					cards[selectId - 1] -= 1;
					store.addCustomer(customType);
					exit();
				} else {
					// Slot 1 uses pay prop 12, and slot 3 uses pay prop 14.
					final PayProp payProp = GameInfo.payProps[selectId + 11];
					PoppingPay poppingPay = new PoppingPay(payProp);
					CallBack callBack = new CallBack() {
						@Override
						public void callback() {
							// The callback only adds the card, so no customer is added until OK is
							// pressed again.
							GameInfo.customerCards[selectId - 1] += 1;
							Tip.send(payProp.getName() + "+1");
						}
					};
					poppingPay.setCallBack(callBack);
					addPopping(poppingPay);
				}
			}
			break;
		default:
			break;
		}
	}

	private void setSelect(int clec) {
		selectId = clec;
		int x = selectId * 120 + 400;
		int y = 294;
		bigSprite.setFrame(selectId);
		bigSprite.setPosition(x, y);
		tipSprite.setFrame(selectId);
		tipSprite.setPosition(x + (120 - tipSprite.getWidth() >> 1), y
				- tipSprite.getHeight());
	}

	@Override
	public void Update() {
		if (GameInfo.FinishEngage && firstIn) {
			// 没有任何顾客卡时提示充值
			firstIn = false;
			// Only customerCards is checked; the store's own card count is not considered.
			if (isAnyNotHave())
				addPopping(new GreatGiftPopping());
		}
	}

	/**
	 * Returns true when every entry is zero or less, and also when the array is empty.
	 */
	public boolean isAnyNotHave() {
		for (int i = 0; i < GameInfo.customerCards.length; i++) {
			if (GameInfo.customerCards[i] > 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(bg, 293, 170, 20);
		g.drawImage(title, 582, 184, 20);
		// The small image covers all slots, and the big sprite and tip are drawn only over the
		// selected one.
		g.drawImage(small, 400, 294, 20);
		g.setColor(0, 255, 255);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		for (int i = 0; i < 4; i++) {
			int num = 0;
			if (i == 0)
				num = store.getCard();
			else
				num = GameInfo.customerCards[i - 1];
			if (selectId == i) {
				bigSprite.paint(g);
				tipSprite.paint(g);
				// Each count sits at 470 + 120 * i and is drawn 10 px lower when its slot is
				// selected.
				g.drawString(String.valueOf(num), i * 120 + 470, 436, 20);
			} else {
				g.drawString(String.valueOf(num), i * 120 + 470, 426, 20);
			}
		}
		// When the store holds fewer than 5 cards, the store's remaining time text is shown in
		// red.
		if (store.getCard() < 5) {
			g.setColor(255, 0, 0);
			g.drawString(store.getCardRemainingTime(), 455, 466, 17);
		}

	}

}
