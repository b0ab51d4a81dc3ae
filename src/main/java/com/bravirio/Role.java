/*
 * Drives the player's own speaker in a tutorial dialog, with a boy or girl portrait chosen from
 * the player's sex, both when loading and when drawing. Like Geezer, it steps through one row of
 * speakArray with next or shows any line given to say, and either call makes it visible. paint
 * draws the portrait, then either a speech bubble and OK prompt placed left of x or, for the line
 * "进入店铺", the go-to-store bar instead.
 */
package com.bravirio;

import com.pelnolin.info.GameInfo;
import com.pelnolin.store.Player;
import com.tool.Toolkit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Role implements IBravirio {
	public static final String speakArray[][] = {
			{"恩，爷爷说的没错哎！果然很热闹呢！", "我？留给我管理么？可是我什么都不会呢...", "恩！（嘻嘻，好开心呢，我要当老板了哎！）", "进入店铺"},
			{},
	};
	
	private Image image;
	private Image bar;
	private boolean show;
	private int offset;
	private String speak;
	private String speaks[];
	private int speakId;
	private Image daloage;
	
	public Role(int id) {
		super();
		if(GameInfo.player.getSex() == Player.Sex.Man) {
			this.image = Image.createImage("assets/bravirio/boy.png");
		}else {
			this.image = Image.createImage("assets/bravirio/girl.png");
		}
		bar = Image.createImage("assets/bar_tip.png");
		this.daloage = Image.createImage("assets/bravirio/daloage.png");
		
		// Unlike Geezer, speak is not preset here, so a line arrives only through next or say.
		speaks = speakArray[id];
	}
	@Override
	public void next() {
		if(speakId < speaks.length - 1) {
			speakId ++;
			speak = speaks[speakId];
			show = true;
		}
	}
	public void Update() {
		
	}
	public void setDialog() {
		
	}
	public String getSpeak() {
		return speak;
	}
	private void drawOkContinue(Graphics g, int x, int y) {
		int size = 25;
		// paint passes x-378 and y+25, so for x 900 and y 204 this prompt starts at 662, 449.
		int left = x + 140;
		int top = y + 220;
		g.setFont(size);
		
		g.setColor(255, 50, 255);
		g.drawString("<", left-offset, top, 20);
		g.setColor(0, 255, 0);
		g.drawString("确定键继续", left+size, top, 20);
		g.setColor(255, 50, 255);
		g.drawString(">", left+150+offset, top, 20);
	}
	private void drawGoToStore(Graphics g) {
		g.drawImage(bar, 640, 325, 17);
		int size = 30;
		g.setFont(size);
		
		g.setColor(255, 255, 255);
		int x = 1010>>1;
		int y = 340;
		g.drawString("按下", x, y, 20);
		
		g.setColor(153, 0, 153);
		g.drawString("确定键", 565, y, 20);
		
		g.setColor(255, 255, 255);
		g.drawString("进入店铺", 655, y, 20);
	}
	@Override
	public void paint(Graphics g, int x, int y) {
		if(show) {
			if(GameInfo.player.getSex() == Player.Sex.Man) {
				g.drawRegion(image, 
						0, 0, image.getWidth(), image.getHeight(), 
						2, 
						x , y, 
						20);
			}else {
				// The girl portrait is placed 85 right and 60 down from the boy's spot.
				g.drawRegion(image, 
						0, 0, image.getWidth(), image.getHeight(), 
						2, 
						x+85, y+60, 
						20);
			}
			
			// The last line of row 0 doubles as a marker: reaching it swaps the bubble and text
			// for the store prompt.
			if(speak.equalsIgnoreCase("进入店铺")) {
				drawGoToStore(g);
			}else {
				// The bubble starts at x-407, left of the portrait; for x 900 that is 493.
				g.drawRegion(daloage, 0, 0, daloage.getWidth(), daloage.getHeight(), 
						2, 
						x-222-185, y, 
						20);
				
				g.setFont(35);
				g.setColor(0, 0, 0);
				g.getPaint().setFakeBoldText(true);
				
				Toolkit.drawString(g, speak, x-378, y+25, 455, 20, g.getFont());
				
				drawOkContinue(g, x-378, y+25);
			}
		}
	}
	@Override
	public void setShow(boolean isShow) {
		this.show = isShow;
	}
	@Override
	public boolean isDone() {
		// True once next has reached the row's last entry, which for row 0 is the "进入店铺" marker.
		return this.speakId == speaks.length-1;
	}
	@Override
	public void say(String mes) {
		if(mes != null) {
			this.speak = mes;
			this.show = true;
		}
	}
}
