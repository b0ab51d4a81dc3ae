/*
 * An animated arrow drawn high in the z order from six frames, hidden while a popup is showing. It
 * bobs by adding a stepped offset to the base y stored by setPosition.
 */
package com.pelnolin.store;

import com.pelnolin.object.ImageAnimation;

import frame.ott.game.OttPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class StoreArrow extends ImageAnimation {

	private int currentY;

	public StoreArrow(Image[] imgs) {
		super(imgs);
		setZ(4100);
	}

	@Override
	public void setPosition(int x, int y) {
		// Centred on x; the bottom edge lands on y. currentY is the base the bob is added to.
		setX(x - (images[0].getWidth() >> 1));
		setY(currentY = y - images[0].getHeight());
	}

	/** 上下浮动动画 */
	private int cps = 7;
	private int offsetId;
	private int offsetY;
	private long frameTime;

	@Override
	public void Update() {
		super.Update();
		// Uses the offset computed on an earlier tick, so each new bob value shows one update
		// later. The steps match the shelf bob, giving a range of 0..14.
		setY(currentY + offsetY);
		if (Time.time - frameTime > 60) {
			frameTime = Time.time;
			offsetId++;
			int t = offsetId & (cps - 1);
			t = ((offsetId >> 3) & 1) != 0 ? cps - t : t;
			offsetY = t;
			offsetY <<= 1;
		}
	}

	@Override
	public void paint(Graphics g) {
		if (!OttPopping.Instance().IsPopping()) {
			super.paint(g);
		}
	}

	public static StoreArrow create() {
		Image[] images = new Image[6];
		images[0] = Image.createImage("assets/store/arrow/01.png");
		images[1] = Image.createImage("assets/store/arrow/02.png");
		images[2] = Image.createImage("assets/store/arrow/03.png");
		images[3] = Image.createImage("assets/store/arrow/04.png");
		images[4] = Image.createImage("assets/store/arrow/05.png");
		images[5] = Image.createImage("assets/store/arrow/06.png");
		return new StoreArrow(images);
	}

}
