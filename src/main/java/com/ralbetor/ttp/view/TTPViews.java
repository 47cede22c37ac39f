/*
 * Builds the app's screen pieces from layouts looked up by resource name: coupon and stamp cards,
 * order and history rows, receive-field editors, zipcode rows, dialogs and the option menu. Every
 * inflate and findViewById call goes through the name-to-id maps, so each name used here must be
 * registered in them before the matching method runs. Receive-field views pair an entry form with
 * a selection panel when saved values exist. They hand small listener classes this factory and the
 * views those listeners act on. Menu handling turns menu ids into Intents through GetIntent and
 * starts them on the stored Context.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.core.ViewFactory;
import com.ralbetor.ttp.data.Banner;
import com.ralbetor.ttp.data.CouponItem;
import com.ralbetor.ttp.data.ItemOption;
import com.ralbetor.ttp.data.ItemRecvField;
import com.ralbetor.ttp.data.Order;
import com.ralbetor.ttp.data.RecvItem;
import com.ralbetor.ttp.data.RecvValue;
import com.ralbetor.ttp.data.Zipcode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ViewFactory; the protected maps and the non-final GetIntent are what a subclass can
 * fill or override.
 */
public class TTPViews implements ViewFactory {
	/**
	 * Used for inflating, reading strings and preferences, and starting activities; handleMenuItem
	 * also checks its concrete type.
	 */
	protected Context cContext;
	/**
	 * Each hm map links a resource name to its Integer id; all start empty in the constructor and
	 * must be filled before any lookup.
	 */
	protected HashMap hmRString;
	protected HashMap hmRID;
	protected HashMap hmRLayout;
	protected HashMap hmRDrawable;
	protected HashMap hmRMenu;
	/**
	 * Obtained once from the context's system service and reused by every create method.
	 */
	private LayoutInflater inflater;
	/**
	 * Null until SetAppCP is called.
	 */
	private String appCp;
	
	public TTPViews(Context context) {
		super();
		this.cContext = context;
		inflater = (LayoutInflater)cContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		hmRID = new HashMap();
		hmRLayout = new HashMap();
		hmRDrawable = new HashMap();
		hmRMenu = new HashMap();
		hmRString = new HashMap();
	}
	
	@Override
	public void PayProcess(String strURL, String strNextAct) {
		
	}
	
	public void SetAppCP(String cp) {
		appCp = cp;
	}

	/**
	 * Unboxing the looked-up value throws NullPointerException when resName was never put into
	 * hmRString; the same holds for the other get*Res lookups and their maps.
	 */
	@Override
	public final int getStringRes(String resName) {
		return (Integer)hmRString.get(resName);
	}
	
	@Override
	public final int getIdRes(String resName) {
		return (Integer)hmRID.get(resName);
	}
	
	@Override
	public final int getLayoutRes(String resName) {
		return (Integer)hmRLayout.get(resName);
	}
	
	@Override
	public final int getDrawableRes(String resName) {
		return (Integer)hmRDrawable.get(resName);
	}
	
	/**
	 * Resolves the id through hmRString and returns the string for it from cContext.
	 */
	@Override
	public final String getString2(String resName) {
		return cContext.getString(((Integer)hmRString.get(resName)).intValue());
	}
	
	@Override
	public final String getAppCp() {
		return appCp;
	}
	
	/**
	 * Full-width line one pixel high in a fixed opaque color, with margin pixels above and below;
	 * for example, margin 10 takes 1 + 10 + 10 = 21 px of vertical space.
	 */
	@Override
	public final View createDivider(int margin) {
		LinearLayout ll = new LinearLayout(cContext);
		LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		lpParams.topMargin = margin;
		lpParams.bottomMargin = margin;
		ll.setLayoutParams(lpParams);
		ll.setBackgroundColor(0xFF045582);

		return ll;
	}
	
	/**
	 * Same as a divider with margin 10, so it still draws the one-pixel line.
	 */
	@Override
	public final View createSpacer() {
		return createDivider(10);
	}

