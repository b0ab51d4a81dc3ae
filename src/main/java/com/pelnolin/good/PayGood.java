package com.pelnolin.good;

/**
 * Display strings for a paid item; callback reports the outcome as a boolean.
 */
public interface PayGood {

	// 返回标题
		public String getTitle();

		// 需要几钻
		public String need();

		// 还剩几钻
		public String currnet();

		// 回调方法
		public boolean callback();
}
