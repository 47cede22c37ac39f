/*
 * Entry screen for buying a single item. StartTTPActivity merges launch parameters from intent
 * extras and from a calling app's URI. It defaults the payment flags to "Y", saves the session
 * flags and, after a stored-phone check, sends message 10 to the handler. processPayment builds
 * the '^'-joined item string and payment query, saves them through ttpCore, and opens either the
 * resident-number screen or a pay confirmation dialog. That screen returns under request code 7;
 * the saved payment result is then handed back to the caller before finishing.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ItemDetail;
import com.ralbetor.ttp.data.ItemTarget;

/**
* TTP 핵심 기능 수행 Activity
*/
public class TTPActBSMain extends TTPActBase {
	ItemDetail item;
	Handler handler = new BSMainHandler(this);
	
	String payUrl;
	String errorMessage;
	String payMessage;
	
	String launchType;
	String launchFrom;
	private String launchFromCp;
	String paramValue;
	private String itemPrice;
	private String regJumin;
	String usePayPhone;
	String usePayCoupon;
	
	boolean unused;
	boolean backPressed;
	boolean directPayment;
	
	/**
	 * 결제 요청 정보를 구성하고 결제 방식에 따라 결제 화면 또는 결제 확인창을 띄운다.
	 */
	final void processPayment() {
		try {
			if (!backPressed) {
				// 상품 정보는 '^' 구분자로 연결한다
				String itemInfo = "" + item.itemCode + "^";

				if (!launchType.equals("Item")) {
					itemInfo = itemInfo + paramValue + "^";
				} else {
					itemInfo = itemInfo + "^";
				}

				itemInfo = itemInfo + item.itemName + "^";
				itemInfo = itemInfo + item.optionName + "^";
				itemInfo = itemInfo + item.optionValue + "^";
				itemInfo = itemInfo + Integer.toString(item.price) + "^";
				itemInfo = itemInfo + "1^";
				itemInfo = itemInfo + Integer.toString(item.price) + "^";

				// Ship is "1" only for itemType 1. The item string is URL-encoded because it is a
				// query value, and Recv is left empty.
				payUrl = "AppCP=" + ttpCore.getAppCode() + "&CPSeq=" + item.cpSeq
						+ "&Price=" + Integer.toString(item.price)
						+ "&Ship=" + (item.itemType == 1 ? "1" : "0")
						+ "&ShipFee=" + Integer.toString(item.shipFee)
						+ "&Item=" + CommonUtil.urlEncode(itemInfo) + "&Recv=";

				ttpCore.savePaymentInfo(payUrl, item.cpSeq, item.cpName, Integer.toString(item.price), item.shipGuide, item.returnGuide, item.orderGuide);

				// Registered users go three ways. Direct payment opens the resident-number screen
				// as a payment. Coupon-only, with phone pay off and coupon on, opens it without
				// payment. Every other case shows the confirm dialog. Unregistered users always
				// get the screen without payment.
				if (ttpCore.isRegistered()) {
					if (directPayment) {
						launchJuminActivity(true);
					} else if (!usePayPhone.equals("Y") && usePayCoupon.equals("Y")) {
						launchJuminActivity(false);
					} else {
						View view = cTTPView.createPayConfirmDialog(Integer.toString(item.price));
						AlertDialog dialog = (new AlertDialog.Builder(this))
							.setTitle(cTTPView.getString("ttp_title_bs_pay"))
							.setView(view)
							.setCancelable(false)
							.setPositiveButton(cTTPView.getString("ttp_btn_pay_agree"), new PayAgreeListener(this))
							.setNegativeButton(cTTPView.getString("ttp_btn_cancel"), new PayCancelListener(this))
							.create();

						// With phone pay on and coupon off, the coupon row is hidden. Otherwise
						// its text opens coupon handling, with the dialog handed to the listener.
						if (!usePayCoupon.equals("Y") && usePayPhone.equals("Y")) {
							((LinearLayout)view.findViewById(cTTPView.getId("ttp_ll_pay_coupon"))).setVisibility(View.GONE);
						} else {
							((TextView)view.findViewById(cTTPView.getId("ttp_tv_pay_coupon"))).setOnClickListener(new PayCouponClickListener(this, dialog));
						}

						dialog.show();
					}
				} else {
					launchJuminActivity(false);
				}
			}
		} catch (Exception e) {
			// Any exception while building or routing the request sets the data error text and
			// sends message 90.
			e.printStackTrace();
			errorMessage = cTTPView.getMessageString("ttp_msg_error_data");
			handler.sendEmptyMessage(90);
		}
	}