	/**
	 * Fills the coupon row texts and appends to the ttp_ll_coupon container a stamp card built
	 * from totalCount and useCount.
	 */
	@Override
	public final View createCouponView(CouponItem item) {
		View view = inflater.inflate(getLayoutRes("ttp_view_list_coupon"), null);
		
		TextView tvCouponName = (TextView)view.findViewById(getIdRes("ttp_tv_coupon_name"));
		TextView tvLastDate = (TextView)view.findViewById(getIdRes("ttp_tv_last_date"));
		TextView tvQty = (TextView)view.findViewById(getIdRes("ttp_tv_qty"));
		TextView tvUseStatus = (TextView)view.findViewById(getIdRes("ttp_tv_use_status"));
		LinearLayout llCoupon = (LinearLayout)view.findViewById(getIdRes("ttp_ll_coupon"));
		TextView tvCPName = (TextView)view.findViewById(getIdRes("ttp_tv_cp_name"));
		TextView tvCPTel = (TextView)view.findViewById(getIdRes("ttp_tv_cp_tel"));
		TextView tvCPAddr = (TextView)view.findViewById(getIdRes("ttp_tv_cp_addr"));
		
		tvCouponName.setText(item.couponName);
		// lastUseDate must hold at least 10 characters, and only its first 10 are shown; a shorter
		// value makes substring throw StringIndexOutOfBoundsException.
		tvLastDate.setText(String.format("최근이용일 : %s", item.lastUseDate.substring(0, 10)));
		// Shows used over total, for example 3 / 10.
		tvQty.setText(String.format("%d / %d", item.useCount, item.totalCount));
		tvUseStatus.setText(item.useStatus);
		tvCPName.setText(item.cpName);
		tvCPTel.setText(item.cpTel);
		tvCPAddr.setText(item.cpAddr);
		
		int nTotal = item.totalCount;
		int nNow = item.useCount;
		int nAction = item.actionCount;
		
	    llCoupon.addView(createStampCard(nTotal, nNow));

		return view;
	}
	
	// 스탬프 카드 제작
	@Override
	public final View createStampCard(int nTotal, int nNow) {
		int nCol = 0;
		
		// Picks the row width: 6 if it divides nTotal, else 5, else 4, else 6. For example, nTotal
		// 10 gives 5 columns and nTotal 7 falls through to 6.
		if (nTotal % 6 == 0) {
			nCol = 6;
		} else if(nTotal % 5 == 0) {
			nCol = 5;
		} else if(nTotal % 4 == 0) {
			nCol = 4;
		} else {
			nCol = 6;
		}
		
		// Ceiling division: 10 stamps in 5 columns gives (10 + 4) / 5 = 2 rows, and 7 in 6 gives
		// (7 + 5) / 6 = 2 rows; nTotal 0 gives 0 rows and an empty card.
		int nRow = (nTotal + nCol - 1) / nCol;
				
		View findView = null;
		
		// Every stamp gets the same icon; filled versus unfilled is shown only through visibility.
		int nActionImage = getDrawableRes("ttp_icon_coupon_coffee");
		
		LinearLayout llStampRoot = new LinearLayout(cContext);
		LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpParams.topMargin = 5;
		lpParams.bottomMargin = 5;
		llStampRoot.setOrientation(LinearLayout.VERTICAL);
		llStampRoot.setLayoutParams(lpParams);
		
		// Builds one horizontal row per pass and stacks the rows in the vertical root.
		for (int i=0; i<nRow; i++) {
			// Earned stamps that fall in this row or later; for example, nNow 7 with 5 columns
			// gives 7 for row 0 and 2 for row 1.
			int nTemp = nNow - (i * nCol);
			
			// 회색 이미지 바인딩
			LinearLayout llStamp = new LinearLayout(cContext);
			LinearLayout.LayoutParams lpParamsStamp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llStamp.setOrientation(LinearLayout.HORIZONTAL);
			llStamp.setLayoutParams(lpParamsStamp);
			
			// The second bound stops the last row at nTotal, so 7 stamps in 6 columns leaves one
			// stamp in row 1.
			for (int j=0; j<nCol && (i * nCol) + j < nTotal; j++) {

				findView = inflater.inflate(getLayoutRes("ttp_view_coupon_stamp"), null);
				ImageView ivStamp = (ImageView)findView.findViewById(getIdRes("ttp_iv_stamp"));
				ivStamp.setImageResource(nActionImage);
			
				// Only the first nTemp stamps of the row are made visible; the rest keep the
				// visibility set in the stamp layout, and a zero or negative nTemp changes none in
				// the row.
				if (nTemp > j) ivStamp.setVisibility(View.VISIBLE);
				llStamp.addView(findView);
			}
			
			llStampRoot.addView(llStamp);
		}
		
		return llStampRoot;
	}
	
