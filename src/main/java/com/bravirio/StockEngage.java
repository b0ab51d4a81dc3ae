/*
 * Runs a tutorial popup, driven by key presses, that walks the player through restocking. Each OK
 * press calls fire(), which moves step on and either moves the highlight box or buys stock, and
 * paint draws the screen that matches the current step. LoadLocal already calls fire() once, so
 * the first visible step is 1, the guide's speech. Step 3 adds 1000 to the first good listed under
 * shelf 1's name. About a second later, Update closes this popup and opens ShelfEngage with the
 * same store view.
 */
package com.bravirio;

import com.dalravik.AudionInfo;
import com.pelnolin.good.Good;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;
import com.pelnolin.view.StoreView;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class StockEngage extends IPopping implements IKey {

	private Geezer geezer;
	private SelectBox selectBox;
	private StoreView storeView;
	
	private int step=0;//进货引导步骤
	private Image bar;
	private Image stockBg;
	private Image buy;
	
	private Good good;
	
	/**
	 * Time of the tutorial purchase; Update waits 1000 ms after it before leaving.
	 */
	private long goTime;
	
	public StockEngage(StoreView sv) {
		storeView = sv;
	}
	@Override
	public void LoadLocal() {
		geezer = new Geezer(1);
		bar = Image.createImage("assets/bar_tip.png");
		stockBg = Image.createImage("assets/store/stock/02.png");
		buy = Image.createImage("assets/store/stock/button/buy.png");
		int i = 1;
		good = GameInfo.goodMap.get(ShelfBean.getName(i)).get(0);
		selectBox = new SelectBox();
		fire();
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_OK: // 确定键
			fire();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each call runs the action for the current step and then moves step on by one. Once step is
	 * 4, further calls do nothing, so extra OK presses after the purchase are ignored.
	 */
	private void fire() {
		if(step==0){
			geezer.say("客人的头顶出现的数字是客人购买需求数量，要保证货源的充足哦，我带你去进货市场看看吧。");
			step++;
		}else if(step==1){
			// Highlights the entry that opens the stock screen, which goToStock then prompts for.
			selectBox.set(962, 580, 100, 100);
			step++;
		}else if(step==2){
			// Moves the highlight onto the buy button, which drawStock draws at the same 945, 195.
			selectBox.set(945, 195, 76, 40);
			step++;
		}else if(step==3){
			int cnt = 1000;
			good.addAccount(cnt);
			AudionInfo.stockSuccess();
			Tip.send(good.getName()+"增加"+cnt);
			goTime = Time.time;
			step++;
		}
	}
	
	@Override
	public void Update() {
		selectBox.Update();
		if(step==4 && Time.time-goTime>1000){
			// Pushes goTime 10 s ahead so this condition stays false for roughly the next 11
			// seconds and the exit runs once.
			goTime = Time.time+10000;
			exit();
			addPopping(new ShelfEngage(storeView));
		}
	}
	
	private void drawStock(Graphics g) {
		g.drawImage(stockBg, 640, 360, 3);
		g.setColor(0, 0, 255);
		g.setFont(20);
		int cx=945;
		int cy=195;
		g.drawString(String.valueOf(good.getAccount()), 695, 210, 20);
		g.drawImage(buy, cx, cy, 20);
		selectBox.paint(g);
	}
	
	private void drawToCustomer(Graphics g) {
		g.drawImage(bar, 640, 325, 17);
		int fsize = 30;
		g.setFont(fsize);
		g.setColor(255, 255, 255);
		int y = 340;
		// 710>>1 is 355, the x where the first word of the prompt starts.
		g.drawString("按下", 710>>1, y, 20);
		g.setColor(153, 0, 153);
		g.drawString("确定键", 415, y, 20);
		g.setColor(255, 255, 255);
		g.drawString("购买货物，每次购买1000个", 505, y, 20);
	}
	
	private void goToStock(Graphics g) {
		selectBox.paint(g);
		g.drawImage(bar, 640, 325, 17);
		int fsize = 30;
		g.setFont(fsize);
		g.setColor(255, 255, 255);
		int y = 340;
		g.drawString("按下", 950>>1, y, 20);
		g.setColor(153, 0, 153);
		g.drawString("确定键", 535, y, 20);
		g.setColor(255, 255, 255);
		g.drawString("进入进货界面", 625, y, 20);
	}

	@Override
	public void paint(Graphics g) {
		switch (step) {
		case 1:
			geezer.paint(g, 20, 175);
			break;
		case 2:
			goToStock(g);
			break;
		case 3:
			drawStock(g);
			drawToCustomer(g);
			break;
		// Step 4 keeps the stock screen with the updated count but no prompt; it falls through to
		// default, which only breaks.
		case 4:
			drawStock(g);
		default:
			break;
		}
	}

}
