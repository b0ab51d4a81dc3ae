/*
 * Adds up a round's rewards: gold, fractional bonus gold, additional gold and two alibi counts,
 * summed by calTotalGold and calTotalAlibi. reset zeroes every count but leaves perfect unchanged.
 */
package com.pelnolin.object;

public class Settle
{
	private int gold;
	private int alibi;
	private int alibiBound;
	private float goldBound;
	private int additionalGold;
	private boolean perfect = true;

	public void reset()
	{
		this.gold = 0;
		this.goldBound = 0;
		this.additionalGold = 0;
		this.alibi = 0;
		this.alibiBound = 0;
	}

	public void addGold(int gold)
	{
		this.gold += gold;
	}

	public void addGoldBound(float f)
	{
		// Fractions add up; the whole gold is taken when it is read, so adding 0.6 twice gives 1.
		this.goldBound += f;
	}

	public void addAdditionalGold(int gold)
	{
		// Replaces rather than adds, so only the last value passed counts.
		this.additionalGold = gold;
	}

	public void addAlibi(int alibi)
	{
		this.alibi += alibi;
	}

	public void addAlibiBound(int startLevel)
	{
		this.alibiBound += startLevel;
	}

	public int getGold()
	{
		return this.gold;
	}

	public int getGoldBound()
	{
		// Truncated toward zero, the same way calTotalGold counts it.
		return (int) this.goldBound;
	}

	public int calTotalGold()
	{
		return this.gold + (int) this.goldBound + this.additionalGold;
	}

	public int getAlibi()
	{
		return this.alibi;
	}

	public int getAlibiBound()
	{
		return this.alibiBound;
	}

	public int calTotalAlibi()
	{
		return this.alibi + this.alibiBound;
	}

	public int getAdditionalGold()
	{
		return this.additionalGold;
	}

	public boolean isPerfect()
	{
		return perfect;
	}

	public void setPerfect(boolean value)
	{
		this.perfect = value;
	}
}
