/*
 * Sets up the web screen on TTPActWeb. It sets no title: it inflates ttp_act_web, stores a TTPView
 * for this activity in cTTPView, then calls StartTTPActivity.
 */
package com.dalmera.pet.s2.iap.ttp;

import android.os.Bundle;

import com.ralbetor.ttp.view.TTPActWeb;
import com.priterix.util.R;

public class ActWeb extends TTPActWeb {

	/**
	 * 화면생성 기본세팅 부분
	 * 본 클래스는 재정의하고 본 함수는 재정의하지 말자.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view is set before StartTTPActivity passes control to the base.
		setContentView(R.layout.ttp_act_web);
		//--------------------------------------------------
		// RalbeTor
		//--------------------------------------------------
		cTTPView = new TTPView(this);
		//--------------------------------------------------

		//--------------------------------------------------
		StartTTPActivity();
		//--------------------------------------------------

	}

}
