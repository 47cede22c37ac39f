/*
 * Shows the outcome of a payment or a cancellation passed in intent extras; the provider name and
 * price come from saved preferences. Result code "100" counts as success. A failed payment shows
 * either an authentication notice or a failure reason, and app preferences decide whether the
 * phone-authentication or coupon links appear. A successful payment clears the payment parameters,
 * records the result and queues message 61. The back key only swaps the close button for a label
 * and queues message 33.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.core.Constants;

public class TTPActBSPayment extends TTPActBase {
	String resultCode;
	String orderNo;
	Handler handler = new BSPaymentHandler(this);
	private Button closeButton;
	private TextView closeLabel;
	String couponState;
	boolean wasCancelled;
	String resultMessage;
	
	/**
	 * 쿠폰 종류 선택창을 띄운다.
	 */
	final void showCouponDialog() {
		(new AlertDialog.Builder(new ContextThemeWrapper(this, com.priterix.util.R.style.ttp_dialog_list)))
			.setTitle(cTTPView.getString("ttp_title_pay_coupon"))
			.setItems(Constants.couponItems, new CouponItemClickListener(this))
			.show();
	}
	
	/**
	 * Back presses come here instead of finishing. The close button is hidden and the label shown,
	 * and BSPaymentHandler receives message 33 after 50 ms.
	 */
	final void showCloseLabel() {
		closeButton.setVisibility(View.GONE);
		closeLabel.setVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(33, 50);
	}
	
	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		// couponState stays empty unless coupon payment is offered below.
		couponState = "";
		wasCancelled = false;

		Bundle extras = getIntent().getExtras();
		// Extras must be present and carry PayGubun; neither is null-checked.
		String payGubun = extras.getString("PayGubun");
		String payType = extras.getString("PayType");
		String resultMsg = extras.getString("ResultMsg");
		String reason = extras.getString("Reason");
		resultCode = extras.getString("RESULT_CODE");
		orderNo = extras.getString("ORDER_NO");
		
		// Null texts and codes become empty strings, so the equals and contains checks below
		// cannot throw on them.
		if (resultMsg == null) {
			resultMsg = "";
		}

		if (reason == null) {
			reason = "";
		}

		if (resultCode == null) {
			resultCode = "";
		}

		if (orderNo == null) {
			orderNo = "";
		}

		String cpName = ttpCore.getPreference("PayCPName");
		String price = ttpCore.getPreference("PayPrice");

		TextView tvTitleCenter = (TextView)findViewById(cTTPView.getId("ttp_tv_title_center"));
		Button btnTitleLeft = (Button)findViewById(cTTPView.getId("ttp_btn_title_left"));
		Button btnTitleRight = (Button)findViewById(cTTPView.getId("ttp_btn_title_right"));
		TextView tvCpName = (TextView)findViewById(cTTPView.getId("ttp_tv_cp_name"));
		TextView tvPrice = (TextView)findViewById(cTTPView.getId("ttp_tv_price"));
		TextView tvResultMsg = (TextView)findViewById(cTTPView.getId("ttp_tv_result_msg"));
		TextView tvReason = (TextView)findViewById(cTTPView.getId("ttp_tv_reason"));
		TextView tvGuideService = (TextView)findViewById(cTTPView.getId("ttp_tv_guide_service"));
		TextView tvMsg = (TextView)findViewById(cTTPView.getId("ttp_tv_msg"));
		TextView tvMsgKids = (TextView)findViewById(cTTPView.getId("ttp_tv_msg_kids"));
		
		LinearLayout llReason = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_reason"));

		closeButton = (Button)findViewById(cTTPView.getId("ttp_btn_close"));
		closeLabel = (TextView)findViewById(cTTPView.getId("ttp_tv_close"));

		Button btnAuthLink = (Button)findViewById(cTTPView.getId("ttp_btn_pay_auth_link"));
		Button btnCouponLink = (Button)findViewById(cTTPView.getId("ttp_btn_pay_coupon_link"));

		tvTitleCenter.setText(cTTPView.getString("ttp_title_payment"));
		btnTitleRight.setText(cTTPView.getString("ttp_btn_setting"));
		tvCpName.setText(cpName);

		tvPrice.setText(CommonUtil.formatWonString(price));
		tvResultMsg.setText(resultMsg);

		tvReason.setText(reason);
		tvGuideService.setText(ttpCore.getPreference("ItemGuideService"));

		// 쿠폰사용 가능여부를 체크한다
		if (payType != null && !resultCode.equals("100") && ttpCore.getPreference("AppUsePayCoupon").equals("Y")) {
			btnTitleLeft.setText(cTTPView.getString("ttp_btn_use_coupon"));
			couponState = "COUPON";
		} else {
			btnTitleLeft.setVisibility(View.INVISIBLE);
		}

		if (payGubun.equals("Pay")) {
			if (resultCode.equals("100")) {
				tvMsg.setText(cTTPView.getString("ttp_msg_pay_success"));
				tvMsgKids.setVisibility(View.VISIBLE);

				// On success the pending payment parameters are cleared, and the result "100" with
				// the order number is saved.
				ttpCore.clearPaymentParams();
				ttpCore.savePaymentResult("100", orderNo);
			} else {
				// 인증 관련 오류는 인증 안내를, 그 외에는 실패 사유를 표시한다
				if (resultCode.equals("405") || resultCode.equals("406") || resultCode.equals("450") || resultCode.equals("609")
						|| (!resultCode.equals("902") && !resultCode.equals("905") && reason.contains("주민등록")) || reason.contains("통신사 구분")) {
					tvMsg.setText(cTTPView.getString("ttp_msg_pay_failure_auth"));

					if (ttpCore.getPreference("AppUsePayPhone").equals("Y")) {
						btnAuthLink.setVisibility(View.VISIBLE);
					}
				} else {
					tvMsg.setText(cTTPView.getString("ttp_msg_pay_failure"));
					llReason.setVisibility(View.VISIBLE);

					if (ttpCore.getPreference("AppUsePayCoupon").equals("Y")) {
						btnCouponLink.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (payGubun.equals("Cancel")) {
			if (resultCode.equals("100")) {
				tvMsg.setText(cTTPView.getString("ttp_msg_pay_cancel_success"));
			} else {
				tvMsg.setText(cTTPView.getString("ttp_msg_pay_cancel_failure"));
				llReason.setVisibility(View.VISIBLE);
			}
		}

		// Listeners are attached even to buttons hidden above.
		btnTitleLeft.setOnClickListener(new PaymentCouponClickListener(this));
		btnTitleRight.setOnClickListener(new SettingClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		btnAuthLink.setOnClickListener(new AuthLinkClickListener(this));
		btnCouponLink.setOnClickListener(new PaymentClickListener(this));

		// Only a successful payment queues message 61, sent after 50 ms.
		if (payGubun.equals("Pay") && resultCode.equals("100")) {
			handler.sendEmptyMessageDelayed(61, 50);
		}
	}

	@Override
	public void onBackPressed() {
		showCloseLabel();
	}
}
