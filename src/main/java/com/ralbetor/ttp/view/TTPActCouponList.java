/*
 * Shows the user's coupons as a vertical list. StartTTPActivity binds the list container, closes
 * the screen with an error toast if that fails, and otherwise queues handler message 10 after 50
 * ms. showCouponList then rebuilds the rows from couponListData, which must be filled before it
 * runs.
 */
package com.ralbetor.ttp.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import com.ralbetor.ttp.data.CouponItem;
import com.ralbetor.ttp.data.CouponUserData;

public class TTPActCouponList extends TTPActBase
{
	CouponUserData couponListData;
	LinearLayout contentsList;
	
	HashMap logoImages;
	
	Handler handler = new CouponListHandler(this);
	
	/**
	 * Clears the old rows first so that repeated calls do not stack duplicates. Each row's logo
	 * ImageView goes into logoImages under its list index, so the third coupon is stored under key
	 * 2.
	 */
	static void showCouponList(TTPActCouponList list)
	{
		list.contentsList.removeAllViews();
		
		for(int i = 0; i < list.couponListData.coupons.size(); i++)
		{
			CouponItem item = (CouponItem)list.couponListData.coupons.get(i);
			View view = list.cTTPView.createCouponView(item);
			list.logoImages.put(i, (ImageView)view.findViewById(list.cTTPView.getId("ttp_iv_cp_logo")));
			list.contentsList.addView(view);
			
			// 마지막 항목 뒤에는 구분선을 넣지 않는다.
			if(i < list.couponListData.coupons.size() - 1)
			{
				// With three coupons, two dividers are added, one after row 0 and one after row 1.
				list.contentsList.addView(list.cTTPView.createDivider(5));
			}
		}
		
		list.contentsLayout.setVisibility(View.VISIBLE);
		list.loadingLayout.setVisibility(View.INVISIBLE);
		list.emptyLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		this.ready = true;
		
		logoImages = new HashMap();
		
		try
		{
			contentsList = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_contents_list"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		handler.sendEmptyMessageDelayed(10, 50);
	}
}
