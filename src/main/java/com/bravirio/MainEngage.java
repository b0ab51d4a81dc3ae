/*
 * Runs the opening tutorial as a popup in which a Geezer and a Role trade lines, one OK press per
 * step. fire advances step, and each say shows one speaker while hiding the other. After the
 * script, finish switches paint to a prompt, and the next OK loads the fruit store scene.
 */
package com.bravirio;

import com.pelnolin.info.SceneId;
import com.pelnolin.object.SelectBox;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class MainEngage extends IPopping implements IKey {
	/**
	 * Index 0 is the grandfather and index 1 the player's character, and fire and paint rely on
	 * that order.
	 */
	private IBravirio beginers[] = new IBravirio[2];
	private Image bar;
	private int step;
	private SelectBox finger;
	private boolean finish;
	
	@Override
	public void LoadLocal() {
		beginers[0] = new Geezer(0);
		beginers[1] = new Role(0);
		// Only the grandfather starts visible, already on his first line, which step 0 says again.
		beginers[0].setShow(true);
		bar = Image.createImage("assets/bar_tip.png");
		finger = new SelectBox();
		finger.getRect().set(770, 457, 100, 100);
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
		if(!finish) {
			switch (step) {
			case 0:
				beginers[0].say("欢迎来到“全民商业街”，这里可是附近最繁华的地方呢！");
				beginers[1].setShow(false);
				break;
			case 1:
				beginers[1].say("恩，爷爷说的没错哎！果然很热闹呢！");
				beginers[0].setShow(false);
				break;
			case 2:
				beginers[0].say("咳咳，爷爷年纪大了，打算去周游世界喽，这里就打算交给你了！");
				beginers[1].setShow(false);
				break;
			case 3:
				beginers[1].say("我？留给我管理么？可是我什么都不会呢.");
				beginers[0].setShow(false);
				break;
			case 4:
				beginers[0].say("让我来教教你吧！这可是咱们家族事业，你可要好好学哦。");
				beginers[1].setShow(false);
				break;
			case 5:
				beginers[1].say("恩！（嘻嘻，好开心呢，我要当老板了哎！");
				beginers[0].setShow(false);
				break;

			// The seventh press reaches this case, and the eighth takes the else branch below.
			case 6:
				finish = true;
				break;
			default:
				break;
			}
			step++;
		}else {
			LoadScene(SceneId.STORE_FRUIT);
		}
	}
	private void drawGoToStore(Graphics g) {
		g.drawImage(bar, 640, 325, 17);
		int size = 30;
		g.setFont(size);
		
		g.setColor(255, 255, 255);
		// 1010>>1 is 505, which puts "按下" left of the 565 and 655 columns used by the next two
		// words.
		int x = 1010>>1;
		int y = 340;
		g.drawString("按下", x, y, 20);
		
		g.setColor(153, 0, 153);
		g.drawString("确定键", 565, y, 20);
		
		g.setColor(255, 255, 255);
		g.drawString("进入店铺", 655, y, 20);
	}
	@Override
	public void Update() {
		finger.Update();
	}
	
	@Override
	public void paint(Graphics g) {
		if(finish) {
			finger.paint(g);
			drawGoToStore(g);
		}else {
			beginers[0].paint(g, 20, 175);
			beginers[1].paint(g, 900, 204);
		}
	}

}
