/*
 * Grants the monthly-card reward. Start adds 100000 gold, 100 alibi and one card to each of the
 * first three customer-card slots, then calls GameInfo.receiveMonthCard. A star effect plays over
 * fixed text naming those amounts, and keys are ignored until onFinish clears it. After that, both
 * OK and back save the game and close.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.EffectStar;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.net.SaveWork;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class PoppingMonthGet extends IPopping implements EffectListener, IKey {

	@Override
	public void Start(){	
		GameInfo.addGold(100000);
		GameInfo.alibi+=100;
		
		// cardNames is offset by one from customerCards, so slots 0 to 2 appear in paint as
		// cardNames[1] to cardNames[3].
		GameInfo.customerCards[0]++;
		GameInfo.customerCards[1]++;
		GameInfo.customerCards[2]++;
		GameInfo.receiveMonthCard();
	}
	
	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 293, 170));
		add(new OttSprite("assets/popping/title/hint.png", 569, 178));
		add(new OttSprite("assets/popping/button/ok.png", 588, 462));
		
		parts=new Image[4];
		parts[0]=Image.createImage("assets/station/bus/9501.png");
		parts[1]=Image.createImage("assets/station/bus/9502.png");
		parts[2]=Image.createImage("assets/station/bus/9503.png");
		parts[3]=Image.createImage("assets/station/bus/9506.png");
		
		effectStar=new EffectStar(293, 170, 694, 381);
		effectStar.setListener(this);
		
		selectBox = new SelectBox();
		add(selectBox);
		selectBox.getRect().set(588, 462, 103, 49);
	}

	@Override
	public void KeyDown(int KeyValue) {
		if (effectStar == null) {
			switch (KeyValue) {
			case KEY_BACK:
				fire();
				break;
			case KEY_OK:
				fire();
				break;
			default:
				break;
			}
		}
	}

	private void fire() {
		SaveWork.Work(0);
		exit();
	}
	
	@Override
	public void Update() {
		if(effectStar!=null){
			effectStar.Update();
		}
	}
	
	SelectBox selectBox;
	private EffectStar effectStar;

	
	private Image [] parts;
	private final String[] cardNames = { "普通卡片", "金钱大亨", "口碑大亨", "扫货大亨" };

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 0, 0);
		g.setFont(30);
		g.getPaint().setFakeBoldText(true);
		// These totals are literal strings, so any change to the grant in Start needs the same
		// change here.
		g.drawString("月卡",640, 280, 17);
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.drawString("金币：100000     口碑：100", 640, 340, 17);
		g.drawString(cardNames[1]+"x1     "+cardNames[2]+"x1     "+cardNames[3]+"x1", 640, 380,17);
		if(effectStar!=null){
			effectStar.paint(g);
		}
	}

	@Override
	public void onFinish(IEffect effect) {
		effectStar=null;
	}
}
