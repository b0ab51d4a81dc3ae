/*
 * Draws a pointing finger over a rectangle with a ripple animation beneath it. Update drives two
 * timers from Time.time: the ripple frame changes every 150 ms and the finger's bob offset every
 * 60 ms. paint places both images using the rect given to set. The images are static, so each new
 * instance reloads them for all instances.
 */
package com.pelnolin.object;

import android.graphics.Rect;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class SelectBox extends GameObject
{
	/**
	 * rotate 90
	 **/
	public static final byte TRANS_ROT90 = 5;

	/**
	 * rotate 270
	 **/
	public static final byte TRANS_ROT270 = 6;

	/**
	 * rotate 180
	 **/
	public static final byte TRANS_ROT180 = 3;

	/**
	 * no transform
	 **/
	public static final byte TRANS_NONE = 0;

	/**
	 * flip horizontal
	 **/
	public static final byte TRANS_MIRROR = 2;

	/**
	 * flip horizontal * rotate 180
	 **/
	public static final byte TRANS_MIRROR_ROT180 = 1;

	/**
	 * flip horizontal * rotate 270
	 **/
	public static final byte TRANS_MIRROR_ROT270 = 4;

	/**
	 * flip horizontal * rotate 90
	 **/
	public static final byte TRANS_MIRROR_ROT90 = 7;


	private Rect rect = new Rect();

	private static Image selectBitmap;
	private static Image[] bitAnims;
	private int animId;
	/**
	 * Bob offset captured when the ripple restarts, so each ripple stays at the height the finger
	 * had at that moment.
	 */
	private int animY;

	private int frameId;

	private long frameTime;
	private long lastTime;
	private int offset;

	/**
	 * Frames per bob half-cycle. The mask cps - 1 needs a power of two, and the shift by 3 in
	 * Update assumes 8.
	 */
	private int cps = 8;

	public SelectBox()
	{
		initBitmap();
	}

	private void initBitmap()
	{
		selectBitmap = Image.createImage("assets/finger/click_finger.png");
		bitAnims = new Image[5];
		bitAnims[0] = Image.createImage("assets/finger/click_1.png");
		bitAnims[1] = Image.createImage("assets/finger/click_2.png");
		bitAnims[2] = Image.createImage("assets/finger/click_3.png");
		bitAnims[3] = Image.createImage("assets/finger/click_4.png");
		bitAnims[4] = Image.createImage("assets/finger/click_5.png");
	}
	
	public Rect getRect()
	{
		return rect;
	}

	/**
	 * Android Rect.set takes left, top, right, bottom, so width and height land in right and
	 * bottom, which paint halves as sizes.
	 */
	public void set(int x, int y, int width, int height)
	{
		rect.set(x, y, width, height);
	}

	@Override
	public void Update()
	{
		if (Time.time > lastTime + 150l)
		{
			lastTime = Time.time;
			// animId steps 0, 1, 2, 3, 4 and then wraps to 0, one step every 150 ms.
			animId = (animId + 1 < bitAnims.length) ? (animId + 1) : 0;
			if (animId == 0)
				animY = offset;
		}

		if (Time.time - frameTime > 60l)
		{
			frameTime = Time.time;
			frameId++;
			// Example: frameId 9 gives 9 & 7 = 1, the odd cycle flips it to 7, and offset becomes
			// 14; offsets run from 0 to 16 in steps of 2.
			int frame = frameId & (cps - 1);
			// every other cycle of 8 frames runs backwards, so the finger bobs up and down
			if (((frameId >> 3) & 1) != 0)
				frame = cps - frame;

			offset = frame;
			offset <<= 1;

		}
	}

	@Override
	public void paint(Graphics g)
	{
		paint(g, rect.left, rect.top);
	}

	public void paint(Graphics g, int x, int y)
	{
		// With rect.right holding the width, this is the horizontal middle moved 8 left; for
		// example, x 100 and width 60 give 122.
		int centerX =  x + (rect.right >> 1) - 8;
		int centerY =  y + (rect.bottom >> 1) - 2;

		// paint texture
		g.drawImage(bitAnims[animId], centerX - (bitAnims[animId].getWidth() >> 1) + 15, centerY - (bitAnims[animId].getHeight() >> 1) + 15 - animY, 20);

		// paint chosen square
		g.drawImage(selectBitmap, centerX, centerY -offset , 20);
	}

}
