/*
 * Clears both cached data sets off the UI thread, then posts 10 to the main handler.
 */
package com.ralbetor.ttp.view;

final class MainRefreshThread extends Thread {
	private TTPActMain main;

	public MainRefreshThread(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void run() {
		main.itemBoxData = null;
		main.itemListData = null;
		main.handler.sendEmptyMessage(10);
	}
}