	@Override
	public final View createItemOptionView(ItemOption itemData) {
		View view = inflater.inflate(getLayoutRes("ttp_view_item_option"), null);
		
		TextView tvName = (TextView)view.findViewById(getIdRes("ttp_tv_item_option_name"));
		tvName.setText(itemData.name);

		return view;
	}
	
	@Override
	public final View createCartOptionView(String str) {
		View view = inflater.inflate(getLayoutRes("ttp_view_item_cart_option"), null);
		
		TextView tvOption = (TextView)view.findViewById(getIdRes("ttp_tv_cart_option"));
		tvOption.setText(str);

		return view;
	}
	
	@Override
	public final View createOrderItemView(Order data) {
		View view = inflater.inflate(getLayoutRes("ttp_view_list_order_item"), null);
		
		TextView tvItemName = (TextView)view.findViewById(getIdRes("ttp_tv_item_name"));
		TextView tvItemOption = (TextView)view.findViewById(getIdRes("ttp_tv_item_option"));
		TextView tvPrice = (TextView)view.findViewById(getIdRes("ttp_tv_price"));
		TextView tvQty = (TextView)view.findViewById(getIdRes("ttp_tv_qty"));
		
		tvItemName.setText(data.itemName);
		tvItemOption.setText(data.itemOption);
		tvPrice.setText(CommonUtil.formatWonString(data.itemPrice));
		tvQty.setText(String.format("(%d개)", data.itemQty));
		
		// An absent or empty option hides its line instead of leaving a blank one.
		if (data.itemOption == null || data.itemOption.equals("")) tvItemOption.setVisibility(View.GONE);
		
		// The listener gets this factory and the whole Order behind the row.
		view.setOnClickListener(new OrderItemClickListener(this, data));
		
		return view;
	}
	
	@Override
	public final View createOrderView(Order data) {
		View view = inflater.inflate(getLayoutRes("ttp_view_list_order"), null);
		
		TextView tvCPName = (TextView)view.findViewById(getIdRes("ttp_tv_cp_name"));
		TextView tvShipStatus = (TextView)view.findViewById(getIdRes("ttp_tv_ship_status"));
		TextView tvDate = (TextView)view.findViewById(getIdRes("ttp_tv_regdt"));
		TextView tvPrice = (TextView)view.findViewById(getIdRes("ttp_tv_price"));

		tvCPName.setText(data.cpName);
		// regDate needs at least 10 characters; only its first 10 are shown.
		tvDate.setText(data.regDate.substring(0, 10));
		tvPrice.setText(CommonUtil.formatWon(data.totalPrice));
		if (data.shipStatus == null || data.shipStatus.equals("")) {
			tvShipStatus.setVisibility(View.GONE);
		} else {
			tvShipStatus.setText(data.shipStatus);
		}
		
		return view;
	}
	
