/*
 * Drives the in-app shop's screens under Robolectric and checks what they show and what they hand
 * back. Each screen starts from an intent that TTPView.GetIntent builds for a numeric code. A
 * fresh account is registered before every test, and the test reads and writes its preferences
 * directly through AccountManager. The item test walks through option, quantity, receivers and
 * payment. The settings test loads the account's details, edits and saves them, then reads them
 * back from the preferences and from the server's receiver list through RecvApi. The zip code test
 * searches, picks a row and checks the result returned to the caller.
 */
package com.dalmera.pet.s2.iap.ttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.main.eng.R;
import com.ralbetor.ttp.api.RecvApi;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.data.RecvValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The shop's item, order guide, settings, zip code and web screens, each opened with the intent the library builds. */
@RunWith(RobolectricTestRunner.class)
public class TtpItemScreensTest extends Host
{
	/**
	 * Registered anew before each test; tests write and read its preferences around what the
	 * screens do.
	 */
	private AccountManager account;
	private TTPView views;

	@Before
	public void registerDevice()
	{
		// Runs before every test, so each screen opens for a user registered under app code
		// "1000"; registration must report "100" or the test stops here.
		account = new AccountManager(RuntimeEnvironment.getApplication());
		account.setAppCode("1000");
		assertEquals("100", account.registerUser(0).resultCode);
		// Builds the screens' intents by code, as the library does.
		views = new TTPView(RuntimeEnvironment.getApplication());
	}

