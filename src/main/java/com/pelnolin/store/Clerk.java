/*
 * Drives a store clerk that wanders to random points and restocks shelves while the store has no
 * customers. Each move records a start and end point and a duration, and Update advances smTime by
 * Time.deltaTime and interpolates the position. When a shelf needs stock, the clerk walks to it,
 * faces up, waits 1500 more time units, restocks, then resumes wandering. A clerk with a nonzero
 * id expires 72,000,000 time units after its start, pays alibi and removes itself from the store.
 */
package com.pelnolin.store;

import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.ISay;
import com.pelnolin.object.NPC;
import com.pelnolin.object.Say;
import com.pelnolin.object.TextureAnimation;
import com.pelnolin.object.Tip;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

/**<h1>店员</h1>
 *<b>移动</b>：<p> 
 *<t>闲逛</t>随机选择去向<p>
 *<t>移动速度</t>根据起终点的最大轴向距离来设置移动时间<p>
 *<b>补货</b>：<p>
 *<t>无人</t>顾客时对需要补货的货架进行补货。(走路+补货)
 *
 */
public class Clerk extends NPC implements ISay{
	/**
	 * 移动的起终点<p>
	 */
	private  int[] startPoint=new int[2],endPoint;
	/** 开始点和终止点最大轴向距离对应的总时间 */
	private long totalTime,comTime,smTime;
	/** 移动速度 */
	private int speed=100;
	/** 补货间隔时间 */
	private long intervalTime=1000;
	/** 店员所属商店 */
	private Store store;
	/** ID，为0的店员不会到期 */
	private int id;
	/** 经营时常 */
	private long startTime,endTime;
	/** 值得一说啥的 */
	private Say say;
	private long sayTime;
	/** 与之互动的货架 */
	private Shelf shelf;
	/**
	 * Indexed by clerk id, so ids 0 to 4 are valid; the payout on expiry is the entry times 20.
	 */
	int[] alibis={0,10,15,20,50};
	

	public Clerk(Store store,int id,long time){
		super();
		this.store=store;
		this.id=id;
		startTime=time;
		// The end is fixed here from the constructor time; setStartTime does not move it.
		endTime=startTime+72000000L;
		findingWay();
	}
	
	public int getId() {
		return id;
	}
	public long getStartTime() {
		return startTime;
	}		
	public void setStartTime(long time) {
		startTime=time;
	}
	
	/** 选择去向 */
	private void findingWay() {
		// Random target with x in 250..1029 and y in 150..499.
		int x=OttSystem.random.nextInt(780)+250;
		int y=OttSystem.random.nextInt(350)+150;
		setWay(new int[] {x,y});
	}
	
	/** 选定去向 */
	private void setWay(int[] endPoint) {
		// The move is ignored when there is no target, when the animation has not been created by
		// work, or when the target equals the current one. From (300,200) to (600,260) gives dis =
		// max(300,60) = 300 and totalTime = 300*1000/100 = 3000. The floor of 1 keeps Moving's
		// smTime/totalTime from dividing by zero.
		if (endPoint!=null&&animation!=null&&!(this.endPoint!=null&&this.endPoint[0]==endPoint[0]&&this.endPoint[1]==endPoint[1])){
			this.startPoint=arrayClone(new int[] {getX(),getY()});
			this.endPoint=endPoint;
			int dis=Math.max(Math.abs(endPoint[0]-startPoint[0]),Math.abs(endPoint[1]-startPoint[1]));
			smTime=0;
			totalTime=Math.max(dis*1000/speed, 1);
			setDirection();
		}
		
	}
	
	@Override
	public void work() {
		StringBuffer sb=new StringBuffer("assets/store/clerk/0");
		sb.append(getId()+1);
		sb.append(".png");
		Image image=Image.createImage(sb.toString());
		animation=new TextureAnimation(image, 8,2);
		animation.setPosition(getX(), getY());
		setDirection(Dir.Down);
	}
	

	private boolean isOutTime() {
		// Id 0 never expires.
		return id!=0&&(Time.time-endTime>0)?true:false;
	}
	
