/*
 * Shows one coupon's store details and stamp progress, and lets the user pick a quantity to add or
 * spend. StartTTPActivity reads the coupon sequence from the launching intent, binds the views and
 * wires the plus, minus, add and use listeners. It then either starts the resident ID screen under
 * request 1 or queues handler message 10 after 50 ms, and onActivityResult queues the same message
 * once that screen returns OK. The static helpers take the activity as a parameter and write into
 * its fields and views, sharing couponData, quantityStep and the quantity texts with the handler
 * and listeners.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetor.ttp.data.ApiResult;
import com.ralbetor.ttp.data.CouponDetail;

public class TTPActCoupon extends TTPActBase
{
	String couponSeq;
	
	ScrollView contentsScroll;
	ImageView logoImage;
	TextView nameText;
	TextView telText;
	TextView addressText;
	
	ViewGroup couponBox;
	TextView couponNameText;
	TextView qtyText;
	TextView couponQtyText;
	
	int quantityStep;  // Plus / Minus button 누르면 수량이 증가하는 단위
	String pendingValue;

	Bitmap logoBitmap;
	ApiResult couponInfo;
	CouponDetail couponData;
	
	boolean autoLoad;
	
	Handler handler = new CouponHandler(this);
	
	/**
	 * Fills the store and coupon views from couponData, adds a stamp card built from requiredQty
	 * and currentQty, and swaps the loading layout for the content, so couponData must already be
	 * set. Any exception, such as a null couponData, is printed and sent to the handler as message
	 * 91.
	 */
	static void showCouponInfo(TTPActCoupon coupon)
	{
		try
		{
			coupon.nameText.setText(coupon.couponData.cpName);
			coupon.telText.setText(coupon.couponData.cpTel);
			coupon.addressText.setText(coupon.couponData.cpAddr);
			
			coupon.couponBox.addView(coupon.cTTPView.createStampCard(coupon.couponData.requiredQty, coupon.couponData.currentQty));
			
			coupon.couponNameText.setText(coupon.couponData.couponName);
			// Progress reads current over required, e.g. 3 of 10 stamps shows "3 / 10".
			coupon.couponQtyText.setText(String.format("%d / %d", coupon.couponData.currentQty, coupon.couponData.requiredQty));
			
			coupon.loadingLayout.setVisibility(View.INVISIBLE);
			coupon.contentsLayout.setVisibility(View.VISIBLE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			coupon.handler.sendEmptyMessage(91);
		}
	}
	
	// 결과가 "1"이면 선택한 수량만큼 적립하고, 아니면 필요한 수량만큼 차감한다.
	static void applyCouponResult(TTPActCoupon coupon, String result)
	{
		// result must be non-null. With currentQty 4 and quantityStep 2, a "1" result makes it 6,
		// while any other value subtracts requiredQty, so 12 with requiredQty 10 becomes 2.
		if(result.equals("1"))
		{
			coupon.couponData.currentQty = coupon.couponData.currentQty + coupon.quantityStep;
		}
		else
		{
			coupon.couponData.currentQty = coupon.couponData.currentQty - coupon.couponData.requiredQty;
		}
		
		// Resets both the step and its on-screen text to 1 after every result, so the next add
		// starts from a step of one and qtyText matches quantityStep.
		coupon.quantityStep = 1;
		coupon.qtyText.setText("1");
		coupon.couponQtyText.setText(String.format("%d / %d", coupon.couponData.currentQty, coupon.couponData.requiredQty));
	}
	
	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		this.ready = true;
		
		quantityStep = 1;
		pendingValue = "";
		
		try
		{
			Bundle extras = getIntent().getExtras();
			
			// getExtras returns null when the intent has no extras; the exception that follows
			// lands in the catch below, which shows an error toast and closes the screen.
			couponSeq = extras.getString("CouponSeq");
			
			contentsScroll = (ScrollView)findViewById(cTTPView.getId("ttp_sv_contents"));
			logoImage = (ImageView)findViewById(cTTPView.getId("ttp_iv_cp_logo"));
			nameText = (TextView) findViewById(cTTPView.getId("ttp_tv_cp_name"));
			telText = (TextView) findViewById(cTTPView.getId("ttp_tv_cp_tel"));
			addressText = (TextView) findViewById(cTTPView.getId("ttp_tv_cp_addr"));
			
			couponBox = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_coupon"));
			couponNameText = (TextView) findViewById(cTTPView.getId("ttp_tv_coupon_name"));
			qtyText = (TextView) findViewById(cTTPView.getId("ttp_tv_qty"));
			couponQtyText = (TextView) findViewById(cTTPView.getId("ttp_tv_coupon_qty"));
			
			
			ImageView plusImage = (ImageView)findViewById(cTTPView.getId("ttp_iv_qty_plus"));
			ImageView minusImage = (ImageView)findViewById(cTTPView.getId("ttp_iv_qty_minus"));

			Button addBtn = (Button)findViewById(cTTPView.getId("ttp_btn_coupon_add"));
			Button useBtn = (Button)findViewById(cTTPView.getId("ttp_btn_coupon_use"));
			
			plusImage.setOnClickListener(new CouponPlusClickListener(this));
			minusImage.setOnClickListener(new CouponMinusClickListener(this));
			addBtn.setOnClickListener(new CouponAddClickListener(this));
			useBtn.setOnClickListener(new CouponUseClickListener(this));
			
			// Without a resident ID the coupon is not loaded here; the ID screen runs under
			// request 1 and loading resumes in onActivityResult.
			if(ttpCore.hasResidentId() == false)
			{
				Intent intent = cTTPView.GetIntent(12);
				startActivityForResult(intent, 1);
			}
			else
			{
				// The 50 ms delay makes the load run after this method returns instead of inline.
				handler.sendEmptyMessageDelayed(10, 50);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request 1 is handled, and any result other than OK closes the coupon screen without
		// loading it.
		if(requestCode == 1)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				handler.sendEmptyMessageDelayed(10, 50);
			}
			else
			{
				finish();
			}
		}
	}	
	
	@Override
	public void onBackPressed()
	{
		// Back finishes without setting a result.
		finish();
	}
}
