/*
 * Holds a level's unlock requirement. The cost is given in units of ten thousand and stored
 * multiplied, so 5 becomes 50000.
 */
package com.pelnolin.store;

public class StoreLock {
	private int lv;
	private int cost;
	private int alibi;

	public StoreLock(int lv, int cost, int alibi) {
		this.lv = lv;
		this.cost = cost * 10000;
		this.alibi = alibi;
	}

	public int getLv() {
		return lv;
	}

	public int getCost() {
		return cost;
	}

	public int getAlibi() {
		return alibi;
	}
}
