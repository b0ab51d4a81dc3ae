/*
 * Holds the game's shared state as static fields: the goods of every shelf, the player, gold, card
 * counters, card dates and the table of paid items, all filled in when the class loads. Other code
 * reads and changes these fields directly or through the gold and card helpers, which compare the
 * stored CustomDate values against loginTime.
 */
package com.pelnolin.info;

import com.pelnolin.good.Good;
import com.pelnolin.object.CustomDate;
import com.pelnolin.store.Player;
import com.pay.PayProp;

import java.util.ArrayList;
import java.util.HashMap;

public class GameInfo {
	public static final String UNIT =  "";
	
	//商品内容，记录玩家商品货物的货量，价格等信息
	public static final HashMap<String, ArrayList<Good>>  goodMap = new HashMap<String, ArrayList<Good>>();
	//玩家信息，较为重要的信息如金钱，道具，成就
	public static final Player player = new Player();
	
	
	//游戏主要数据内容
	public static boolean FinishEngage = false;
	public static int alibi = 100;	
	/**
	 * Private, so changes go through setGold, addGold and cutGold.
	 */
	private static int gold = 1000000;	
	public static int userGold = 0;
	public static int [] customerCards = new int[]{
		2,2,2
	};
	public static int[] GreatCards = new int[]{
		0,2,1,1
	};
	
	//顾客信息
	public static long customTime = System.currentTimeMillis();
	
	public static CustomDate WeekCardStartTime = new CustomDate(0);//周卡启动日期
	public static CustomDate MonthCardStartTime= new CustomDate(0);//月卡启动日期
	public static CustomDate receiveMonthTime= new CustomDate(0);//领取月卡时间
	public static CustomDate receiveWeekTime= new CustomDate(0);//领取周卡时间
	public static CustomDate loginTime= new CustomDate(System.currentTimeMillis());//登录时间
	
