/*
 * Shows one product for ordering and turns the user's choices into an order request.
 * StartTTPActivity reads the item's identifiers from the launching intent, binds views and posts
 * message 10 to handler, and bindItem later fills the screen from product, picks one of three
 * order modes and wires the listeners. Option spinners cascade through onOptionSelected and
 * fillSpinner, cart rows are added by addCartItem, and bindItem and addCartItem both finish in
 * updateTotal, which recomputes the shipping fee and totalPrice. On pay, validateOrder packs the
 * order into manufacturer and the receiver fields into origin, then requestPay continues through
 * handler message 50, either at once or after the password screen returns through
 * onActivityResult.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ApiResult;
import com.ralbetor.ttp.data.ItemCounter;
import com.ralbetor.ttp.data.ItemDetail;
import com.ralbetor.ttp.data.ItemOption;
import com.ralbetor.ttp.data.ItemOptionDetail;
import com.ralbetor.ttp.data.ItemRecvField;
import com.ralbetor.ttp.data.ReceiverList;
import com.ralbetor.ttp.data.RecvValue;

import java.util.ArrayList;

public class TTPActItem extends TTPActBase
{
	/**
	 * Taken from the "ItemFrom" extra; unlike the next three fields it is not defaulted to an
	 * empty string when the extra is absent.
	 */
	String itemFrom;
	String itemSeq;
	String itemUrl;
	private String itemPrice;
	private Button orderButton;
	LinearLayout registerLayout;
		
	ScrollView scrollView;
	private LinearLayout itemPanel;
	private TextView priceText;
	private EditText priceEdit;
	LinearLayout shipFeeLayout;
	private TextView shipFeeText;
	private LinearLayout qtyLayout;
	private LinearLayout cartLayout;
	LinearLayout optionLayout;
	private LinearLayout receiverLayout;
	Button payButton;
	TextView qtyText;
	
	ProgressDialog progressDialog2;
	
	/**
	 * Product loaded for this screen; bindItem, updateTotal and validateOrder all read it, so it
	 * must be set before bindItem runs.
	 */
	ItemDetail product;
	Bitmap logoBitmap;
	Bitmap itemImage;
	
	/**
	 * Starts as "0" and becomes "1" in bindItem when the product's itemType is 1, the same case in
	 * which the shipping fee row is shown.
	 */
	String shipFeeType;
	
	/**
	 * 0 means the price is typed in, 1 means a single item with a quantity counter, 2 means a cart
	 * of option rows; setMode sets it and getQuantity, updateTotal and validateOrder branch on it.
	 */
	private int orderMode;
	/**
	 * Spinners of the cascading options, kept in the same order as product.options so index i of
	 * one matches index i of the other.
	 */
	ArrayList spinners;
	/**
	 * ItemCounter rows in the order they were added; ids rise along the list because each new id
	 * is the last id plus one.
	 */
	ArrayList cartItems;
	/**
	 * Order total including shipping; updateTotal recomputes it, and in mode 0 validateOrder
	 * overwrites it with the typed price.
	 */
	int totalPrice;
	int shippingFee;
	/**
	 * Sum of the selected options' extra prices in mode 1; validateOrder reuses it to write the
	 * unit price.
	 */
	private int optionTotal;
	String selectedOption;
	/**
	 * Despite its name, holds the caret-separated order record built by validateOrder, not a
	 * manufacturer name.
	 */
	String manufacturer;
	/**
	 * Despite its name, holds the receiver fields built by validateOrder as "fieldId^title^value"
	 * entries joined by "|".
	 */
	String origin;
	ApiResult extraInfo;
	
	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		// Resets all order state first, so nothing from an earlier product carries over.
		shipFeeType = "0";
		orderMode = 0;
		totalPrice = 0;
		shippingFee = 0;
		optionTotal = 0;
		selectedOption = "";
		spinners = new ArrayList();
		cartItems = new ArrayList();
		
		try
		{
			Bundle paramBundle = getIntent().getExtras();
			itemSeq = paramBundle.getString("ItemSeq");
			itemUrl = paramBundle.getString("ItemUrl");
			itemPrice = paramBundle.getString("ItemPrice");
			itemFrom = paramBundle.getString("ItemFrom");
			
			// Missing extras become empty strings because setMode calls itemPrice.equals and
			// validateOrder writes itemUrl into the order record.
			if(itemSeq == null) itemSeq = "";
			if(itemUrl == null) itemUrl = "";
			if(itemPrice == null) itemPrice = "";
			
			// View ids are resolved by resource name through cTTPView, so each name must exist in
			// the layout or the cast or a later call fails and the catch below ends the activity.
			orderButton = (Button) findViewById(cTTPView.getId("ttp_btn_title_right"));
			scrollView = (ScrollView)findViewById(cTTPView.getId("ttp_sv_contents"));
			itemPanel = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_item2"));
			priceText = (TextView) findViewById(cTTPView.getId("ttp_tv_price"));
			priceEdit = (EditText) findViewById(cTTPView.getId("ttp_et_price"));
			shipFeeLayout = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_item_shipfee"));
			shipFeeText = (TextView) findViewById(cTTPView.getId("ttp_tv_item_shipfee"));
			cartLayout = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_item_cart"));
			qtyLayout = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_item_qty"));
			optionLayout = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_item_option"));
			receiverLayout = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_item_recv"));
			registerLayout = (LinearLayout) findViewById(cTTPView.getId("ttp_ll_register"));
			
			qtyText = (TextView)findViewById(cTTPView.getId("ttp_tv_qty"));
			
			Button cautionOrder = (Button)findViewById(cTTPView.getId("ttp_btn_caution_order"));
			Button cautionBill = (Button)findViewById(cTTPView.getId("ttp_btn_caution_bill"));
			payButton = (Button)findViewById(cTTPView.getId("ttp_btn_pay"));
			
			// 레이아웃 셋팅
			orderButton.setText(cTTPView.getStringId("ttp_btn_order"));
			
			// 이벤트 등록
			orderButton.setOnClickListener(new OrderClickListener(this));
			cautionOrder.setOnClickListener(new CautionOrderListener(this));
			cautionBill.setOnClickListener(new CautionBillListener(this));
			payButton.setOnClickListener(new PayClickListener(this));
		}
		catch(Exception e)
		{
			// Any failure while reading extras or binding views shows an error toast and closes
			// the screen; the return also skips posting the load message below.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// The next step runs through handler message 10 after a 50 ms delay rather than here.
		handler.sendEmptyMessageDelayed(10, 50);
	}
	
	// 0 가격 직접 입력, 1 단일상품(수량선택), 2 장바구니
	private void setMode(int mode)
	{
		// Mode 1 shows the quantity counter, mode 2 the cart list, and both show the computed
		// price label; mode 0 hides the item panel and shows the editable price field.
		orderMode = mode;
		
		if(mode == 1)
		{
			qtyLayout.setVisibility(View.VISIBLE);
			cartLayout.setVisibility(View.GONE);
			priceText.setVisibility(View.VISIBLE);
			priceEdit.setVisibility(View.GONE);
		}
		else if(mode == 2)
		{
			qtyLayout.setVisibility(View.GONE);
			cartLayout.setVisibility(View.VISIBLE);
			priceText.setVisibility(View.VISIBLE);
			priceEdit.setVisibility(View.GONE);
		}
		else if(mode == 0)
		{
			itemPanel.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			priceEdit.setVisibility(View.VISIBLE);
			
			// A price passed in the intent is shown and locked, so the user can only pay that
			// amount; with no price the field stays editable.
			if(!itemPrice.equals(""))
			{
				priceEdit.setText(itemPrice);
				priceEdit.setEnabled(false);
			}
		}
	}
	
	/**
	 * With firstTime true the spinner gets only a placeholder entry, so a later option cannot be
	 * chosen until the one before it is; with false it gets that option's labels.
	 */
	final void fillSpinner(int idx, boolean firstTime)
	{
		Spinner sp = (Spinner)spinners.get(idx);
		String[] items;
		
		if(firstTime)
		{
			items = new String[]{ "=== 선택하세요 ===" };
		}
		else
		{
			ItemOption option = (ItemOption)product.options.get(idx);
			items = option.getLabels();
		}
		
		ArrayAdapter aa = new ArrayAdapter(this, cTTPView.getLayoutId("ttp_control_spinner_text"), items);
		aa.setDropDownViewResource(cTTPView.getLayoutId("ttp_control_spinner_item"));
		sp.setAdapter(aa);
	}
	
	// 상품 정보를 화면에 표시
	static void bindItem(TTPActItem item)
	{
		// Order mode choice: itemType 3 gives mode 0; otherwise any option or additional option
		// gives mode 2; otherwise mode 1 with a plain quantity counter.
		try
		{
			if(item.product.itemType == 3)
			{
				item.setMode(0);
			}
			else if(item.product.options != null && item.product.options.size() > 0 ||
					item.product.additionalOptions != null && item.product.additionalOptions.size() > 0)
			{
				item.setMode(2);
			}
			else
			{
				item.setMode(1);
			}
			
			TextView cpName = (TextView)item.findViewById(item.cTTPView.getId("ttp_tv_cp_name"));
			TextView cpTel = (TextView)item.findViewById(item.cTTPView.getId("ttp_tv_cp_tel"));
			TextView cpAddr = (TextView)item.findViewById(item.cTTPView.getId("ttp_tv_cp_addr"));
			cpName.setText(item.product.cpName);
			cpTel.setText(item.product.cpTel);
			cpAddr.setText(item.product.cpAddr);
			
			((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_name"))).setText(item.product.itemName);
			
			// Only reveals the image row; the bitmap itself is set later by showImages.
			if(item.product.imageUrl != null && !item.product.imageUrl.equals(""))
			{
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_image"))).setVisibility(View.VISIBLE);
			}
			
			if(item.product.price > 0)
			{
				TextView priceView = (TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_price"));
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_price"))).setVisibility(View.VISIBLE);
				priceView.setText(CommonUtil.formatWon(item.product.price));
				
				// When a sale price exists, the normal price label gets the red line drawable and
				// the sale price row is shown beside it.
				if(item.product.salePrice > 0)
				{
					((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_price_sale"))).setVisibility(View.VISIBLE);
					((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_price_sale"))).setText(CommonUtil.formatWon(item.product.salePrice));
					priceView.setBackgroundResource(item.cTTPView.getDrawableId("ttp_line_price_red"));
				}
			}
			
			if(item.product.itemType == 1)
			{
				item.shipFeeType = "1";
				item.shipFeeLayout.setVisibility(View.VISIBLE);
			}
			
			if(item.product.manufacturer != null && !item.product.manufacturer.equals(""))
			{
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_manufacturer"))).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_manufacturer"))).setText(item.product.manufacturer);
			}
			
			if(item.product.origin != null && !item.product.origin.equals(""))
			{
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_origin"))).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_origin"))).setText(item.product.origin);
			}
			
			if(item.product.brand != null && !item.product.brand.equals(""))
			{
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_brand"))).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_brand"))).setText(item.product.brand);
			}
			
			if(item.product.model != null && !item.product.model.equals(""))
			{
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_model"))).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_model"))).setText(item.product.model);
			}
			
			if(item.product.description != null && !item.product.description.equals(""))
			{
				((LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_description"))).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(item.cTTPView.getId("ttp_tv_item_description"))).setText(item.product.description);
			}
			
			LinearLayout linkLayout = (LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_link"));
			
			if(item.product.detailUrl != null && !item.product.detailUrl.equals(""))
			{
				linkLayout.setVisibility(View.VISIBLE);
				Button detailButton = (Button)item.findViewById(item.cTTPView.getId("ttp_btn_item_detail"));
				detailButton.setVisibility(View.VISIBLE);
				detailButton.setOnClickListener(new DetailClickListener(item));
			}
			
			// The image button appears when the product reports an image count or has a non-empty
			// image list.
			if(item.product.imageCount > 0 || item.product.imageList != null && !item.product.imageList.equals(""))
			{
				linkLayout.setVisibility(View.VISIBLE);
				Button imageButton = (Button)item.findViewById(item.cTTPView.getId("ttp_btn_item_image"));
				imageButton.setVisibility(View.VISIBLE);
				imageButton.setOnClickListener(new ImageClickListener(item));
			}
			
			if(item.product.orderGuide != null && !item.product.orderGuide.equals("") ||
				item.product.shipGuide != null && !item.product.shipGuide.equals("") ||
				item.product.returnGuide != null && !item.product.returnGuide.equals(""))
			{
				Button guideButton = (Button)item.findViewById(item.cTTPView.getId("ttp_btn_item_guide"));
				guideButton.setVisibility(View.VISIBLE);
				guideButton.setOnClickListener(new GuideClickListener(item));
			}
			
			// Users without a stored resident id see the register panel; a successful registration
			// comes back as request code 1 in onActivityResult.
			if(!item.ttpCore.hasResidentId())
			{
				item.registerLayout.setVisibility(View.VISIBLE);
				((Button)item.findViewById(item.cTTPView.getId("ttp_btn_register"))).setOnClickListener(new RegisterClickListener(item));
			}
			
			item.buildReceiverViews();
			
			// Each option gets a spinner whose index matches its position in product.options; only
			// the first is filled now and the rest start on the placeholder.
			if(item.product.options != null && item.product.options.size() > 0)
			{
				item.optionLayout.setVisibility(View.VISIBLE);
				
				for(int i = 0; i < item.product.options.size(); i++)
				{
					ItemOption option = (ItemOption)item.product.options.get(i);
					View optionView = item.cTTPView.makeOptionView(option);
					Spinner sp = (Spinner)optionView.findViewById(item.cTTPView.getId("ttp_sp_item_option_detail"));
					item.spinners.add(sp);
					
					// 첫 옵션만 채우고 나머지는 앞 옵션 선택 후 채움
					if(i == 0)
					{
						item.fillSpinner(i, false);
					}
					else
					{
						item.fillSpinner(i, true);
					}
					
					sp.setOnItemSelectedListener(new SpinnerSelectListener(item, i));
					item.optionLayout.addView(optionView);
				}
			}
			
			// Additional options are independent: each spinner is filled with all its labels at
			// once and has no cascade.
			if(item.product.additionalOptions != null && item.product.additionalOptions.size() > 0)
			{
				LinearLayout additionalLayout = (LinearLayout)item.findViewById(item.cTTPView.getId("ttp_ll_item_additional"));
				additionalLayout.setVisibility(View.VISIBLE);
				
				for(int i = 0; i < item.product.additionalOptions.size(); i++)
				{
					ItemOption option = (ItemOption)item.product.additionalOptions.get(i);
					View optionView = item.cTTPView.makeOptionView(option);
					Spinner sp = (Spinner)optionView.findViewById(item.cTTPView.getId("ttp_sp_item_option_detail"));
					
					ArrayAdapter aa = new ArrayAdapter(item, item.cTTPView.getLayoutId("ttp_control_spinner_text"), option.getLabels());
					aa.setDropDownViewResource(item.cTTPView.getLayoutId("ttp_control_spinner_item"));
					sp.setAdapter(aa);
					
					sp.setOnItemSelectedListener(new PositiveSpinnerSelectListener(item, i));
					additionalLayout.addView(optionView);
				}
			}
			
			ImageView plus = (ImageView)item.findViewById(item.cTTPView.getId("ttp_iv_qty_plus"));
			ImageView minus = (ImageView)item.findViewById(item.cTTPView.getId("ttp_iv_qty_minus"));
			plus.setOnClickListener(new IncrementClickListener(item));
			minus.setOnClickListener(new DecrementClickListener(item));
			
			// Computes the first total, which shows at least the shipping text for itemType 1
			// before the user changes anything.
			item.updateTotal();
			
			// Records this product in the viewing history, with prices stored as decimal strings.
			item.ttpCore.addItemHistory(new HistoryItem(item.product.itemNo, item.itemUrl, item.product.itemName,
					Integer.toString(item.product.price), Integer.toString(item.product.salePrice),
					item.product.cpName, item.product.itemKey));
			
			// These layouts are inherited from TTPActBase; the content appears only after every
			// step above has succeeded.
			item.loadingLayout.setVisibility(View.INVISIBLE);
			item.contentsLayout.setVisibility(View.VISIBLE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while binding reports through handler message 91 instead of showing a
			// half-filled screen.
			item.handler.sendEmptyMessage(91);
		}
	}
	
	/**
	 * Removes the row with the given id from the list only; the row's view and the total are not
	 * touched here.
	 */
	static void removeCartItem(TTPActItem item, int id)
	{
		int found = -1;
		
		// Ids are unique within the list, so at most one index matches; a missing id leaves the
		// list as it was.
		for(int i = 0; i < item.cartItems.size(); i++)
		{
			if(((ItemCounter)item.cartItems.get(i)).id == id)
			{
				found = i;
			}
		}
		
		if(found >= 0)
		{
			item.cartItems.remove(found);
		}
	}
	
	static void onOptionSelected(TTPActItem item, int idx, int pos)
	{
		// Only a choice in the last spinner adds a cart row; a choice in an earlier spinner
		// refills the spinners after it.
		if(idx == item.spinners.size() - 1)
		{
			// 마지막 옵션까지 선택되면 장바구니에 추가
			if(pos > 0)
			{
				String optionText = "";
				String optionKey = "";
				int maxQty = 0;
				int addPrice = 0;
				
				for(int i = 0; i < item.product.options.size(); i++)
				{
					ItemOption option = (ItemOption)item.product.options.get(i);
					ItemOptionDetail detail = (ItemOptionDetail)option.details.get(((Spinner)item.spinners.get(i)).getSelectedItemPosition() - 1);
					
					// One sold-out detail in the chain stops the whole add with a toast.
					if(detail.stock == 0)
					{
						Toast.makeText(item.getApplicationContext(), item.cTTPView.getStringId("ttp_msg_valid_no_stock"), Toast.LENGTH_SHORT).show();
						return;
					}
					
					// For options Color=Red and Size=L this builds "$Color*Red$Size*L" and " / Red
					// / L"; the substrings below drop the leading "$" and " / " to give
					// "Color*Red$Size*L" and "Red / L".
					optionKey += "$" + option.name + "*" + detail.name;
					optionText += " / " + detail.name;
					addPrice += detail.addPrice;
					// The row's limit is the largest maxQty among the chosen details, and its
					// price is basePrice plus every addPrice, for example 10000 + 500 + 1000 =
					// 11500.
					maxQty = detail.maxQty > maxQty ? detail.maxQty : maxQty;
				}
				
				item.addCartItem(optionKey.substring(1), optionText.substring(3), item.product.basePrice + addPrice, maxQty);
				return;
			}
		}
		else
		{
			// With three spinners and a pick at position 2 in spinner 0, spinner 1 gets its labels
			// and spinner 2 is reset; a pick at position 0 resets both.
			for(int i = idx + 1; i < item.spinners.size(); i++)
			{
				if(i == idx + 1 && pos > 0)
				{
					item.fillSpinner(i, false);
				}
				else
				{
					item.fillSpinner(i, true);
				}
			}
		}
	}
	
	/**
	 * The first argument is the key used for duplicate checks, the second the text shown on the
	 * row; a key already in the cart only shows a toast.
	 */
	final void addCartItem(String optionText, String viewName, int price, int max)
	{
		if(hasCartItem(optionText))
		{
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_valid_exist_option"), Toast.LENGTH_SHORT).show(); 
		}
		else
		{
			View v = cTTPView.createCartOptionView(viewName);
			
			TextView qty = (TextView)v.findViewById(cTTPView.getId("ttp_tv_cart_qty"));
			TextView subTotal = (TextView)v.findViewById(cTTPView.getId("ttp_tv_cart_price"));
			
			ImageView plus = (ImageView)v.findViewById(cTTPView.getId("ttp_iv_cart_plus"));
			ImageView minus = (ImageView)v.findViewById(cTTPView.getId("ttp_iv_cart_minus"));
			ImageView delete = (ImageView)v.findViewById(cTTPView.getId("ttp_iv_cart_delete"));
			
			ItemCounter ic = new ItemCounter();
			// The id is the last row's id plus one, or 0 for an empty cart: with ids 0, 1, 2 the
			// new row gets 3, and after removing 1 the next is still 3.
			ic.id = cartItems.size() != 0 ? ((ItemCounter)cartItems.get(cartItems.size() - 1)).id + 1 : 0;
			ic.optionKey = optionText;
			// A new row starts at quantity 1, so its total equals its unit price until the plus or
			// minus listeners change it.
			ic.quantity = 1;
			ic.totalPrice = price;
			ic.unitPrice = price;
			ic.countView = qty;
			ic.priceView = subTotal;
			ic.maxQuantity = max;
			
			// Writes the starting quantity and price into the row's text views before the row is
			// shown.
			ic.refresh();

			plus.setOnClickListener(new IncrementDataClickListener(this, ic));
			minus.setOnClickListener(new DecrementDataClickListener(this, ic));
			delete.setOnClickListener(new ItemRemoveListener(this, v, ic));
			
			cartItems.add(ic);
			cartLayout.addView(v);
			
			// The new row's total is included at once in the shown price and the shipping rule.
			updateTotal();
		}
	}
	
	private boolean hasCartItem(String txt)
	{
		for(ItemCounter ic : (ArrayList<ItemCounter>)cartItems)
		{
			if(ic.optionKey.equals(txt)) return true;
		}
		
		return false;
	}
	
	static void onAdditionalOptionSelected(TTPActItem item, int idx, int pos)
	{
		ItemOption option = (ItemOption)item.product.additionalOptions.get(idx);
		// Expects pos of at least 1, because position pos is read as details index pos - 1.
		ItemOptionDetail detail = (ItemOptionDetail)option.details.get(pos - 1);
		
		if(detail.stock == 0)
		{
			Toast.makeText(item.getApplicationContext(), item.cTTPView.getStringId("ttp_msg_valid_no_stock"), Toast.LENGTH_SHORT).show();
		}
		else
		{
			// An additional option row is priced by its addPrice alone, without basePrice, and its
			// key has no "$" prefix, unlike chained option keys.
			String optionKey = option.name + "*" + detail.name;
			String optionText = detail.name;
			int addPrice = detail.addPrice;
			// A negative maxQty is stored as 0.
			int maxQty = detail.maxQty > 0 ? detail.maxQty : 0;
			
			if(item.hasCartItem(optionKey))
			{
				Toast.makeText(item.getApplicationContext(), item.cTTPView.getStringId("ttp_msg_valid_exist_option"), Toast.LENGTH_SHORT).show();
			}
			else
			{
				item.addCartItem(optionKey, optionText, addPrice, maxQty);
			}
		}
	}
	
	static void showImages(TTPActItem item)
	{
		// Each bitmap is applied only if it was loaded, so either one can be missing without
		// affecting the other.
		if(item.logoBitmap != null)
		{
			((ImageView)item.findViewById(item.cTTPView.getId("ttp_iv_cp_logo"))).setImageBitmap(item.logoBitmap);
		}
		
		if(item.itemImage != null)
		{
			((ProgressBar)item.findViewById(item.cTTPView.getId("ttp_pb_item_image"))).setVisibility(View.GONE);
			ImageView iv = (ImageView)item.findViewById(item.cTTPView.getId("ttp_iv_item_image"));
			iv.setVisibility(View.VISIBLE);
			iv.setImageBitmap(item.itemImage);
		}
	}
	
	final void buildReceiverViews()
	{
		// Without receiver fields the receiver panel stays hidden.
		if(product.recvFields == null || product.recvFields.size() == 0) return;
		
		ReceiverList mb = ttpCore.loadUserInfo();
		receiverLayout.setVisibility(View.VISIBLE);
		// Existing rows are removed first because this also runs again after registration, in
		// onActivityResult case 1.
		receiverLayout.removeAllViews();
		
		for(int i = 0; i < product.recvFields.size(); i++)
		{
			ItemRecvField irf = (ItemRecvField)product.recvFields.get(i);
			String fieldID = irf.fieldId;
			// Collects the saved user values whose key matches this field, used to prefill or
			// offer choices in the field's view.
			ArrayList tmp = new ArrayList();
			
			for(RecvValue mv : (ArrayList<RecvValue>)mb.values)
			{
				if(mv.key.equals(fieldID))
				{
					tmp.add(mv);
				}
			}
			
			View inflated = null;
			
			// Type 2 builds an address block prefilled with the decrypted stored name and the
			// device phone number; type 1 builds a single-value field.
			if(irf.type == 2)
			{
				inflated = cTTPView.createItemRecvAddrView(this, irf, tmp, ttpCore.getDecryptedPref("Name"), ttpCore.getPhoneNumber());
			}
			else if(irf.type == 1)
			{
				inflated = cTTPView.createItemRecvSingleView(irf, tmp);
			}
			
			receiverLayout.addView(inflated);
			
			// 구분선 넣기
			if(i < product.recvFields.size() - 1)
			{
				receiverLayout.addView(cTTPView.createDivider(0));
			}
		}
	}
	
	/**
	 * Mode 1 reads the counter text, mode 2 sums the row quantities, and mode 0 returns 0.
	 */
	final int getQuantity()
	{
		int quantity = 0;
		
		if(orderMode == 1)
		{
			quantity = Integer.parseInt(qtyText.getText().toString());
		}
		else if(orderMode == 2)
		{
			for(ItemCounter ic : (ArrayList<ItemCounter>)cartItems)
			{
				quantity += ic.quantity;
			}
		}
		
		return quantity;
	}
	
	final void updateTotal()
	{
		int subTotal = 0;
		int quantity = getQuantity();
		
		if(orderMode == 1)
		{
			// In mode 1 options are null or empty, because any option would have picked mode 2, so
			// this loop adds nothing and optionTotal stays 0.
			optionTotal = 0;
			
			for(int i = 0; product.options != null && i < product.options.size(); i++)
			{
				ItemOption o = (ItemOption)product.options.get(i);
				Spinner sp = (Spinner)spinners.get(i);
				ItemOptionDetail oo = (ItemOptionDetail)o.details.get(sp.getSelectedItemPosition());
				optionTotal += oo.addPrice;
			}
				
			subTotal = (product.basePrice + optionTotal) * quantity;
		}
		else if(orderMode == 2)
		{
			for(ItemCounter ic : (ArrayList<ItemCounter>)cartItems)
			{
				subTotal += ic.totalPrice;
			}
		}
		
		// Only itemType 1 computes a shipping fee; for other types shippingFee keeps its starting
		// value of 0.
		if(product.itemType == 1)
		{
			if(product.shipFee > 0)
			{
				// The fee is waived when either threshold is set and met: with shipFee 2500 and
				// freeShipAmount 30000, a subtotal of 32000 pays 0 and 20000 pays 2500.
				if(product.freeShipAmount > 0 && product.freeShipAmount <= subTotal ||
					product.freeShipQty > 0 && product.freeShipQty <= quantity)
				{
					shippingFee = 0;
				}
				else
				{
					shippingFee = product.shipFee;
				}
			}
			else
			{
				shippingFee = 0; // 무료배송
			}
			
			String shippingFeeText;
			
			if(shippingFee == 0)
			{
				shippingFeeText = getString(cTTPView.getStringId("ttp_msg_free_shipping"));
			}
			else
			{
				shippingFeeText = CommonUtil.formatWon(shippingFee);
				
				// A charged fee is followed by the free-shipping threshold in parentheses when one
				// exists.
				if(product.freeShipAmount > 0)
				{
					shippingFeeText += " (" + CommonUtil.formatWon(product.freeShipAmount) + getString(cTTPView.getStringId("ttp_msg_limit_free_shipping")) + ")";
				}
			}
			
			shipFeeText.setText(shippingFeeText);
		}
		
		// The shown total is items plus shipping, for example 20000 + 2500 = 22500.
		totalPrice = shippingFee + subTotal;
		priceText.setText(CommonUtil.formatWon(totalPrice));
	}
	
	final boolean validateOrder()
	{
		// Each problem is appended as a newline and a message, so the dialog below can list every
		// problem at once.
		String err = "";
		manufacturer = "";
		origin = "";
		
		try
		{
			if(orderMode == 0) // 가격 직접 입력
			{
				if(priceEdit.getText().toString().trim().length() == 0)
				{
					err += "\n[" + getString(cTTPView.getStringId("ttp_field_price")) + "] " + getString(cTTPView.getStringId("ttp_msg_error_mandatory"));
				}
				
				// Mode 0 record: company seq, item code, name, item key, typed price, quantity 1
				// and the typed price again as the total, each ended by "^".
				manufacturer += product.cpSeq + "^";
				manufacturer += product.itemCode + "^";
				manufacturer += product.itemName + "^";
				manufacturer += product.itemKey + "^";
				manufacturer += priceEdit.getText().toString().trim() + "^";
				manufacturer += "1" + "^";
				manufacturer += priceEdit.getText().toString().trim() + "^";
				
				// A price that is not a whole number throws here, and the catch replaces every
				// message collected so far with the generic validation error.
				totalPrice = Integer.parseInt(priceEdit.getText().toString().trim());
			}
			else if(orderMode == 1) // 수량 선택
			{
				// Mode 1 record adds itemUrl after the company seq, then unit price, quantity and
				// the totalPrice from the last updateTotal.
				manufacturer += product.cpSeq + "^";
				manufacturer += itemUrl + "^";
				manufacturer += product.itemCode + "^";
				manufacturer += product.itemName + "^";
				manufacturer += product.itemKey + "^";
				manufacturer += Integer.toString(product.basePrice + optionTotal) + "^";
				manufacturer += Integer.toString(getQuantity()) + "^";
				manufacturer += Integer.toString(totalPrice) + "^";
			}
			else if(orderMode == 2) // 장바구니
			{
				if(cartItems.size() == 0)
				{
					err += "\n" + getString(cTTPView.getStringId("ttp_msg_error_no_option"));
				}
				
				for(ItemCounter ic : (ArrayList<ItemCounter>)cartItems)
				{
					// Mode 2 writes one record per cart row, each starting with "|" and ending
					// with the row's option key.
					manufacturer += "|" + product.cpSeq + "^";
					manufacturer += itemUrl + "^";
					manufacturer += product.itemCode + "^";
					manufacturer += product.itemName + "^";
					manufacturer += product.itemKey + "^";
					manufacturer += Integer.toString(ic.unitPrice) + "^";
					manufacturer += Integer.toString(ic.quantity) + "^";
					manufacturer += Integer.toString(ic.totalPrice) + "^";
					manufacturer += ic.optionKey;
				}
				
				if(manufacturer != "")
				{
					manufacturer = manufacturer.substring(1);
				}
			}
			
			// ------------ PART: 배송지 정보 읽기
			LinearLayout ll, llRecv;
			
			// Only children tagged with an ItemRecvField are read; untagged children are skipped.
			for(int i = 0; i < receiverLayout.getChildCount(); i++)
			{
				llRecv = (LinearLayout)receiverLayout.getChildAt(i);
				
				if(llRecv.getTag() == null) continue;
				
				ItemRecvField irf = (ItemRecvField)llRecv.getTag();
				String recvValue = null;
				
				if(irf.type == 2) // 주소입력
				{
					String shipName, shipTel, shipZip, shipAddr1, shipAddr2;
					
					ll = (LinearLayout)llRecv.findViewById(cTTPView.getId("ttp_ll_recv_addr_add"));
					
					// When the editable address panel is visible the typed values are read,
					// otherwise the shown values are.
					if(ll.getVisibility() == View.VISIBLE)
					{
						shipName = ((EditText)llRecv.findViewById(cTTPView.getId("ttp_et_ship_name"))).getText().toString().trim(); 
						shipTel = ((EditText)llRecv.findViewById(cTTPView.getId("ttp_et_ship_tel"))).getText().toString().trim(); 
						shipZip = ((EditText)llRecv.findViewById(cTTPView.getId("ttp_et_ship_zipcode"))).getText().toString().trim();
						shipAddr1 = ((EditText)llRecv.findViewById(cTTPView.getId("ttp_et_ship_addr1"))).getText().toString().trim();
						shipAddr2 = ((EditText)llRecv.findViewById(cTTPView.getId("ttp_et_ship_addr2"))).getText().toString().trim();
					}
					else
					{
						shipName = ((TextView)llRecv.findViewById(cTTPView.getId("ttp_tv_ship_name"))).getText().toString();
						shipTel = ((TextView)llRecv.findViewById(cTTPView.getId("ttp_tv_ship_tel"))).getText().toString();
						shipZip = ((TextView)llRecv.findViewById(cTTPView.getId("ttp_tv_ship_zipcode"))).getText().toString();
						shipAddr1 = ((TextView)llRecv.findViewById(cTTPView.getId("ttp_tv_ship_addr1"))).getText().toString();
						shipAddr2 = ((TextView)llRecv.findViewById(cTTPView.getId("ttp_tv_ship_addr2"))).getText().toString();
					}					
					
					// The five address parts are joined with "$" into one value.
					recvValue = shipName + "$"+ shipTel + "$" + shipZip + "$" + shipAddr1 + "$" + shipAddr2;
					
					// A required address needs all five parts; if they are present, the parts are
					// checked with CommonUtil.isSafeString instead.
					if(irf.required && 
						(shipName.length() == 0 || shipTel.length() == 0 || shipZip.length() == 0 ||
						shipAddr1.length() == 0 || shipAddr2.length() == 0))
					{
						err += "\n[" + irf.title + "] " + getString(cTTPView.getStringId("ttp_msg_error_mandatory"));
					}
					else if(!CommonUtil.isSafeString(shipName) || !CommonUtil.isSafeString(shipTel) ||
							!CommonUtil.isSafeString(shipZip) || !CommonUtil.isSafeString(shipAddr2))
					{
						err += "\n[" + irf.title + "] " + getString(cTTPView.getStringId("ttp_msg_valid_special_char"));
					}
				}
				else if(irf.type == 1) // 일반입력
				{
					ll = (LinearLayout)llRecv.findViewById(cTTPView.getId("ttp_ll_recv_single_add"));
					
					// A single field reads from the text box when its input panel is visible,
					// otherwise from the spinner's selection.
					if(ll.getVisibility() == View.VISIBLE)
					{
						recvValue = ((EditText)llRecv.findViewById(cTTPView.getId("ttp_et_recv_value"))).getText().toString().trim();
					}
					else
					{
						recvValue = ((Spinner)llRecv.findViewById(cTTPView.getId("ttp_sp_recv_value"))).getSelectedItem().toString();
					}
					
					if(irf.required && (recvValue == null || recvValue.length() == 0))
					{
						err += "\n[" + irf.title + "] " + getString(cTTPView.getStringId("ttp_msg_error_mandatory"));
					}
					else if(!CommonUtil.isSafeString(recvValue))
					{
						err += "\n[" + irf.title + "] " + getString(cTTPView.getStringId("ttp_msg_valid_special_char"));
					}
				}
				
				// Empty values are left out of the receiver string; for one field the result is
				// "fieldId^title^value", after the leading "|" is dropped below.
				if (recvValue != null && !recvValue.equals(""))
				{
					origin += "|" + irf.fieldId + "^" + irf.title + "^" + recvValue;
				}
			}
			
			if (origin.length() > 0) origin = origin.substring(1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			err = "\n" + getString(cTTPView.getStringId("ttp_msg_error_valid"));
		}
		
		// ----- END. 유효성 검사
		boolean isValid;
		
		if(err == "")
		{
			isValid = true;
		}
		else
		{
			new AlertDialog.Builder(this)
			.setTitle(cTTPView.getStringId("ttp_title_check_pay"))
			.setMessage(err.substring(1))
			.setPositiveButton(cTTPView.getStringId("ttp_btn_ok"), new DialogOkListener()).show();
			isValid = false;
		}
		
		return isValid;
	}
	
	// 자동 로그인이면 바로 결제, 아니면 비밀번호를 먼저 묻는다.
	static void requestPay(TTPActItem item)
	{
		// Stops at validation; manufacturer and origin are filled only by validateOrder, so the
		// payment step depends on this call running first.
		if(!item.validateOrder()) return;
		
		if(item.ttpCore.getPreference("AutoLogin").equals("Y"))
		{
			// With auto login the payment continues at once through message 50; otherwise the
			// password screen is opened with request code 3, and its success sends the same
			// message from onActivityResult.
			item.handler.sendEmptyMessage(50);
		}
		else
		{
			Intent intent = item.cTTPView.GetIntent(9);
			intent.putExtra("PasswordType", "P");
			item.startActivityForResult(intent, 3);
		}
	}
	
	/**
	 * Created during construction, so it exists before StartTTPActivity posts to it; the messages
	 * are handled by ItemHandler.
	 */
	Handler handler = new ItemHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			// Postal code result: the address block whose add panel is tagged "ON" is the one that
			// asked, and its tag is cleared even on cancel so the next request finds the right
			// block.
			case 4:
				LinearLayout ll, targetLayout;
				
				for(int i = 0; i < this.receiverLayout.getChildCount(); i++)
				{
					 ll = (LinearLayout)this.receiverLayout.getChildAt(i);
					 
					 if(ll.getTag() == null) continue;
					 
					 ItemRecvField irf = (ItemRecvField)ll.getTag();
					 if(irf.type != 2) continue;
					 
					 targetLayout = (LinearLayout)ll.findViewById(cTTPView.getId("ttp_ll_recv_addr_add"));
					 
					 if(targetLayout.getTag() == null || !targetLayout.getTag().toString().equals("ON")) continue;

					 targetLayout.setTag(null);
					 
					 if(resultCode == Activity.RESULT_OK)
					 {
						 // The returned postal code and address fill the editable zipcode and
						 // first address line of that block only.
						 String Zipcode = data.getStringExtra("Zipcode");
						 String Addr = data.getStringExtra("Addr");
						
						 ((EditText)targetLayout.findViewById(cTTPView.getId("ttp_et_ship_zipcode"))).setText(Zipcode);
						 ((EditText)targetLayout.findViewById(cTTPView.getId("ttp_et_ship_addr1"))).setText(Addr);
					 }
				}
				
				break;
			
			case 1: // 회원가입
				if (resultCode == Activity.RESULT_OK)
				{
					// After registration the register panel is hidden and the receiver rows are
					// rebuilt from the user info stored by then.
					registerLayout.setVisibility(View.GONE);
					buildReceiverViews();
				}
				
				break;
				
			case 3:
				if (resultCode == Activity.RESULT_OK)
				{
					// Password accepted: payment continues through the same message 50 as the
					// auto-login path in requestPay.
					handler.sendEmptyMessageDelayed(50, 50);
				}
				
				break;
				
			case 6: // 결제창 닫힘
				if (resultCode == Activity.RESULT_OK)
				{
					// On success the payment's result code and order number are passed back to
					// this screen's caller under the same extra names.
					String resultCode2 = data.getStringExtra("RESULT_CODE");
					String orderNo = data.getStringExtra("ORDER_NO");
					
					Intent retIntent = new Intent(getIntent().getAction());
					retIntent.putExtra("RESULT_CODE", resultCode2);
					retIntent.putExtra("ORDER_NO", orderNo);
					
					this.setResult(Activity.RESULT_OK, retIntent);				
				}
				// The screen closes whether the payment window reported success or not.
				finish();
				
				break;
			}
	}

	@Override
	public void onBackPressed()
	{
		// Finishes without setting a result, so the caller gets RESULT_CANCELED unless one was set
		// earlier.
		finish();
	}
}
