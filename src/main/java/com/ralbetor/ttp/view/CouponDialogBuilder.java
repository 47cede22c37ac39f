/*
 * Builds the custom coupon dialog and calls the coupon web service. The instance methods form a
 * fluent builder: the setters store title, button texts, listeners and an optional content view,
 * and create() inflates the ttp_dialog_custom layout and applies them in one pass. The static
 * methods do not use the builder: each builds a request URL, fetches an XML document through
 * ApiClient and turns it into a result object, returning null when no document comes back.
 */
package com.ralbetor.ttp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.core.ResourceLoader;
import com.ralbetor.ttp.data.CouponItem;
import com.ralbetor.ttp.data.CouponUserData;
import com.ralbetor.ttp.data.ResultInfo;

public final class CouponDialogBuilder {
	/**
	 * Resolves layout and view ids by name for create(); only the two-argument constructor sets
	 * it.
	 */
	private ResourceLoader resources;
	private Context context;
	private View contentView;
	private String title;
	private String positiveText;
	private String negativeText;
	
	/**
	 * Left package-private; create() passes this builder and the dialog to PositiveClickListener
	 * or NegativeClickListener only when the matching listener is non-null.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	// 기본 생성자
	public CouponDialogBuilder() {
	}

	// 컨텍스트를 인수로 받는 생성자
	public CouponDialogBuilder(Context c, ResourceLoader r) {
		// The setters and create() all read context, so an instance made with the no-argument
		// constructor cannot use them.
		context = c;
		resources = r;
	}
	
	// 다이얼로그 타이틀을 설정한다.
	public final CouponDialogBuilder setTitle(int titleId) {
		title = (String)context.getText(titleId);
		return this;
	}

	// <취소> 버튼을 만든다.
	public final CouponDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		negativeText = (String)context.getText(textId);
		negativeListener = listener;
		return this;
	}

	// <확인> 버튼을 만든다.
	public final CouponDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		positiveText = (String)context.getText(textId);
		positiveListener = listener;
		return this;
	}
	
	public final CouponDialogBuilder setContentView(View contentView) {
		this.contentView = contentView;
		return this;
	}

	public final CouponDialog create() {		
		LayoutInflater Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CouponDialog dialog = new CouponDialog(context);

		// Inflated without a parent, so the layout params are given when the view is added to the
		// dialog.
		View view = Inflater.inflate(resources.getLayoutId("ttp_dialog_custom"), null);
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCancelable(true);

		((TextView) view.findViewById(resources.getId("ttp_tv_title"))).setText(title);
		
		// if positive button is set
		if (positiveText != null) {
			((Button) view.findViewById(resources.getId("ttp_btn_positive"))).setText(positiveText);
			// A button with text but no listener stays visible and gets no click handler here;
			// only a null text hides a button with GONE.
			if (positiveListener != null) {
				(view.findViewById(resources.getId("ttp_btn_positive"))).setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
			(view.findViewById(resources.getId("ttp_btn_positive"))).setVisibility(View.GONE);
		}
		
		// if negative button is set
		if (negativeText != null) {
			((Button) view.findViewById(resources.getId("ttp_btn_negative"))).setText(negativeText);
			if (negativeListener != null) {
				(view.findViewById(resources.getId("ttp_btn_negative"))).setOnClickListener(new NegativeClickListener(this, dialog));
			}
		} else {
			(view.findViewById(resources.getId("ttp_btn_negative"))).setVisibility(View.GONE);
		}

	    // 내용 부분이 설정된 경우 내용을 보여준다.
		if(contentView != null) {
			((LinearLayout) view.findViewById(resources.getId("ttp_ll_content"))).removeAllViews();
			((LinearLayout) view.findViewById(resources.getId("ttp_ll_content"))).addView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		dialog.setContentView(view);
		return dialog;
	}
	
	public static ResultInfo useCoupon(String parameter, String userKey, String appKey, String couponSeq, String qty, String parameterType) {
		String u = "http://api.service.example/Coupon/UseCoupon.aspx";
		u += "?A=" + userKey;
		u += "&I=" + couponSeq;
		u += "&P=" + CipherUtil.encrypt(parameter, "AppCP=" + appKey + "&Qty=" + qty + "&Type=" + parameterType);
		Document doc = ApiClient.fetchDocument(u);
		// A missing document yields null rather than a ResultInfo, so callers must handle both.
		if(doc==null) return null;
        return AccountManager.parseResponse(doc);
	}
	
	/**
	 * 사용자의 쿠폰 정보를 조회한다.
	 */
	public static CouponUserData getCouponUser(String parameter, String userKey, String appKey) {
		// Same request shape as useCoupon without a coupon id; only AppCP goes into the encrypted
		// part.
		String u = "http://api.service.example/Coupon/GetUser.aspx";
		u += "?A=" + userKey;
		u += "&P=" + CipherUtil.encrypt(parameter, "AppCP=" + appKey);
		Document doc = ApiClient.fetchDocument(u);
		if(doc==null) return null;
        return parseCouponUser(doc);
	}

