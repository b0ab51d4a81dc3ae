/*
 * Keeps game data as strings in the app's private SharedPreferences file "data", one entry per
 * integer type under the key "data" followed by that type.
 */
package com.elteren;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 本地保存数据
 */
public class NetHander {
	private Context activity;
	public NetHander(Context activity) {
		this.activity = activity; 
	}
	/**
	 * 保存游戏数据
	 * @param datas
	 * @param type
	 * @return
	 */
	public boolean saveGameData(String datas,int type){
		SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("data"+type, datas);
		// commit writes the change at once, and its boolean result is passed back, so false means
		// the value was not stored.
		return editor.commit();
	}
	/**
	 * 读取游戏数据
	 * @param type
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	public String getGameData(int type) throws PackageManager.NameNotFoundException{
		SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		// A type that was never saved reads back as the empty string, never null, which callers
		// use to detect first use.
		return sp.getString("data"+type, "");
	}
}
