/*
 * Showers gold coins from above the screen. They fall to a line, fly to a fixed point at 535, 55
 * and flash star images there. Update spawns waves of coins and moves each coin through its
 * falling and flying phases, while paint draws each coin from the same per-coin array. When no
 * coins remain, the listener is told and the effect disposes itself.
 */
package com.pelnolin.effect;

import com.dalravik.AudionInfo;
import com.pelnolin.object.SpriteAnimation;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

import java.util.ArrayList;

public class GoldEffect extends IEffect {

	private SpriteAnimation animation;
	private EffectListener listener;
	private int speed = 13*1;
	private int aspeed = 1000;
	private int h;
	private int interval=0;
	private ArrayList<int[]> goldV = new ArrayList<int[]>();
	private int goldNum=0;
	private int[] end=new int[]{535, 55};
	private Image[] images = new Image[4];
	private long startTime;
	
	public GoldEffect(){
		InitImg();
		if(goldV.size()==0){
			goldNum=35;
		}
		setZ(4200);
		startTime = Time.time;
		AudionInfo.goldGet();
	}
	
	public void setListener(EffectListener l) {
		listener = l;
	}
	
	private void InitImg() {
		animation = new SpriteAnimation("assets/effect/gold.png", 6);
		images[0] = Image.createImage("assets/effect/star/1.png");
		images[1] = Image.createImage("assets/effect/star/2.png");
		images[2] = Image.createImage("assets/effect/star/3.png");
		images[3] = Image.createImage("assets/effect/star/4.png");
	}

	@Override
	public void Update() {
		if(goldNum>0){
			interval--;
			if(interval<=0){
				// Each wave has 3 to 6 coins, each in its own equal slice of the screen width;
				// goldNum can drop below zero, so 35 to 40 coins appear in total.
				int manyy = OttSystem.random.nextInt(4)+3;//分类
				int wwwd = OttSystem.MAX_SCREEN_WIDTH/manyy;
				for(int index=0;index<manyy;index++){
					int index2 = OttSystem.random.nextInt(6);
					int x = index*wwwd+OttSystem.random.nextInt(wwwd);
					int y = -h - OttSystem.random.nextInt(50);
					int sspeed = OttSystem.random.nextInt(2) + speed;
					// {帧, x, y, 位移, 落地时间, 出生时间}
					goldV.add(new int[]{index2, x, y, sspeed,0,(int)(Time.time-startTime)});
				}
				goldNum -= manyy;
				// The next wave comes after 3 to 5 more updates.
				interval = OttSystem.random.nextInt(3)+3;
			}
		}
		for(int index=goldV.size()-1;index>=0;index--){
			int[] data = goldV.get(index);
			float time = (Time.time-startTime-data[5]) / 1000f;
			data[0]++;
			if(data[4]==0){
				// Landing is checked before the offset is recomputed, so a coin stops on the first
				// update where its drawn y had already reached 600.
				if(data[2]+data[3]<600){
					// While a coin falls, its offset is 500 t² pixels (half of aspeed times t
					// squared); at t = 0.5 s that is 125 px.
					data[3] = (int) (time * time * (aspeed>>1));
				}else{
					// Stores the landing time and adds the fall into base y, so the offset slot
					// can then count milliseconds since landing.
					data[4] = (int) (time*1000);
					data[2] += data[3];
				}
			}else{
				data[3] = (int) (time*1000) - data[4];
				// A coin is removed 1400 ms after landing.
				if(data[3] >= 1400){
					goldV.remove(index);
				}
			}
		}
		if(goldV.size()==0){
			if(listener!=null){
				listener.onFinish(this);
			}
			dispose();
		}
	}

	/**
	 * Moves each element of data1 linearly toward data2, capped at data2 once offsetTime reaches
	 * 1; paint uses it for the flight to end.
	 */
	public int[] limtTo(int[] data1, int[] data2, float offsetTime) {
		float tem = Math.min(1, offsetTime);
		int[] rdt = new int[data1.length];
		for (int index = 0; index < rdt.length; index++) {
			rdt[index] = (int) (data1[index] + (data2[index] - data1[index]) * tem);
		}
		return rdt;
	}
	
	@Override
	public void paint(Graphics g) {
		for(int index=goldV.size()-1;index>=0;index--){
			int[] data = goldV.get(index);
			if(data[4]==0){
				animation.paint(g, data[0]%6, data[1], data[2]+data[3], 20);
			}else{
				// For the first second the coin slides linearly from its landing point to end;
				// after 1000 ms and up to 1400 ms it is replaced by star images that change every
				// 50 ms.
				if(data[3]<1000){
					int[] xy = limtTo(new int[]{data[1], data[2]}, end, data[3]/1000f);
					animation.paint(g, data[0]%6, xy[0], xy[1], 20);
				}else if(data[3]>1000){
					g.drawImage(images[((data[3]-1000)/50)&3], end[0], end[1], 3);
				}
			}
		}
	}
}
