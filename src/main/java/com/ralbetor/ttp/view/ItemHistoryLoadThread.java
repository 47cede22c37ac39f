/*
 * Loads the saved history into historyItems, sending 1 first and then 92 for an empty list or 11
 * otherwise.
 */
package com.ralbetor.ttp.view;

final class ItemHistoryLoadThread extends Thread {
	private TTPActItemHistory history;

	public ItemHistoryLoadThread(TTPActItemHistory history) {
		this.history = history;
	}

	@Override
	public final void run() {
		history.handler.sendEmptyMessage(1);
		history.historyItems = history.ttpCore.loadItemHistory();
		history.handler.sendEmptyMessage(history.historyItems.size() == 0 ? 92 : 11);
	}
}
