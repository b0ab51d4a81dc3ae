/*
 * Supplies the server address, account and game id that NetHander copies.
 */
package com.net;

public interface NetInfo {

	String getServerURL();

	String getAccount();

	String getGameID();

}
