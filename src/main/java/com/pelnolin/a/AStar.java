/*
 * Finds shortest four-way routes on an int grid indexed [x][y], where x is the row. search orders
 * open nodes by f, skips stale queue entries, and expands neighbours whose step count beats the
 * best recorded for that cell. When the end is popped, search follows parent links back to the
 * start and reverses them. On this unit-cost four-way grid the Manhattan estimate never overstates
 * the steps left, so the first path popped at the end is a shortest one. Each call builds its own
 * cost table, so searches share only the map.
 */
package com.pelnolin.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* path finding on a grid where 1 is walkable and 0 blocked, moving to the four neighbours.
 */
public class AStar {
    private static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    private final int[][] map;
    private final int rows;
    private final int columns;

    public AStar(int[][] map) {
        // The width is taken from the first row, so an empty map throws here.
        this(map, map.length, map[0].length);
    }

    public AStar(int[][] map, int rows, int columns) {
        this.map = map;
        this.rows = rows;
        this.columns = columns;
    }

    public List<Node> search(int[] start, int[] end) {
        return search(start[0], start[1], end[0], end[1]);
    }

    /**
     * The cells from start to end inclusive, in walking order; an empty list when no path
     * exists; null when a point is outside the map or blocked.
     */
    public List<Node> search(int startX, int startY, int endX, int endY) {
        if (!isWalkable(startX, startY) || !isWalkable(endX, endY)) {
            return null;
        }
        // Best step count found so far for each cell; MAX_VALUE marks an unreached cell, so any
        // real count is smaller.
        int[][] cost = new int[rows][columns];
        for (int[] row : cost) {
            Arrays.fill(row, Integer.MAX_VALUE);
        }
        PriorityQueue<Node> open = new PriorityQueue<Node>(11, (a, b) -> Integer.compare(a.f, b.f));
        Node start = new Node(startX, startY, null);
        start.f = distance(startX, startY, endX, endY);
        // The start's g stays at its default 0, matching this recorded cost.
        cost[startX][startY] = 0;
        open.add(start);
        while (!open.isEmpty()) {
            Node node = open.poll();
            if (node.g > cost[node.getX()][node.getY()]) {
                continue; // a shorter way to this cell was queued later
            }
            // The end is tested when popped, not when queued, so its cost is final; when start
            // equals end the result is that one cell.
            if (node.getX() == endX && node.getY() == endY) {
                List<Node> path = new ArrayList<Node>();
                for (Node n = node; n != null; n = n.parent) {
                    path.add(n);
                }
                Collections.reverse(path);
                return path;
            }
            for (int[] step : STEPS) {
                int x = node.getX() + step[0];
                int y = node.getY() + step[1];
                int g = node.g + 1;
                if (isWalkable(x, y) && g < cost[x][y]) {
                    cost[x][y] = g;
                    Node next = new Node(x, y, node);
                    next.g = g;
                    next.f = g + distance(x, y, endX, endY);
                    open.add(next);
                }
            }
        }
        return new ArrayList<Node>();
    }

    private boolean isWalkable(int x, int y) {
        // The row-length test treats cells past a short row as blocked, so a ragged map is read
        // without going out of bounds.
        return x >= 0 && x < rows && y >= 0 && y < columns && y < map[x].length && map[x][y] == 1;
    }

    private static int distance(int x, int y, int endX, int endY) {
        return Math.abs(endX - x) + Math.abs(endY - y);
    }
}
