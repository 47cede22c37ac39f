package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 결제내역 화면을 연다.
 * 화면 번호는 이름순: 5 Item, 6 ItemGuide, 7 ItemHistory, 8 Main, 9 Password, 10 Payment, 11 PaymentList, 12 Register
 */
final class ListClickListener implements View.OnClickListener {
	private TTPActMain main;

	ListClickListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		main.startActivity(main.cTTPView.GetIntent(11));
	}
}
