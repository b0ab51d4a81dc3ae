/*
 * Exit confirmation popup with OK and Back buttons and a moving SelectBox. Left selects OK and
 * right selects Back. Choosing OK calls SaveWork.Work(0) and then exits the app; choosing Back, or
 * pressing the back key, only closes the popup.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.net.SaveWork;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class ExitPopping extends IPopping implements IKey {
	private int selectId,defaultId;
	SelectBox selectBox;
	public ExitPopping(){
		// Starts at -1 so that the first setSelect(defaultId) is not skipped by the same-value
		// check and the box is placed.
		selectId=-1;
		defaultId=0;
	}
	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png",302,140));
		add(new OttSprite("assets/popping/title/hint.png",569,148));
		add(new OttSprite("assets/popping/button/ok.png",480,427));
		add(new OttSprite("assets/popping/button/back.png",703,427));
		selectBox = new SelectBox();
		add(selectBox);
		setSelect(defaultId);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_RIGHT:
			setSelect(1);
			break;
		case KEY_LEFT:
			setSelect(0);
			break;
		case KEY_OK:
			fire();
			break;
		case KEY_BACK:
			exit();
			break;
		}
		
	}

	private void fire() {
		if(selectId==0){
			SaveWork.Work(0);
			exitApp();
		}else{
			exit();
		}
	}

	private void setSelect(int value) {
		if(selectId == value)
			return;
		AudionInfo.buttonCheange();
		selectId=value;
		// Each button is 223 pixels to the right of the previous one, so index 0 puts the box on
		// OK at x 480 and index 1 puts it on Back at x 703.
		selectBox.getRect().set(480+value*223, 427,103,49);
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		g.drawString("您确定要退出游戏吗？确定/取消", 640, 320,17);
	}
}
