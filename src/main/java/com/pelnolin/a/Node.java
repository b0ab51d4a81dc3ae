package com.pelnolin.a;

/**
 * A grid cell on a found path: x is the row, y the column.
 */
public class Node {
    private final int x;
    private final int y;
    final Node parent;
    /** Steps from the start, and that plus the estimate to the end, while searching. */
    int g, f;

    public Node(int x, int y, Node parent) {
        this.x = x;
        this.y = y;
        this.parent = parent;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
