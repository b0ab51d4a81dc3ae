/*
 * Base for walking characters: the optional animation does all drawing and updating, so Update and
 * paint do nothing until a subclass assigns it. Facing is chosen by tiling row and transform,
 * depth by the sudoku cell, and subclasses supply work.
 */
package com.pelnolin.object;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;

public abstract class NPC extends GameObject {

	public enum Dir {
		Up, Down, Left, Right;
	}

	protected Dir dir = Dir.Left;

	protected TextureAnimation animation;
	protected Sudoku sudoku;

	public NPC() {
		// 默认置为-1
		sudoku = new Sudoku(-1, -1);
	}

	public void setDirection(Dir dir) {
		this.dir = dir;
		// Needs an animation. Up and Left share row 0 and Down and Right row 1; transform 2 tells
		// each pair apart.
		switch (dir) {
		case Up:
			animation.setTilingY(0);
			animation.setTransform(2);
			break;
		case Down:
			animation.setTilingY(1);
			animation.setTransform(0);
			break;
		case Left:
			animation.setTilingY(0);
			animation.setTransform(0);
			break;
		case Right:
			animation.setTilingY(1);
			animation.setTransform(2);
			break;
		}
	}

	public void setSudoku(int x, int y) {
		if (sudoku.getX() != x || sudoku.getY() != y) {
			sudoku.setX(x);
			sudoku.setY(y);
			int z = 100 * sudoku.getF();
			setZ(z);
		}
	}

	public int[] limtTo(int[] ap, int[] bp, float step) {
		// Linear step clamped at 1 only above: ap {0, 0}, bp {10, 20} and step 0.5 give {5, 10},
		// and any step of 1 or more gives bp.
		float time = Math.min(1, step);
		int[] point = new int[ap.length];
		for (int i = 0; i < point.length; i++) {
			point[i] = (int) (ap[i] + (bp[i] - ap[i]) * time);
		}
		return point;
	}

	public void setPosition(int x, int y, int z) {
		setPosition(x, y);
		setZ(z);
	}

	protected void setPosition(int x, int y) {
		setX(x);
		setY(y);
		if (animation != null) {
			animation.setPosition(x, y);
		}
	}

	protected int[] arrayClone(int[] array) {
		int[] a = new int[array.length];
		System.arraycopy(array, 0, a, 0, a.length);
		return a;
	}

	protected int distanceSquared(int[] a, int[] b) {
		int x = b[0] - a[0];
		int y = b[1] - a[1];
		return x * x + y * y;
	}

	protected float distance(int[] a, int[] b) {
		return (float) Math.sqrt(distanceSquared(a, b));
	}

	public abstract void work();

	@Override
	public void Update() {
		if (animation != null) {
			animation.Update();
		}
	}

	@Override
	public void paint(Graphics g) {
		if (animation != null) {
			animation.paint(g);
		}
	}
}
