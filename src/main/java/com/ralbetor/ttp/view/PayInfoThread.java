/*
 * Fetches item pay information off the UI thread and reports through the main screen's handler: 1
 * before the fetch, 2 once it ends, then 11 on success or 90 with an error text.
 */
package com.ralbetor.ttp.view;

final class PayInfoThread extends Thread {
	  private TTPActBSMain main;
		  
	  public PayInfoThread(TTPActBSMain main) {
		  this.main = main;
	  }
	  
		public final void run() {
			main.payMessage = main.cTTPView.getStringByName("ttp_msg_loading_pay_info");
			main.handler.sendEmptyMessage(1);
			try {
				// stop as soon as the user has left the screen
				if (!main.backPressed) {
					// "Item" fetches by key, app code, launch source and parameter; any other
					// launch type passes only paramValue to the encrypted fetch.
					if (main.launchType.equals("Item")) {
						main.item = com.ralbetor.ttp.api.ItemApi.fetchItemBs("YOUR_APP_KEY", main.ttpCore.getAppCode(), main.launchFrom, main.paramValue);
					} else {
						  main.item = com.ralbetor.ttp.api.ItemApi.fetchItemEncrypted(main.paramValue);
					}
					if (!main.backPressed) {
						// Registered users also get a kids-status check before the result is
						// judged.
						if (main.ttpCore.isRegistered()) {
							main.ttpCore.checkKidsStatus();
						}
						if (main.backPressed) {
							return;
						}
					} else {
						return;
					}
				} else {
					return;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit, including the early returns, so 2 is always sent; those
				// returns skip the result messages below.
				main.handler.sendEmptyMessage(2);
			}
			// Also reached after an exception; only a non-null item whose resultCode is "100"
			// leads to 11.
			if ((main.item == null) || (main.item.resultCode == null) || (!main.item.resultCode.equals("100"))) {
				main.errorMessage = main.cTTPView.getStringByName("ttp_msg_error_data");
				main.handler.sendEmptyMessage(90);
			} else {
				main.handler.sendEmptyMessage(11);
			}
		}
}