	@Override
	public void setPosition(int x, int y, int z) {
		super.setPosition(x, y, z);
		
	}


	/** 选定方向 */
	private void setDirection() {
		int Hdis=endPoint[0]-startPoint[0];
		int Vdis=endPoint[1]-startPoint[1];
		Vector2 v=new Vector2(Hdis, Vdis);
		// The move vector is rotated before the dominant axis picks the facing, so the choice of
		// Up, Down, Left or Right follows the rotated direction.
		v.turn(-27);
		float HDis=v.getX();
		float VDis=v.getY();
		if(Math.abs(VDis)>Math.abs(HDis)) {
			if(VDis>0) {
				setDirection(Dir.Down);
			}else {
				setDirection(Dir.Up);
			}
		}else {
			if(HDis>0) {
				setDirection(Dir.Right);
			}else {
				setDirection(Dir.Left);
			}
		}
		
	}

	/**
	 * Runs only when the store has no customers. Every free or already-claimed shelf that needs
	 * restocking calls setWay, so the last matching shelf in the array is the one kept.
	 */
	private void Complementary() {
		if(store!=null) {
			if(store.getCustomerCount()>0) {

			}else {
				Shelf[] shelfs=store.getShelfs();
				for(int i=0;i<shelfs.length;i++) {
					Shelf shelf=shelfs[i];
					if((shelf.getClerk()==null||shelf.getClerk()==this)&&shelf.IsComplementary()&&shelf.IsCom()) {
						this.shelf=shelf;
						setWay(new int[] {shelf.getX(),shelf.getY()});
					}
				}
			}
		}
	}
	
	private void Moving() {
		if(say==null) {
			int[] currentPoint=limtTo(startPoint, endPoint, 1.0f*smTime/totalTime);
			setPosition(currentPoint[0], currentPoint[1]);
		}
	}
	
	@Override
	public void Update() {
		if(isOutTime()) {
			/* 获得口碑、销毁 */
			int alibi=alibis[getId()]*20;
			GameInfo.alibi+=alibi;
			Tip.send("获得口碑"+alibi);
			store.removeClerk(this);
			if(shelf!=null&&shelf.getClerk()!=null) {
				shelf.setComFlag(null);
			}
		}else {
			// While a speech bubble shows, the move clock stops and Moving holds position, so the
			// clerk pauses without losing progress.
			if(say==null)
			smTime+=Time.deltaTime;
			
			if(shelf==null) {
				
				// Shelves are searched at most once per intervalTime.
				if(Time.time-comTime>intervalTime) {
					comTime=Time.time;
					Complementary();
				}
				if(shelf==null) {
					if(smTime>=totalTime) {
						findingWay();
					}else {
						Moving();
					}
				}else {
					// Claims the shelf so other clerks skip it in Complementary.
					shelf.setComFlag(this);
				}
				
			}else {
				if(smTime>=totalTime) {
					setDirection(Dir.Up);
					// After arriving, the clerk faces up and restocks only once 1500 more time
					// units have passed. It then rests its search timer, so the next search waits
					// a full interval.
					if(smTime>=totalTime+1500) {
						shelf.ComplementaryGood();
						shelf=null;
						comTime=Time.time;
						findingWay();
					}
				}else{
					Moving();
				}
			}

			super.Update();
			if(say!=null&&Time.time-sayTime>5000)say=null;
		}
	}

	


	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if(say!=null) {
			say.paint(g, getX()+(animation.getWidth()>>1), getY(), 0x21);
		}
		
	}


	public void say() {
		sayTime=Time.time;
		Image image=Image.createImage("assets/store/clerk/say.png");
		say=new Say(image, 3, 5);
		// n in 0..14 maps to row n/5 (0..2) and column n%5 (0..4), matching the 3 by 5 frame grid
		// of Say. The bubble is dropped by Update after 5000 time units.
		int n=OttSystem.random.nextInt(15);
		say.set(n/5, n%5);
	}


}
