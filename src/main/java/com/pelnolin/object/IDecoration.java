/*
 * Static decoration drawn as one image at its position, ordered in depth by its sudoku cell.
 */
package com.pelnolin.object;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public abstract class IDecoration extends GameObject {

	protected Image image;
	protected Sudoku sudoku;

	public IDecoration() {
		sudoku = new Sudoku(-1, -1);
	}

	public void setSudoku(int x, int y) {
		// z changes only when the cell changes, set to 100 times sudoku.getF(); starting at (-1,
		// -1) makes the first real cell apply.
		if(sudoku.getX() != x || sudoku.getY() != y){
			sudoku.setX(x);
			sudoku.setY(y);
			int z = 100 * sudoku.getF();
			setZ(z);
		}
	}

	public void setXY(int x, int y) {
		setX(x);
		setY(y);
	}

	@Override
	public void Update() {

	}

	public abstract void loadImage(); 

	@Override
	public void paint(Graphics g) {
		g.drawImage(image, getX(), getY(), 20);
	}
}
