/*
 * Draws a pointer image that bobs up and down above a rectangle. Update changes a vertical offset
 * on a timer, and paint places the image from the rect minus that offset.
 */
package com.bravirio;

import android.graphics.Rect;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class Finger extends GameObject{
	private static Image selectBitmap;
	private Rect rect = new Rect();
	private int offset;
	private int cps = 8;
	private int frameId;
	private long frameTime;

	public Finger() {
		initBitmap();
	}

	private void initBitmap() {
		selectBitmap = Image.createImage("assets/bravirio/finger.png");
	}

	public Rect getRect() {
		return rect;
	}

	@Override
	public void Update() {
		// Every 60 ms frameId grows by one. id counts 0..7, and while bit 3 of frameId is set it
		// runs 8 down to 1, so offset = 2 * id climbs from 0 to 14 and then falls from 16 to 2
		// over 16 ticks. For example, frameId 9 gives id 1, flipped to 7, so offset is 14.
		if(Time.time - frameTime > 60){
			frameTime = Time.time;
			int id = ++frameId;
			id &= cps - 1;
			if ((frameId >> 3 & 1) != 0) {
				id = cps - id;
			}
			offset = id;
			offset <<= 1;
		}
	}

	@Override
	public void paint(Graphics g) {
		paint(g, rect.left - 20, rect.top - 8);
	}

	public  void paint(Graphics g, int x, int y) {
		x += rect.right >> 1;
		y += rect.bottom >> 1;
		g.drawImage(selectBitmap, x, y - offset, 20);
	}

	public static final byte TRANS_NONE = 0;
	public static final byte TRANS_ROT90 = 5;
	public static final byte TRANS_ROT180 = 3;
	public static final byte TRANS_ROT270 = 6;
	public static final byte TRANS_MIRROR = 2;
	public static final byte TRANS_MIRROR_ROT180 = 1;
	public static final byte TRANS_MIRROR_ROT270 = 4;
	public static final byte TRANS_MIRROR_ROT90 = 7;
}
