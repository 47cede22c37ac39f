/*
 * Gives the TTP views their app-specific setup. The constructor registers a fixed CP sequence with
 * the base, then fills the base's lookup maps with every resource whose name starts with "ttp_",
 * keyed by that name. GetIntent turns numeric screen codes into Intents for the activities in this
 * package, using the inherited cContext. Each of those activities builds a new TTPView on itself
 * in onCreate, so this setup runs again for every screen that opens.
 */
package com.dalmera.pet.s2.iap.ttp;

import android.content.Context;
import android.content.Intent;

import com.dalmera.pet.s2.main.eng.R;
import com.ralbetor.ttp.view.TTPViews;

public class TTPView extends TTPViews {
	/**
	 * These are the screen codes GetIntent switches on. Because they are used as case labels, each
	 * one must stay a compile-time constant with a distinct value, and a repeated value would stop
	 * the switch from compiling.
	 */
	final int INTENT_ACT_ITEM		=   5;
	final int INTENT_ACT_ITEM_GUIDE	=   6;
	final int INTENT_ACT_MAIN		=   8;
	final int INTENT_ACT_PAYMENT	=  10;
	final int INTENT_ACT_SETTING	=  14;
	final int INTENT_ACT_WEB		=  16;
	final int INTENT_ACT_ZIPCODE	=  17;
	/**
	 * Code 20 has no case in GetIntent, so a request for it returns null.
	 */
	final int INTENT_ACT_BS_PASSWORD	=  20;
	final int INTENT_ACT_BS_PAYMENT 	=  27;
	final int INTENT_ACT_PAY_PHONE_AUTH	= 21;
	final int INTENT_ACT_PAY_COUPON	    = 22;
	final int INTENT_ACT_PAY_CULTURE	 = 23;
	final int INTENT_ACT_PAY_GAME	     = 24;
	final int INTENT_ACT_PAY_BOOK	     = 25;
	final int INTENT_ACT_PAY_HAPPY	   = 26;
	final int INTENT_ACT_PAY_TEENCASH	 = 29;
	final int INTENT_ACT_PAY_ONCASH	    = 30;
	final int INTENT_ACT_PAY_POINT		= 31;
	final int INTENT_ACT_PAY_CREDIT	   = 32;
	final int INTENT_ACT_PAY_PHONE		= 33;
	final int INTENT_ACT_PAY_TAB		= 34;

	/**
	 * This is the CP sequence handed to SetAppCP each time an instance is built.
	 */
	final String CPSEQ = "1000";

