package com.feelingk.lguiab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.feelingk.lguiab.vo.IAPLibSetting;
import com.feelingk.lguiab.vo.ProductItemInfo;
import com.feelingk.lguiab.vo.UseItemInfo;

import java.util.List;

/**
 * Stand-in for the LG U+ in-app billing SDK's activity (the SDK is not here).
 * There is no LG U+ market to pay through: the purchase dialog is answered, after the call returns,
 * with a cancel; a purchase is never completed.
 */
public class LguIAPLib extends Activity {
	public interface OnClientListener {
		void lguIABonDlgClick();

		void lguIABonDlgPurchaseCancel();

		void lguIABonError(int resultCode, int status);

		void lguIABonItemAuthInfo(ProductItemInfo info);

		void lguIABonItemPurchaseComplete();

		boolean lguIABonItemQueryComplete();

		void lguIABonItemUseQuery(UseItemInfo info);

		void lguIABonWholeQuery(List<ProductItemInfo> list);
	}

	public void LguIAPLibInit(IAPLibSetting setting) {
	}

	public void lguIABpopPurchaseDlg(Context context, String appId, String pid, String bpUri, String bpData, final IAPLibSetting setting) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(setting != null && setting.getListener() != null) {
					setting.getListener().lguIABonDlgPurchaseCancel();
				}
			}
		});
	}
}
