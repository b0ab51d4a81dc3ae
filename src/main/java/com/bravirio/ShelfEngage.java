/*
 * Runs the shelf tutorial popup over a StoreView: the grandfather explains, the player unlocks
 * shelf 2, then upgrades it once. step is the only progress state; fire advances it on each OK,
 * and paint picks what to draw from it. Steps 2 and 6 start a FrameEffect and move to 3 and 7,
 * where fire has no branch, so OK presses do nothing until the effect's listener takes over. The
 * upgrade listener closes this popup and gives storeView a DecorationEngage, which chains the next
 * tutorial.
 */
package com.bravirio;

import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.FrameEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.object.SelectBox;
import com.pelnolin.store.Shelf;
import com.pelnolin.view.StoreView;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class ShelfEngage extends IPopping implements IKey {
	private StoreView storeView;
	private Shelf shelf;
	
	/**
	 * shelfBean is the shelf's current data and nextBean the preview one level up; the upgrade
	 * panel shows them side by side.
	 */
	private ShelfBean shelfBean, nextBean;
	private Image back;
	private Image ok;
	private Image shelfBg;
	private Image title;
	private Geezer geezer;
	private Image bar;
	private boolean finish;
	private int step;
	private SelectBox selectBox;
	public ShelfEngage(StoreView storeView) {
		super();
		this.storeView = storeView;
		// The tutorial always works on shelf index 2, so the store view must hold at least three
		// shelves. nextBean, one level up, is the upgrade preview; it is built again once the
		// unlock has raised the shelf.
		this.shelf = storeView.getShelfs()[2];
		this.shelfBean = shelf.getShelfBean();
		nextBean = new ShelfBean(shelfBean.getLv()+1, shelfBean.getType(), shelfBean.getStore());
	}
	@Override
	public void LoadLocal() {
		geezer = new Geezer(1);
		bar = Image.createImage("assets/bar_tip.png");
		shelfBg = Image.createImage("assets/popping/shelf/bg.png");
		title = Image.createImage("assets/popping/shelf/title.png");
		ok = Image.createImage("assets/popping/button/ok.png");
		back = Image.createImage("assets/popping/button/back.png");
		
		selectBox = new SelectBox();
		selectBox.set(770, 290, 100, 100);
		
		// Runs step 0 at load, so the first line is on screen before any key press, with step
		// already at 1.
		fire();
	}
	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_BACK:
			// KEY_BACK closes the popup only once finish is set.
			if(finish) {
				exit();
			}
			break;
		case KEY_OK:
			fire();
			break;
		
		default:
			break;
		}
	}
	private void fire() {
		if(!finish) {
			if(step == 0) {
				geezer.say("店铺货架越多，卖出的东西越多，我来教你解锁一个货架吧！");
				step++;
			}else if(step == 1) {
				// Only moves on to the unlock prompt drawn at step 2.
				step++;
			}else if(step == 2) {
				FrameEffect effect = shelf.getEffect("解锁成功！");
				
				add(effect);
				effect.setSpriteListener(new EffectListener() {
					@Override
					public void onFinish(IEffect effect) {
						// Takes step from 3 to 4, which shows the grandfather again with the
						// upgrade line. nextBean is rebuilt from shelfBean after LvUp, so the
						// preview follows the unlocked shelf.
						step++;
						shelf.LvUp();
						nextBean = new ShelfBean(shelfBean.getLv()+1, shelfBean.getType(), shelfBean.getStore());
						effect.dispose();
						// Puts the highlight back on the shelf, because step 5 draws it there
						// before step 6 moves it.
						selectBox.set(770, 290, 100, 100);
						geezer.say("货架解锁后还可以升级，有钱了一定要把货架升级到满级哦。现在就跟我一起升级一次货架吧。");
					}
				});
				step++;
			}else if(step == 4) {
				step++;
			}else if(step == 5) {
				// Moves the highlight onto the OK button, which is drawn at 480, 427 in the
				// upgrade panel.
				selectBox.set(480, 420, 76, 40);
				step++;
			}else if(step == 6) {
				FrameEffect effect = shelf.getEffect("升级成功");
				
				add(effect);
				effect.setSpriteListener(new EffectListener() {
					@Override
					public void onFinish(IEffect effect) {
						shelf.LvUp();
						effect.dispose();
						
						ShelfEngage.this.exit();
						storeView.addPopping(new DecorationEngage(storeView));
					}
				});
				// At step 7 fire has no branch and paint no case, so nothing more happens here
				// until the listener closes the popup.
				step++;
			}
		}
		
	}
	private void drawToShelf(Graphics g) {
		g.drawImage(bar, 640, 450, 17);
		selectBox.paint(g);
		int size = 30;
		g.setFont(size);
		
		g.setColor(255, 255, 255);
		// 950>>1 is 475, which puts "按下" left of the 535 and 625 columns used by the next words.
		int x = 950>>1;
		int y = 465;
		g.drawString("按下", x, y, 20);
		
		g.setColor(153, 0, 153);
		g.drawString("确定键", 535, y, 20);
		
		g.setColor(255, 255, 255);
		g.drawString("解锁这个货架", 625, y, 20);
	}
	private void drawUpShelf(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		
		g.drawImage(shelfBg, 302, 140, 20);
		g.drawImage(title, 505, 148, 20);
		g.drawImage(ok, 480, 427, 20);
		g.drawImage(back, 703, 427, 20);
		selectBox.paint(g);
		drawShelfBean(g, shelfBean, 500, 280);
		drawShelfBean(g, nextBean, 750, 280);
		
		g.setColor(255, 255, 255);
		g.drawString(String.valueOf(shelfBean.getUpCost()), 605, 402, 20);
	}
	private void drawShelfBean(Graphics g, ShelfBean bean, int x, int y) {
		// Level, capacity and quantities go in rows 35 apart; at y 280 they sit at 280, 315 and
		// 350.
		g.drawString(String.valueOf(bean.getLv()), x, y, 20);
		g.drawString(String.valueOf(bean.getCapacity()), x, y+35, 20);
		g.drawString(String.valueOf(bean.getQuantities()), x, y+70, 20);
	}
	private void drawShelfUp01(Graphics g) {
		selectBox.paint(g);
		g.drawImage(bar, 640, 355, 17);
		int size = 30;
		g.setFont(size);
		g.setColor(255, 255, 255);
		// 890>>1 is 445, left of the 505 and 595 columns used below.
		int x = 890>>1;
		int y = 370;
		g.drawString("按下", x, y, 20);
		
		g.setColor(153, 0, 153);
		g.drawString("确定键", 505, y, 20);
		
		g.setColor(255, 255, 255);
		g.drawString("进入货架升级界面", 595, y, 20);
	}
	@Override
	public void Update() {
		selectBox.Update();
	}
	private void drawShelfUp02(Graphics g) {
		g.drawImage(bar, 640, 480, 17);
		int size = 30;
		g.setFont(size);
		
		g.setColor(255, 255, 255);
		int x = 1010>>1;
		int y = 495;
		g.drawString("按下", x, y, 20);
		
		g.setColor(153, 0, 153);
		g.drawString("确定键", 565, y, 20);
		
		g.setColor(255, 255, 255);
		g.drawString("升级货架", 655, y, 20);
	}
	

	@Override
	public void paint(Graphics g) {
		// Step 0 never paints because LoadLocal has already moved past it, and steps 3 and 7 draw
		// nothing here while their effect runs.
		switch (step) {
		case 1:
			geezer.paint(g, 20, 175);
			break;
		case 2:
			drawToShelf(g);
			break;
		case 4:
			geezer.paint(g, 20, 175);
			break;
		case 5:
			drawShelfUp01(g);
			break;
		case 6:
			// The panel is drawn first so the prompt bar lies on top of it.
			drawUpShelf(g);
			drawShelfUp02(g);
			break;
		default:
			break;
		}
		
	}
}