	public static final PayProp[] payProps = new PayProp[29];
	/**
	 * Each shelf name from ShelfBean keys a list of ten goods whose type is the shelf index: id 0
	 * starts unlocked with 1000 units, ids 1 to 9 start locked with none.
	 */
	static
	{
		//盘点所有货架
		for(int i = 0;i<ShelfBean.names.length;i++)
		{
			ArrayList<Good> goods = new ArrayList<Good>();
			goodMap.put(ShelfBean.getName(i), goods);
			//编号为0，类型为i，
			goods.add(new Good(0, i, 1000,false));
			for(int j=1;j<10;j++)
			{
				goods.add(new Good(j, i, 0,true));
			}
		}
		// Each entry's first argument equals its array index.
		payProps[0 ] = new PayProp(0, 10, "TOOL1", "店铺1货架解锁", "永久解锁该店铺一个货架");	
		payProps[1 ] = new PayProp(1, 10, "TOOL2", "店铺2货架解锁", "永久解锁该店铺一个货架");	
		payProps[2 ] = new PayProp(2, 10, "TOOL3", "店铺3货架解锁", "永久解锁该店铺一个货架");	
		payProps[3 ] = new PayProp(3, 10, "TOOL4", "店铺4货架解锁", "永久解锁该店铺一个货架");	
		payProps[4 ] = new PayProp(4, 10, "TOOL5", "店铺5货架解锁", "永久解锁该店铺一个货架");	
		payProps[5 ] = new PayProp(5, 15, "TOOL6", "雕像解锁", "永久解锁店铺雕像");					
		payProps[6 ] = new PayProp(6, 15, "TOOL7", "超级店长", "永久解锁一名超级店长");						
		payProps[7 ] = new PayProp(7,  10, "TOOL8", "大巴车2", "永久购买大巴车2");							
		payProps[8 ] = new PayProp(8,  10, "TOOL9", "大巴车3", "永久购买大巴车3");							
		payProps[9] = new PayProp(9,  10, "TOOL10", "大巴车4", "永久购买大巴车4");							
		payProps[10] = new PayProp(10, 10, "TOOL11", "大巴车5", "永久购买大巴车5");	
		payProps[11] = new PayProp(11, 10, "TOOL12", "大巴车6", "永久购买大巴车6");	
		payProps[12] = new PayProp(12, 3, "TOOL13", "金钱大亨x1", "获得1个金钱大亨");
		payProps[13] = new PayProp(13, 3, "TOOL14", "口碑大亨x1", "获得1个口碑大亨");
		payProps[14] = new PayProp(14, 3, "TOOL15", "扫货大亨x1",  "获得1个扫货大亨");
		payProps[15] = new PayProp(15, 18, "TOOL16", "大亨卡包", "金钱大亨、口碑大亨、扫货大亨，各3个");
		payProps[16] = new PayProp(16, 15, "TOOL17", "大巴材料包", "获得升级大巴的材料，轮胎x2、油漆x2、钢板x2、玻璃x2");
		payProps[17] = new PayProp(17, 18, "TOOL18", "创业基金", "获得300万金币，3000口碑值");
		payProps[18] = new PayProp(18, 6, "TOOL19", "周卡", "购买后7天内，每天可以领取金币100000、口碑100、金钱大亨x1、口碑大亨x1、扫货大亨x1");
		payProps[19] = new PayProp(19, 18, "TOOL20", "月卡", "购买后30天内，每天可以领取金币100000、口碑100、金钱大亨x1、口碑大亨x1、扫货大亨x1");
		payProps[20] = new PayProp(20, 3, "TOOL21", "补签", "补签1次");
		payProps[21] = new PayProp(21, 8, "TOOL22", "宝箱次数", "获得一个抽奖宝箱");
		payProps[22] = new PayProp(22, 8, "TOOL30", "货架进阶", "升级一次货架");
		payProps[23] = new PayProp(23, 8, "TOOL29", "高级店员", "购买店员5，每小时增加50口碑！");
		payProps[24] = new PayProp(24, 10, "TOOL24", "装饰神秘丛林", "永久解锁店铺神秘丛林装饰");	
		payProps[25] = new PayProp(25, 10, "TOOL25", "装饰宁静夏夜", "永久解锁店铺宁静夏夜装饰");	
		payProps[26] = new PayProp(26, 10, "TOOL26", "装饰海底世界", "永久解锁店铺海底世界装饰");	
		payProps[27] = new PayProp(27, 10, "TOOL27", "装饰小水族馆", "永久解锁店铺小水族馆");	
 		payProps[28] = new PayProp(28, 15, "TOOL28", "装饰大水族馆", "永久解锁店铺大水族馆");	

	}

	
	public static void init()
	{
		
	}
	
	
	/**
	 * Values below 10000 are printed as they are; larger ones are shown in units of 万, keeping the
	 * thousands digit only when it is not zero and dropping the rest. Example: 123456 gives 12.3万,
	 * 120456 gives 12万.
	 */
	public static String getGoldString(int g)
	{
		String res;
		if(g<10000) res =String.valueOf(g); 
		else{
			int temp = g%10000/1000;
			if(temp>0) res = new StringBuffer().append(g/10000).append(".").append(g%10000/1000).append("万").toString();
			else res = new StringBuffer().append(g/10000).append("万").toString();
		}
		return res;
	}
	private static long getAddCustomTime()
	{
		// Twenty hours in milliseconds, 72,000,000.
		return 20*60*60*1000;
	}
	/**
	 * Each full 20 hours since time adds one card to customerCards[0], and customTime is moved so
	 * the leftover part still counts. Example: 45 hours elapsed gives two cards and customTime
	 * five hours before now. Exactly 20 hours does not count.
	 */
	public static void setCustomTime(long time)
	{
		long t = System.currentTimeMillis() - time;
		long addTime = getAddCustomTime();
		if(t>addTime)
		{	
			int n = (int) (t/addTime);
			customerCards[0] += n;
			customTime = System.currentTimeMillis()-t%addTime;
		}
		else customTime = time;
	}
	public static boolean hasWeekCard()
	{
		// True while day_diff from the start date to loginTime is under 7; hasMonthCard uses 30
		// the same way.
		return WeekCardStartTime.day_diff(loginTime)<7;
	}
	public static int getGold() {
		return gold;
	}

	public static void setGold(int gold) {
		GameInfo.gold = gold;
	}
	/**
	 * userGold totals every amount cut; nothing checks that gold stays non-negative.
	 */
	public static void cutGold(int gold) {
		GameInfo.gold -= gold;
		userGold += gold;
	}
	public static void addGold(int gold) {
		GameInfo.gold += gold;
	}

	public static boolean hasMonthCard() {
		return MonthCardStartTime.day_diff(loginTime)<30;
	}
	/**
	 * Stores loginTime as the claim date; isReceiveWeekCard then reports true while due(loginTime)
	 * returns false.
	 */
	public static void receiveWeekCard() {
		receiveWeekTime.setCustomDate(loginTime);
	}
	public static void receiveMonthCard() {
		receiveMonthTime.setCustomDate(loginTime);
	}
	public static boolean isReceiveWeekCard() {
		return !receiveWeekTime.due(loginTime);
	}
	public static boolean isReceiveMonthCard() {
		return !receiveMonthTime.due(loginTime);
	}

}
