package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

/** Stand-in for the KT olleh in-app billing SDK's callback interface (the members the game implements). */
public interface OnInAppListener {
	void OnError(String errorCode, String errorMessage);

	void OnResultAPI(String command, Response response);

	void OnResultFileURL(String command, String fileName);

	void OnResultOLDAPI(String command, String productID);

	void OnResultPurchase(String pID);
}
