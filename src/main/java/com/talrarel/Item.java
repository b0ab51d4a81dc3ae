package com.talrarel;

/**
 * One day's sign-in award. Status 0 not claimed, 1 claimed on its day, 2 made up by payment.
 */
public class Item {
    private final int awardId;
    private final int count;
    private int status;

    public Item(int awardId, int count) {
        this.awardId = awardId;
        this.count = count;
    }

    public int getAwardId() {
        return awardId;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
