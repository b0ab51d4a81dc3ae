/*
 * The store's on-screen header and menu. Start loads the images; the portrait, stars and progress
 * bars load only when GameInfo.player exists. paint draws the head panel, the gold and alibi bars
 * with their values, and the bottom menu, so Start must run before paint.
 */
package com.pelnolin.store;

import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;

import frame.ott.game.GameObject;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class StoreUI extends GameObject {

	private Store store;
	private Image head;
	private Image menu;
	private Image bar_gold;
	private Image bar_alibi;
	private Image star_gray;
	private Image star_blue;
	private Image bar_yellow;
	private Image bar_gray;

	public StoreUI(Store store) {
		this.store = store;
	}

	public void Start() {
		menu = Image.createImage("assets/store/ui/menu.png");
		bar_alibi = Image.createImage("assets/store/ui/bar_alibi.png");
		bar_gold = Image.createImage("assets/store/ui/bar_gold.png");
		if (GameInfo.player != null) {
			Player.Sex sex = GameInfo.player.getSex();
			if (sex == Player.Sex.Man) {
				head = Image.createImage("assets/store/ui/head_man.png");
			} else {
				head = Image.createImage("assets/store/ui/head_woman.png");
			}
			star_blue = Image.createImage("assets/store/ui/star_blue.png");
			star_gray = Image.createImage("assets/store/ui/star_gray.png");
			bar_gray = Image.createImage("assets/store/ui/bar_gray.png");
			bar_yellow = Image.createImage("assets/store/ui/bar_yellow.png");
		}
	}

	@Override
	public void Update() {
	}

	private void drawHead(Graphics g) {
		g.drawImage(head, 23, 31, 20);
		for (int i = 0; i < 5; i++) {
			// Five stars, 24px apart from x 174, with one blue star per star level; level 3 shows
			// three blue stars then two gray.
			if (i < store.getStarLv()) {
				g.drawImage(star_blue, 174 + (i * 24), 46, 20);
			} else {
				g.drawImage(star_gray, 174 + (i * 24), 46, 20);
			}
		}
		g.drawImage(bar_gray, 170, 74, 20);
		// getUpProgress is used as a fraction of the bar width: 0.5 on a 200px bar draws 100px of
		// yellow over the gray.
		g.drawRegion(bar_yellow, 0, 0, (int) (bar_yellow.getWidth() * (store.getUpProgress())), 20, 0, 170, 74, 20);
	}

	@Override
	public void paint(Graphics g) {
		drawHead(g);
		g.drawImage(bar_gold, 504, 31, 20);
		g.drawImage(bar_alibi, 962, 31, 20);
		g.setColor(new Color(0, 0, 0));
		g.setFont(30);
		g.drawString(GameInfo.getGoldString(GameInfo.getGold()), 583, 60, 20);
		g.drawString(String.valueOf(GameInfo.alibi), 1042, 64, 20);
		g.drawImage(menu, 0, 539, 20);
	}

}
