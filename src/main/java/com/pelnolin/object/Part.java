/*
 * Moves a staff member around the floor: it spawns on a random cell equal to 1, and once work has
 * built its animation, Update loops Idel, Move and Finish, each time routing with A* from its
 * current node to another random cell. Until work runs, Update does nothing.
 */
package com.pelnolin.object;

import android.util.Log;

import com.pelnolin.a.AStar;
import com.pelnolin.a.Node;

import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

import java.util.List;

public class Part extends AINPC {// 店员

	private final int[][][] paths;

	private int[][] map;// 寻路的地图容器

	public Part(int[][][] paths, int[][] map) {
		this.paths = paths;
		this.map = map.clone();
		// Needs at least one cell equal to 1 in map, since getSpawn recurses on each miss.
		currNode = getSpawn(map);
		setPosition(currNode);
	}

	private Node getSpawn(int[][] map) {
		int x = OttSystem.random.nextInt(map.length);
		int y = OttSystem.random.nextInt(map[x].length);
		if (map[x][y] == 1) {
			return new Node(x, y, null);
		}
		return getSpawn(map);
	}

	private void setPosition(Node node) {
		int[] point = paths[node.getX()][node.getY()];
		setPosition(point[0], point[1]);
		setSudoku(point[2], point[3]);
	}

	@Override
	public void work() {
		// getCustomPath also sets speed, so sprite and walking speed are chosen together.
		Image image = Image.createImage(getCustomPath());
		animation = new TextureAnimation(image, 8, 2);
		animation.setAnchor(33);
		setPosition(getX(), getY());
	}

	private List<Node> getNodePath(int[] start, int[] end) {
		AStar aStar = new AStar(map);
		// A fresh AStar runs on map per call; the result lands in nodes and a null route is logged
		// with both grid points.
		nodes = aStar.search(start, end);
		if (nodes == null) {
			StringBuffer sbr = new StringBuffer();
			sbr.append("[start:").append(start[0]).append("-").append(start[1])
					.append("],");
			sbr.append("[end:").append(end[0]).append("-").append(end[1])
					.append("]");
			Log.e("顾客", sbr.toString());
		}
		return nodes;
	}

	private List<Node> getNodePath() {
		// The destination is any random cell equal to 1, possibly the current one.
		Node node = getSpawn(map);
		nodes = getNodePath(new int[] { currNode.getX(), currNode.getY() },
				new int[] { node.getX(), node.getY() });
		return nodes;
	}

	public int[][] getPath() {
		if (nodes != null && nodes.size() > 0) {
			int[][] points = new int[nodes.size()][];
			for (int i = 0; i < points.length; i++) {
				Node node = nodes.get(i);
				int[] point = paths[node.getX()][node.getY()];
				points[i] = point;
			}
			return points;
		}
		return null;
	}

	private enum State {
		Idel, Move, Finish
	}

	private State state = State.Idel;

	@Override
	public void Update() {
		if (animation != null) {
			super.Update();
			switch (state) {
			case Idel:
				nodes = getNodePath();
				Move(getPath());
				state = State.Move;
				break;
			case Move:
				if (IsTarget()) {
					state = State.Finish;
				} else {
					Move();
				}
				break;
			case Finish:
				state = State.Idel;
				break;
			}
		}
	}

	private String getCustomPath() {
		int randomNum = OttSystem.random.nextInt(4);
		// + binds tighter than <<, so speed is (randomNum + 1) * 16: 16, 32, 48 or 64, paired with
		// sprite 1001 to 1004.
		speed = randomNum + 1 << 4;
		StringBuffer sb = new StringBuffer("assets/main/part/");
		sb.append(randomNum + 1000 + 1);
		sb.append(".png");
		return sb.toString();
	}
}
