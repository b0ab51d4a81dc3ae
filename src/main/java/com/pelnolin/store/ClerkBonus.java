/*
 * Holds a clerk's alibi bonus and hiring gold as read-only values.
 */
package com.pelnolin.store;

public class ClerkBonus {
	/** 提高口碑 */
	private int alibiBonus;
	/** 雇佣费用 */
	private int buyGold;

	public ClerkBonus(int alibiBonus, int buyGold) {
		super();
		this.alibiBonus = alibiBonus;
		this.buyGold = buyGold;
	}

	public int getAlibiBonus() {
		return alibiBonus;
	}

	public int getBuyGold() {
		return buyGold;
	}
	
}
