/*
 * Holds the fixed layout and tuning tables for five store types, indexed 0 to 4, and builds one
 * Store per index when the class is first loaded. Class loading runs the field initializers from
 * top to bottom and then the static block, which fills CLERK_BONUS and STORE_LOCKS before it calls
 * createStore for each index. createStore takes the row of each per-store table that matches the
 * id and passes it to the store and to its shelves, decorations, checkstand, manager, wall and
 * floor, so every table it reads must have at least five rows. checkPower is a separate bitmask
 * helper that shares no state with the rest.
 */
package com.pelnolin.info;

import com.pelnolin.store.Checkstand;
import com.pelnolin.store.ClerkBonus;
import com.pelnolin.store.Floor;
import com.pelnolin.store.Manager;
import com.pelnolin.store.Shelf;
import com.pelnolin.store.StoreDecoration;
import com.pelnolin.store.StoreLock;
import com.pelnolin.store.Wall;

public class StoreInfo {

	/**
	 * The values 0 to 4 match the indices of the five-element per-store arrays below, so they can
	 * be used as store ids.
	 */
	public static final int FRUITE = 0;
	public static final int STORE = 1;	//服饰
	public static final int LILING = 2;
	//电器
	public static final int SULING = 3;
	//金银珠宝
	public static final int GOLD = 4;
	
	/**
	 * This is a single value shared by all stores, unlike managerPow, which holds one entry per
	 * store. Any class can change it because it is public and not final.
	 */
	public static int floorPow = 0;		//地板等级
	
	/**
	 * This is also a single value for all stores, but it starts at 1 while floorPow starts at 0.
	 */
	public static int wallpaperPow = 1;		//墙纸等级
	
	//柜台等级
	public static int[] managerPow = new int[]{1,1,1,1,1};
	/**
	 * Only createStore reads this, passing corner[id] to setCorner. Store 2 gets 1, and every
	 * other store gets 2.
	 */
	private static final int[] corner = new int[]{2,2,1,2,2};
	//创建的5个店铺信息实例
	public static final Store[] STORES = new Store[5]; 
	
	/**
	 * Left empty at declaration and filled in the static block, with one entry per store index.
	 */
	public static final ClerkBonus[] CLERK_BONUS = new ClerkBonus[5];
	
	//创建5个店铺锁实例
	public static final StoreLock[] STORE_LOCKS = new StoreLock[5];
	//每个店铺升级需要的经验
	public static final  int[] STORE_EXP = new int[]{50,150,350,500,600};
	
	//每个等级顾客数量需要的店铺等级数组
	//{最高需要的最小店铺等级，最大需要的店铺等级}
	public static final int[][] customNeed = new int[][]{
		{15,20},{15,30},{50,100},{110,140},{150,250},{280,320}
	};

	//墙纸摆放位置
	public static final int[][] WALL_PONT = new int[][]{
		{140,3},{140,3},{139,2},{139,2},{139,3}
	};
	
	//背景摆放位置
	public static final int[][] FLOOR_PONT = new int[][]{
		{140,174},{140,174},{140,126},{139,173},{141,176}
	};
	
	//货架信息
	// 0 - buinouId(货架方向)
	//	1 - shelfId(货架ID) 
	// 2-pontx(货架初始横坐标)
	// 3-ponty(货架初始纵坐标)  4-删除货架数(删除方法中用)  5-位置ID(加货架时给下面的排队点用)
	
