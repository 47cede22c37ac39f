/*
 * Runs one in-app purchase through a second payment library's activity base class, with the same
 * contract as the other purchase activity. It reads a product ID from the intent, shows the
 * purchase dialog, and finishes with OK or CANCELED while carrying the ID back. Only purchase
 * completion yields OK. An error or a cancel in the dialog yields CANCELED, while the query
 * callbacks only show toasts and leave the activity open.
 */
package com.dalmera.pet.s2.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalmera.pet.s2.config.DomainConfig;
import com.feelingk.lguiab.LguIAPLib;
import com.feelingk.lguiab.util.Logger;
import com.feelingk.lguiab.vo.IAPLibSetting;
import com.feelingk.lguiab.vo.ProductItemInfo;
import com.feelingk.lguiab.vo.UseItemInfo;
import com.priterix.util.R;

import java.util.List;

public class IAPLGActivity extends LguIAPLib {

	/**
	 * Built in onCreate and passed both to library init and to the purchase dialog call.
	 */
	private IAPLibSetting setting = null;

	private String mAppID = null;

	private String mPID = null;

	/**
	 * The server address, port, URI and data fields stay at their null or "0" defaults and are
	 * handed to the library unchanged.
	 */
	private String mBpIP = null;

	private String mBpPort = "0";

	private String mBpUri = null;

	private String mBpData = null;

	/**
	 * Passed into the library settings as the server-type argument.
	 */
	private boolean serverType = true;

	private OnClientListener mClientListener = new OnClientListener() {

		@Override
		public void lguIABonDlgClick() {
		}

		@Override
		public void lguIABonDlgPurchaseCancel() {
			closeActivity(Activity.RESULT_CANCELED);
		}

		/* Client Call-Back Method */
		@Override
		public void lguIABonError(int ResultCode, int Status) {
			String resultStr = String.format("onError ResultCode=%d Status=%d", ResultCode, Status);
			Toast.makeText(IAPLGActivity.this, resultStr, Toast.LENGTH_SHORT).show();

			closeActivity(Activity.RESULT_CANCELED);
		}

		@Override
		public void lguIABonItemAuthInfo(ProductItemInfo info) {

			// Expects the end date as a string of at least eight characters, with the year at 0–4,
			// the month at 4–6 and the day at 6–8. A shorter string throws
			// StringIndexOutOfBoundsException.
			String Value = "[endDate]\n";
			Value += "year : " + info.getEndDate().substring(0, 4) + "\n";
			Value += "month : " + info.getEndDate().substring(4, 6) + "\n";
			Value += "day : " + info.getEndDate().substring(6, 8);

			Toast.makeText(IAPLGActivity.this, Value, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void lguIABonItemPurchaseComplete() {

			Logger.i("onItemPurchaseComplete!!");

			closeActivity(Activity.RESULT_OK);
		}

		@Override
		public boolean lguIABonItemQueryComplete() {

			Logger.i("onItemQueryComplete!!");

			return true;
		}

		@Override
		public void lguIABonItemUseQuery(UseItemInfo info) {
			String Value = "value : ";
			Value += "ID :" + info.getPid() + "\n";
			Value += "NAME: " + info.getProductName() + "\n";
			Value += "COUNT: " + info.getCnt();

			Toast.makeText(IAPLGActivity.this, Value, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void lguIABonWholeQuery(List<ProductItemInfo> list) {
			Logger.i("onWholeQuery!!");

			String Value = "value : ";
			// Adds one line per product. An empty list shows only the prefix.
			for (ProductItemInfo info : list) {
				Value += info.getPid() + " : " + info.getProductName() + "\n";
			}

			Toast.makeText(IAPLGActivity.this, Value, Toast.LENGTH_SHORT).show();

		}
	};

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

		mAppID = DomainConfig.APP_ID(6);

		Intent intent = getIntent();
		mPID = intent.getStringExtra("PARAM_VALUE");

		// init iap
		setting = new IAPLibSetting(this, mAppID, mBpIP, mBpPort, serverType, mClientListener);
		// Init must run before the purchase dialog, which receives the same setting object.
		LguIAPLibInit(setting);

		// show iab window
		lguIABpopPurchaseDlg(this, mAppID, mPID, mBpUri, mBpData, setting);
	}
}
