package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the KT olleh in-app billing SDK's activity (the SDK is not here).
 * There is no KT market to pay through: every purchase is answered, after the call returns,
 * with an error result; a purchase is never completed.
 */
public class KTInAppActivity extends Activity {
	private OnInAppListener mListener;

	public void init(OnInAppListener listener) {
		mListener = listener;
	}

	public void purchase(final String appId, final String productId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(mListener != null) {
					mListener.OnError("NOT_SUPPORTED", "KT olleh in-app billing is not available: " + productId + " was not bought.");
				}
			}
		});
	}
}