	public static final int[][][] shelfArray = new int[][][]{
			//果蔬杂货存储
		{
			{ 1, 0, 590, 181,2,2, },
			{ 1, 0, 675, 222,3,2, },
			{ 	0, 0, 759, 264,4,2 },
			{1, 1, 467, 268,2,4},
			{1, 1, 552, 310,3,4},
			{ 	0, 1, 636, 352,4,4 },
			{1, 2, 379, 327,2,6},
			{1, 2, 463, 368,3,6},
			{ 	0, 2, 544, 410,4,6 },
		},
			//服饰百货存储
		{
			{  1,3, 688, 175,2,1, },
			{  1,3, 778, 219,3,1, },
			{  0,3, 861, 260,4,1, },
			{  1,4, 538, 205,2,3, },
			{  1,4, 650, 262,3,3, },
			{  0,4, 761, 316,4,3, },
			{  1,4, 427, 262,2,5, },
			{  1,4, 539, 318,3,5, },
			{  0,4, 650, 373,4,5, },
		},
			//体育电子
		{
			{  1,5, 615, 98,1,1, },
			{  1,5, 711, 146,2,1, },
			{  0,5, 807, 194,3,1, },
			{  1,5, 511, 150,1,3, },
			{  1,5, 606, 200,2,3, },
			{  0,5, 701, 246,3,3, },
			{  1,5, 382, 216,1,5, },
			{  1,5, 479, 262,2,5, },
			{  0,5, 574, 313,3,5, },
		},
			//家电家居
		{
			{  1,6, 518, 188,2,2, },
			{  1,6, 622, 240,3,2, },
			{  0,6, 724, 291,4,2 },
			{  1,7, 416, 278,2,4, },
			{  1,7, 514, 327,3,4, },
			{  0,7, 615, 376,4,4, },
			{  1,7, 318, 325,2,6, },
			{  1,7, 420, 376,3,6, },
			{  0,7, 518, 425,4,6, },
		},
			//珠宝首饰
		{
			{  1,8, 571, 218,2,2, },
			{  1,8, 655, 261,3,2, },
			{  0,8, 743, 303,4,2 },
			{  1,8, 449, 284,2,4, },
			{  1,8, 533, 326,3,4, },
			{  0,8, 620, 368,4,4, },
			{  1,8, 314, 355,2,6, },
			{  1,8, 397, 396,3,6, },
			{  0,8, 485, 439,4,6, },
		}
	};
	
	//柜台坐标
	//0、1-初始位置的横纵坐标  2-柜台号  3-对应的清洁员二维码号
	public static final int[][] checkstandPositions = new int[][]{
		{321,233,3,0,0},
		{465,152,2,0,0},
		{584,483,5,7,0},
		{785,409,6,3,0},
		{321,233,0,4,0},
	};
	//店铺奖励，按柜台顺序
	public final static float[][] MANAGER_BONUS = new float[][]{
		{0.0f,0.0f,0.0f,0.0f},
		{0.2f,0.1f,5f,150},
		{0.2f,0.2f,0,150},
		{0.1f,0.2f,5f,150},
		{0.15f,0.15f,5f,150}
	};
	
	//柜台坐标
	public static final int[][] MANAGER_POSITION = new int[][]{
		{363,190,3,0,0},
		{507,109,2,0,0},
		{630,430,5,7,0},
		{825,366,6,3,0},
		{363,190,0,4,0},
	};
	
	//店铺装饰品创建信息
	public static final int[][][] storeDecorationArray = new int[][][]{
		{		//0
			{1,  182,   310, 0,      7},
			{2,  487,   160, 0,      1},
			{3,  810,   222, 3,      0},
			{4,  947,   291, 4,      0},
			{0,	1061,   341, 2,      0},
			{5,	807,    434, 6,      4},
			{4,	584,    522, 6,      7},
			{8,  254,    220, 5,      0},
			{12, 684,    161, 2,      0},
			{11,  936,   192,  0,      3},
		},
		{		//1
			{14,    685,   160,  2,      0},
			{0,   1036,   358,  6,      0},
			{3,   376,    214,   0,      3},
			{3,   838,    431,   2,      0},
			{4,   280,   372,   7,      2},
			{2,   364,   412,   7,      3},
			{2,    478,   470,  7,      4},
			{5,    561,   512,   7,      5},
			{10,   556,   106,   0,      0},
			{11,   882,   162,   0,      3},
		},
		{		//2
			{4,	582,    110,	0,			0},
			{11,  942,   198,	3,			0},
			{13,  947,   373,	5,			2},
			{0,	864,	424,	5,			3},
			{4,	732,    428,5,			5},
			{4,	174,    314,	7,			0},
			{2,	290,    372,	7,			1},
			{5,	396,	426,	7,			3},
			{8,	372,	158,	4,			0},
			{8,	320,	184,	5,			0},
		},
		{		//3
			{13,	486,	160,	1,		0},
			{2,		367,	217,	3,		0},
			{4,		194,	304,	6,		0},
			{4,		683,	160,	0,		2},
			{5,		782,	208,	0,		3},
			{4,		925,	280,	0,		4},
			{2,		629,	522,	6,		6},
			{0,		1034,	352,	0,		6},
		},
		{		//4
			{4,		683,	160,	2,		0},
			{13,	840,	235,	3,		0},
			{1,		1022,	330,	6,		0},
			{2,		485,	160,	0,		1},
			{2,		246,	280,	0,		5},
			{5,		937,	372,	6,		1},
			{0,		914,	428,	6,		2},
			{4,		684,	500,	6,		5},
			{10,	956,	194,	3,		0},
			{11,	1022,	236,	4,		0},
		}
	};
	
