/*
 * Sets up the item guide screen on TTPActItemGuide. The base onCreate runs first, then
 * ttp_act_item_guide is inflated and a TTPView for this activity goes into cTTPView. The guide
 * title follows, and StartTTPActivity passes control to the base.
 */
package com.dalmera.pet.s2.iap.ttp;

import android.os.Bundle;
import android.widget.TextView;

import com.ralbetor.ttp.view.TTPActItemGuide;
import com.priterix.util.R;

public class ActItemGuide extends TTPActItemGuide {

	/**
	 * 화면생성 기본세팅 부분
	 * 본 클래스는 재정의하고 본 함수는 재정의하지 말자.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before findViewById, because the title view exists only once this layout
		// is inflated.
		setContentView(R.layout.ttp_act_item_guide);
		//--------------------------------------------------
		// RalbeTor
		//--------------------------------------------------
		cTTPView = new TTPView(this);
		//--------------------------------------------------

		// TODO 화면 타이틀 설정
		TextView ttp_tv_title_center = (TextView)findViewById(R.id.ttp_tv_title_center);
		ttp_tv_title_center.setText( R.string.ttp_title_item_guide );

		//--------------------------------------------------
		StartTTPActivity();
		//--------------------------------------------------

	}

}
