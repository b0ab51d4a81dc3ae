/*
 * Application subclass that only passes onCreate on to EgameTvApplication.
 */
package com.pelnolin.activity;

import cn.egame.terminal.sdk.pay.tv.EgameTvApplication;

public class EgameTv extends EgameTvApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
