/*
 * Shows a store list whose items are parsed from XML strings for the selected tab, and handles
 * buying them either with in-game cash or with real money. onCreate calls setUI and then setGrid,
 * which fills currentList, the list that the adapter displays. A tap is routed by currency_kind:
 * kinds 1 and 2 go through askCash and then editCondition or editEtc, and any other kind goes
 * through askInApp to inApp. inApp keeps the chosen item in inAppObject. Completion then arrives
 * through onActivityResult or onPurchaseStateChanged, which credit gold (kind 4) or cash, send an
 * invoice, and clear inAppObject, so only one real-money purchase is tracked at a time.
 */
package com.dalmera.pet.s2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.data.XMLStorage;
import com.dalmera.pet.s2.iap.IAPKTActivity;
import com.dalmera.pet.s2.iap.IAPLGActivity;
import com.dalmera.pet.s2.iap.ttp.ActMain;
import com.dalmera.pet.s2.net.InvoiceTaskObject;
import com.dalmera.pet.s2.object.StoreObject;
import com.dalmera.pet.s2.view.element.StoreListAdapter;
import com.priterix.net.HttpTask;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.io.StringReader;
import java.util.ArrayList;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * 상태
 * - 인앱관련
 * - 아이템 구입기능 
 *
 */
public class StoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The view fields are looked up in setUI, so setUI must run before the first setGrid call,
	 * which reads all of them.
	 */
	private ListView list = null;
	private TextView txtAll = null;
	private TextView txtGold = null;
	private TextView txtCash = null;
	private TextView txtEtc = null;
	//선택된 탭의 뷰 id
	private int currentPage = 0;
	
	/**
	 * Both are created on the first setGrid call. The adapter holds the same list instance, so
	 * clearing and refilling currentList and then calling notifyDataSetChanged updates the
	 * display.
	 */
	private StoreListAdapter adapter = null;
	private ArrayList<StoreObject> currentList = null;
	/**
	 * Holds the item whose real-money purchase is pending. It is set in inApp, read by the result
	 * callbacks, and set to null once the item has been credited. onPurchaseStateChanged ignores
	 * callbacks while it is null.
	 */
	private StoreObject inAppObject = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		
		setUI();
		
		// The tab extra is a view id, not an index, because setGrid switches on R.id values. It
		// defaults to the "all" tab.
		setGrid(getIntent().getIntExtra("tab", R.id.txtAll));
	}	

	@Override
	public void finish() {
		// The observer is only created when a purchase goes through the billing-observer path, so
		// it is still null if no such purchase was started.
		if (billingObserver != null)
		{
			BillingController.unregisterObserver(billingObserver);
		}
		super.finish();
	}	
	
	/**
	 * Items with currency_kind 1 or 2 are paid from the in-game cash balance. Every other kind,
	 * for example 4 for gold, is sold for real money.
	 */
	AdapterView.OnItemClickListener itemHandler = new AdapterView.OnItemClickListener() 
	{
		@Override public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
		{
			SoundHelper.getInstance().playEft(StoreActivity.this, R.raw.click);
			
			//1: 컨디션, 2: 기타 - 캐쉬로 구입
			if(currentList.get(pos).currency_kind == 1 || 
			   currentList.get(pos).currency_kind == 2)
			{
				// Only checks the balance here. The cash is actually deducted later, inside
				// editCondition or editEtc, after the user confirms.
				if (checkCash(currentList.get(pos)))
				{
					askCash (currentList.get(pos));
				}
				else
				{
					dlgNeedCash();
				}
			}
			else
			{
				askInApp(currentList.get(pos));
			}
		}
	};
	
	private void dlgNeedCash()
	{
		// Shown when checkCash fails. The message is the cash label joined to a fixed suffix
		// string.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getApplication().getString(R.string.msg_50));		
		builder.setMessage(getString(R.string.cash) + getString(R.string.buy_msg_fin_f));
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});		
		builder.create().show();		
	}
	
	private boolean checkCash(StoreObject in)
	{
		// A balance equal to the price is enough: with a balance of 50 and a price of 50 the check
		// returns true.
		if (CashData.getCash (this) >= in.cash)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * Applies an "etc" purchase. Cash is deducted only in the branches that actually grant the
	 * item. A refused purchase shows msg_27 and costs nothing.
	 */
	private void editEtc(final StoreObject in)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getApplication().getString(R.string.msg_50));		
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});
		
		switch (in.category)
		{
			//돋보기
			case 1:
				// The glass is bought once: if it is already unlocked, the item is refused without
				// charging.
				if (ItemLockData.getGlass (this))
				{
					builder.setMessage(getString(R.string.msg_27));
				}
				else
				{
					CashData.appendCash(this, in.cash * -1);
					ItemLockData.setGlass(this, true);
					builder.setMessage(getString(R.string.msg_49));
				}
				break;

			//황금세수 - 손
			case 2:
			{
				// The purchase goes through only while the stored value is exactly 10. After
				// setSec stores in.value, later attempts are refused unless in.value is itself 10.
				if (GoldData.getSec(this) == 10)
				{
					CashData.appendCash(this, in.cash * -1);
					GoldData.setSec(this, in.value);
					builder.setMessage(getString(R.string.msg_29));
				}
				else
				{
					builder.setMessage(getString(R.string.msg_27));
				}
			}
				break;					
				
			//황금알 - 알
			case 3:
			{
				// Uses the same exactly-10 rule as case 2, applied to GoldData's value instead of
				// sec.
				if (GoldData.getValue(this) == 10)
				{
					CashData.appendCash(this, in.cash * -1);
					GoldData.setValue(this, in.value);
					builder.setMessage(getString(R.string.msg_30));
				}
				else
				{
					builder.setMessage(getString(R.string.msg_27));
				}
			}
				break;				
		}
		
		builder.create().show();		
	}

	
	/**
	 * Applies a condition purchase. Categories 1 to 4 each raise one maximum and are refused
	 * without charge once that maximum is at least 300. The message ends with the new maximum
	 * returned by the matching append method.
	 */
	private void editCondition(final StoreObject in)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getApplication().getString(R.string.msg_50));		
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});
		
		// Category 2 is hunger, 1 is the "tried" maximum, 3 is boring and 4 is dirty. Any other
		// category falls to default, which charges and resets all four conditions with no cap
		// check.
		switch (in.category)
		{
			//한계 배고픔 회복
			case 2:
				// For example, a maximum of 290 passes the check, so cash is deducted and in.value
				// is added. Whether the result may go past 300 depends on appendHungerMax.
				if (ConditionData.getHungerMax(this) >= 300) 
				{
					builder.setMessage(getString(R.string.msg_22));
				}
				else
				{
					CashData.appendCash(this, in.cash * -1);
					int result = ConditionData.appendHungerMax(this, in.value);
					builder.setMessage(getString(R.string.msg_23) + result);
				}
				break;
			
			//한계 체력 회복
			case 1:
				if (ConditionData.getTriedMax(this) >= 300) 
				{
					builder.setMessage(getString(R.string.msg_24));
				}
				else
				{
					CashData.appendCash(this, in.cash * -1);
					int result = ConditionData.appendTriedMax(this, in.value);
					builder.setMessage(getString(R.string.msg_25) + result);
				}					
				break;		
				
			//한계 지루함 회복 - 음료
			case 3:
				if (ConditionData.getBoringMax(this) >= 300) 
				{
					builder.setMessage(getString(R.string.msg_18));
				}
				else
				{
					CashData.appendCash(this, in.cash * -1);
					int result = ConditionData.appendBoringMax(this, in.value);
					builder.setMessage(getString(R.string.msg_19) + result);
				}					
				break;	
				
			//한계 더러움 회복 - 비타민
			case 4:
				if (ConditionData.getDirtyMax(this) >= 300) 
				{
					builder.setMessage(getString(R.string.msg_20));
				}
				else
				{
					CashData.appendCash(this, in.cash * -1);
					int result = ConditionData.appendDirtyMax(this, in.value);
					builder.setMessage(getString(R.string.msg_21) + result);
				}						
				break;				

			//4가지 한계 회복 - 프로틴 보충제
			default:
				// Reached for every category outside 1 to 4, so it always charges in.cash.
				CashData.appendCash(this, in.cash * -1);
				ConditionData.resetFourCondition(this);
				builder.setMessage(getString(R.string.msg_26));
				break;					
		}
		
		builder.create().show();
	}
	
	
	
	private void askCash(final StoreObject in)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.buy_msg_title));
		// The title, the formatted price and the cash label are joined, passed through
		// Html.fromHtml, and turned back into a plain String, which drops any markup in the item
		// title.
		builder.setMessage(Html.fromHtml(in.title + getString(R.string.buy_msg_front) + FormatHelper.intToUnitOfCurrency(in.cash) + getString(R.string.cash) + getString(R.string.buy_msg_back)).toString());
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// itemHandler only calls askCash for kinds 1 and 2. Any other kind would just
				// dismiss the dialog without charging.
				if (in.currency_kind == 1)
				{
					editCondition (in);
				}
				else if (in.currency_kind == 2)
				{
					editEtc (in);
				}
					
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}	
	
	private void askInApp(final StoreObject in)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.buy_msg_title));
		// in.real is shown as given, as text, beside the real-money label; it is not formatted the
		// way the cash price is.
		builder.setMessage(Html.fromHtml(in.title + getString(R.string.buy_msg_front) + in.real + getString(R.string.real_cash) + getString(R.string.buy_msg_back)).toString());
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				inApp(in);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	private void inAppKT()
	{
		Intent intent = new Intent(this, IAPKTActivity.class);
		// Each store-specific launcher passes its own product id under PARAM_VALUE. The result
		// comes back to onActivityResult with IAP_REQUEST_CODE.
		intent.putExtra("PARAM_VALUE", inAppObject.inAppIdKT);
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}
	
	private void inAppLG()
	{
		Intent intent = new Intent(this, IAPLGActivity.class);
		intent.putExtra("PARAM_VALUE", inAppObject.inAppIdLG);
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}	
	
	private void inAppTTP()
	{
		Intent intent = new Intent(this, ActMain.class);
		intent.putExtra("PARAM_VALUE", inAppObject.inAppIdTTP);
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}		
	
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
			// Only a RESULT_OK reply to the purchase request credits anything. On cancel,
			// inAppObject stays set until the next inApp call replaces it.
			if(requestCode == DomainConfig.IAP_REQUEST_CODE() && resultCode == RESULT_OK)
			{
				String myMsg = "";
				//4: 골드 상품
				if(inAppObject.currency_kind == 4)
				{
					// Kind 4 adds value to gold; every other kind adds it to cash. For example,
					// value 100 with kind 4 adds 100 gold and shows msg_16 followed by "100".
					myMsg = getString(R.string.msg_16) + inAppObject.value;
					GoldData.appendGold (this, inAppObject.value);
					
				}
				else
				{
					myMsg = getString(R.string.msg_17) + inAppObject.value;	
					CashData.appendCash(this, inAppObject.value);
				}
				
				// Must run before inAppObject is cleared on the next line, because it reads the
				// title.
				invoiceSend (inAppObject.title);
				
				inAppObject = null;
				
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(getApplication().getString(R.string.msg_50));		
				builder.setMessage(Html.fromHtml(myMsg).toString());
				builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});							
				builder.create().show();
	      }
		}	
	 
		@Override
		public void onBackPressed() {
			super.onBackPressed();
		}
	 
	 
	private void inApp (StoreObject in)
	{
		Log.i("PRITERIX", "inApp 0" );
		
		// Stored here because completion arrives later in a separate callback, which reads the
		// pending item from this field.
		inAppObject = in;
		
		if (inAppObject != null)
			invoicePreSend (inAppObject.title);
		
		//이 빌드의 마켓 번호
		switch (1)
		{
			// The switch selector is the constant 1, so cases 5, 6 and 7 are not reached and the
			// default billing-observer path runs.
			case 5:
				inAppKT();
				break;
				
			case 6:
				inAppLG();
				break;		
				
			case 7:
				inAppTTP();
				break;					
				
			default:
				inAppBillingObserver();
				break;
		}		
	}

	
	private AbstractBillingObserver billingObserver;
	/**
	 * Creates and registers the observer only once per activity. Its registration also triggers
	 * the billing support check, whose answer arrives in onBillingChecked. requestPurchase runs on
	 * every call with the pending item's inAppId.
	 */
	private void inAppBillingObserver()
	{
		if (billingObserver == null)
		{
			Log.i("PRITERIX", "inApp 1" );
			
			// Each callback is logged and then forwarded to the activity method of the same name,
			// which holds the real handling.
			billingObserver = new AbstractBillingObserver(this)
				{
			    	@Override
			        public void onBillingChecked(boolean supported) 
			        {
			        	Log.i("PRITERIX", "inApp 1-1" );
			        	
			            StoreActivity.this.onBillingChecked(supported);
			        }
			        
			    	@Override
			        public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) 
			        {
			    		Log.i("PRITERIX", "inApp 1-2" );
			    		
			        	StoreActivity.this.onPurchaseStateChanged(itemId, state);
			        }
			    	
			    	@Override
			        public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) 
			        {
			    		Log.i("PRITERIX", "inApp 1-3" );
			    		
			    		StoreActivity.this.onRequestPurchaseResponse(itemId, response);
			        }
				};				
			
			BillingController.registerObserver(billingObserver);
			BillingController.checkBillingSupported(this);
		}
		
		BillingController.requestPurchase(this, inAppObject.inAppId, true);
		
		Log.i("PRITERIX", "inApp 2" + inAppObject.inAppId );
	}	
	 
	   /*
	    * 아래 2개는 구글인앱만 필요
	    */
	   public void onBillingChecked(boolean supported)
	   {
	        Log.i("PRITERIX", "onBillingChecked : " + supported);
	        // When billing is supported, past transactions are restored. Restored purchases come
	        // back through onPurchaseStateChanged, where they are only credited if they match the
	        // pending inAppObject.
	        if (supported == true)
	        {
	        	restoreTransactions();
	        }
	        else 
	        {
	        	 Toast.makeText(this, getString(R.string.inapp_no_service), Toast.LENGTH_SHORT).show();
	        }
	   }	
	   
	    public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state)
	    {
	        Log.i("PRITERIX", "onPurchaseStateChanged() itemId: " + itemId);
	        
	        // The callback must be a PURCHASED state for the pending item's own id. For example,
	        // itemId "a" while "b" is pending is ignored. Clearing inAppObject below makes a
	        // repeat of the same callback do nothing.
	        if (inAppObject != null && state == Transaction.PurchaseState.PURCHASED
	        		&& itemId != null && itemId.equals(inAppObject.inAppId))
	        {
				String myMsg = "";
				//4: 골드 상품
				if(inAppObject.currency_kind == 4)
				{
					myMsg = getString(R.string.msg_16) + inAppObject.value;
					GoldData.appendGold (this, inAppObject.value);
					
				}
				else
				{
					myMsg = getString(R.string.msg_17) + inAppObject.value;	
					CashData.appendCash(this, inAppObject.value);
				}
				
				// Must run before inAppObject is set to null, because it reads the title.
				invoiceSend (inAppObject.title);
				
				inAppObject = null;
				
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(getApplication().getString(R.string.msg_50));		
				builder.setMessage(Html.fromHtml(myMsg).toString());
				builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});							
				builder.create().show();
	        }
	    }	   
	    
	    /**
	     * Called when an in-app billing request was sent to Android Market.
	     *
	     * A successful response doesn't mean that the order was completed. Check the order status in
	     * {@link #onPurchaseStateChanged}.
	     *
	     * @param itemId  the item id of the purchase.
	     * @param response the response code of the request.
	     * @see BillingController#requestPurchase(android.content.Context, String, boolean)
	     */
	    public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response)
	    {
	        // Only logs. As the Javadoc above notes, crediting happens in onPurchaseStateChanged,
	        // not here.
	        Log.i("PRITERIX", "onRequestPurchaseResponse() itemId: " + itemId);
	        Log.i("PRITERIX", "onRequestPurchaseResponse() response: " + response);
	    }	
	    	
	    /**
	     * Completion handler for the invoice HttpTask. It only logs msg.obj, so a failed invoice
	     * send changes nothing in the store.
	     */
	    private Handler apiHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				
				Log.d("PRITERIX", "invoiceSendhHandler msg : " + msg.obj);   
				
			}
		};
		
		private void invoiceSend (String name)
		{
			HttpTask task = new HttpTask();
			task.setCompleteHandler(apiHandler);
			// Sends the user index and the item title. The task's result is delivered to
			// apiHandler.
			task.execute(new InvoiceTaskObject("http://app.pet-store.example", UserData.getUserIdx(this), name));
		}	
		
		private void restoreTransactions()
		{
			BillingController.restoreTransactions(this);
		}		   
	 
	/**
	 * idx is a tab view id. The first call builds the list, the adapter and the click listener;
	 * later calls clear and refill the same list. All tabs are reset to the unselected colour, and
	 * then the chosen one is set to white.
	 */
	private void setGrid(int idx)
	{
		this.currentPage = idx;
		 		
		if (currentList == null)
		{
			currentList = new ArrayList <StoreObject>();
			adapter = new StoreListAdapter (this, currentList);	
			list.setAdapter(adapter);
			list.setOnItemClickListener(itemHandler);
		}
		else
		{
			currentList.clear();
		}
					
		
		
		//선택해제
		txtAll.setTextColor (getResources().getColor(R.color.pink_light));
		txtGold.setTextColor (getResources().getColor(R.color.pink_light));
		txtCash.setTextColor(getResources().getColor(R.color.pink_light));
		txtEtc.setTextColor(getResources().getColor(R.color.pink_light));
		
	    XmlPullParser xpp = null;
	    
	 
	    //초기화
	    XmlPullParserFactory factory;
		try
		{
			factory = XmlPullParserFactory.newInstance();
			// Each tab picks its XML: "all" joins the gold, cash, condition and etc strings, "etc"
			// joins condition and etc, and gold and cash each use a single string. An idx that
			// matches none of the tabs leaves the parser without input; parsing then fails in the
			// loop below and the list stays empty.
			factory.setNamespaceAware(true);
	        xpp = factory.newPullParser();
	        
	        Log.i("PRITERIX", this.currentPage + ":" + R.id.txtAll + "/" + R.id.txtGold + "/" + R.id.txtCash + "/" + R.id.txtEtc);
	        
	        switch (this.currentPage)
	        {
			//골드
			case R.id.txtGold:
				GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/STORE/GOLD");
				
				txtGold.setTextColor (getResources().getColor(android.R.color.white));
				xpp.setInput(new StringReader (XMLStorage.StoreGold(1)));
				break;

			//캐쉬
			case R.id.txtCash:
				GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/STORE/CASH");
				
				txtCash.setTextColor(getResources().getColor(android.R.color.white));
				xpp.setInput(new StringReader (XMLStorage.StoreCash(1)));
				break;

			//전체
			case R.id.txtAll:
				GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/STORE/ALL");
				
				txtAll.setTextColor (getResources().getColor(android.R.color.white));
				xpp.setInput(new StringReader (XMLStorage.StoreGold(1) + XMLStorage.StoreCash(1) + XMLStorage.StoreCondition(1) + XMLStorage.StoreEtc(1)));
				break;		
				
			//기타
			case R.id.txtEtc:
				GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/STORE/ETC");
				
				txtEtc.setTextColor (getResources().getColor(android.R.color.white));
				xpp.setInput(new StringReader (XMLStorage.StoreCondition(1) + XMLStorage.StoreEtc(1)));
				break;					    
			}
			
	 	}
	 	catch (XmlPullParserException e)
	 	{
			e.printStackTrace();
		}
	 
		StoreObject obj = null;
		
		
		try
		{
			// Walks the parse events. An "item" start tag creates a fresh StoreObject, and each
			// known child tag fills one field. nextText moves the parser to that child's end tag,
			// so the following next() continues after it.
			while ( xpp.getEventType() != XmlPullParser.END_DOCUMENT )
			{
				if ( xpp.getEventType() == XmlPullParser.START_TAG )
			 	{
					if (xpp.getName().equals("item"))
					{
						obj = new StoreObject();
					}
					if (xpp.getName().equals("title"))
					{
						obj.title = xpp.nextText();
					}	
					if (xpp.getName().equals("inAppId"))
					{
						obj.inAppId = xpp.nextText();
					}	
					if (xpp.getName().equals("inAppIdSKT"))
					{
						obj.inAppIdSKT = xpp.nextText();
					}	
					if (xpp.getName().equals("inAppIdKT"))
					{
						obj.inAppIdKT = xpp.nextText();
					}							
					if (xpp.getName().equals("inAppIdLG"))
					{
						obj.inAppIdLG = xpp.nextText();
					}	
					if (xpp.getName().equals("inAppIdTTP"))
					{
						obj.inAppIdTTP = xpp.nextText();
					}						
					if (xpp.getName().equals("msg"))
					{
						obj.msg = xpp.nextText();
					}						
					if (xpp.getName().equals("value"))
					{
						// The value, currency_kind, cash and category fields go through
						// Integer.parseInt. Text that is not a number throws, and the catch below
						// ends parsing.
						obj.value = Integer.parseInt(xpp.nextText());
					}	
					if (xpp.getName().equals("thumb"))
					{
						obj.thumb = xpp.nextText();
					}						
					if (xpp.getName().equals("currency_kind"))
					{
						obj.currency_kind = Integer.parseInt(xpp.nextText());
					}	
					if (xpp.getName().equals("cash"))
					{
						obj.cash = Integer.parseInt(xpp.nextText());
					}		
					if (xpp.getName().equals("real"))
					{
						obj.real = xpp.nextText();
					}		
					if (xpp.getName().equals("category"))
					{
						obj.category = Integer.parseInt(xpp.nextText());
					}											
				}
				else if ( xpp.getEventType() == XmlPullParser.END_TAG ) 
				{
				    if (xpp.getName().equals("item"))
				    {
				    	// An item is added only on its closing tag, so an item that was still
				    	// being read when an exception stopped parsing is dropped. Items completed
				    	// before the error are kept.
				    	currentList.add (obj);
				    }
				}
			    xpp.next();
			}
		}
		catch (Throwable e)
		{
			Log.e("PRITERIX", "ERROR");
		}
		// Runs even after a parse error, so the view shows whatever items were collected.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		// The four tab ids share one branch and pass the clicked id straight to setGrid, which
		// highlights that tab.
		switch (v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
				
			case R.id.txtAll:
			case R.id.txtGold:
			case R.id.txtCash:
			case R.id.txtEtc:	
				setGrid(v.getId());
				break;			
			
			case R.id.btnFreeCharge:	
				showOfferwall (this);
				break;
			
		}
	}

	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		//루팅된 기기에서는 종료
		if (hasFocus && RootingHelper.isRooting())
		{
			// The rooting check repeats on every focus gain. On a rooted device it shows a toast
			// and closes the store.
			Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private void setUI() 
	{
		// Only the back button, the free-charge button and the four tabs get this activity as
		// their click listener. List taps go through itemHandler instead.
		TextView txtTitle = (TextView)this.findViewById(R.id.txtTitle);
		txtTitle.setText(getString(R.string.store_title));
		
		list = (ListView)this.findViewById(R.id.list);		
		
		
		txtAll = (TextView)this.findViewById(R.id.txtAll);
		txtGold = (TextView)this.findViewById(R.id.txtGold);
		txtCash = (TextView)this.findViewById(R.id.txtCash);
		txtEtc = (TextView)this.findViewById(R.id.txtEtc);
		
		ImageButton btnFreeCharge = (ImageButton)this.findViewById (R.id.btnFreeCharge);
		ImageButton btnBack = (ImageButton)this.findViewById (R.id.btnBack);		
		
		btnBack.setOnClickListener(this);
		btnFreeCharge.setOnClickListener(this);
		
		txtAll.setOnClickListener(this);
		txtGold.setOnClickListener(this);
		txtCash.setOnClickListener(this);
		txtEtc.setOnClickListener(this);
	}
}
