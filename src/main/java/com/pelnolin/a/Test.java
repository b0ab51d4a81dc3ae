/*
 * Console check of AStar: builds a 6×10 grid with a wall column of 0s, searches between two cells
 * and prints the grid with path cells as '*'. A null result is reported as bad input and an empty
 * list as no path found.
 */
package com.pelnolin.a;

import java.util.List;

public class Test {

	public static void main(String[] args) {
		int[][] map = new int[6][10];
		map[0] = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}; 
		map[1] = new int[]{1, 1, 1, 1, 0, 1, 1, 1, 1, 1};
		map[2] = new int[]{1, 1, 1, 1, 0, 1, 1, 1, 1, 1};
		map[3] = new int[]{1, 1, 1, 1, 0, 1, 1, 1, 1, 1};
		map[4] = new int[]{1, 1, 1, 1, 0, 1, 1, 1, 1, 1};
		map[5] = new int[]{1, 1, 1, 1, 0, 1, 1, 1, 1, 1};
		AStar aStar = new AStar(map, 6, 10);
		List<Node> resultNodes = aStar.search(4, 0, 3, 8);
		if (resultNodes == null) { // 传输数据有误
			System.out.println("传输数据有误！");
		} else {
			if (resultNodes.size() != 0) { // 找到
				for (Node node : resultNodes) {
					// Node X indexes the row and Y the column, matching map[row][col].
					map[node.getX()][node.getY()] = -1;
				}
				// draw a map
				StringBuffer sbr = new StringBuffer();
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 10; j++) {
						if (map[i][j] == 1)
							sbr.append(" ");
						else if (map[i][j] == 0)
							sbr.append("=");
						else if (map[i][j] == -1)
							sbr.append("*"); // 路线
					}
					sbr.append("\n");
				}
				System.out.println(sbr.toString());
			} else { // 没找到
				System.out.println("没找到！");
			}
		}
	}

}
