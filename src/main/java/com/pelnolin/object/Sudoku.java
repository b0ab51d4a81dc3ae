/*
 * Holds a grid position and keeps f equal to x + y, recomputing it in the constructor and in each
 * setter.
 */
package com.pelnolin.object;

public class Sudoku {
	private int x, y, f;
	public Sudoku(int x, int y) {
		this.x = x;
		this.y = y;
		calF();
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setX(int x) {
		this.x = x;
		calF();
	}
	public void setY(int y) {
		this.y = y;
		calF();
	}
	public int getF() {
		return f;
	}
	private void calF() {
		this.f = this.x + this.y;
	}
}
