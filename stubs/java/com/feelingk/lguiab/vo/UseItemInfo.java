package com.feelingk.lguiab.vo;

/** Stand-in for the LG U+ in-app billing SDK's item-use info (id, name, count). */
public class UseItemInfo {
	private String mPid;
	private String mProductName;
	private int mCnt;

	public String getPid() {
		return mPid;
	}

	public String getProductName() {
		return mProductName;
	}

	public int getCnt() {
		return mCnt;
	}
}