	/**
	 * Indexed as paths[store][group][slot]. Each slot is either an empty int[0] or four ints,
	 * where the first two look like screen coordinates. Within a group the third value mostly
	 * rises along the slots and the fourth stays the same. Empty slots keep later slots at their
	 * fixed positions, so a reader must check the length before it reads a slot. Group and slot
	 * counts differ between stores: stores 0 and 1 have five groups of uneven length, store 2 has
	 * six groups of six slots, and stores 3 and 4 have five groups of six slots.
	 */
	public static final int[][][][] paths = new int[][][][]{
		{				//果蔬杂货
			{	//出口00  （门）
				new int[0],
				{550, 275, 1, 3},
				{615, 305, 2, 3},
				{705, 355, 3, 3},
				{790, 405, 4, 3},
			},
			{ //出口 01 （仓库）
				new int[0],
				{485, 305, 1, 4},
			},
			{	//出口02 （货架00）
				new int[0],
				{430, 340, 1, 5},
				{500, 375, 2, 5},
				{590, 420, 3, 5},
				{665, 465, 4, 5},
			},
			{	//出口03 （货架01）
				{360, 330, 0, 6},
				{375, 360, 1, 6},
			},
			{	//出口04 （货架02）
				new int[0],
				{335, 390, 1, 7},
				{405, 430, 2, 7},
				{485, 470, 3, 7},
				{570, 515, 4, 7},
			},
		},
			
		{				//服饰百货
			{ //出口00 (门)
				new int[0],
				{627, 270, 1, 2},
				{727, 320, 2, 2},
				{817, 360, 3, 2},
				{887, 400, 4, 2},
			},
			{ //出口01 （仓库）
				{507, 260, 1, 3},
				{547, 290, 1, 3},
			},
			{ //出口02 （货架00）
				new int[0],
				{507, 310, 1, 4},
				{557, 350, 2, 4},
				{677, 410, 3, 4},
				{777, 460, 4, 4},
			},
			{ //出口03 （货架01）
				new int[0],
				{437, 350, 1, 5},
			},
			{ //出口04 （货架02）
				new int[0],
				{387, 370, 1, 6},
				{447, 410, 2, 6},
				{557, 460, 3, 6},
				{677, 520, 4, 6},
			},
		},
			
			{				//体育电子
				{	//出口00  （门）
					{581,200, 0, 2},
					{638,227, 1, 2},
					{746,281, 2, 2},
					{833,332, 3, 2},
					{875,368, 4, 2},
					new int[0],
				},
				{//8 仓库
					{521,227, 0, 3},
					new int[0],
					new int[0],
					new int[0],
					{815,395,4,3},
					new int[0],
				},
				{//0
					{476,254, 0, 4},
					{539,284, 1, 4},
					{638,341, 2, 4},
					{728,389, 3, 4},
					{749,419,4,4},
					new int[0],
				},
				{//1
					{395,296, 0, 5},
					new int[0],
					new int[0],
					new int[0],
					{689,464,4,5},
					new int[0],
				},
				{//2
					{341,323, 0, 6},
					{404,356, 1, 6},
					{506,395, 2, 6},
					{605,455, 3, 6},
					{650,479, 4, 6},
					new int[0],
				},
				{//3
					new int[0],
					new int[0],
					new int[0],
					new int[0],
					{525,535, 4, 8},
					{596,569, 5, 8},
				},
		},
			
		{ //家电家居		
			{	//出口00	（门）	从上右点顺时针
				{480, 290,1,3},
				{540, 325,2,3},
				{640, 375,3,3},
				{750, 430,4,3},
				{780, 450,5,3},
				new int[0],
			},
			{	//出口01	（货架00）
				{415, 320, 1, 4},
				new int[0],
				new int[0],
				new int[0],
				{735, 485, 5, 4},
				{800, 500,6,4},
			},
			{	//出口02	（货架01）
				{375, 335, 1, 5},
				{445, 380, 2, 5},
				{540, 425, 3, 5},
				{645, 480, 4, 5},
				{675, 505, 5, 5},
				new int[0],
			},
			{	//出口03	（货架02）
				{320, 380, 1, 6},
				new int[0],
				new int[0],
				new int[0],
				{640, 540, 5, 6},
				new int[0],
			},
			{	//出口04	（货架03）
				{275, 400, 1, 7},
				{355, 430, 2, 7},
				{450, 480, 3, 7},
				{545, 530, 4, 7},
				{605, 555, 5, 7},
				new int[0],
			},
		},
			
			{ 	//珠宝首饰
				{	//出口00	（门）
					new int[0],
					{520, 290, 1, 3},
					{590, 335, 2, 3},
					{685, 380, 3, 3},
					{770, 420, 4, 3},
					{820, 455, 5, 3},
				},
				{	//出口01	（仓库）
					new int[0],
					{450, 330, 1, 4},
					new int[0],
					new int[0],
					new int[0],
					{745, 490, 5, 4},
				},
				{	//出口02	（货架00）
					{350, 325, 0, 5},
					{400, 365, 1, 5},
					{480, 400, 2, 5},
					{560, 445, 3, 5},
					{640, 490, 4, 5},
					{695, 520, 5, 5},
				},
				{	//出口03	（货架01）
					new int[0],
					{310, 410, 0, 6},
					new int[0],
					new int[0],
					new int[0],
					{645, 560, 5, 6},
				},
				{	//出口04	（货架02）
					new int[0],
					{275, 435, 1, 7},
					{340, 470, 2, 7},
					{420, 505, 3, 7},
					{510, 555, 4, 7},
					{575, 580, 5, 7},
				},
			},
	};

