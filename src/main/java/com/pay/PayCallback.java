/*
 * Receives the result of a purchase: success, cancel or failure.
 */
package com.pay;

public interface PayCallback {

	public void sucessCallBack();

	public void cancelCallBack();

	public void defeateCallBack();
}
