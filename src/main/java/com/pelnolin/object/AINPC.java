/*
 * Moves an NPC along a list of waypoints in timed straight segments. Move(int[][]) copies the path
 * and starts the first segment. Move() is then called each frame to interpolate between start and
 * target. Once a segment's time is used up, calArriveTime starts the next one and turns the NPC
 * toward it. nodes must hold one grid node per waypoint, index for index.
 */
package com.pelnolin.object;

import com.pelnolin.a.Node;

import frame.ott.game.core.Time;

import java.util.List;

public abstract class AINPC extends NPC {
	/** 开始 */
	protected int[] start;
	/** 目标 */
	protected int[] target;
	/** 当前的位置 */
	protected int[] current;
	/** 计算刚走的时间 */
	private long smTime;
	/** 耗费的总时间 */
	private float totalTime;
	/** 当前所在的网格点 */
	protected Node currNode;
	/** 按实际的格子数来说 */
	protected List<Node> nodes;
	/** 因为有转角的情况，得给转角引用一个缩减路径 */
	private int[][] path;
	/** 转角的记录点 */
	protected int pathId;
	protected int speed = 100;
	private boolean arrive = true;

	/** 计算达到目标点需要的时间 */
	private void calArriveTime() {
		// 当前已在路径中或则是支路径中，计算最终的目标,可避免处理转角
		if (path == null || nodes == null)
			return;

		if (pathId < path.length) {
			start = path[pathId];
			// 接下来的一个节点
			target = path[Math.min(path.length - 1, pathId + 1)];
			float distance = distance(start, target);
			smTime = Time.time;
			// Segment time is 1000 * distance / speed ms, at least 1 ms, so speed 100 over
			// distance 250 takes 2500 ms. The last waypoint is paired with itself, giving a 1 ms
			// segment before arrival is set.
			totalTime = Math.max((1000 * distance / speed), 1);

			// 记录当前的格子位置
			currNode = nodes.get(pathId);
			pathId++;

			Node next = nodes.get(Math.min(path.length - 1, pathId));

			// Grid x grows downward and y grows to the right. Equal cells keep the current
			// direction.
			if (next.getX() > currNode.getX())// 下
				setDirection(Dir.Down);
			else if (next.getX() < currNode.getX())// 上
				setDirection(Dir.Up);
			else if (next.getY() > currNode.getY())// 右
				setDirection(Dir.Right);
			else if (next.getY() < currNode.getY())// 左
				setDirection(Dir.Left);
		} else {
			// 到达目标点
			arrive = true;
			currNode = nodes.get(path.length - 1);
			pathId = 0;
		}
	}

	/**
	 * 移动到某个节点
	 * 
	 * @param path
	 **/
	public void Move(int[][] path) {
		if (path == null)
			return;

		pathId = 0;
		// Deep copy, so later changes to the caller's arrays do not move the NPC.
		this.path = new int[path.length][];
		for (int i = 0; i < path.length; i++) {
			this.path[i] = path[i].clone();
		}

		calArriveTime();
		arrive = false;
	}

	/** 是否到达目地了 */
	protected boolean IsTarget() {
		return arrive;
	}

	/** 逐帧移动 */
	public void Move() {
		if (!arrive) {
			// Elapsed share of the segment. p holds the position, then two sudoku values.
			int[] p = limtTo(start, target, (Time.time - smTime) / (totalTime));
			setPosition(p[0], p[1]);
			setSudoku(p[2], p[3]);

			if (Time.time - smTime >= totalTime) {
				calArriveTime();
			}
		}
	}
}
