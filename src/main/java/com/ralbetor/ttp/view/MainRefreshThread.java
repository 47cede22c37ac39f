package com.ralbetor.ttp.view;

/**
 * Refreshes the main screen: drops the banners it holds and loads them again (message 10).
 */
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
