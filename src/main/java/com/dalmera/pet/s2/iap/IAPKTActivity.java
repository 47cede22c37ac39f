/*
 * Runs a single in-app purchase through the payment library's activity base class. onCreate reads
 * a product ID from the launching intent, initialises the library with the listener below and
 * opens the purchase. Callbacks that end the flow finish the activity with a result code and echo
 * the product ID back under the same extra key.
 */
package com.dalmera.pet.s2.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalmera.pet.s2.config.DomainConfig;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;
import com.priterix.util.R;

public class IAPKTActivity extends KTInAppActivity {

	private String mAppID = null;

	private String mPID = null;

	OnInAppListener mInAPInformationListener = new OnInAppListener() {

		@Override
		public void OnError(String ErrorCode, String errorMessage) {
			Toast.makeText(IAPKTActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			closeActivity(Activity.RESULT_CANCELED);
		}

		@Override
		public void OnResultAPI(String command, Response response) {
			// Any API result other than a completed purchase is returned to the caller as a
			// cancellation.
			closeActivity(Activity.RESULT_CANCELED);
		}

		@Override
		public void OnResultFileURL(String command, String fileName) {

		}

		@Override
		public void OnResultOLDAPI(String command, String productID) {
			Toast.makeText(IAPKTActivity.this, command + " : " + productID, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OnResultPurchase(String pID) {
			closeActivity(Activity.RESULT_OK);
		}

	};

	/**
	 * Echoing the product ID lets the caller match the result to its request. It is null if the
	 * launching intent carried no such extra.
	 */
	private void closeActivity(int result) {
		Bundle bundle = new Bundle();
		bundle.putString("PARAM_VALUE", mPID);

		Intent data = new Intent();
		data.putExtras(bundle);

		setResult(result, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iap);

		mAppID = DomainConfig.APP_ID(5);

		Intent intent = getIntent();
		// Read before init and purchase so that any callback, including an early error, can return
		// this ID.
		mPID = intent.getStringExtra("PARAM_VALUE");

		// init iap
		init(mInAPInformationListener);
		// show iab window
		purchase(mAppID, mPID);
	}
}
