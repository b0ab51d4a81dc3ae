/*
 * Cuts one image into tileX by tileY equal cells and draws one cell per call, passing that cell's
 * own stored transform to drawRegion. Frames are numbered row by row. next and setFrame move the
 * current frame but never wrap, so stepping past the last frame throws.
 */
package com.pelnolin.object;

import android.util.Log;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class SpriteAnimation {
	private int frameId;
	private int width;
	private int height;
	private int[][] spriteDatas;//x, y, transform
	private Image src;
	/**
	 * Same array object as the current entry in spriteDatas, so setTranform(int) changes the
	 * stored transform of that frame.
	 */
	private int[] spriteData;
	public SpriteAnimation(Image image,int tileX) {
		this(image, tileX, 1);
	}
	public SpriteAnimation(String path, int tileX) {
		this(Image.createImage(path), tileX);
	}
	public SpriteAnimation(Image image,int tileX, int tileY) {
		src = image;
		width = image.getWidth() / Math.max(1, tileX);
		height = image.getHeight() / Math.max(1, tileY);
		spriteDatas = new int[tileX*tileY][];
		for(int i=0;i<spriteDatas.length;i++){
			// Row-major order: with tileX 4, frame 5 is row 1, column 1, at source (width,
			// height).
			int y = i/tileX,x = i%tileX;
			spriteDatas[i] = new int[]{x*width,y*height,0};
			Log.i("SpriteAnimation", y+"==="+x);
		}
		spriteData = spriteDatas[0];
	}
	
	public void next() {
		setFrame(frameId + 1);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()	{
		return height;
	}

	public void setFrame(int value)
	{
		if(value>= spriteDatas.length){
			throw new ArrayIndexOutOfBoundsException("Bad frameId");
		}
		this.frameId = value;
		spriteData = spriteDatas[frameId];
	}
	
	public void setTranform(int value){
		spriteData[2] = value;
	}
	
	public void setTranform(int frameId, int value){
		if(frameId>= spriteDatas.length){
			throw new ArrayIndexOutOfBoundsException("Bad frameId");
		}
		spriteDatas[frameId][2] = value;
	}
	
	public void paint(Graphics g, int x, int y, int anchor)
	{
		paint(g, frameId, x, y, anchor);
	}
	public void paint(Graphics g, int index, int x, int y, int anchor)
	{
		g.drawRegion(src.getBitmap(),
				spriteDatas[index][0],
				spriteDatas[index][1], 
				width, height,
				spriteDatas[index][2], x, y, anchor);
	}

}