	// 地图  索引和其他对象一样。
	// 值是当前地图信息
	// 0-不能走的区域，不在可移动范围内。走路排边判断
	public static final int[][][] maps = new int[][][]{
		{ // 果蔬杂货
		new int[]{0,1,1,1,1},
		new int[]{0,1,0,0,0},
		new int[]{0,1,1,1,1},
		new int[]{1,1,0,0,0},
		new int[]{0,1,1,1,1},
	},
	{ //服饰百货
		new int[]{0,1,1,1,1},
		new int[]{1,1,0,0,0},
		new int[]{0,1,1,1,1},
		new int[]{0,1,0,0,0},
		new int[]{0,1,1,1,1},
	},
	{ //体育电子
		new int[]{0,1,1,1,1,0},
		new int[]{0,0,0,0,1,0},
		new int[]{0,1,1,1,1,0},
		new int[]{0,0,0,0,1,0},
		new int[]{0,1,1,1,1,0},
		new int[]{0,0,0,0,1,1},
	},
	{ //家电家居
		new int[]{0,1,1,1,1,0},
		new int[]{0,0,0,0,1,1},
		new int[]{0,1,1,1,1,0},
		new int[]{0,0,0,0,1,0},
		new int[]{0,1,1,1,1,0},
	},
	{ //珠宝首饰
		new int[]{0,1,1,1,1,1},
		new int[]{0,1,0,0,0,1},
		new int[]{1,1,1,1,1,1},
		new int[]{0,1,0,0,0,1},
		new int[]{0,1,1,1,1,1},
	}
	};
	/**
	 * 店铺坐标点对应的店铺索引 
	 * 结账和加货架用
	 */
	public static final int[][] settleNode = new int[][]{
		new int[]{3,0},		//结账和加货架
		new int[]{1,0},		//结账和加货架
		new int[]{5,5},		//结账和加货架
		new int[]{1,5},		//结账和加货架
		new int[]{2,0},		//结账和加货架
	};
	
