package com.feelingk.lguiab.vo;

import android.content.Context;

import com.feelingk.lguiab.LguIAPLib;

/** Stand-in for the LG U+ in-app billing SDK's settings; the stand-in keeps only the callback listener. */
public class IAPLibSetting {
	private LguIAPLib.OnClientListener mListener;

	public IAPLibSetting(Context context, String appId, String bpIP, String bpPort, boolean serverType, LguIAPLib.OnClientListener listener) {
		mListener = listener;
	}

	public LguIAPLib.OnClientListener getListener() {
		return mListener;
	}
}
