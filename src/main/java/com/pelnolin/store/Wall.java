/*
 * A wallpaper whose image depends on the store's corner and the wallpaper id. Owned wallpapers are
 * kept as bits in StoreInfo.wallpaperPow. initId changes the id without loading; setId reloads
 * only when an image is already present.
 */
package com.pelnolin.store;

import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.IDecoration;

import frame.ott.game.core.Image;

/**
 * 墙纸
 */
public class Wall extends IDecoration {

	public Wall(int x, int y, Store store) {
		setXY(x, y);
		this.store = store;
	}

	/** 墙纸id */
	public int getId() {
		return id;
	}
	
	/** 初始化墙纸id，不重新加载墙纸*/
	public void initId(int id) {
		this.id = id;
	}

	public void setId(int id) {
		this.id = id;
		if (image != null) {
			loadImage();
		}
	}

	public boolean HaveWallpager(int id) {
		return StoreInfo.checkPower(StoreInfo.wallpaperPow, id);
	}

	public void add(int id) {
		// Sets the bit for this id; id 3 sets the value 8.
		StoreInfo.wallpaperPow |= (1 << id);
	}

	@Override
	public void Update() {
	}

	@Override
	public void loadImage() {
		if (image != null) {
			image.dispose();
		}
		StringBuffer sp = new StringBuffer("assets/store/wall/");
		// The file number is corner * 1000 + id + 1, so corner 2 with id 0 loads 2001.png; any old
		// image is disposed first.
		sp.append((store.getCorner() * 1000 + (id + 1)));
		sp.append(".png");
		image = Image.createImage(sp.toString());
	}

	/** 墙纸id */
	private int id;
	private Store store;
}