	/**
	 * 주민등록번호 입력 화면을 실행한다.
	 * @param isPayment true: 결제요청
	 */
	final void launchJuminActivity(boolean isPayment) {
		Intent intent = cTTPView.GetIntent(34);
		intent.putExtra("REG_JUMIN", regJumin);
		intent.putExtra("ItemPay", isPayment);
		
		// Request code 7 is what onActivityResult checks to relay the result and finish.
		startActivityForResult(intent, 7);
	}

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();

		// Resets per-launch state: no error, no back press, and direct payment off until
		// FOR_BILL_DIRECT is "Y".
		ready = false;
		errorMessage = "";
		payMessage = "";
		backPressed = false;
		
		directPayment = false;
		
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			launchFrom = extras.getString("LAUNCH_FROM");
			launchFromCp = extras.getString("LAUNCH_FROM_CP");
			launchType = extras.getString("LAUNCH_TYPE");
			paramValue = extras.getString("PARAM_VALUE");
			itemPrice = extras.getString("ITEM_PRICE");
			regJumin = extras.getString("REG_JUMIN");
			usePayPhone = extras.getString("USE_PAY_PHONE");
			usePayCoupon = extras.getString("USE_PAY_COUPON");
			
			String forBill = extras.getString("FOR_BILL");
			String forBillDirect = extras.getString("FOR_BILL_DIRECT");
			
			// A PARAM_VALUE without LAUNCH_TYPE is parsed into a type and a value; when parsing
			// returns null, launchType stays null and paramValue keeps its raw value.
			if (paramValue != null && launchType == null) {
				ItemTarget target = ttpCore.parseItemTarget(paramValue);
				
				if (target != null) {
					launchType = target.type;
					paramValue = target.value;
				}
			}
			
			if (launchFrom == null) {
				launchFrom = "5";
			}

			if (launchFromCp == null) {
				launchFromCp = "1";
			}

			if (itemPrice == null) {
				itemPrice = "";
			}

			if (regJumin == null) {
				regJumin = "";
			}

			if (forBill != null) {
				forBill.equals("Y");
			}
			
			if (forBillDirect != null) {
				if (forBillDirect.equals("Y")) {
					directPayment = true;
				}
			}
		}

		// 외부앱에서 호출시
		Uri uri = getIntent().getData();

		if (uri != null) {
			String item = uri.getQueryParameter("I");
			String from = uri.getQueryParameter("F");
			String forBillDirect = uri.getQueryParameter("B");

			usePayPhone = uri.getQueryParameter("UPP");
			usePayCoupon = uri.getQueryParameter("UPC");

			if (item != null) {
				ItemTarget target = ttpCore.parseItemTarget(item);
				
				if (target != null) {
					launchType = target.type;
					paramValue = target.value;
				}
			}

			if (from != null && !from.equals("")) {
				launchFrom = from;
			}
			
			if (forBillDirect != null) {
				forBillDirect.equals("Y");
			}
		}
		
		// With no parameter value there is nothing to buy, so the activity closes.
		if (paramValue == null || paramValue.equals("")) {
			finish();
		} else {
			if (usePayPhone == null || usePayPhone.equals("")) {
				usePayPhone = "Y";
			}

			if (usePayCoupon == null || usePayCoupon.equals("")) {
				usePayCoupon = "Y";
			}

			ttpCore.saveSessionFlags("BS", launchFrom, usePayPhone, usePayCoupon);

			// When a stored phone exists and differs from the current number, the user confirms
			// through the dialog's listeners. Otherwise loading starts at once with message 10.
			if (!ttpCore.getDecryptedPref("Phone").equals("")) {
				// 전화번호가 이전값과 다를경우
				if (!ttpCore.getDecryptedPref("Phone").equals(ttpCore.getPhoneNumber())) {
		            (new AlertDialog.Builder(this))
						.setTitle(cTTPView.getString("ttp_title_ttp"))
						.setMessage(cTTPView.getString("ttp_msg_error_phone"))
						.setPositiveButton(cTTPView.getString("ttp_btn_ok"), new PhoneChangeConfirmListener(this))
						.setNegativeButton(cTTPView.getString("ttp_btn_cancel"), new PhoneChangeCancelListener(this))
						.show();
				} else {
					handler.sendEmptyMessage(10);
				}
			} else {
				handler.sendEmptyMessage(10);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 7) {
			// The result is relayed only when the Action preference is "Payment": RESULT_OK
			// carries PayResult and PayOrderNo, then the payment state is cleared. The activity
			// finishes after request 7 either way.
			if (ttpCore.getPreference("Action").equals("Payment")) {
				Intent i = new Intent(getIntent().getAction());
				i.putExtra("RESULT_CODE", ttpCore.getPreference("PayResult"));
				i.putExtra("ORDER_NO", ttpCore.getPreference("PayOrderNo"));
				setResult(Activity.RESULT_OK, i);
				ttpCore.clearPaymentState();
			}
			
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Setting backPressed makes any later processPayment call do nothing.
		backPressed = true;
		finish();
	}
}
