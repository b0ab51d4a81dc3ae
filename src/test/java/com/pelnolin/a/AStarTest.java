/*
 * Tests the A* path search. The console demo's printout is captured and checked as a grid whose
 * star cells trace a shortest path through a wall gap. AStar is also run on small grids where 1 is
 * walkable and cells are indexed [x][y]. Those checks cover path shape and length, a start equal
 * to the end, an empty list when the goal is unreachable, and null when a coordinate is out of
 * range or on a blocked cell.
 */
package com.pelnolin.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/** The A* console check prints its path; AStar finds shortest 4-neighbour paths, [] if none, null for bad input. */
@RunWith(RobolectricTestRunner.class)
public class AStarTest {

    @Test
    public void consoleCheckPrintsAShortestPathAroundTheWall() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stream autoflushes, so all rows are captured before System.out is restored.
        System.setOut(new PrintStream(printed, true));
        try {
            com.pelnolin.a.Test.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String[] rows = printed.toString().split("\n");
        // The demo prints a 6-row grid of 10 columns each.
        assertEquals(6, rows.length);
        int stars = 0;
        for (int r = 0; r < 6; r++) {
            assertEquals(10, rows[r].length());
            assertEquals(r == 0 ? '*' : '=', rows[r].charAt(4)); // the wall is passed at its only gap
            stars += rows[r].replaceAll("[^*]", "").length();
        }
        assertEquals('*', rows[4].charAt(0));
        assertEquals('*', rows[3].charAt(8));
        // A 15-step path visits 16 cells, counting both ends.
        assertEquals(16, stars); // 15 steps: 4 up, 8 right, 3 down
    }

    @Test
    public void findsShortestWalkablePathsAndRejectsBadInput() {
        int[][] map = {
                {1, 1, 1, 1},
                {1, 0, 0, 1},
                {1, 1, 0, 1},
                {0, 1, 1, 1},
        };
        AStar aStar = new AStar(map);
        List<Node> path = aStar.search(2, 0, 1, 3);
        assertEquals(7, path.size()); // (2,0) (2,1) (3,1) (3,2) (3,3) (2,3) (1,3) and its mirror over the top
        Node first = path.get(0);
        Node last = path.get(path.size() - 1);
        assertTrue(first.getX() == 2 && first.getY() == 0 && last.getX() == 1 && last.getY() == 3);
        for (int i = 1; i < path.size(); i++) {
            Node a = path.get(i - 1);
            Node b = path.get(i);
            // Every step lands on a walkable cell and moves exactly one cell in x or y.
            assertEquals(1, map[b.getX()][b.getY()]);
            assertEquals(1, Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY()));
        }
        // A start equal to the end gives a path of that single node.
        assertEquals(1, aStar.search(new int[] {0, 0}, new int[] {0, 0}).size());

        int[][] walled = {{1, 0, 1}, {1, 0, 1}};
        // Column 1 is all blocked here, so the goal cannot be reached and the result is empty, not
        // null.
        assertTrue(new AStar(walled).search(0, 0, 1, 2).isEmpty());
        assertNull(aStar.search(-1, 0, 0, 0));
        // Column 4 lies outside the 4-column map.
        assertNull(aStar.search(0, 0, 0, 4));
        // (1,1) is a blocked start, and (3,0) below is a blocked end.
        assertNull(aStar.search(1, 1, 0, 0));
        assertNull(aStar.search(0, 0, 3, 0));
    }
}
