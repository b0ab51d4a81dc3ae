/*
 * Single no-argument callback for code that needs to be notified.
 */
package com.pelnolin.effect;

public interface CallBack{
	void callback();
}