	/**
	 * Editor for a user-level address field: one row per saved RecvValue, or one row prefilled
	 * with strCommonCP and strCommonTel when arrList is null or empty.
	 */
	@Override
	public final View createUserRecvAddrView(Activity act, RecvItem item, ArrayList arrList, String strCommonCP, String strCommonTel) {
		View view = inflater.inflate(getLayoutRes("ttp_view_user_recv_addr"), null);
		
		LinearLayout llUserRecvAddr = (LinearLayout)view.findViewById(getIdRes("ttp_ll_user_recv_addr"));
		TextView tvFieldName = (TextView)view.findViewById(getIdRes("ttp_tv_recv_field"));
		ImageView ivHelp = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_help"));
		ImageView ivAdd = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_add"));
		LinearLayout llControl = (LinearLayout)view.findViewById(getIdRes("ttp_ll_recv_addr_list"));

		// The RecvItem is stored as the container's tag, so code holding only the view can reach
		// the field definition through getTag.
		llUserRecvAddr.setTag(item);
		tvFieldName.setText(item.fieldName);
		
		if (arrList != null && arrList.size() > 0) {
			for (int i=0; i<arrList.size(); i++) {
				View viewAdd = createRecvAddrAddView(act, ((RecvValue)arrList.get(i)).value, strCommonCP, strCommonTel);
				llControl.addView(viewAdd);
			}
		} else {
			View viewAdd = createRecvAddrAddView(act, null, strCommonCP, strCommonTel);
			llControl.addView(viewAdd);
		}
		
		// The help icon is shown and wired only when helpText has text; otherwise it keeps its
		// layout visibility.
		if (item.helpText != null && item.helpText.length() > 0) {
			ivHelp.setVisibility(View.VISIBLE);
			ivHelp.setOnClickListener(new UserRecvAddrHelpListener(this, item));
		}
		
		// The add listener gets act and llControl, the container holding this field's rows.
		ivAdd.setOnClickListener(new UserRecvAddrAddListener(this, act, llControl));
		
		return view;
	}
	
	/**
	 * One address entry row. When given, strValue is five '$'-separated parts in the order of the
	 * name, phone, zipcode, address 1 and address 2 fields.
	 */
	public final View createRecvAddrAddView(Activity act, String strValue, String strCP, String strTel) {
		View view = inflater.inflate(getLayoutRes("ttp_view_recv_addr_add"), null);
		
		final EditText etShipName = (EditText)view.findViewById(getIdRes("ttp_et_ship_name"));
		final EditText etShipTel = (EditText)view.findViewById(getIdRes("ttp_et_ship_tel"));
		
		if (strValue != null) {
			EditText etShipZip = (EditText)view.findViewById(getIdRes("ttp_et_ship_zipcode"));
			EditText etShipAddr1 = (EditText)view.findViewById(getIdRes("ttp_et_ship_addr1"));
			EditText etShipAddr2 = (EditText)view.findViewById(getIdRes("ttp_et_ship_addr2"));
			
			// Value가 있으면 플로팅
			String[] strSplit = strValue.split("\\$");
			// '$' is escaped because split takes a regex. Exactly five parts fill the fields, for
			// example a$b$c$d$e. Any other count leaves every field empty, and split drops
			// trailing empty strings, so a value whose last part is empty also yields fewer than
			// five.
			if (strSplit.length == 5) {
				etShipName.setText(strSplit[0]);
				etShipTel.setText(strSplit[1]);
				etShipZip.setText(strSplit[2]);
				etShipAddr1.setText(strSplit[3]);
				etShipAddr2.setText(strSplit[4]);
			}
		} else {
			// Without a saved value, only name and phone start from the common values; zipcode and
			// address stay as the layout defines them.
			etShipName.setText(strCP);
			etShipTel.setText(strTel);
		}
		
		ImageView ivRemove = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_remove"));
		// The remove listener gets this row as its only argument.
		ivRemove.setOnClickListener(new RecvAddrRemoveListener(view));
		
		Button btnFind = (Button)view.findViewById(getIdRes("ttp_btn_find"));
		// The find listener gets this factory, this row and the activity.
		btnFind.setOnClickListener(new RecvAddrFindListener(this, view, act));
		
		// The cast assumes the row layout's root is a LinearLayout; otherwise it throws
		// ClassCastException.
		LinearLayout llRecvAddrUserRoot = (LinearLayout)view;
		LinearLayout llRecvAddrBlank = new LinearLayout(cContext);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 20);
		llRecvAddrBlank.setLayoutParams(llParams);
		// A 20 px full-width blank becomes the last child, below the row's own content.
		llRecvAddrUserRoot.addView(llRecvAddrBlank);
		
