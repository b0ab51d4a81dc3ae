/*
 * Holds a manager's gain and sale multipliers, alibi bonus and lock gold, either passed in
 * directly or read from a StoreInfo.MANAGER_BONUS row by id. The array form stores alibi and lock
 * gold as ints, scaling the lock gold by 10000.
 */
package com.pelnolin.store;

import com.pelnolin.info.StoreInfo;

/**
 * 
 * 肚子奖励
 */
public class ManagerBonus {
	/**
	 * 营收奖励
	 */
	private float gainsBonus;
	/**
	 * 成交奖励
	 */
	private float sellBonus;
	/**
	 * 口碑增加值
	 */
	private int alibiBonus;
	/**
	 * 锁定金额
	 */
	private int lockGold;
	
	public ManagerBonus(float gainsBonus, float sellBonus, int alibiBonus, int lockGold) {
		super();
		this.gainsBonus = gainsBonus;
		this.sellBonus = sellBonus;
		this.alibiBonus = alibiBonus;
		this.lockGold = lockGold;
	}
	
	public ManagerBonus(float[] array) {
		// The cast binds before the multiply, so 2.7 becomes 2*10000 = 20000.
		this(array[0], array[1], (int) array[2], (int) array[3]*10000);
	}

	public float getGainsBonus() {
		return gainsBonus;
	}

	public float getSellBonus() {
		return sellBonus;
	}

	public int getAlibiBonus() {
		return alibiBonus;
	}

	public int getLockGold() {
		return lockGold;
	}

	public static ManagerBonus creatManagerBonus(int id) {
		return new ManagerBonus(StoreInfo.MANAGER_BONUS[id]);

	}
}
