/*
 * Draws one cell of an image cut into a tilingX by tilingY grid at the object's position. next and
 * setFrame choose the column as frameId, wrapping to 0 after the last column and then calling the
 * listener's OnFinish. setTilingX and setTilingY choose a clamped cell directly. paint uses the
 * current source offsets, transform and anchor.
 */
package com.pelnolin.object;

import android.util.Log;

import com.pelnolin.effect.SpriteListener;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class TextureSprite extends GameObject {
	
	private Image src;
	protected int tilingX, tilingY;
	private int width,height,x_src,y_src, transform;
	protected int x_t, y_t, frameId;
	private int anchor = 20;
	private SpriteListener listener;
	
	
	public TextureSprite(Image image,int tileX, int tileY) {
		src = image;
		this.tilingX = tileX;
		this.tilingY = tileY;
		width= image.getWidth()/Math.max(1, tileX);
		height= image.getHeight()/Math.max(1, tileY);
	}

	public TextureSprite(Image image,int tileX) {
		this(image, tileX,1);
	}
	
	public TextureSprite(String path,int tileX) {
		this(Image.createImage(path),tileX);
	}

	public void next(){
		frameId ++;
		updateFrame();
	}

	private void updateFrame() {
		// The wrap triggers when frameId reaches tilingX exactly; next raises it by one and
		// setFrame only sets values below tilingX.
		if(frameId == tilingX){
			frameId = 0;
			if(listener!=null){
				listener.OnFinish(this);
			}
		}
		x_src=frameId*width;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setFrame(int value) {
		if(value < tilingX && value != frameId){
			frameId = value;
			updateFrame();
		}
	}

	public void setPosition(int x, int y) {
		setX(x);
		setY(y);
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	public void setTilingY(int y) {
		// Clamped to the range 0 to tilingY - 1; for example, tilingY 4 and y 9 give row 3 and
		// y_src 3 * height.
		this.y_t=Math.min(tilingY-1,Math.max(0, y));
		this.y_src =y_t * height;
	}
	public void setTilingX(int x) {
		this.x_t=Math.min(tilingX-1,Math.max(0, x));
		// frameId is left as is, so the next call to next moves on from frameId and overwrites
		// this column.
		this.x_src = x_t * width;
	}
	
	@Override
	public void paint(Graphics g) {		
		g.drawRegion(src.getBitmap(), x_src,y_src, width,height, transform, getX(), getY(),
				anchor);
	}

	@Override
	public void Update() {}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
		
	}
	
	public void infoLog(String dir) {
		Log.i("图片精灵", "方向："+dir+"|x_src:"+x_src+"|y_src:"+y_src+"|width:"+width+"|height:"+height+"|getX():"+getX()+"|getY():"+getY());
	}
	
	public Image getImage() {
		return src;
	}

	public void setListener(SpriteListener listener) {
		this.listener = listener;
		
	}

}