	// TODO CP 회원사번으로 변경
	public TTPView(Context p_Cxt) {
		super(p_Cxt);

		SetAppCP(CPSEQ);

		// The loop scans the id class of the app's R by reflection and keeps only fields whose
		// names start with "ttp_". As a result, the key "ttp_tv_title_center" maps to its
		// generated int id.
		for( java.lang.reflect.Field field : com.dalmera.pet.s2.main.eng.R.id.class.getDeclaredFields() ) {
			try {
				// getInt receives the name string as its object argument, which Java ignores when
				// reading static fields such as these R constants.
				if( field.getName().startsWith( "ttp_" )  )
					hmRID.put( field.getName(),field.getInt(field.getName()) );
			} catch (Exception e) {
				// A field that fails is logged and skipped, so one bad entry does not stop the
				// rest of the scan.
				e.printStackTrace();
			}
		}
		// The same prefix filter is repeated for layouts, drawables, strings and menus, each into
		// its own map. All five scans read the same R class.
		for( java.lang.reflect.Field field : R.layout.class.getDeclaredFields() ) {
			try {
				if( field.getName().startsWith( "ttp_" )  )
					hmRLayout.put( field.getName(),field.getInt(field.getName()) );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for( java.lang.reflect.Field field : R.drawable.class.getDeclaredFields() ) {
			try {
				if( field.getName().startsWith( "ttp_" )  )
					hmRDrawable.put( field.getName(),field.getInt(field.getName()) );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for( java.lang.reflect.Field field : R.string.class.getDeclaredFields() ) {
			try {
				if( field.getName().startsWith( "ttp_" )  )
					hmRString.put( field.getName(),field.getInt(field.getName()) );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for( java.lang.reflect.Field field : R.menu.class.getDeclaredFields() ) {
			try {
				if( field.getName().startsWith( "ttp_" )  )
					hmRMenu.put( field.getName(),field.getInt(field.getName()) );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void PayProcess(String aPayType, String aPrice) {
		// TODO 이 함수를 재정의 해서 결제를 구현할수도 있다.
	}

	/**
	 * Maps a screen code to an Intent for the matching activity, built on cContext. For example,
	 * GetIntent(24) returns an Intent for ActPayGame and GetIntent(34) returns one for ActPayTab.
	 */
	@Override
	public Intent GetIntent(int nIntent) {

	    // This stays null when no case matches, so any code outside the listed cases, 20 included,
	    // comes back as null rather than throwing.
	    Intent cIntent 		= null;

	    switch(nIntent)
	    {
	        case INTENT_ACT_MAIN		:
	            cIntent = new Intent(cContext, ActMain.class                );
	            break;
	        case INTENT_ACT_ITEM		:
	            cIntent = new Intent(cContext, ActItem.class                );
	            break;
	        case INTENT_ACT_ITEM_GUIDE	:
	            cIntent = new Intent(cContext, ActItemGuide.class           );
	            break;
	        case INTENT_ACT_PAYMENT		:
	            cIntent = new Intent(cContext, ActPayment.class             );
	            break;
	        case INTENT_ACT_SETTING		:
	            cIntent = new Intent(cContext, ActSetting.class             );
	            break;
	        case INTENT_ACT_WEB			:
	            cIntent = new Intent(cContext, ActWeb.class           );
	            break;
	        case INTENT_ACT_ZIPCODE	:
	            cIntent = new Intent(cContext, ActZipcode.class     );
	            break;
			// TODO 결제사용시 결제유도 액티비티 정의	
	        case INTENT_ACT_BS_PAYMENT		:
	            cIntent = new Intent(cContext, ActBSPayment.class         );
	            break;
	            
	        // These are the payment method screens. Codes 32 and 31 open ActPayCredit and
	        // ActPayPoint, which share the TTPActPayGame base with ActPayGame.
	        case INTENT_ACT_PAY_PHONE_AUTH  :
	            cIntent = new Intent(cContext, ActPayPhoneAuth.class      );
	            break;
	        case INTENT_ACT_PAY_COUPON      :
	            cIntent = new Intent(cContext, ActPayCoupon.class         );
	            break;
	        case INTENT_ACT_PAY_CULTURE     :
	            cIntent = new Intent(cContext, ActPayCulture.class        );
	            break;
	        case INTENT_ACT_PAY_GAME     :
	            cIntent = new Intent(cContext, ActPayGame.class           );
	            break;
	        case INTENT_ACT_PAY_BOOK     :
	            cIntent = new Intent(cContext, ActPayBook.class           );
	            break;
	        case INTENT_ACT_PAY_HAPPY     :
	            cIntent = new Intent(cContext, ActPayHappy.class          );
	            break;
	        case INTENT_ACT_PAY_TEENCASH     :
	            cIntent = new Intent(cContext, ActPayTeencash.class       );
	            break;
	        case INTENT_ACT_PAY_ONCASH         :
	            cIntent = new Intent(cContext, ActPayOncash.class         );            
	            break;
	        case INTENT_ACT_PAY_POINT			:
	            cIntent = new Intent(cContext, ActPayPoint.class          );
	            break;
	        case INTENT_ACT_PAY_CREDIT     :
	            cIntent = new Intent(cContext, ActPayCredit.class         );
	            break;
	        case INTENT_ACT_PAY_PHONE         :
	            cIntent = new Intent(cContext, ActPayPhone.class          );
	            break;
	        case INTENT_ACT_PAY_TAB             :
	            cIntent = new Intent(cContext, ActPayTab.class            );
	            break;
	    }
	    return cIntent;
	}


}
