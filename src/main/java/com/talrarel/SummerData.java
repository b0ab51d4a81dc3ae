package com.talrarel;

/**
 * The 30-day sign-in calendar: cell [i][j] is day i*6+j+1.
 */
public class SummerData {

    /**
     * Award id and count of each weekday column, the count growing with the row. Ids as
     * SignInView.calSignAward reads them: 1-3 tycoon cards, 4 chests, 5 reputation, 6 gold.
     */
    private static final int[][] AWARDS = {{6, 20000}, {5, 100}, {1, 1}, {6, 50000}, {2, 1}, {4, 1}};

    public static final Item[][] signItems = new Item[5][6];

    static {
        for (int i = 0; i < signItems.length; i++) {
            for (int j = 0; j < signItems[i].length; j++) {
                signItems[i][j] = new Item(AWARDS[j][0], AWARDS[j][1] * (i + 1));
            }
        }
    }
}
