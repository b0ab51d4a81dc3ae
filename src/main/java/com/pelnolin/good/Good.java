/*
 * Describes one stock item: its id and a type, mapped through a static tier table, select a fixed
 * cost, profit and unlock threshold, while two counters, account and residue, are changed by
 * callers as goods are bought and sold. The image is loaded lazily from a path built from type and
 * id.
 */
package com.pelnolin.good;

import android.util.SparseIntArray;

import frame.ott.game.core.Image;

/**
 * 货物，描述货物信息
有几个属性 编号id 还有 售价selling 还有成本cost 还有利润profit  还有数量 account 库存 还有 类型type 还有是否锁住
还有几个方法 获取进货 获取出售 获取数量 补充数量 和扣除数量 获取类型 获取编号
 *
 */
public class Good {
	    
	private int id;//编号id 
	private int account;//数量 account   账目
	/**
	 * residue moves with account in addAccount but is lowered separately by cutResidue;
	 * alibiToUnLock is read from the alibis table.
	 */
	private int residue,alibiToUnLock;//库存 
	private int type;//类型type 
	private boolean isLock;
	private Image image;
	private int cost,profit,selling;
	public Good(int id,int type,int accout,boolean isLock)
	{
		this.id = id;
		this.account = accout;
		this.residue = accout;
		this.isLock = isLock;
		setType(type);
	}
	
	/**
	 * Indexed as [tier][id%10][0 = cost, 1 = profit].
	 */
	private static final int[][][] infos = {
		{
        	{10,10},
        	{14,11},
        	{18,12},
        	{22,13},
        	{26,14},
        	{30,15},
        	{34,16},
        	{38,17},
        	{45,18},        	
        	{42,30},
        },
        {
        	{69,16},
        	{82,18},
        	{95,20},
        	{108,22},
        	{121,24},
        	{134,26},
        	{147,28},
        	{160,30},
        	{184,32},        	
        	{173,50},
        },
        {
        	{222,28},
        	{249,31},
        	{276,34},
        	{303,37},
        	{330,40},
        	{357,43},
        	{384,46},
        	{411,49},
        	{464,52},        	
        	{438,82},
        },
        {
        	{564,46},
        	{618,52},
        	{672,58},
        	{726,64},
        	{780,70},
        	{834,76},
        	{888,82},
        	{942,88},
        	{1050,94},        	
        	{996,160},
        },
        {
        	{1178,82},
        	{1330,90},
        	{1482,98},
        	{1634,106},
        	{1786,114},
        	{1938,122},
        	{2090,130},
        	{2242,138},
        	{2536,146},
        	{2394,246},
        },
	};
		
	private static final int[][] alibis = {
		{0,100,300,600,1000,1500,2200,3000,4000,8000, },	
		{0,300,900,1800,3000,4500,6600,9000,12000,24000 },	
		{0,900,2700,5400,9000,13500,19800,27000,36000,72000,  },
		{0,2700,8100,16200,27000,59400,70500,81000,108000,216000,   },	
		{0,8100,16200,27000,59400,70500,81000,108000,216000,654000,},	};
	/**
	 * Maps a type to a row of infos and alibis; SparseIntArray.get returns 0 for any key not put
	 * here, so other types fall into tier 0.
	 */
	private static SparseIntArray types = new SparseIntArray();
	static{
		types.put(0, 0);
		types.put(1, 0);
		types.put(2, 0);
		types.put(3, 1);
		types.put(4, 1);
		types.put(5, 2);
		types.put(6, 3);
		types.put(7, 3);
		types.put(8, 4);
	}
	/**
	 * Needs id already set, as the constructor does. Example: id 3, type 4 gives tier 1, site 3,
	 * cost 108, profit 22, selling 130 and alibiToUnLock 1800. A negative id makes site negative
	 * and the array lookup throws.
	 */
	private void setType(int type)
	{
		this.type = type;
		int site = id%10;
		int t =types.get(type);
		int[][] values = infos[t];
		cost = values[site][0];
		profit = values[site][1];
		selling = cost+profit;
		alibiToUnLock = alibis[t][site];
	}
	
	public int getAccount() {
		return account;
	}

	/**
	 * Raises both counters, unlike sellAccount and cutResidue, which each lower only one; none of
	 * them stops at zero.
	 */
	public void addAccount(int account) {
		this.account += account;
		residue += account;
	}
	
	public void setAccount(int account) {
		this.account = account;
	}

	public void sellAccount(int account) {
		this.account -= account;
	}

	public int getCost() {
		return cost;
	}

	public int getSelling() {
		return selling;
	}

	public int getResidue() {
		return residue;
	}

	public void setResidue(int residue) {
		this.residue = residue;
	}
	
	public void cutResidue(int residue)
	{
		this.residue -= residue;
	}

	public int getProfit() {
		return profit;
	}



	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	
	
	public int getAlibiToUnLock() {
		return alibiToUnLock;
	}

	public String getName()
	{
		return "商品";
	}

	public Image getImage() {
		return image;
	}
	
	/**
	 * Reloads when there is no image or its bitmap is null or recycled. Example: type 2, id 4
	 * gives assets/store/goods/3005.png.
	 */
	public void LoadImage(){
		if(image==null||image.getBitmap()==null||image.getBitmap().isRecycled()){
		StringBuffer sb = new StringBuffer("assets/store/goods/");
		sb.append((type+1)*1000+id+1).append(".png");
		image = Image.createImage(sb.toString());	
		}
	}
}
