/*
 * Drives the grandfather speaker in a tutorial dialog, using the row of speakArray picked by the
 * constructor's id. next steps through that row, and say shows any line a caller passes; both make
 * the speaker visible. paint draws the portrait, a speech bubble, the wrapped line and an OK
 * prompt, all placed relative to the given x and y.
 */
package com.bravirio;

import com.tool.Toolkit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Geezer implements IBravirio {
	/**
	 * Each row is one tutorial's script, so the constructor's id must be 0 or 1.
	 */
	public static final String speakArray[][] = {
		{"欢迎来到“全民商业街”，这里可是附近最繁华的地方呢！", "咳咳，爷爷年纪大了，打算去周游世界喽，这里就打算交给你了！", "让我来教教你吧！这可是咱们家族事业，你可要好好学哦。"},
		{"这里就是杂货铺了，水果、蔬菜、饮料都很齐全呢。一起迎接一波客人吧！", "按下确定键进入迎客界面", "客人的头顶出现的数字是客人购买需求数量，要保证货源的充足哦，我带你去进货市场看看吧。", "按下确定键购买货物，每次购买1000个", "按下0键返回", "店铺货架越多，卖出的东西越多，我来教你解锁一个货架吧！", "按下确定键解锁这个货架", "货架解锁后还可以升级，有钱了一定要把货架升级到满级哦。现在就跟我一起升级一次货架吧。", "店铺星级提升后可以解锁更多的店铺，现在就跟我一起去装修店铺，提高星级吧！", "按下确定键或3键建造盆景", "我要教你的就先这些了，慢慢学习你会发现更多的方法。最重要的是每天都要开门营业哦。"}
	};
	
	private Image image;
	private Image daloage;
	private boolean show = false;
	private int offset;
	private String speak;
	private String speaks[];
	private int speakId;
	
	public Geezer(int id) {
		super();
		speaks = speakArray[id];
		this.image = Image.createImage("assets/bravirio/grandpa.png");
		this.daloage = Image.createImage("assets/bravirio/daloage.png");
		// show stays false here, so this first line appears only after setShow(true), next or say.
		speak = speaks[0];
	}
	@Override
	public void next() {
		// Stops at the row's last entry, so extra calls leave speak on the final line.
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
		g.setFont(size);
		
		g.setColor(255, 50, 255);
		g.drawString("<", x-offset, y, 20);
		g.setColor(0, 255, 0);
		g.drawString("确定键继续", x+size, y, 20);
		g.setColor(255, 50, 255);
		g.drawString(">", x+150+offset, y, 20);
	}
	@Override
	public void paint(Graphics g, int x, int y) {
		if(show) {
			g.drawImage(image, x, y, 20);
			// With x 20 and y 175, the bubble lands at 262, 124, the text at 340, 151 and the
			// prompt at 518, 382.
			g.drawImage(daloage, x+222+20, y-51, 20);
			
			g.setFont(35);
			g.setColor(0, 0, 0);
			g.getPaint().setFakeBoldText(true);
			
			Toolkit.drawString(g, speak, x+300+20, y-24, 455, 20, g.getFont());
			
			drawOkContinue(g, x+497+1, y+207);
			
		}
	}
	@Override
	public void setShow(boolean isShow) {
		this.show = isShow;
	}
	@Override
	public boolean isDone() {
		// Returns false whatever speakId holds.
		return false;
	}
	@Override
	public void say(String mes) {
		if(mes != null) {
			this.speak = mes;
			show = true;
		}
	}

}
