/*
 * Renders a store manager's animated sprite and accumulates settlement totals from each served
 * customer. cal adds the gold for every order and a bonus taken from ManagerBonus, and it adds
 * alibi when the customer's needs were all met or marks the settlement imperfect otherwise.
 * Abilities are bits in the shared StoreInfo.managerPow entry for this manager's store.
 */
package com.pelnolin.store;

import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.Customer;
import com.pelnolin.object.IDecoration;
import com.pelnolin.object.Settle;
import com.pelnolin.object.TextureAnimation;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

import java.util.Iterator;
import java.util.List;

/**
 * 从顾客获得口碑，
 * 其次是金钱
 * 肚子缺口碑
 */
public class Manager extends IDecoration{
	/** 不同肚子图片 */
	private int id = 1;
	/** 当前肚子拥有什么才能**/
	private int pow;
	/** 结算 */
	private Settle settle = new Settle();
	/** 肚子属性 */
	private ManagerBonus bonus;
	/** 动画 */
	private TextureAnimation animation;
	
	private Store store;
	private int transform;
	
	public Manager(int id, int[] position,ManagerBonus bonus,Store store) {
		super();
		this.id = id;
		this.bonus = bonus;
		setXY(position[0], position[1]);
		setSudoku(position[2], position[3]);
		this.transform=position[4];
		this.store=store;
	}
	
	/**
	 * Builds manager id 1 with a bonus read from the float array.
	 */
	public Manager(int[] position,float[] bonus,Store store){
		this(1,position,new ManagerBonus(bonus),store);
	}
	
	public ManagerBonus getManagerBonus() {
		return bonus;
	}


	public int getId() {
		return id;
	}

	public int getPow() {
		return pow;
	}

	@Override
	public void loadImage() {
		// Path "assets/store/manager/0" plus id+1, so id 1 loads "02.png". The animation is
		// positioned and transformed here because setX and setY forward only once it exists.
		StringBuffer sb=new StringBuffer("assets/store/manager/0");
		sb.append(id+1);
		sb.append(".png");
		image=Image.createImage(sb.toString());
		animation=new TextureAnimation(image, 8);
		animation.setTransform(transform);
		animation.setX(getX());
		animation.setY(getY());
	}

	/**
	 * Switching id also replaces the bonus with the table entry for that id.
	 */
	public void setId(int managerId) {
		this.id=managerId;
		this.bonus=ManagerBonus.creatManagerBonus(id);
	}
	
	/**
	 * Holds the current image's lock, which paint also takes, while the old image is disposed and
	 * the new one loaded. A paint on that image therefore waits until the swap finishes.
	 */
	public void substitution(int managerId) {
		setId(managerId);
		synchronized (image) {
			image.dispose();
			System.gc();
			loadImage();
		}
	}
	
	/** 添加能力 */
	public void addPow(int id) {
		// For example, id 3 ORs in 8, leaving other ability bits unchanged.
		StoreInfo.managerPow[store.getId()] = StoreInfo.managerPow[store.getId()] | (1 << id);
	}
	
	/** 检测能力 */
	public boolean havePow(int id) {
		return StoreInfo.checkPower(StoreInfo.managerPow[store.getId()], id);
	}
	
	@Override
	public void setX(int x) {
		super.setX(x);
		if(animation!=null)
			animation.setX(x);
	}
	
	@Override
	public void setY(int y) {
		super.setY(y);
		if(animation!=null)
			animation.setY(y);
	}

	@Override
	public void Update() {
		if(animation!=null)
		animation.Update();
	}

	@Override
	public void paint(Graphics g) {
		synchronized (image) {
			if(animation!=null)
			animation.paint(g);
		}
		
	}
	
	/** 重新计算肚子的Settle,并加上其他奖励 */
	public void resetSettle(int additionalGold) {
		settle.reset();
		settle.addAdditionalGold(additionalGold);
	}
	
	/** 计算营收 
	 * @param customer */
	public void cal(Customer customer) {
		List<Customer.Order> orders=customer.getOrders();
		Iterator<Customer.Order> iterator=orders.iterator();
		int totleGold=0;
		while(iterator.hasNext()) {
			Customer.Order order=iterator.next();
			int gold=order.good.getCost()*order.buyNum+order.good.getProfit()*order.buyNum*customer.getGoldMulriple();
			totleGold+=gold;
		}
		settle.addGold(totleGold);
		settle.addGoldBound(bonus.getGainsBonus()*totleGold);
		
		if(customer.getNeedNum()<=0) {
			settle.addAlibi((store.getStarLv()+1)*3*customer.getAlibiMulriple());
			settle.addAlibiBound(bonus.getAlibiBonus()*customer.getAlibiMulriple());
		}else {
			settle.setPerfect(false);
		}
	}
	
	public static Manager creat(int storeId,int managerId,Store store) {
		return new Manager(managerId,StoreInfo.MANAGER_POSITION[storeId],ManagerBonus.creatManagerBonus(managerId),store); 
	}

	public Settle getSeelt() {
		return settle;
	}

}
