/*
 * Shows a store's star level as five stars and a bar of progress toward the next star, with two
 * choices: a decorate button and a close button. Start takes the store from the StoreView passed
 * in. Confirming on decorate opens a DecorationPopping for that view, and both choices then close
 * this popping. The select box is not added as a child, so Update and paint forward to it.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.view.StoreView;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class StarLvPopping extends IPopping implements IKey {
	private Store store; 

	private StoreView view;

	private SelectBox selectBox;

	private Image bar_gray;
	private Image bar_yellow;
	private Image star_blue;
	private Image star_gray;
	private Image decorate;

	/**
	 * Defaults to 0, so the decorate button is selected first.
	 */
	private int selectId;

	public StarLvPopping(StoreView view) {
		this.view = view;
	}

	@Override
	public void Start() {
		store = view.getStore(); 
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 293, 170, 0));
		add(new OttSprite("assets/popping/starlv/title.png", 578, 182, 1));
		add(new OttSprite("assets/popping/button/close.png", 940, 146, 1));

		star_blue = Image.createImage("assets/popping/starlv/star_blue.png");
		star_gray = Image.createImage("assets/popping/starlv/star_gray.png");
		bar_gray = Image.createImage("assets/popping/starlv/bar_gray.png");
		bar_yellow = Image.createImage("assets/popping/starlv/bar_yellow.png");
		decorate = Image.createImage("assets/popping/starlv/decorate.png");
		selectBox = new SelectBox();

		setSelectBox(selectId);
	}

	private void setSelectBox(int value) {
		selectId = value;
		// The sound plays on every call, including a repeat of the current choice.
		AudionInfo.buttonCheange();
		if (selectId == 0) {
			selectBox.set(588, 430, 103, 49); 
		} else {
			selectBox.set(940, 146, 76, 76);
		}
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_DOWN:
		case KEY_LEFT:
			setSelectBox(0);
			break;
		case KEY_UP:
		case KEY_RIGHT:
			setSelectBox(1);
			break;
		case KEY_OK:
			fire();
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		}
	}

	private void fire() {
		if (selectId == 0) {
			addPopping(new DecorationPopping(view));
		}
		exitPopping(this);
	}

	@Override
	public void Update() {
		selectBox.Update();
	}

	@Override
	public void paint(Graphics g) {

		g.setFont(28);
		g.getPaint().setFakeBoldText(true); 
		int x = 462 + 78;
		int y = 292 - 18;
		int space = 58; 
		// Stars below getStarLv are blue and the rest gray, 58 pixels apart from x = 540; a star
		// level of 3 gives three blue and two gray.
		for (int i = 0; i < 5; i++) {
			if (i < store.getStarLv()) { 
				g.drawImage(star_blue, x + i * space, y, 20);
			}else{
				g.drawImage(star_gray, x + i * space, y, 20);
			}
		}

		 
		g.setColor(143, 37, 37);
		g.drawString("当前星级：", 462 - 63, 274 + 9, 20);
		g.drawString("升级需要豪华值：", 462 - 63, 337 + 2, 20);
		g.setFont(23);
		g.drawString("装修可升级豪华值，星级提升可以解锁新的店铺！", 462 - 63, 386 + 2, 20);

		g.drawImage(bar_gray, 635, 337, 20);
		// The yellow bar is cropped to 253 * getUpProgress() pixels over the gray one, so a
		// progress of 0.5 shows the left 126 pixels.
		g.drawRegion(bar_yellow, 0, 0, (int) (253 * store.getUpProgress()), 31, 0, 635, 337, 20);
		g.drawImage(decorate, 568, 430, 20);

		selectBox.paint(g);
	}
}
