/*
 * Declares two constructors that accept their arguments and store nothing.
 */
package com.pelnolin.popping;

public class BeginnersInfo {

	public BeginnersInfo(int Dialoging, String coe) {
	}

	public BeginnersInfo(int Dialoging, String coe, int width, int height) {
	}

}
