/*
 * Static station constants plus six Bus objects built at class load, each from its index and its
 * Position row, after which only the first one has setLv(1) applied.
 */
package com.pelnolin.info;

import com.pelnolin.object.Bus;

public class StationInfo {

	//解锁车站所需的金币
	public static final int UnLockGold = 500000;
	//停车费用计算器
	public static final int[] BUS_PRICE = {0,30,60,120,240,480};
	//大巴车基本容量
	public static final int[][] BENEFITS ={{}};
	//升级大巴需要的材料配件-汽车轮胎x2、玻璃x2、漆x2、铁皮x2
	public static int[] PARTS = new int[]{0,10,10,10};
	public static final int[][] Position = new int[][]{
		{386,181},{475,181},{563,181},{650,181},{737,181},{826,181}
	};
	public static final Bus[] BUS = new Bus[6];
	public static boolean busLock = false;
	static{
		for(int i = 0;i<BUS.length;i++)
		{		
			BUS[i] = new Bus(i,0,Position[i]);
		}
		BUS[0].setLv(1);
	}
	
}
