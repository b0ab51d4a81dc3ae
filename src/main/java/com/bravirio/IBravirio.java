/*
 * Common calls that let popups drive Geezer and Role alike.
 */
package com.bravirio;

import frame.ott.game.core.Graphics;

public interface IBravirio {
	public void next();
	public void say(String mes);
	public void paint(Graphics g, int x, int y);
	public void setShow(boolean isShow);
	public boolean isDone();
}