	@Test
	public void itemShowsOptionQuantityAndReceiversAndItsOrderIsRefused()
	{
		account.putPreference("AutoLogin", "Y"); // as the settings screen saves it: no password asked
		ActItem item = openItem();
		assertEquals("gold 300", text(item, R.id.ttp_tv_item_name));
		Spinner option = (Spinner) item.findViewById(R.id.ttp_sp_item_option_detail);
		option.setSelection(2); // Large: 33,000 + 16,500 won
		// Choosing the option updates the cart in the background, so the test waits for its single
		// row before reading the price: 33,000 + 16,500 = 49,500, plus 2,500 shipping gives
		// 52,000.
		waitUntil(() -> ((LinearLayout) item.findViewById(R.id.ttp_ll_item_cart)).getChildCount() == 1);
		assertEquals("52,000 원", text(item, R.id.ttp_tv_price)); // with 2,500 won shipping
		assertEquals(0xff000000, ((TextView) option.getSelectedView()).getCurrentTextColor()); // dark on the light spinner
		item.findViewById(R.id.ttp_iv_cart_plus).performClick();
		assertEquals("2", text(item, R.id.ttp_tv_cart_qty));
		assertEquals("99,000 원", text(item, R.id.ttp_tv_price)); // free shipping from 99,000 won
		// The third receiver row (index 2) is the e-mail one; its label is read from that row's
		// field view.
		assertEquals("E-mail", ((TextView) ((LinearLayout) item.findViewById(R.id.ttp_ll_item_recv)).getChildAt(2)
				.findViewById(R.id.ttp_tv_recv_field)).getText().toString());
		// Entries pair by index with the field ids below (name, phone, zip code, first and second
		// address line), so both arrays must keep the same length and order.
		String[] address = { "Kim", "01012345678", "06236", "Teheran-ro 152, Gangnam-gu, Seoul", "3F" };
		int[] fields = { R.id.ttp_et_ship_name, R.id.ttp_et_ship_tel, R.id.ttp_et_ship_zipcode, R.id.ttp_et_ship_addr1, R.id.ttp_et_ship_addr2 };
		for (int i = 0; i < fields.length; i++)
			((EditText) item.findViewById(fields[i])).setText(address[i]);
		// Pay starts the payment screen for a result after some background work, hence the wait.
		item.findViewById(R.id.ttp_btn_pay).performClick();
		waitUntil(() -> shadowOf(item).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult result = shadowOf(item).getNextStartedActivityForResult();
		assertEquals(6, result.requestCode);
		assertEquals(ActPayment.class.getName(), result.intent.getComponent().getClassName());
		// The refusal travels as extras on the started intent: code "900", a message, and a reason
		// that names the total without separators, 99000.
		assertEquals("900", result.intent.getStringExtra("RESULT_CODE"));
		assertEquals("The payment is refused.", result.intent.getStringExtra("ResultMsg"));
		assertTrue(result.intent.getStringExtra("Reason").contains("99000 won were not charged"));
	}

	@Test
	public void guideButtonShowsTheItemsGuides()
	{
		ActItem item = openItem();
		// The guide button uses a plain start rather than one for a result, so the intent is taken
		// from the next started activity and the guide is built from it by hand.
		item.findViewById(R.id.ttp_btn_item_guide).performClick();
		Intent intent = shadowOf(item).getNextStartedActivity();
		assertEquals(ActItemGuide.class.getName(), intent.getComponent().getClassName());
		ActItemGuide guide = Robolectric.buildActivity(ActItemGuide.class, intent).setup().get();
		assertEquals("Ask the game's maker about a purchase.", text(guide, R.id.ttp_tv_service));
		assertEquals("Sent within three days of the order.", text(guide, R.id.ttp_tv_ship));
		assertEquals("Returned within seven days of delivery.", text(guide, R.id.ttp_tv_return));
		// For this item the return section is visible, not hidden.
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ttp_ll_return).getVisibility());
	}

	@Test
	public void settingsLoadFromTheServerAndAreSavedThere()
	{
		// Registers a name, a 13-digit number, an e-mail and an empty last value, so the settings
		// screen has server data to load.
		assertEquals("100", account.registerWithDetails("Kim", "8001011234560", "kim@example.com", "").resultCode);
		ActSetting setting = Robolectric.buildActivity(ActSetting.class, views.GetIntent(14)).setup().get();
		// The contents become visible only once the server's answer has been loaded.
		waitUntil(() -> setting.findViewById(R.id.ttp_ll_contents).getVisibility() == View.VISIBLE);
		// The number shows its first six digits with the remaining seven masked.
		assertEquals("800101*******", text(setting, R.id.ttp_et_jumin));
		assertEquals("kim@example.com", text(setting, R.id.ttp_et_recv_value));
		assertEquals("Kim", text(setting, R.id.ttp_et_ship_name));
		((EditText) setting.findViewById(R.id.ttp_et_name)).setText("Lee");
		((CheckBox) setting.findViewById(R.id.ttp_cb_kids)).setChecked(true);
		((CheckBox) setting.findViewById(R.id.ttp_cb_autologin)).setChecked(true);
		((EditText) setting.findViewById(R.id.ttp_et_ship_tel)).setText("01012345678");
		((EditText) setting.findViewById(R.id.ttp_et_ship_zipcode)).setText("06236");
		((EditText) setting.findViewById(R.id.ttp_et_ship_addr2)).setText("3F");
		// Saving ends with a toast and the screen finishing, so waiting for finishing lets the
		// save complete before anything is read back.
		setting.findViewById(R.id.ttp_btn_save).performClick();
		waitUntil(setting::isFinishing);
		assertEquals("Settings saved.", ShadowToast.getTextOfLatestToast());
		// The name is stored encrypted, so it is read through the decrypting getter.
		assertEquals("Lee", account.getDecryptedPref("Name"));
		assertEquals("Y", account.getPreference("AutoLogin"));
		// The Kids preference is checked only after this call has run.
		account.checkKidsStatus();
		assertEquals("Y", account.getPreference("Kids"));
		// Flattens the server's receiver list in its own order as key=value; pairs.
		String saved = "";
		for (Object value : RecvApi.fetchRecvList(account.getCommKey(), account.getAppKey(), "1000").values)
			saved += ((RecvValue) value).key + "=" + ((RecvValue) value).value + ";";
		// Receiver 1 joins name, phone, zip code, first and second address line with $; the first
		// address line was never filled, hence the empty field between $$. Receiver 2 is the
		// registered e-mail.
		assertEquals("1=Kim$01012345678$06236$$3F;2=kim@example.com;", saved);
	}

	@Test
	public void zipcodeSearchReturnsTheChosenAddress()
	{
		ActZipcode zipcode = Robolectric.buildActivity(ActZipcode.class, views.GetIntent(17)).setup().get();
		((EditText) zipcode.findViewById(R.id.ttp_et_keyword)).setText("seoul");
		// The search fills the list in the background, so the test waits for its first row.
		zipcode.findViewById(R.id.ttp_btn_search).performClick();
		LinearLayout list = zipcode.findViewById(R.id.ttp_ll_contents_list);
		waitUntil(() -> list.getChildCount() > 0);
		assertEquals(6, list.getChildCount()); // three addresses, each followed by a gap
		// Index 2 is the second address, coming after the first address and its gap.
		assertEquals("04524", text(list.getChildAt(2), R.id.ttp_tv_zipcode));
		// Selecting a row finishes the screen at once with RESULT_OK and the Zipcode and Addr
		// extras, so no wait is needed.
		list.getChildAt(2).findViewById(R.id.ttp_btn_select).performClick();
		assertTrue(zipcode.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(zipcode).getResultCode());
		assertEquals("04524", shadowOf(zipcode).getResultIntent().getStringExtra("Zipcode"));
		assertEquals("Sejong-daero 110, Jung-gu, Seoul", shadowOf(zipcode).getResultIntent().getStringExtra("Addr"));
	}

	/** An item of the shop as its main screen opens it (TTPActMain.launchItem), once loaded. */
	private ActItem openItem()
	{
		// Code 5 gives the item screen's intent; ItemFrom, ItemSeq and an empty ItemPrice are then
		// added.
		Intent intent = views.GetIntent(5);
		intent.putExtra("ItemFrom", "5");
		intent.putExtra("ItemSeq", "ttp_gold_300");
		intent.putExtra("ItemPrice", "");
		ActItem item = Robolectric.buildActivity(ActItem.class, intent).setup().get();
		// The item loads in the background, and callers get the screen only once its contents are
		// visible.
		waitUntil(() -> item.findViewById(R.id.ttp_ll_contents).getVisibility() == View.VISIBLE);
		return item;
	}

	/**
	 * Reads the text of a TextView by id in an activity; the cast fails if the id names another
	 * kind of view.
	 */
	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup inside one view, such as a single row of a list.
	 */
	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
