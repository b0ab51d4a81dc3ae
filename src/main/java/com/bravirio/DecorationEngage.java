/*
 * Runs the final tutorial popup, which unlocks one store decoration. Start collects the store's
 * locked decorations into arrayList, and LoadLocal reads the first of them, so the list must be
 * filled before LoadLocal runs. Each OK press calls fire() to advance step, and paint draws the
 * screen for that step. Step 3 grants 50 store experience, removes the shown decoration from the
 * list and plays its unlock effect, whose listener moves the script on. Steps 5 and 6 set
 * GameInfo.FinishEngage, save and then close the popup.
 */
package com.bravirio;

import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.FrameEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.SpriteAnimation;
import com.pelnolin.object.TextureSprite;
import com.pelnolin.object.Tip;
import com.pelnolin.store.StoreDecoration;
import com.pelnolin.view.StoreView;
import com.net.SaveWork;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

import java.util.ArrayList;

public class DecorationEngage extends IPopping implements IKey {
	/**
	 * Step 4 has no branch in fire() or paint, so OK does nothing and nothing is drawn until the
	 * effect listener moves it to 5.
	 */
	private int step;
	private Geezer geezer;
	private Role role;
	private Image bg;
	private Image title;
	private Image bar;
	private SpriteAnimation small;
	private TextureSprite dec;
	private SelectBox finger;
	private Store store;
	private boolean finish;
	private StoreDecoration decoration;
	/**
	 * Locked decorations in store order; entry 0 is the one shown large and unlocked.
	 */
	private ArrayList<StoreDecoration> arrayList = new ArrayList<StoreDecoration>();
	private StoreView storeView;

	public DecorationEngage(StoreView storeView) {
		this.storeView = storeView;
	}

	@Override
	public void Start() {
		store = storeView.getStore();
		StoreDecoration[] decorations = store.getDecorations();
		for (int i = 0; i < decorations.length; i++) {
			StoreDecoration decoration = decorations[i];
			if (decoration.isLock()) {
				arrayList.add(decoration);
			}
		}
		decoration = store.getDecorations()[0];
	}

	@Override
	public void LoadLocal() {
		geezer = new Geezer(1);
		role = new Role(0);
		fire();
		bar = Image.createImage("assets/bar_tip.png");
		bg = Image.createImage("assets/popping/bg.png");
		title = Image.createImage("assets/popping/decoration/title.png");
		small = new SpriteAnimation("assets/popping/decoration/small.png", 15);
		dec = new TextureSprite("assets/popping/decoration/big.png", 15);
		int x = 345;
		int y = 284;
		// Needs at least one locked decoration; on an empty list get(0) throws.
		decoration = arrayList.get(0);
		// The frame of the big sprite sheet is chosen by the decoration's id.
		dec.setFrame(decoration.getId());
		dec.setPosition(x, y);
		finger = new SelectBox();
		finger.set(50, 590, 100, 100);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
			case KEY_OK:
				fire();
				break;
			case KEY_BACK:
				if (finish)
					exit();
				break;
		}
	}

	private void fire() {
		if (finish)
			return;
		if (step == 0) {
			geezer.say("店铺星级提升后可以解锁更多的店铺，现在就跟我一起去装修店铺，提高星级吧！");
			step++;
		} else if (step == 1) {
			step++;
		} else if (step == 2) {
			finger.set(345, 284, 120, 169);
			step++;
		} else if (step == 3) {
			store.addExp(50);
			arrayList.remove(decoration);
			FrameEffect effect = decoration.getEffect();
			// Counts finish callbacks and acts on the second: it unlocks the decoration, disposes
			// the effect, shows the geezer's closing line and moves step from 4 to 5.
			effect.setSpriteListener(new EffectListener() {
				int count = 0;

				@Override
				public void onFinish(IEffect effect) {
					count++;
					if (count == 2) {
						decoration.setLock(false);
						effect.dispose();
						geezer.say("我要教你的就先这些了，慢慢学习你会发现更多的方法。最重要的是每天都要开门营业哦。");
						step++;
					}
				}
			});
			OttSystem.screenActivity.getView().add(effect);
			Tip.send("成功解锁装饰！");
			step++;
		} else if (step == 5) {
			role.say("嗯！我会努力的！");
			GameInfo.FinishEngage = true;
			SaveWork.Work(0);
			step++;
		} else if (step == 6) {
			exit();
		}
	}

	private void drawSureBar(Graphics g) {
		finger.paint(g);
		g.drawImage(bar, 640, 325, 17);
		g.setFont(30);
		g.setColor(255, 255, 255);
		g.drawString("按下", 950 >> 1, 340, 20);
		g.setColor(153, 0, 153);
		g.drawString("确定键", 535, 340, 20);
		g.setColor(255, 255, 255);
		g.drawString("进入装修界面", 625, 340, 20);
	}

	@Override
	public void Update() {
		finger.Update();
	}

	@Override
	public void paint(Graphics g) {
		switch (step) {
			case 1:
				geezer.paint(g, 20, 175);
				break;
			case 2:
				drawSureBar(g);
				break;
			case 3:
				drawDecoration(g);
				break;
			case 5:
				geezer.paint(g, 20, 175);
				break;
			case 6:
				role.paint(g, 900, 204);
				break;
		}
	}

	public void drawDecoration(Graphics g) {
		g.drawImage(bg, 293, 170, 20);
		g.drawImage(title, 582, 184, 20);
		g.setColor(255, 255, 255);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		// Draws the first five list entries as small icons 120 px apart from x 345, each with its
		// cost below, so the list must hold at least five entries here.
		for (int i = 0; i < 5; i++) {
			StoreDecoration dec = arrayList.get(i);
			int id = dec.getId();
			small.paint(g, id,345 + 120 * i, 284, 20);
			g.drawString(GameInfo.getGoldString(dec.getCost()), 385 + 120 * i,
					416, 20);
		}
		// Reassigned on every frame, so fire() at step 3 unlocks whichever entry is shown large
		// here.
		decoration = arrayList.get(0);
		dec.paint(g);
		g.drawString(GameInfo.getGoldString(decoration.getCost()), 385, 426, 20);
		g.drawImage(bar, 640, 450, 17);
		g.setFont(30);
		g.setColor(255, 255, 255);
		g.drawString("按下", 1010 >> 1, 465, 20);
		g.setColor(153, 0, 153);
		g.drawString("确定键", 565, 465, 20);
		g.setColor(255, 255, 255);
		g.drawString("建造盆景", 655, 465, 20);
		finger.paint(g);
	}
}
