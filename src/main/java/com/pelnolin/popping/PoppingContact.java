package com.pelnolin.popping;

import android.util.Log;

import com.pelnolin.object.Mask;
import com.tool.ServerTime;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class PoppingContact extends IPopping implements IKey {
	private Image bg;
	private Image btn_ok;
	private int awardId;
	private String code;

	public PoppingContact(int awardId) {
		this.awardId = awardId;
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		bg = Image.createImage("assets/summer/expiry/bg.png");
		btn_ok = Image.createImage("assets/summer/expiry/ok.png");
		String currTime = ServerTime.currTime();
		Log.i("summer", "currTime:" + currTime);
		// Code is built from a fixed prefix, the award id and the day of the month
		int day = Integer.parseInt(currTime.substring(6, 8));
		code = "02" + awardId + day;

	}

	/**
	 * Only KEY_OK closes this popup; every other key is ignored.
	 */
	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
			case KEY_OK:
				fire();
				break;
			default:
				break;
		}
	}

	private void fire() {
		exitPopping(this);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(bg, 248, 90, 20);
		g.setColor(255, 255, 255);
		g.getPaint().setFakeBoldText(true);
		g.setFont(30);
		g.drawString(String.valueOf(code), 520, 250, 20);
		g.drawImage(btn_ok, 515, 462);

	}

}
