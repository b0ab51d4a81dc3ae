package com.pelnolin.store;

import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.IDecoration;

import frame.ott.game.core.Image;

/**<h1>收银台</h1>
 * 职责：结算<p>
 * 结算节点由所属商店决定
 *
 */
public class Checkstand extends IDecoration{
	/* 相关商店 */
	private Store store;
	
	private int transform;
	
	public Checkstand(int x,int y,int sx,int sy,int transform,Store store) {
		super();
		setXY(x, y);
		setSudoku(sx, sy);
		this.transform=transform;
		this.store=store;
	}



	/**
	 * positions holds x, y, the two sudoku values and the transform, in that order.
	 */
	public Checkstand(int[] positions,Store store) {
		this(positions[0],positions[1],positions[2],positions[3],positions[4],store);
	}

	/**
	 * Loads "assets/store/checkstand/" plus store id+1001, so store 0 uses 1001.png, and keeps a
	 * copy transformed by transform. The untransformed source is disposed only when createImage
	 * returned a different object, so the image in use is never freed.
	 */
	@Override
	public void loadImage() {
		StringBuffer sb=new StringBuffer("assets/store/checkstand/");
		sb.append(store.getId()+1000+1);
		sb.append(".png");
		Image newImage=Image.createImage(sb.toString());
		image=Image.createImage(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), transform);
		if(image!=newImage) {
			newImage.dispose();
		}
	}


	
	/**
	 * The settlement node comes from StoreInfo by store id, not from where this checkstand is
	 * placed.
	 */
	public int[] getSettleNode() {
		return StoreInfo.settleNode[store.getId()];
	}
}
