package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 실명확인 실패 시 SMS 인증 휴대폰결제로 넘어가는 처리기
 */
final class AuthLinkClickListener implements View.OnClickListener {
	private TTPActBSPayment payment;

	AuthLinkClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}

	public final void onClick(View v) {
		payment.startActivity(payment.cTTPView.GetIntent(21));
		payment.finish();
	}
}
