/*
 * Runs one NetConnection task on a new thread per Work call: type 0 runs doSave(1) then doSave(5),
 * types 2 and 3 run one save each, types 1 and 10 run doGetNew. Other types do nothing.
 */
package com.net;

public class SaveWork implements Runnable {

	private int type = 0;

	private SaveWork(int t) {
		type = t;
	}

	public static void Work(int type) {
		Thread thread = new Thread(new SaveWork(type));
		thread.start();
	}

	@Override
	public void run() {
		NetConnection connection = new NetConnection();
		switch (type) {
		case 0:
			connection.doSave(1);
			connection.doSave(5);
			break;

		case 1:
			connection.doGetNew(1);
			break;
		case 2:
			connection.doSave(1);
			break;
		case 3:
			connection.doSave(5);
			break;
		case 10:
			connection.doGetNew(5);
			break;
		}
	}
}
