/*
 * Draws a store floor whose image depends on the store's corner value and the floor id. initId
 * sets the id without loading, while setId also reloads the image when one is already loaded,
 * disposing the previous image first.
 */
package com.pelnolin.store;

import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.IDecoration;

import frame.ott.game.core.Image;

public class Floor extends IDecoration{
	
	private int id;
	private Store store;
	
	public Floor(int x,int y,Store store) {
		this.setXY(x, y);
		this.store=store;
	}
	


	public int getId() {
		return id;
	}
	
	public void initId(int id) {
		this.id=id;
	}

	public void setId(int id) {
		this.id = id;
		if(image!=null)
		loadImage();
	}



	/**
	 * Tests bit id of the shared floorPow mask.
	 */
	public boolean HaveFloor(int id) {
		return StoreInfo.checkPower(StoreInfo.floorPow, id);
	}


	@Override
	public void loadImage() {
		if(image!=null)
		image.dispose();
		StringBuffer sb=new StringBuffer("assets/store/floor/");
		// For example, corner 2 with id 0 gives "2001.png".
		sb.append(store.getCorner()*1000+(id+1));
		sb.append(".png");
		image=Image.createImage(sb.toString());
	}
	
}