	/**
	 * Top-level child elements fill the user record through ApiClient.toMap and fillFromMap, then
	 * each child named Coupons, compared without case, is walked for coupon entries. Any
	 * exception, including a NumberFormatException from a non-numeric Qty, CouponType or UseCount,
	 * discards the whole result and returns null.
	 */
	private static CouponUserData parseCouponUser(Document doc) {
		CouponUserData data = null;
		try {
			if(doc==null) return null;
			NodeList nodeList = doc.getDocumentElement().getChildNodes();
			HashMap<String, String> result = ApiClient.toMap(nodeList);
			data = new CouponUserData();
			if(result!=null) data.fillFromMap(result);
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeName().equalsIgnoreCase("Coupons")) {
					NodeList nestedList = node.getChildNodes();
					ArrayList<CouponItem> dataList = new ArrayList<CouponItem>();
					for (int j = 0; j < nestedList.getLength(); j++) {
						CouponItem parsedData = null;
						NodeList childList = nestedList.item(j).getChildNodes();
						// Entries with no child nodes, such as whitespace text between elements,
						// are skipped; an entry whose field map is null still adds an empty
						// CouponItem.
						if ((childList != null) && (childList.getLength() > 0)) {
							parsedData = new CouponItem();
							HashMap<String, String> fields = ApiClient.toMap(childList);
							if (fields != null) {
								parsedData.couponSeq = fields.get("CouponSeq");
								parsedData.cpSeq = fields.get("CPSeq");
								// Missing count fields become 0, e.g. no UseCount element gives
								// useCount 0, while UseCount 3 gives 3.
								parsedData.totalCount = fields.get("Qty")==null ? 0 : Integer.parseInt(fields.get("Qty"));
								parsedData.couponName = fields.get("CouponName");
                                parsedData.couponType = fields.get("CouponType")==null ? 0 : Integer.parseInt(fields.get("CouponType"));
								parsedData.useCount = fields.get("UseCount")==null? 0 : Integer.parseInt(fields.get("UseCount"));
								parsedData.useStatus = fields.get("UseStatus");
								parsedData.topImage = fields.get("ImageTopUrl");
								parsedData.regDt = fields.get("RegDT");
								parsedData.lastUseDate = fields.get("LastDT");
								parsedData.cpName = fields.get("CPName");
								parsedData.cpTel = fields.get("CPTel");
								parsedData.cpAddr = fields.get("CPAddr");
								parsedData.cpImage = fields.get("CPLogoUrl");
							}
						}
						if (parsedData != null) { dataList.add(parsedData); }
					}
					// With several Coupons elements the last list replaces earlier ones; with
					// none, coupons keeps its initial value from CouponUserData.
					data.coupons = dataList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
}
