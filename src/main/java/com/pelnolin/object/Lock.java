/*
 * Contract for objects that can be locked, unlocked and queried.
 */
package com.pelnolin.object;

public interface Lock {
	public void setLock(boolean bl);

	public boolean isLock();
}
