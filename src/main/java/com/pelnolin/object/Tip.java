/*
 * Shows one floating message at a time. send plays a sound, reloads the bar image if needed, and
 * either starts a new Tip or restarts the current one with new text. The static startTime and
 * keepTime drive Update, which lifts the message, and paint, which draws it only until keepTime ms
 * have passed.
 */
package com.pelnolin.object;

import com.dalravik.AudionInfo;

import frame.ott.game.Message;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

public class Tip extends Message
{
	private static Tip tip;

	private static Image bar;
	private int x;
	private int y;
	private int moveY;
	
	private static long keepTime;
	private static long startTime;

	Tip(String s)
	{
		super(s);
		startTime = Time.time;
		this.x = OttSystem.MAX_SCREEN_WIDTH>>1;
		this.y = OttSystem.MAX_SCREEN_HEIGHT>>1;
	}

	@Override
	public void Update()
	{
		long time =Time.time-startTime;
		if(time<keepTime)
		{
			// Rises linearly from 0 to 100 pixels; for example, keepTime 1500 with 750 ms gone
			// gives 50.
			moveY = (int)(100 * time/keepTime);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		long time =Time.time-startTime;
		if(time<keepTime)
		{
			g.drawImage(bar, x, y - moveY, 17);
			g.setColor(255, 255, 255);
			g.getPaint().setFakeBoldText(true);
			g.setFont(35);
			g.drawString(mes, x, y + 12 - moveY, 17);
		}
	}

	public static void send(String str)
	{
		send(str, 1500l);
	}

	public static void send(String str, long keepTime)
	{
		//alert
		AudionInfo.hint();
		
		if (bar == null || bar.getBitmap() == null
				|| bar.getBitmap().isRecycled())
			bar = Image.createImage("assets/bar_tip.png");
		if (getMessage() == null)
		{
			tip = new Tip(str);
			tip.Start();
		}
		else
		{
			// With null text the message drops back down, but its timer keeps running.
			tip.moveY=0;
			// The timer restarts and the new text replaces the old one.
			if (str != null) 
			{
				startTime =Time.time;
				tip.mes = str;
			}
		}
		Tip.keepTime = keepTime;
	}
	
	public static void goldLack()
	{
		send("金币不足！");
		AudionInfo.goldLack();
	}
}
