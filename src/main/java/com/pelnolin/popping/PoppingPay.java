/*
 * Confirms a paid item before handing it to the EgamePay service. The constructor turns a PayProp
 * into title, price and description lines, paint draws them, and a box moves between OK and back.
 * OK on the first button starts payment with this popup as the PayCallback. On success the
 * caller's CallBack runs, the game saves and the popup closes; on failure or cancel it just
 * closes.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.CallBack;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.net.SaveWork;
import com.pay.EgamePay;
import com.pay.PayCallback;
import com.pay.PayProp;
import com.tool.Toolkit;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.OttSystem;

public class PoppingPay extends IPopping implements PayCallback, IKey {

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 302, 140));
		add(new OttSprite("assets/popping/title/hint.png", 582, 156));
		add(new OttSprite("assets/popping/button/ok.png", 480, 427));
		add(new OttSprite("assets/popping/button/back.png", 703, 427));
		selectBox = new SelectBox();
		add(selectBox);
		setSelect(defaultId);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_BACK:
			exit();
			break;
		case KEY_LEFT:
			setSelect(0);
			break;
		case KEY_RIGHT:
			setSelect(1);
			break;
		case KEY_OK:
			fire();
			break;
		default:
			break;
		}
	}

	private void fire() {
		if (selectId == 0) {
			// Without a callback set through setCallBack, OK on the pay button does nothing and
			// the popup stays open. Callers must therefore set it before the player can confirm.
			if (callBack != null) {
				EgamePay.Instance().ayxpay(OttSystem.screenActivity, payProp.getPayCode(), payProp.getName(),this);
			}
		} else {
			exit();
		}
	}

	private SelectBox selectBox;
	private int selectId = -1;
	private int defaultId = 0;

	private void setSelect(int value) {
		if (selectId != value) {
			AudionInfo.buttonCheange();
			selectId = value;
			selectBox.getRect().set(480 + 223 * selectId, 427, 103, 49);
		}
	}

	private String titleMes, priceMes, contentMes;
	private PayProp payProp;

	public PoppingPay(PayProp payProp) {
		this.payProp = payProp;
		titleMes = "道具名称：" + payProp.getName();
		priceMes = "道具价格：" + payProp.getPrice() + "元";
		priceMes="";
		contentMes = payProp.getContent();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(156, 80, 80);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		g.drawString(titleMes, 640, 280, 17);
		// Width is estimated at 20 px per character at font 20. For example, 27 characters gives
		// 540 and draws on one centred line, while 28 gives 560 and goes to Toolkit.drawString
		// with a 550 width.
		if (priceMes.length() * 20 < 550) {
			g.drawString(priceMes, 640, 320, 17);
		} else {
			Toolkit.drawString(g, priceMes, 365, 320, 550, 20,g.getFont());
		}
		if (contentMes.length() * 20 < 550) {
			g.drawString(contentMes, 640, 360, 17);
		} else {
			Toolkit.drawString(g, contentMes, 640, 360, 550, 17, g.getFont());
		}
	}

	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void sucessCallBack() {
		callBack.callback();
		SaveWork.Work(0);
		exit();
	}

	@Override
	public void defeateCallBack() {
		exit();
	}

	@Override
	public void cancelCallBack() {
		exit();
	}
}