	/**
	 * 加货架排队时的处理  
	 */
	public static final int[][][] shelfNode = new int[][][]{
		{			//果蔬杂货
			new int[]{0,2},
			new int[]{0,3},
			new int[]{0,4},
			new int[]{2,2},
			new int[]{2,3},
			new int[]{2,4},
			new int[]{4,2},
			new int[]{4,3},
			new int[]{4,4},
		},
		{			//服饰杂货
			new int[]{0,2},
			new int[]{0,3},
			new int[]{0,4},
			new int[]{2,2},
			new int[]{2,3},
			new int[]{2,4},
			new int[]{4,2},
			new int[]{4,3},
			new int[]{4,4},
		},{			//体育电子
			new int[]{0,1},
			new int[]{0,2},
			new int[]{0,3},
			new int[]{2,1},
			new int[]{2,2},
			new int[]{2,3},
			new int[]{4,1},
			new int[]{4,2},
			new int[]{4,3},
			},
		{			//家电家居
			new int[]{0,1},
			new int[]{0,2},
			new int[]{0,3},
			new int[]{2,1},
			new int[]{2,2},
			new int[]{2,3},
			new int[]{4,1},
			new int[]{4,2},
			new int[]{4,3},
		},
		{			//珠宝首饰
			new int[]{0,2},
			new int[]{0,3},
			new int[]{0,4},
			new int[]{2,2},
			new int[]{2,3},
			new int[]{2,4},
			new int[]{4,2},
			new int[]{4,3},
			new int[]{4,4},
		}
	};
	/**
	 * There are sixteen phrases, indices 0 to 15. Nothing in this class reads them, so any index
	 * chosen elsewhere must stay below the array length.
	 */
	public static final String[] CLERK_SAY_CONTENTS = new String[]{
		"每天都来看看吧，我会想你的！",
		"明天的明天你还会来看我吗？",
		"今天好开心，又认识新朋友了！",
		"货物不多了要记得提前进货哦。",
		"卖高级的货物能赚到更多的钱！",
		"客人满意了才会给店铺点赞哦。",
		"客人的要求越来越高了。",
		"高级货架能一次卖出更多的货物！",
		"店铺等级高了就能解锁新店铺了!",
		"累了一天，早点下班休息一下吧！",
		"隔壁家的超市比我家差远啦！",
		"真能干！店铺被打理的井井有条！",
		"加油努力啦，要进排行榜哦。",
		"店铺脏了要及时打扫呢。",
		"大巴车每天可以接来好多客人呢。",
		"迎接大亨可获得超级多的奖励呢！",
	};
	
	//店铺名称
	private static final String[] NAME_STORE = new String[]{"果蔬杂货","服装百货","体育用品","电器家电","黄金珠宝"}; 
	
	// 店员奖励、店铺锁和店铺实例，须在上面的数组之后创建
	static {
		// Each store index gets one ClerkBonus built from two ints, and both ints rise from store
		// 0 to store 4.
		CLERK_BONUS[0] = new ClerkBonus(2, 1);
		CLERK_BONUS[1] = new ClerkBonus(3, 5);
		CLERK_BONUS[2] = new ClerkBonus(4, 10);
		CLERK_BONUS[3] = new ClerkBonus(5, 30);
		CLERK_BONUS[4] = new ClerkBonus(6, 50);
		// The locks must exist before the createStore calls below, because createStore reads
		// STORE_LOCKS[id]. If these lines came after those calls, every store would be given a
		// null lock. Store 0 gets all-zero arguments, while the three values rise steeply for the
		// later stores.
		STORE_LOCKS[0] = new StoreLock(0, 0, 0);
		STORE_LOCKS[1] = new StoreLock(2, 50, 2000);
		STORE_LOCKS[2] = new StoreLock(3, 300, 9000);
		STORE_LOCKS[3] = new StoreLock(4, 1500, 45000);
		STORE_LOCKS[4] = new StoreLock(5, 7500, 225000);
		// This block sits after every table it reads. Static initializers run in textual order, so
		// moving it higher would have createStore index arrays that are still null and throw a
		// NullPointerException.
		STORES[0] = createStore(0);
		STORES[1] = createStore(1);
		STORES[2] = createStore(2);
		STORES[3] = createStore(3);
		STORES[4] = createStore(4);
	}
	
