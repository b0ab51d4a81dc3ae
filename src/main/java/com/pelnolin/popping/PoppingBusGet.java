/*
 * Shows the reward popup for a returned bus. Start credits the bus's gold and adds its card count
 * to one randomly chosen customer-card slot. It also rolls one random part type per part the bus
 * carries, counting each in busArray and in StationInfo.PARTS. LoadLocal builds the panel and a
 * star effect. While that effect runs, Update advances it, paint draws it over the totals, and
 * KeyDown ignores every key. Once onFinish clears the effect, OK runs the optional callback and
 * closes, while back only closes.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.CallBack;
import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.EffectStar;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StationInfo;
import com.pelnolin.object.Bus;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.tool.Toolkit;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

public class PoppingBusGet extends IPopping implements EffectListener, IKey {

	private Bus bus;
	private CallBack back;
	private int customerType;
	private EffectStar effectStar;
	private Image[] parts;

	public PoppingBusGet(Bus bus, CallBack back) {
		this.bus = bus;
		this.back = back;
	}

	@Override
	public void Start() {
		// Credit the bus earnings: gold, cards of a random customer type and random parts
		GameInfo.addGold(bus.getGold());
		// Picks a tycoon card 1, 2 or 3, numbered as in cardNames; customerCards holds them from
		// index 0.
		customerType = OttSystem.random.nextInt(GameInfo.customerCards.length) + 1;
		GameInfo.customerCards[customerType - 1] += bus.getCardCount();

		// Each part is its own roll, so a bus with 3 parts can give, say, two of type 0 and one of
		// type 2. busArray holds only this popup's counts for display, while StationInfo.PARTS
		// keeps the running stock.
		for (int i = 0; i < bus.getParts(); i++) {
			int type = Toolkit.getRandomUnsignedInt(StationInfo.PARTS.length);
			busArray[type]++;
			StationInfo.PARTS[type]++;
		}
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 293, 170));
		add(new OttSprite("assets/popping/station/title.png", 569, 184));
		add(new OttSprite("assets/popping/button/ok.png", 588, 462));

		parts = new Image[4];
		parts[0] = Image.createImage("assets/station/bus/9501.png");
		parts[1] = Image.createImage("assets/station/bus/9502.png");
		parts[2] = Image.createImage("assets/station/bus/9503.png");
		parts[3] = Image.createImage("assets/station/bus/9506.png");

		// The effect covers the same rectangle as the background sprite at 293,170. Its finish is
		// reported to onFinish, which is what unlocks the keys.
		effectStar = new EffectStar(293, 170, 694, 381);
		effectStar.setListener(this);

		selectBox = new SelectBox();
		add(selectBox);
		setSelect(defaultId);
		selectBox.getRect().set(588, 462, 103, 49);
	}

	@Override
	public void KeyDown(int KeyValue) {
		if (effectStar == null) {
			switch (KeyValue) {
			// KEY_BACK closes without running the callback. Only KEY_OK runs it.
			case KEY_BACK:
				exit();
				break;
			case KEY_LEFT:
				setSelect(0);
				break;
			case KEY_RIGHT:
				setSelect(1);
				break;
			case KEY_OK:
				fire();
				break;
			default:
				break;
			}
		}
	}

	private void fire() {
		if (back != null) {
			back.callback();
		}
		exit();
	}

	@Override
	public void Update() {
		if (effectStar != null) {
			effectStar.Update();
		}
	}

	private void setSelect(int value) {
		if (selectId != value) {
			selectId = value;
		}
	}

	SelectBox selectBox;
	private int selectId = -1;
	private int defaultId = 0;
	/**
	 * Sized to StationInfo.PARTS so every rolled type index fits. paint walks it to place icons
	 * 120 px apart starting at x 436.
	 */
	private int[] busArray = new int[StationInfo.PARTS.length];
	private final String[] cardNames = { "普通卡片", "金钱大亨", "口碑大亨", "扫货大亨" };

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(30);
		g.getPaint().setFakeBoldText(true);
		g.drawString("金币收益：" + bus.getGold(), 640, 277, 17);
		// customerType starts at 1, so cardNames entry 0 is never shown here. paint relies on
		// Start having set customerType.
		g.drawString(cardNames[customerType] + "：" + bus.getCardCount(), 540, 320, 20);

		for (int i = 0; i < busArray.length; i++) {
			int x = 436 + 120 * i;
			g.drawImage(parts[i], x, 378, 20);
			g.drawString("x" + busArray[i], 436 + 120 * i + 60, 378, 20);
		}
		if (effectStar != null) {
			effectStar.paint(g);
		}
	}

	@Override
	public void onFinish(IEffect effect) {
		effectStar = null;
	}
}
