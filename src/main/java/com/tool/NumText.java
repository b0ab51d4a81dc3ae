/*
 * Draws one cell from an image cut into a grid of equal cells, chosen by number, for example to
 * show digits.
 */
package com.tool;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**是一个自定于的绘制数组 布局必须是横向图片相连·**/
public class NumText {
	Image image;
	private int column;
	int width,height;

	public NumText(Image image, int row, int column) {
		this.image = image;
		this.column = column; // 图片序列
		width = image.getWidth() / column; // 绘制数组的宽度
		height = image.getHeight() / row; // 绘制数组的高度
	}

	
	/**绘制每一个数字的时候**/
	public void drawNum(Graphics g, int num,       //需要绘制的数字...
				int x, int y,                      //绘制在屏幕上的位置....
				int anchor) {
		// Cells count left to right and then down. With 5 columns, num 7 draws the cell at x
		// 2*width, y 1*height.
		int c_r = num % column;
		int c_c = num / column;
		g.drawRegion(image, c_r * width, c_c * height, width, height, 0, x, y, anchor);//绘制然后必须知道anch属性·
	}

}
