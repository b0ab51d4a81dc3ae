/*
 * A six-frame animation at 120 per frame, centred on (640, 160) and drawn only while the store
 * reports at least one customer. Update keeps it animating even while hidden.
 */
package com.pelnolin.store;

import com.pelnolin.info.Store;
import com.pelnolin.object.ImageAnimation;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class TipWorking extends ImageAnimation {
	private Store store;
	public TipWorking(Image[] imgs, Store store) {
		super(imgs);
		setZ(4200);
		this.store = store;
		setPosition(640, 160);
		setFrameTime(120);
	}

	@Override
	public void setPosition(int x, int y) {
		// Centres the first frame on the given point.
		setX(x - (images[0].getWidth() >> 1));
		setY(y - (images[0].getHeight() >> 1));
	}

	@Override
	public void Update() {
		super.Update();
	}

	@Override
	public void paint(Graphics g) {
		if (store.getCustomerCount() > 0) {
			super.paint(g);
		}
	}

	public static TipWorking create(Store store) {
		Image[] imgs = new Image[6];
		imgs[0] = Image.createImage("assets/store/customer/tip/1.png");
		imgs[1] = Image.createImage("assets/store/customer/tip/2.png");
		imgs[2] = Image.createImage("assets/store/customer/tip/3.png");
		imgs[3] = Image.createImage("assets/store/customer/tip/4.png");
		imgs[4] = Image.createImage("assets/store/customer/tip/5.png");
		imgs[5] = Image.createImage("assets/store/customer/tip/6.png");
		return new TipWorking(imgs, store);
	}
}
