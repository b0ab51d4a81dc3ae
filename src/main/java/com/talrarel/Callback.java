/*
 * Single no-argument hook that is called back when an action completes.
 */
package com.talrarel;

public interface Callback {

	public void callback();
}
