/*
 * Runs a scripted tutorial popup over a StoreView that walks the player through greeting
 * customers. Each OK press calls fire(), which advances step, and paint draws the screen for the
 * current step: the geezer's speech at step 1, a confirm bar at step 2 and a customer-card panel
 * at step 3. The last press adds a Gold customer to the store and closes the popup.
 */
package com.bravirio;

import com.pelnolin.info.GameInfo;
import com.pelnolin.object.Customer;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.TextureSprite;
import com.pelnolin.view.StoreView;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class CustomerEngage extends IPopping implements IKey {
	/**
	 * Starts at 0; the fire() inside LoadLocal makes it 1, so the first screen shown is the
	 * speech.
	 */
	private int step;
	private Geezer geezer;
	private Image bg;
	private Image title;
	private Image bar;

	private TextureSprite bigSprite;
	private TextureSprite tipSprite;
	private Image smallSprite;

	private SelectBox finger;
	private StoreView storeView;

	public CustomerEngage(StoreView storeView) {
		this.storeView = storeView;
	}

	@Override
	public void LoadLocal() {
		geezer = new Geezer(1);
		// Runs before the images, sprites and finger exist; step 0 uses only geezer, which is
		// created just above.
		fire();

		bar = Image.createImage("assets/bar_tip.png");
		bg = Image.createImage("assets/popping/bg.png");
		title = Image.createImage("assets/popping/title/hint.png");

		bigSprite = new TextureSprite("assets/popping/customer/01.png", 4);
		smallSprite = Image.createImage("assets/popping/customer/02.png");
		tipSprite = new TextureSprite("assets/popping/customer/tip.png", 4);

		finger = new SelectBox();
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
			case KEY_OK:
				fire();
				break;
		}
	}

	private void fire() {
		if (step == 0) {
			geezer.say("这里就是杂货铺了，水果、蔬菜、饮料都很齐全呢。一起迎接一波客人吧！");
			step++;
		} else if (step == 1) {
			finger.set(590, 530, 100, 100);
			storeView.setSelect(3, 3);
			step++;
		} else if (step == 2) {
			finger.set(520, 294, 120, 180);
			int x = 520;
			int y = 294;
			bigSprite.setFrame(1);
			bigSprite.setPosition(x, y);
			tipSprite.setFrame(1);
			// Centres the tip horizontally over the big sprite and sets it on the sprite's top
			// edge: with widths 120 and 80 at x 520, the tip starts at 520 + 20 = 540.
			tipSprite.setPosition(
					x + ((bigSprite.getWidth() - tipSprite.getWidth()) >> 1),
					y - tipSprite.getHeight());
			step++;
		} else if (step == 3) {
			Customer.CustomType type = Customer.CustomType.Gold;
			storeView.getStore().addCustomer(type);
			exit();
		}
	}

	public void drawCustomer(Graphics g) {
		g.drawImage(bg, 293, 170, 20);
		g.drawImage(title, 582, 184, 20);
		g.drawImage(smallSprite, 400, 294, 20);
		g.setColor(0, 255, 255);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		// Four columns 120 px apart from x 470: column 0 shows the store's card count and columns
		// 1 to 3 show GameInfo.customerCards[0..2]. Column 1 also draws the big and tip sprites
		// and puts its number 10 px lower.
		for (int i = 0; i < 4; i++) {
			int len = 0;
			if (i == 0)
				len = storeView.getStore().getCard();
			else
				len = GameInfo.customerCards[i - 1];
			if (i == 1) {
				bigSprite.paint(g);
				tipSprite.paint(g);
				g.drawString(String.valueOf(len), 470 + 120 * i, 436, 20);
			} else {
				g.drawString(String.valueOf(len), 470 + 120 * i, 426, 20);
			}
		}
		g.drawImage(bar, 640, 450, 17);
		finger.paint(g);
		g.setFont(30);
		g.setColor(255, 255, 255);
		g.drawString("按下", 950 >> 1, 465, 20);
		g.setColor(153, 0, 153);
		g.drawString("确定键", 535, 465, 20);
		g.setColor(255, 255, 255);
		g.drawString("进入迎接客人", 625, 465, 20);
	}

	@Override
	public void Update() {
		// Advances the finger's animation every frame, whatever the step.
		finger.Update();
	}

	private void drawToCustomer(Graphics g) {
		g.drawImage(bar, 640, 325, 17);
		finger.paint(g);
		g.setFont(30);
		g.setColor(255, 255, 255);
		g.drawString("按下", 950 >> 1, 340, 20);
		g.setColor(153, 0, 153);
		g.drawString("确定键", 535, 340, 20);
		g.setColor(255, 255, 255);
		g.drawString("进入迎客界面", 625, 340, 20);
	}

	@Override
	public void paint(Graphics g) {
		switch (step) {
			case 1:
				geezer.paint(g, 20, 175);
				break;
			case 2:
				drawToCustomer(g);
				break;
			case 3:
				drawCustomer(g);
				break;
		}
	}
}