		return view;
	}
	
	/**
	 * Single-value counterpart of createUserRecvAddrView: one text row per saved value, or one row
	 * left as the layout defines it when arrList is null or empty.
	 */
	@Override
	public final View createUserRecvSingleView(RecvItem item, ArrayList arrList) {
		final View view = inflater.inflate(getLayoutRes("ttp_view_user_recv_single"), null);
		
		LinearLayout llUserRecvSingle = (LinearLayout)view.findViewById(getIdRes("ttp_ll_user_recv_single"));
		TextView tvFieldName = (TextView)view.findViewById(getIdRes("ttp_tv_recv_field"));
		ImageView ivHelp = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_help"));
		ImageView ivAdd = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_add"));
		LinearLayout llControl = (LinearLayout)view.findViewById(getIdRes("ttp_ll_recv_single_list"));

		llUserRecvSingle.setTag(item);
		tvFieldName.setText(item.fieldName);
		
		if (arrList != null && arrList.size() > 0) {
			for (int i=0; i<arrList.size(); i++) {
				View viewAdd = createSingleRecvAddView(((RecvValue)arrList.get(i)).value);
				llControl.addView(viewAdd);
			}
		} else {
			View viewAdd = createSingleRecvAddView(null);
			llControl.addView(viewAdd);
		}
		
		if (item.helpText != null && item.helpText.length() > 0) {
			ivHelp.setVisibility(View.VISIBLE);
			ivHelp.setOnClickListener(new UserRecvSingleHelpListener(this, item));
		}
		
		// The add listener gets llControl, the container holding this field's rows.
		ivAdd.setOnClickListener(new UserRecvSingleAddListener(this, llControl));
		
		return view;
	}
	
	/**
	 * Row with one text box; a null strValue leaves the box as the layout defines it.
	 */
	public final View createSingleRecvAddView(String strValue) {
		View view = inflater.inflate(getLayoutRes("ttp_view_recv_single_add"), null);

		if (strValue != null) {
			EditText sig = (EditText)view.findViewById(getIdRes("ttp_et_recv_value"));
			sig.setText(strValue);
		}
		
		ImageView ivRemove = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_remove"));
		// The remove listener gets this row as its only argument.
		ivRemove.setOnClickListener(new RecvSingleRemoveListener(view));
		
		return view;
	}
	
	/**
	 * Item-level address field with two panels: an entry form and, when saved addresses exist, a
	 * selection panel that shows the first one. The add and remove listeners get both panels. The
	 * select listener gets the adapter, the saved list and the five text views.
	 */
	@Override
	public final View createItemRecvAddrView(Activity act, ItemRecvField item, ArrayList arrList, String strCommonCP, String strCommonTel) {
		View view = inflater.inflate(getLayoutRes("ttp_view_item_recv_addr"), null);
		
		LinearLayout llRecvAddr = (LinearLayout)view.findViewById(getIdRes("ttp_ll_item_recv_addr"));
		TextView tvFieldName = (TextView)view.findViewById(getIdRes("ttp_tv_recv_field"));
		LinearLayout llRecvAddrAdd = (LinearLayout)view.findViewById(getIdRes("ttp_ll_recv_addr_add"));
		LinearLayout llRecvAddrSel = (LinearLayout)view.findViewById(getIdRes("ttp_ll_recv_addr_sel"));
		final EditText etShipName = (EditText)view.findViewById(getIdRes("ttp_et_ship_name"));
		final EditText etShipTel = (EditText)view.findViewById(getIdRes("ttp_et_ship_tel"));
		final TextView tvShipName = (TextView)view.findViewById(getIdRes("ttp_tv_ship_name"));
		final TextView tvShipTel = (TextView)view.findViewById(getIdRes("ttp_tv_ship_tel"));
		final TextView tvShipZip = (TextView)view.findViewById(getIdRes("ttp_tv_ship_zipcode"));
		final TextView tvShipAddr1 = (TextView)view.findViewById(getIdRes("ttp_tv_ship_addr1"));
		final TextView tvShipAddr2 = (TextView)view.findViewById(getIdRes("ttp_tv_ship_addr2"));
		ImageView ivHelp = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_help"));
		ImageView ivAdd = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_add"));
		ImageView ivRemove = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_remove"));
		ImageView ivSelect = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_select"));
		Button btnFind = (Button)view.findViewById(getIdRes("ttp_btn_find"));

		// The entry form always starts with the common name and phone, even when the selection
		// panel is shown.
		etShipName.setText(strCommonCP);
		etShipTel.setText(strCommonTel);

		llRecvAddr.setTag(item);
		
		// Required fields get the mandatory marker string, a space, then the title.
		if (item.required) tvFieldName.setText(cContext.getString(getStringRes("ttp_field_mandatory")) + " " + item.title);
		else                tvFieldName.setText(item.title);
		
		// Saved addresses hide the entry form and show the selection panel instead.
		if (arrList != null && arrList.size() > 0) {
			llRecvAddrAdd.setVisibility(View.GONE);
			llRecvAddrSel.setVisibility(View.VISIBLE);
		
			// 주소록 선택 바인딩
			RecvValue rv;
			// Only the first saved address is bound to the selection texts here.
			rv = (RecvValue)arrList.get(0);
			
			String[] strSplit = rv.value.split("\\$");
			// Uses the same five-part '$' format as createRecvAddrAddView; any other count leaves
			// the selection texts as the layout defines them.
			if (strSplit.length == 5) {
				tvShipName.setText(strSplit[0]);
				tvShipTel.setText(strSplit[1]);
				tvShipZip.setText(strSplit[2]);
				tvShipAddr1.setText(strSplit[3]);
				tvShipAddr2.setText(strSplit[4]);
			}
			
			// 주소 목록 바인딩
			ArrayList arrAddr = new ArrayList();
			// Copies just the raw value strings, in list order, for the adapter.
			for (int i=0; i<arrList.size(); i++) {
				arrAddr.add(((RecvValue)arrList.get(i)).value);
			}
			
			RecvAddrListAdapter adapter = new RecvAddrListAdapter(this, cContext, getLayoutRes("ttp_view_list_addr"), arrAddr);
			
			ivAdd.setOnClickListener(new ItemRecvAddrAddListener(llRecvAddrAdd, llRecvAddrSel));
			ivRemove.setOnClickListener(new ItemRecvAddrRemoveListener(llRecvAddrAdd, llRecvAddrSel));
			ivSelect.setOnClickListener(new ItemRecvAddrSelectListener(this, adapter, arrList, tvShipName, tvShipTel, tvShipZip, tvShipAddr1, tvShipAddr2));
		} else {
			// With no saved addresses, add is GONE, while remove is INVISIBLE and so keeps its
			// space in the layout.
			ivAdd.setVisibility(View.GONE);
			ivRemove.setVisibility(View.INVISIBLE);
		}
		
		if (item.helpText != null && item.helpText.length() > 0) {
			ivHelp.setVisibility(View.VISIBLE);
			ivHelp.setOnClickListener(new ItemRecvAddrHelpListener(this, item));
		}
		
		// The find button is wired in both cases and gets the entry form panel.
		btnFind.setOnClickListener(new ItemRecvAddrFindListener(this, llRecvAddrAdd, act));
		
		return view;
	}
	
	/**
	 * Single-value counterpart of createItemRecvAddrView: saved values fill a spinner in the
	 * selection panel, otherwise the selection panel is left as the layout defines it.
	 */
	@Override
	public final View createItemRecvSingleView(ItemRecvField item, ArrayList arrList) {
		View view = inflater.inflate(getLayoutRes("ttp_view_item_recv_single"), null);
		
		LinearLayout llRecvSingle = (LinearLayout)view.findViewById(getIdRes("ttp_ll_item_recv_single"));
		TextView tvFieldName = (TextView)view.findViewById(getIdRes("ttp_tv_recv_field"));
		LinearLayout llRecvSingleAdd = (LinearLayout)view.findViewById(getIdRes("ttp_ll_recv_single_add"));
		LinearLayout llRecvSingleSel = (LinearLayout)view.findViewById(getIdRes("ttp_ll_recv_single_sel"));
		ImageView ivHelp = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_help"));
		ImageView ivAdd = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_add"));
		ImageView ivRemove = (ImageView)view.findViewById(getIdRes("ttp_iv_recv_remove"));
		Spinner spSpinner = (Spinner)view.findViewById(getIdRes("ttp_sp_recv_value"));
		
		llRecvSingle.setTag(item);
		if (item.required) tvFieldName.setText(cContext.getString(getStringRes("ttp_field_mandatory")) + " " + item.title);
		else                tvFieldName.setText(item.title);
		
		if (arrList != null && arrList.size() > 0) {
			llRecvSingleAdd.setVisibility(View.GONE);
			llRecvSingleSel.setVisibility(View.VISIBLE);
		
			// 스피너 바인딩
			ArrayList arrSpinner = new ArrayList();
			for (int i=0; i<arrList.size(); i++) {
				arrSpinner.add(((RecvValue)arrList.get(i)).value);
			}
			
			// Uses one layout for the closed spinner's text and another for each dropdown row;
			// ArrayAdapter shows each entry through toString, here the value strings.
			ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(cContext, getLayoutRes("ttp_control_spinner_text"), arrSpinner);
			adapter.setDropDownViewResource(getLayoutRes("ttp_control_spinner_item"));
			spSpinner.setAdapter(adapter);

			ivAdd.setOnClickListener(new ItemRecvSingleAddListener(llRecvSingleAdd, llRecvSingleSel));
			ivRemove.setOnClickListener(new ItemRecvSingleRemoveListener(llRecvSingleAdd, llRecvSingleSel));
		} else {
			// Unlike the address version, remove is GONE here, so it frees its space.
			ivAdd.setVisibility(View.GONE);
			ivRemove.setVisibility(View.GONE);
		}
		
		if (item.helpText != null && item.helpText.length() > 0) {
			ivHelp.setVisibility(View.VISIBLE);
			ivHelp.setOnClickListener(new ItemRecvSingleHelpListener(this, item));
		}
		
		return view;
	}

	/**
	 * History row in which the price and sale price lines each show only for a positive numeric
	 * string.
	 */
	@Override
	public final View createHistoryItemView(HistoryItem item) {
		View view = inflater.inflate(getLayoutRes("ttp_view_list_item_history"), null);
		
		TextView tvCouponName = (TextView)view.findViewById(getIdRes("ttp_tv_cp_name"));
		TextView tvItemName = (TextView)view.findViewById(getIdRes("ttp_tv_item_name"));
		TextView tvPrice = (TextView)view.findViewById(getIdRes("ttp_tv_price"));
		TextView tvPriceSale = (TextView)view.findViewById(getIdRes("ttp_tv_price_sale"));
		
		tvCouponName.setText(item.cpName);
		tvItemName.setText(item.itemName);
		
		// The null and empty checks come first, so parseInt never sees them; a non-numeric price
		// still throws NumberFormatException. For example, '5000' shows, while '0' or '-1' hides
		// the line.
		if (item.price == null || item.price.equals("") || Integer.parseInt(item.price) <= 0) tvPrice.setVisibility(View.GONE);
		else tvPrice.setText(CommonUtil.formatWonString(item.price));
		
		// A positive sale price, for example '4000' against '5000', shows both lines and gives the
		// normal price the ttp_line_price_white background; sale '0' hides only the sale line.
		if (item.salePrice == null || item.salePrice.equals("") || Integer.parseInt(item.salePrice) <= 0) {
			tvPriceSale.setVisibility(View.GONE);
		} else {
			tvPriceSale.setText(CommonUtil.formatWonString(item.salePrice));
			tvPrice.setBackgroundResource(getDrawableRes("ttp_line_price_white"));
		}

		// The click listener gets this factory and the HistoryItem.
		view.setOnClickListener(new HistoryItemClickListener(this, item));
		
		return view;
	}
	
	@Override
	public final View createBannerView(Banner item) {
		View view = inflater.inflate(getLayoutRes("ttp_view_banner_image"), null);
		
		TextView tv = (TextView)view.findViewById(getIdRes("ttp_tv_view_text"));
		tv.setText(item.text);
		
		return view;
	}
	
	/**
	 * Ignores item and returns the bare ttp_view_item layout.
	 */
	@Override
	public final View createItemView(Banner item) {
		return inflater.inflate(getLayoutRes("ttp_view_item"), null);
	}

	@Override
	public final View createZipcodeView(Zipcode item) {
		View view = inflater.inflate(getLayoutRes("ttp_view_list_zipcode"), null);
		
		TextView tvZipcode = (TextView)view.findViewById(getIdRes("ttp_tv_zipcode"));
		TextView tvAddr = (TextView)view.findViewById(getIdRes("ttp_tv_addr"));
		
		tvZipcode.setText(item.zipcode);
		tvAddr.setText(item.address);

		return view;
	}

	@Override
	public final View createAuthDialog() {
		return inflater.inflate(getLayoutRes("ttp_dialog_auth"), null);
	}

	/**
	 * ttp_msg_pay_confirm is used as a format string, with strTotal as its only argument.
	 */
	@Override
	public final View createPayConfirmDialog(String strTotal) {
		View view = inflater.inflate(getLayoutRes("ttp_dialog_pay_confirm"), null);

		TextView tvMsg = (TextView)view.findViewById(getIdRes("ttp_tv_msg"));
		tvMsg.setText(String.format(getString2("ttp_msg_pay_confirm"), strTotal));
		
		return view;
	}
	
	@Override
	public final View createKidsDialog() {
		return inflater.inflate(getLayoutRes("ttp_dialog_kids"), null);
	}
	
	/**
	 * Each branch compares the clicked id with an id looked up by name, so a name missing from
	 * hmRID throws before later branches are tried; an id that matches none of them does nothing.
	 */
	@Override
	public final void handleMenuItem(MenuItem menuItem) {
		if (menuItem.getItemId() == getIdRes("ttp_menu_notice")) {
			// 공지사항
			Intent intent = GetIntent(16);
			intent.putExtra("WebTitle", cContext.getString(getStringRes("ttp_title_notice")));
			intent.putExtra("WebUrl", "http://m.shop.example/App/Notice.aspx");
			cContext.startActivity(intent);
		} else if (menuItem.getItemId() == getIdRes("ttp_menu_guide")) {
			// 서비스이용안내
			Intent intent = GetIntent(16);
			intent.putExtra("WebTitle", cContext.getString(getStringRes("ttp_title_guide")));
			intent.putExtra("WebUrl", "http://m.shop.example/App/Guide.htm");
			cContext.startActivity(intent);
		} else if (menuItem.getItemId() == getIdRes("ttp_menu_contact")) {
			// 문의
			Intent intent = GetIntent(1);
			cContext.startActivity(intent);
		} else if (menuItem.getItemId() == getIdRes("ttp_menu_coupon")) {
			// 쿠폰함
			SharedPreferences prefs = cContext.getSharedPreferences("TTP", Context.MODE_PRIVATE);
			String strJumin = prefs.getString("Jumin", "");
			boolean bUserAuth = false;
			if (!strJumin.equals("")) bUserAuth = true;
			
			if (bUserAuth) {
				// When the context is already a TTPActCouponList, the click starts nothing.
				if (!(cContext instanceof TTPActCouponList)) {
					Intent intent = GetIntent(3);
					cContext.startActivity(intent);
				}
			} else {
				// Without that entry, request code 12 is started instead.
				Intent intent = GetIntent(12);
				cContext.startActivity(intent);
			}
		}
	}
	
	/**
	 * The local MenuInflater shadows the LayoutInflater field; the menu resource id comes from
	 * hmRMenu under ttp_menu_option.
	 */
	@Override
	public final void inflateMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(cContext);
		inflater.inflate((Integer)hmRMenu.get("ttp_menu_option"), menu);
	}
	
	/**
	 * Maps a request code from handleMenuItem to an Intent; in this class every code yields null.
	 */
	@Override
	public Intent GetIntent(int nRequest) { return null; }
}