	/**
	 * 创建店铺所有数据
	 * @param id 店铺索引
	 */
	public static Store createStore(int id){
		// Store 0 gets a null name, so NAME_STORE[0] is never used here. Any id outside 0 to 4
		// throws ArrayIndexOutOfBoundsException at the first table lookup.
		Store store = id == 0 ? new Store(id,null) : new Store(id,NAME_STORE[id]);
		// Each of these setters receives the row for this id from a private or public table in
		// this class.
		store.setCorner(corner[id]);
		store.setMap(maps[id]);
		store.setPaths(paths[id]);
		// onDataShelf and onDataStoreDecorat do not take the id as a parameter. They look up their
		// rows again through store.getId().
		onDataShelf(store);
		// Decorations are attached after the shelves. Each StoreDecoration is given its
		// back-reference to the store inside onDataStoreDecorat.
		onDataStoreDecorat(store);
		//创建收银台信息
		store.setCheckstand(new Checkstand(checkstandPositions[id], store));
		//创建柜台信息
		store.setManager(Manager.creat(id, 0, store));
		//店铺锁信息
		store.setStoreLock(STORE_LOCKS[id]);
		//墙纸
		Wall wall = new Wall(WALL_PONT[id][0], WALL_PONT[id][1], store);
		// The wall is placed at WALL_PONT[id], the pair {x, y}. For example, store 2 gets (139,
		// 2).
		store.setWall(wall);
		
		//地板
		Floor floor = new Floor(FLOOR_PONT[id][0], FLOOR_PONT[id][1], store);
		// The floor is placed at FLOOR_PONT[id]. For example, store 2 gets (140, 126), which has a
		// noticeably smaller y than the other stores.
		store.setFloor(floor);
		// The returned store already holds its map, paths, shelves, decorations, checkstand,
		// manager, lock, wall and floor.
		return store;
	}
	
	/**
	 * 初始化店铺装饰品信息
	 * @param store
	 */
	private static void onDataStoreDecorat(Store store){
		// Row counts differ between stores: store 3 has eight decoration rows and the others have
		// ten. The output array is sized from the row count, so an empty row list would give an
		// empty array.
		int[][] dataList = storeDecorationArray[store.getId()];
		StoreDecoration[] sds  = new StoreDecoration[dataList.length];
		
		for (int i = 0; i < dataList.length; i++) {
			// StoreDecoration.create receives the raw five-int row. The store is set afterwards,
			// so create itself never sees the store.
			sds[i] = StoreDecoration.create(dataList[i]);
			sds[i].setStore(store);
		}
		// The whole array is handed over at once, after every element has been filled.
		store.setDecorations(sds);
	}
	
	/**
	 * 初始化货架信息
	 * @param store
	 */
	public static void onDataShelf(Store store){
		// There is one shelf per row of shelfArray for this store, and every store currently has
		// nine rows.
		int[][] shelfInfos = shelfArray[store.getId()];
		Shelf[] shelfList = new Shelf[shelfInfos.length];
		
		for (int i = 0; i < shelfInfos.length; i++) {
			// Shelf i is paired with shelfNode[id][i] by position, so shelfNode[id] must have at
			// least as many entries as shelfArray[id], or this line throws. The loop index is
			// passed as the shelf's own index, separate from the shelfId value stored in the row.
			shelfList[i] = Shelf.createShelf(i, shelfInfos[i], shelfNode[store.getId()][i], store);
		}
		store.setShelfs(shelfList);
		
	}
	
	/**
	 * Returns true only when the bit at position optPurview is set in userPurview.
	 */
	public static boolean checkPower(int userPurview,int optPurview){
		// The shift count is masked to its low five bits by Java, so an optPurview of 32 tests the
		// same bit as 1, and 31 yields Integer.MIN_VALUE.
		int p = 1 << optPurview;
		// The code compares with p instead of testing for non-zero. For example, userPurview 5
		// (binary 101) with optPurview 2 gives p = 4 and 5 & 4 = 4, which is true. With optPurview
		// 1 it gives p = 2 and 5 & 2 = 0, which is false.
		return (userPurview & p) == p;
	}

}
