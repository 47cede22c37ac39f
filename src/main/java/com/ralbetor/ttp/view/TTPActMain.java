/*
 * Entry screen that reads launch parameters from intent extras and an optional URI, then passes
 * the user through gates before loading. An unregistered user goes to the GetIntent(15) screen
 * (request 2), then registration (request 1), then handler message 79. A registered user goes
 * through the password screen (request 3) or straight on to message 75. onActivityResult chains
 * these gates and finishes the screen on a refusal. launchItem opens the item, URL, coupon or
 * coupon-list screens, and results from item and URL screens (request 5) are handed back to this
 * screen's caller.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import com.ralbetor.ttp.data.ImageBannerResult;
import com.ralbetor.ttp.data.ItemBoxData;
import com.ralbetor.ttp.data.Banner;
import com.ralbetor.ttp.data.ItemTarget;

public class TTPActMain extends TTPActBase
{
	String launchFrom;
	private String launchFromCp;
	String launchType;
	String paramValue;
	String launchParamA;
	String launchParamB;
	String lastValue;
	boolean launchReady;
	boolean backPressed;
	/**
	 * True when FOR_BILL or the URI parameter B is "Y". It makes the screen finish after a request
	 * 5 result and, for app codes other than "1", lets a typed launch skip the password prompt.
	 */
	boolean finishAfterResult;
	private String itemPrice;
	private String regName;
	private String regJumin;
	private String regEmail;
	
	ItemBoxData itemBoxData;
	ImageBannerResult itemListData;
	
	LinearLayout itemBox;
	LinearLayout itemList;
	LinearLayout textBannerBox;
	LinearLayout textBanner;
	TextView bannerText;
	
	HashMap itemImages;
	
	int resultCode;
	
	Handler handler = new MainHandler(this);
	
	/**
	 * Binds the menu icons and the banner and item containers and attaches their listeners. It
	 * must run before showItemList, which uses itemList, itemBox and textBannerBox.
	 */
	static void initMenuViews(TTPActMain main)
	{
		ImageView scanImage = (ImageView)main.findViewById(main.cTTPView.getId("ttp_iv_scan"));
		ImageView listImage = (ImageView)main.findViewById(main.cTTPView.getId("ttp_iv_list"));
		ImageView settingImage = (ImageView)main.findViewById(main.cTTPView.getId("ttp_iv_setting"));
		ImageView historyImage = (ImageView)main.findViewById(main.cTTPView.getId("ttp_iv_history"));
		
		main.itemBox = (LinearLayout)main.findViewById(main.cTTPView.getId("ttp_ll_item_box"));
		main.itemList = (LinearLayout)main.findViewById(main.cTTPView.getId("ttp_ll_item_list"));
		main.textBannerBox = (LinearLayout)main.findViewById(main.cTTPView.getId("ttp_ll_text_banner_box"));
		main.textBanner = (LinearLayout)main.findViewById(main.cTTPView.getId("ttp_ll_text_banner"));
		main.bannerText = (TextView)main.findViewById(main.cTTPView.getId("ttp_tv_text_banner"));
		
		main.textBanner.setOnClickListener(new MainNoticeClickListener(main));
		scanImage.setOnClickListener(new ScanClickListener(main));
		listImage.setOnClickListener(new ListClickListener(main));
		settingImage.setOnClickListener(new SettingClickListener(main));
		historyImage.setOnClickListener(new HistoryClickListener(main));
	}
	
	/**
	 * Rebuilds the item rows from itemListData. A non-empty notice list shows the text banner box
	 * and sends message 32. A null itemListData throws inside the try, so the exception is only
	 * printed and itemBox is not made visible.
	 */
	static void showItemList(TTPActMain main)
	{
		main.itemList.removeAllViews();
		
		try
		{
			if(main.itemBoxData != null && main.itemBoxData.notices.size() > 0)
			{
				main.textBannerBox.setVisibility(View.VISIBLE);
				main.handler.sendEmptyMessage(32);
			}
			
			if(main.itemListData.items.size() > 0)
			{
				for(int i = 0; i < main.itemListData.items.size(); i++)
				{
					Banner item = (Banner)main.itemListData.items.get(i);
					View view = main.cTTPView.createItemView(item);
					// Each row gets a listener bound to its own Banner, so a tap carries the item
					// that was chosen.
					view.setOnClickListener(new ItemClickListener(main, item));
					// Image views are keyed by row index, so the first banner's image is stored
					// under key 0.
					main.itemImages.put(i, (ImageView)view.findViewById(main.cTTPView.getId("ttp_iv_item_image")));
					main.itemList.addView(view);
				}
				
				main.itemBox.setVisibility(View.VISIBLE);
				return;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		this.ready = true;
		
		itemBoxData = null;
		itemListData = null;
		itemImages = new HashMap();
		
		launchParamA = "";
		launchParamB = "";
		backPressed = false;
		launchReady = false;
		
		lastValue = "";
		resultCode = -1;
		
		// 저장된 전화번호가 현재 단말의 번호와 다르면 오류를 알린다.
		if(ttpCore.getDecryptedPref("Phone").equals("") == false
			&& ttpCore.getDecryptedPref("Phone").equals(ttpCore.getPhoneNumber()) == false
		)
		{
			// On this path no launch parameters are read; what follows is left to the dialog's OK
			// and cancel listeners.
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(cTTPView.getStringId("ttp_title_ttp"))
				.setMessage(cTTPView.getStringId("ttp_msg_error_phone"))
				.setPositiveButton(cTTPView.getStringId("ttp_btn_ok"), new PhoneMismatchOkListener(this))
				.setNegativeButton(cTTPView.getStringId("ttp_btn_cancel"), new PhoneMismatchCancelListener(this))
				.show();
		}
		else
		{
			Bundle extras = getIntent().getExtras();
			
			// Without extras, none of these launch fields are assigned here.
			if(extras != null)
			{
				launchFrom = extras.getString("LAUNCH_FROM");
				launchFromCp = extras.getString("LAUNCH_FROM_CP");
				launchType = extras.getString("LAUNCH_TYPE");
				paramValue = extras.getString("PARAM_VALUE");
				
				itemPrice = extras.getString("ITEM_PRICE");
				regName = extras.getString("REG_NAME");
				regJumin = extras.getString("REG_JUMIN");
				regEmail = extras.getString("REG_EMAIL");
				
				String forBill = extras.getString("FOR_BILL");
	
				// If only the value is given without a type,
				// parse it to get the type and the value.
				if(paramValue != null)
				{
					if(launchType == null)
					{
						// If parsing returns null, launchType stays null and paramValue keeps the
						// raw string.
						ItemTarget itemTarget = ttpCore.parseItemTarget(paramValue);
						if(itemTarget != null)
						{
							launchType = itemTarget.type;
							paramValue = itemTarget.value;
						}
					}
				}
				
				// 값이 없으면 Default를 넣어준다.
				if(launchFrom == null)
				{
					// These defaults apply only when extras are present, and the URI below can
					// still replace launchFrom.
					launchFrom = "5";
				}
				
				if(launchFromCp == null)
				{
					launchFromCp = "1";
				}
				
				if(itemPrice == null)
				{
					itemPrice = "";
				}
				
				if(regName == null)
				{
					regName = "";
				}
				
				if(regJumin == null)
				{
					regJumin = "";
				}
				
				if(regEmail == null)
				{
					regEmail = "";
				}
				
				if(forBill != null && forBill.equals("Y"))
				{
					finishAfterResult = true;
				}
				else
				{
					finishAfterResult = false;
				}
			}
	
			// URI query parameters are applied after the extras, so I, F and B in a link override
			// the type and value, the launch source and the billing flag. An empty F leaves
			// launchFrom as it was.
			Uri uriData = getIntent().getData();
			if(uriData != null)
			{
				String qItem = uriData.getQueryParameter("I");
				String qFrom = uriData.getQueryParameter("F");
				String qBill = uriData.getQueryParameter("B");
	
				if(qItem != null)
				{
					ItemTarget itemTarget = ttpCore.parseItemTarget(qItem);
					if(itemTarget != null)
					{
						launchType = itemTarget.type;
						paramValue = itemTarget.value;
					}
				}
				
				if(qFrom != null && qFrom.equals("") == false)
				{
					launchFrom = qFrom;
				}
				
				// Any URI resets finishAfterResult to false unless its B is "Y", even when
				// FOR_BILL was "Y".
				if(qBill != null && qBill.equals("Y"))
				{
					finishAfterResult = true;
				}
				else
				{
					finishAfterResult = false;
				}
			}
			
			// 등록되지 않은 사용자라면 등록을 시키거나 종료한다.
			if(ttpCore.isRegistered() == false)
			{
				// An OK result from this screen leads on to startRegister, and any other result
				// finishes the screen.
				Intent intent = cTTPView.GetIntent(15);
				startActivityForResult(intent, 2);
			}
			// 등록은 되어 있지만 Resident ID가 없는 경우
			else if(ttpCore.hasResidentId() == false)
			{
				// 앱 코드가 "1"이 아니면 등록 창으로 보낸다.
				if(ttpCore.getAppCode().equals("1") == false)
				{
					startRegister();
				}
				else
				{
					// With app code "1", a missing resident ID does not stop loading, which goes
					// on with message 79.
					handler.sendEmptyMessageDelayed(79, 50);
				}
			}
			// 자동 로그인이거나 비밀번호 입력 생략이 가능한 경우 바로 진행하고,
			// 그 외에는 비밀번호를 묻는다.
			else
			{
				if(ttpCore.getPreference("AutoLogin").equals("Y"))
				{
					handler.sendEmptyMessageDelayed(75, 50);
				}
				else if(ttpCore.getAppCode().equals("1") == false && launchType != null && finishAfterResult == true)
				{
					handler.sendEmptyMessageDelayed(75, 50);
				}
				else
				{
					Intent intent = cTTPView.GetIntent(9);
					// Type "A" makes the password screen offer its auto-login option; the result
					// comes back as request 3.
					intent.putExtra("PasswordType", "A");
					startActivityForResult(intent, 3);
				}
			}
		}
	}
	
	/**
	 * kind must be non-null; unknown kinds do nothing. Item and URL both open GetIntent(5) under
	 * request 5 so their payment result returns here, while coupon screens are started without
	 * expecting a result.
	 */
	final void launchItem(String from, String kind, String value)
	{
		if(kind.equals("Item"))
		{
			Intent intent = cTTPView.GetIntent(5);
			intent.putExtra("ItemFrom", from);
			intent.putExtra("ItemSeq", value);
			intent.putExtra("ItemPrice", itemPrice);
			startActivityForResult(intent, 5);
		}
		else if(kind.equals("Url"))
		{
			Intent intent = cTTPView.GetIntent(5);
			intent.putExtra("ItemFrom", from);
			intent.putExtra("ItemUrl", value);
			intent.putExtra("ItemPrice", itemPrice);
			startActivityForResult(intent, 5);
		}
		else if(kind.equals("Coupon"))
		{
			Intent intent = cTTPView.GetIntent(2);
			intent.putExtra("ItemFrom", from);
			intent.putExtra("CouponSeq", value);
			startActivity(intent);
		}
		else if(kind.equals("CouponList"))
		{
			startActivity(cTTPView.GetIntent(3));
		}
	}
	
	/**
	 * Forwards the registration extras, which are empty strings when missing from a non-empty
	 * extras bundle, and runs the screen under request 1.
	 */
	final void startRegister()
	{
		Intent intent = cTTPView.GetIntent(12);
		intent.putExtra("REG_NAME", regName);
		intent.putExtra("REG_JUMIN", regJumin);
		intent.putExtra("REG_EMAIL", regEmail);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 0 carries a scan result. On OK, data and its format string must be present.
		if(requestCode == 0)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				String contents = data.getStringExtra("SCAN_RESULT");
				String format = data.getStringExtra("SCAN_RESULT_FORMAT");
				
				// QR 코드가 아닌 것은 처리하지 않는다.
				if(format.equals("QR_CODE"))
				{
					// 아이템 코드가 있으면 해당 아이템을 열고, 없으면 내용을 URL로 연다.
					String itemCode = ttpCore.extractItemCode(contents);
	
					// Contents holding an item code open through launchItem with source "1". Other
					// contents are opened as a URI by any app that can view them, with a toast
					// when no app can.
					if (itemCode != null) {
						ItemTarget itemTarget = ttpCore.parseItemTarget(itemCode);
						if(itemTarget != null)
						{
							launchItem("1", itemTarget.type, itemTarget.value);
						}
					}
					else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contents));
						try
						{
							startActivity(intent);
						}
						catch(ActivityNotFoundException e)
						{
							Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_qr_not_support"), Toast.LENGTH_SHORT).show();
						}
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_qr_not_support"), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if(requestCode == 2)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				startRegister();
			}
			else
			{
				// 약관 동의가 되지 않았을 경우에는 무조건 종료한다.
				finish();
			}
		}
		else if(requestCode == 1)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				// Unlike the start path, message 79 is sent here without a delay.
				handler.sendEmptyMessage(79);
			}
			// 앱 코드가 "1"이 아니면 등록을 하지 않고 나왔을 때 종료한다.
			else if(ttpCore.getAppCode().equals("1") == false)
			{
				finish();
			}
		}
		else if(requestCode == 3)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				handler.sendEmptyMessageDelayed(75, 50);
			}
			else
			{
				finish();
			}
		}
		// 결제 결과를 호출한 쪽에 돌려준다.
		else if(requestCode == 5)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				String orderRes = data.getStringExtra("RESULT_CODE");
				String orderNo = data.getStringExtra("ORDER_NO");

				Intent intent = new Intent(getIntent().getAction());
				intent.putExtra("RESULT_CODE", orderRes);
				intent.putExtra("ORDER_NO", orderNo);
				setResult(Activity.RESULT_OK, intent);
			}
				
			if(finishAfterResult == true)
			{
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// The flag is set before finish, so it already reads true while the screen is finishing.
		backPressed = true;
		finish();
	}
}
