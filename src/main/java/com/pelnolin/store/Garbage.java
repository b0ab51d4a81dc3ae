/*
 * Draws one garbage sprite at a fixed position, loading its image from the path
 * "assets/store/garbage/" plus id; load must run before paint.
 */
package com.pelnolin.store;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Garbage extends GameObject {
	private Image image;

	private int id;

	public Garbage(Image image, int x, int y, int z, int id) {
		this.id = id;
	}

	public Garbage(int id, int x, int y, int z) {
		this.id = id;
		this.setX(x);
		this.setY(y);
		this.setZ(z);
	}

	public void load() {
		image = Image.createImage("assets/store/garbage/" + id + ".png");
	}

	/**
	 * position holds x, y and z, in that order.
	 */
	public Garbage(int id, int[] position) {
		this(id, position[0], position[1], position[2]);
	}

	public int getId() {
		return id;
	}

	@Override
	public void Update() {
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(image, getX(), getY(), 3);
	}

}
