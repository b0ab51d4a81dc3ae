/*
 * Shows a stocking popup for one store, in which the store's id picks a row of stockIds and each
 * entry in that row becomes a tab holding a good type. Start fills the tab list and opens tab 0,
 * which fetches that type's goods from GameInfo.goodMap by shelf name. LoadLocal then loads one
 * background per tab and creates the selection box, which setGoodsId needs. Up and down move the
 * row cursor. OK either spends alibi to unlock the current good through a confirm popup, or buys
 * as many as gold allows, and when alibi or gold is short it opens a paid prop popup instead.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.CallBack;
import com.pelnolin.good.Good;
import com.pelnolin.good.PayGood;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.info.Store;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;
import com.pelnolin.store.Shelf;
import com.net.SaveWork;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

import java.util.ArrayList;

/**
 * 
 * 备货界面
 *
 */
public class StockPopping extends IPopping implements IKey {
	/** 相关商店 ****/
	private Store store;
	/** 商品数组 **/
	private int[][] stockIds = { { 1, 2 }, { 4, 3 }, { 5 }, { 6, 7 }, { 8 } };
	/** 商品链 **/
	private ArrayList<Integer> array = new ArrayList<Integer>();
	
	private ArrayList<Good> goods;
	private Good good;
	
	private Image[] images;
	private Image buy;
	private Image can_lock;
	private Image unlock;

	private SelectBox selectBox;
	/** 当前商品类型 **/
	private int goodType = -1;
	/** 上部选择 **/
	private int selectId = -1;
	/** 当前商品 **/
	private int goodId;
	
	public StockPopping(Store store) {
		this.store=store;
	}
	
	@Override
	public void Start() {
		Shelf[] shelfs = store.getShelfs();
		for (int i = 0; i < shelfs.length; i++) {
		}
		for(int i=0;i<stockIds[store.getId()].length;i++) {
			array.add(stockIds[store.getId()][i]);
		}
		setGoodsType(0);
		
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		// KEY_UP and KEY_DOWN move within the goods list, KEY_LEFT and KEY_RIGHT switch tabs (both
		// kept in range), KEY_BACK closes the popup and KEY_OK unlocks or buys.
		case KEY_UP:
			setGoodsId(Math.max(0, goodId - 1));
			break;
		case KEY_DOWN:
			setGoodsId(Math.min(goods.size() - 1, goodId + 1));
			break;
		case KEY_LEFT:
			setGoodsType(Math.max(0, selectId - 1));
			break;
		case KEY_RIGHT:
			setGoodsType(Math.min(array.size() - 1, selectId + 1));
			break;
		case KEY_BACK:
			exitPopping(StockPopping.this);
			break;
		case KEY_OK:
			fire();
		}

	}

	/**
	 * Locked goods are unlocked only after the PoppingBuy confirm runs callback, which spends
	 * getAlibiToUnLock alibi. For unlocked goods the purchase count is gold divided by cost,
	 * capped at 1000; for example, 2500 gold at cost 100 buys 25, while 500000 gold at cost 10
	 * buys 1000. The count is charged, added to the good and saved at once.
	 */
	private void fire() {
		if (good.isLock()) {
			final int unAlibi = good.getAlibiToUnLock();
			if (GameInfo.alibi >= unAlibi) {
				addPopping(new PoppingBuy(new PayGood() {

					@Override
					public String need() {
						return "需要口碑：" + unAlibi;
					}

					@Override
					public String getTitle() {
						return "解锁" + good.getName();
					}

					@Override
					public String currnet() {
						return "当前口碑：" + GameInfo.alibi;
					}

					@Override
					public boolean callback() {
						GameInfo.alibi -= good.getAlibiToUnLock();
						good.setLock(false);
						Tip.send(good.getName() + "解锁成功！");
						return true;
					}
				}));
			} else {
				addVentureFund();
			}
		} else {
			int buyNum = Math.min(1000, GameInfo.getGold() / good.getCost());
			if (buyNum != 0) {
				AudionInfo.stockSuccess();
				good.addAccount(buyNum);
				GameInfo.cutGold(good.getCost() * buyNum);
				SaveWork.Work(0);
			}else {
				addVentureFund();
			}
		}
	}
	
	/**
	 * On success the callback adds 3000*1000 = 3,000,000 gold and 3000 alibi, so this is the
	 * fallback whenever alibi or gold is too low.
	 */
	private void addVentureFund() {
		final PayProp payProp=GameInfo.payProps[17];
		PoppingPay poppingPay = new PoppingPay(payProp);
		CallBack callBack=new CallBack() {
			
			@Override
			public void callback() {
				GameInfo.addGold(3000*1000);
				GameInfo.alibi+=3000;
				Tip.send(payProp.getName()+"购买成功！");
			}
		};
		poppingPay.setCallBack(callBack);
		addPopping(poppingPay);
	}

	/**
	 * Selecting the tab already shown returns early. Otherwise the goods list is swapped for the
	 * new type's list and the current good is re-read at the existing goodId.
	 */
	private void setGoodsType(int value) {
		if (selectId == value) {
			return;
		}
		selectId = value;
		goodType = array.get(selectId);
		goods = GameInfo.goodMap.get(ShelfBean.getName(goodType));
		good = goods.get(goodId);
	}

	/**
	 * Moves the selection box to row goodId at y = goodId*42+195, the same row layout paint uses,
	 * so row 2 sits at y 279. selectBox must already exist, so this may only run after LoadLocal
	 * has created it.
	 */
	private void setGoodsId(int value) {
		AudionInfo.buttonCheange();
		goodId = value;
		selectBox.getRect().set(945, goodId * 42 + 195, 76, 40);
		good = goods.get(goodId);
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		// One background per tab, built as "assets/store/stock/0" plus type+1. Type 4 gives
		// "05.png", and paint indexes the array by selectId.
		images = new Image[array.size()];
		StringBuffer sb = new StringBuffer();
		sb.append("assets/store/stock/");
		for (int i = 0; i < array.size(); i++) {
			StringBuffer sbr = new StringBuffer(sb);
			sbr.append(0).append(array.get(i) + 1).append(".png");
			images[i] = Image.createImage(sbr.toString());
		}
		buy = Image.createImage("assets/store/stock/button/buy.png");
		can_lock = Image.createImage("assets/store/stock/button/can_lock.png");
		unlock = Image.createImage("assets/store/stock/button/unlock.png");

		selectBox = new SelectBox();
		setGoodsId(0);
	}

	@Override
	public void Update() {
		selectBox.Update();
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(images[selectId], 640, 360, 3);
		g.setColor(0, 0, 255);
		g.setFont(20);
		for (int i = 0; i < goods.size(); i++) {
			int x = 945;
			int y = i * 42 + 195;
			Good good = goods.get(i);
			// A locked row shows can_lock when alibi already covers the unlock price and unlock
			// otherwise. An unlocked row shows the remaining count on a white strip beside the buy
			// button.
			if (good.isLock()) {
				if (GameInfo.alibi >= good.getAlibiToUnLock()) {
					g.drawImage(can_lock, x, y, 20);
				} else {
					g.drawImage(unlock, x, y, 20);
				}
			} else {
				g.setColor(255, 255, 255);
				g.fillRect(745, y, 150, 40);
				g.setColor(0, 0, 255);
				g.drawString(String.valueOf(good.getResidue()), 695, y + 15, 20);
				g.drawImage(buy, x, y, 20);
			}

		}
		selectBox.paint(g);
	}
	
}
