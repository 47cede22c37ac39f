package com.feelingk.lguiab.vo;

/** Stand-in for the LG U+ in-app billing SDK's product info (id, name, end date yyyyMMdd). */
public class ProductItemInfo {
	private String mPid;
	private String mProductName;
	private String mEndDate;

	public String getPid() {
		return mPid;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getEndDate() {
		return mEndDate;
	}
}
