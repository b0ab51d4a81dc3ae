/*
 * Describes a shelf whose level picks a row of the static table, giving its goods count, capacity
 * and upgrade cost for the owning store. Level 0 means locked and leaves those values at zero.
 */
package com.pelnolin.info;

/**
 * 货架的实体，货架的功能，包含
 * 名称
 * 价格
 * 容量
 * 类型
 *
 */
public class ShelfBean {

	/*货架等级0、未开放，需要钱解锁
	 货架类型0：饮品，1：水果，2：蔬菜，3：衣服，4：日用，5：体育，6：家电，7：数码，8：奢侈品	 [store.getId()+2]-*/
	private static final int[][] infos={
		//货品数量,容量,各店铺的升级费用
		{8,80,2000,3000,4000,6000,8000},
		{11,120,4000,6000,8000,12000,16000},
		{14,160,6000,9000,12000,18000,24000},
		{17,220,8000,12000,16000,24000,32000},
		{20,290,10000,15000,20000,30000,40000},
		{23,420,20000,30000,40000,60000,80000},
		{26,570,30000,45000,60000,90000,120000},
		{29,750,40000,60000,80000,120000,160000},
		{32,950,50000,75000,100000,150000,200000},
		{35,1200,380000,600000,760000,1200000,1520000},
		{38,1500,480000,720000,960000,1440000,1920000},
		{41,1800,580000,840000,1160000,1680000,2320000},
		{44,2150,680000,960000,1680000,1920000,2720000},
		{47,2500,780000,1080000,1780000,2160000,3130000},
		{50,3000,190000,300000,380000,600000,760000},
		{53,3500,240000,360000,480000,720000,960000},
		{56,4000,290000,420000,580000,840000,1160000},
		{59,4500,340000,480000,680000,960000,1360000},
		{62,5000,390000,540000,780000,1080000,1560000},
		{65,5500,440000,580000,880000,1160000,1760000},		
	};
	public static final String[] names={"饮品货架","水果货架","蔬菜货架","衣服货架","日用品货架","体育用品货架","家电货架","数码货架","奢侈品货架"};
	private int lv,quantities,capacity,upCost;
	private int type;
	private String name;
	private Store store;
	/**
	 * maxLv is 20, the table length; maxGLv is 15, checked by IsGoldMaxLv.
	 */
	private static int maxLv = infos.length;
	private static int maxGLv = infos.length - 5;
	/**
	 * store must be assigned before setLv, which reads its id.
	 */
	public ShelfBean(int lv, int type,Store store)
	{
		this.store = store;
		this.type = type;
		setLv( lv);
		this.name = getName(type);
	}
	
	public int getUpCost() {
		return upCost;
	}
	
	public int getLv() {
		return lv;
	}
	
	/**
	 * Levels outside 1 to 20 are ignored and keep the previous values. Row lv-1 is used, so a
	 * store id above 4 runs past the row. Example: lv 3 in store 1 gives 14 goods, capacity 160,
	 * upCost 9000.
	 */
	public void setLv(int lv) {
		if(lv>infos.length||lv<=0) return;
		this.lv = lv;
		int[] a  = infos[lv-1];
		//升级费用从下标2开始，店铺id为n时使用下标n+2的数据
		upCost = a[store.getId()+2];
		//商品数量，第0
		quantities = a[0];
		//仓库容量
		capacity = a[1];
	}
	public int getQuantities() {
		return quantities;
	}
	public String getName() {
		return name;
	}
	
	

	public int getType() {
		return type;
	}



	public int getCapacity() {
		return capacity;
	}




	public boolean isLock()
	{
		return lv==0;
	}
	public  static int getMaxLv()
	{
		return maxLv;
	}

	/**
	 * Returns null for an index outside names.
	 */
	public static String getName(int i){
		return (i<0||i>=names.length)?null:names[i];
	}
	public boolean IsMaxLv(){
		return maxLv<=lv;
	}
	public boolean IsGoldMaxLv(){
		return maxGLv<=lv;
	}
	public Store getStore() {
		return store;
	}
	
}
