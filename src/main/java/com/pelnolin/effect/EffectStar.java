/*
 * Plays a 1200 ms sparkle: particles from a five-frame strip image are scattered over a rectangle
 * split into a 3×2 grid, one randomly ordered cell per burst. Update adds bursts and ages
 * particles, and paint draws each particle's current frame. When the time is up, the listener is
 * told and the effect disposes itself.
 */
package com.pelnolin.effect;

import com.tool.Toolkit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

import java.util.ArrayList;
import java.util.List;

public class EffectStar extends IEffect {

	private Image src;
	private int width;
	private int height;
	private int x;
	private int y;
	private int w;
	private int h;
	private long startTime;
	private long keepTime=1200;
	private List<int[]> array = new ArrayList<int[]>();
	private int frameLength = 5;
	private int frameId;
	
	private EffectListener listener;
	
	/**
	 * Cell ids for the 3×2 grid; Update shuffles them in place so each cell is picked at most
	 * once.
	 */
	private int[] parts = {0, 1, 2, 3, 4, 5};
	
	public EffectStar(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		startTime = Time.time;
		InitImg();
	}
	
	public void setListener(EffectListener l) {
		listener = l;
	}

	private void InitImg() {
		src = Image.createImage("assets/effect/1002.png");
		width = src.getWidth() / frameLength;
		height = src.getHeight();
	}

	@Override
	public void Update() {
		long time = Time.time-startTime;
		if(time<keepTime){
			// A burst is added only while elapsed time is under 200 ms times the next burst
			// number, for at most six bursts; for example, the third burst (frameId 2) needs under
			// 600 ms.
			if(time<200*(frameId+1) && frameId<6){
				// 随机取一个未使用的区域（3x2 网格）
				int rand = Toolkit.getRandomUnsignedInt(parts.length - frameId);
				int val = parts[rand];
				// Swapping the chosen id to the tail, which later draws exclude, is a partial
				// shuffle: with frameId 2, rand picks among the first 4 slots.
				parts[rand]= parts[parts.length-1-frameId];
				parts[parts.length-1-frameId] = val;
				frameId++;

				int itemCount = Toolkit.getRandomUnsignedInt(8) + 8;
				// Cell sizes subtract one frame so a particle, placed by its top-left corner,
				// stays inside w by h.
				int ww = (w - width) / 3;
				int hh = (h - height) / 2;
				for(int index = 0; index < itemCount; index++){
					int sx = (val%3)*ww+Toolkit.getRandomUnsignedInt(ww)+x;
					int sy = (val/3)*hh+Toolkit.getRandomUnsignedInt(hh)+y;
					array.add(new int[]{sx, sy, 0});
				}
			}
		}else{
			if(listener!=null){
				listener.onFinish(this);
			}
			dispose();
		}
		for(int index=array.size()-1;index>=0;index--){
			int[] data = array.get(index);
			// Each particle moves one frame per update through frames 0 to 4 and is removed on the
			// update after frame 4; walking backward keeps removals from skipping entries.
			if(data[2]<frameLength-1){
				data[2]+=1;
			}else{
				array.remove(index);
				continue;
			}
		}
	}

	/**
	 * 参数：时间的百分比
	 * 
	 * @param data1
	 * @param data2
	 * @param offsetTime
	 * @return
	 */
	public int[] limtTo(int[] data1, int[] data2, float offsetTime) {
		// Linear interpolation per element, capped at data2 once offsetTime passes 1; {0,0} to
		// {100,50} at 0.5 gives {50,25}.
		float tem = Math.min(1, offsetTime);
		int[] rdt = new int[data1.length];
		for (int index = 0; index < rdt.length; index++) {
			rdt[index] = (int) (data1[index] + (data2[index] - data1[index]) * tem);
		}
		return rdt;
	}

	@Override
	public void paint(Graphics g) {
		for(int index=array.size()-1;index>=0;index--){
			int[] data = array.get(index);
			g.drawRegion(src, width*data[2], 0, width, height, 0, data[0], data[1], 20);
		}
	}

}
