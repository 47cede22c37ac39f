/*
 * Starts ActMain with a product code and follows the intents it starts: an unregistered buyer is
 * sent to ActPayTab, whose phone and coupon tabs are built from the tab specs' intents, while a
 * registered buyer is shown a confirmation dialog. Robolectric records started activities without
 * launching them, so each one is built by hand from the intent nextStarted polls for, and results
 * are passed back with receiveResult.
 */
package com.dalmera.pet.s2.iap.ttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.main.eng.R;
import com.ralbetor.ttp.core.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The TTP purchase flow from ActMain, started as the game's store starts it, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TtpFlowTest extends Host
{
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void registeredBuyerIsAskedToConfirmTheItemsPrice() throws Exception
	{
		// Registration is what makes ActMain ask for confirmation instead of opening the pay tab.
		register();
		startShop();
		confirmDialog();
		assertEquals("Pay 1100?", dialogText(R.id.ttp_tv_msg));
	}

	@Test
	public void phonePaymentIsRefusedAndTheResultScreenSaysSo() throws Exception
	{
		TabHost tabs = openPayTab();
		// The phone tab is the one selected first.
		assertEquals("Phone", tabs.getCurrentTabTag());
		Activity phone = openTab(tabs, "Phone", ActPayPhone.class);
		fillPhoneForm(phone, "9001011234568", true, true);
		// The number is valid and both terms are ticked, so the click sends the payment and the
		// refusal arrives as the next started activity.
		phone.findViewById(R.id.ttp_btn_pay).performClick();

		Intent result = nextStarted();
		assertEquals(ActBSPayment.class.getName(), result.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(ActBSPayment.class, result).setup().get();
		assertEquals("The payment is refused.", text(screen, R.id.ttp_tv_result_msg));
		assertEquals(app.getString(R.string.ttp_msg_pay_failure), text(screen, R.id.ttp_tv_msg));
		assertTrue(text(screen, R.id.ttp_tv_reason).contains("1100 won were not charged"));
	}

	@Test
	public void aRefusalForAuthenticationShowsTheAuthenticationGuide() throws Exception
	{
		register();
		// The result intent is built directly with code 405, so only ActBSPayment's choice of
		// guide text is tested.
		Intent result = new Intent(app, ActBSPayment.class).putExtra("PayGubun", "Pay").putExtra("PayType", "2")
				.putExtra("RESULT_CODE", "405").putExtra("ResultMsg", "Not authenticated.").putExtra("Reason", "");
		Activity screen = Robolectric.buildActivity(ActBSPayment.class, result).setup().get();
		assertEquals(app.getString(R.string.ttp_msg_pay_failure_auth), text(screen, R.id.ttp_tv_msg));
	}

	@Test
	public void couponTabOpensEachGiftCardScreen() throws Exception
	{
		Activity coupon = openTab(openPayTab(), "Coupon", ActPayCoupon.class);

		// Rows and screens are paired by index, so both arrays must keep the same order.
		int[] rows = { R.id.ttp_ll_culture, R.id.ttp_ll_game, R.id.ttp_ll_book, R.id.ttp_ll_happy, R.id.ttp_ll_teencash, R.id.ttp_ll_oncash };
		Class<?>[] screens = { ActPayCulture.class, ActPayGame.class, ActPayBook.class, ActPayHappy.class, ActPayTeencash.class, ActPayOncash.class };
		for (int i = 0; i < rows.length; i++)
		{
			// Each click starts one screen; nextStarted removes its intent, so each row is checked
			// against its own start.
			coupon.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void backFromThePayTabOrCancelReturnsCanceledToTheGame() throws Exception
	{
		ActMain main = startShop();
		Intent tab = nextStarted();
		Activity payTab = Robolectric.buildActivity(ActPayTab.class, tab).setup().get();
		// Back finishes the pay tab cancelled, and passing that result to ActMain makes it finish
		// cancelled too.
		payTab.onBackPressed();
		assertTrue(payTab.isFinishing());
		shadowOf(main).receiveResult(tab, shadowOf(payTab).getResultCode(), shadowOf(payTab).getResultIntent());
		assertTrue(main.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());

		register();
		main = startShop();
		confirmDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());
	}

	@Test
	public void phoneFormRefusesAnInvalidResidentNumberOrTermsNotAgreed() throws Exception
	{
		Activity phone = openTab(openPayTab(), "Phone", ActPayPhone.class);
		String wrongJumin = app.getString(R.string.ttp_msg_valid_wrong_jumin), noTerms = app.getString(R.string.ttp_msg_term_not_agree);
		// Empty, twelve digits, and thirteen digits that differ from the valid number only in the
		// last digit are each refused as wrong; the valid number reaches the terms check.
		String[][] cases = { { "", wrongJumin }, { "900101123456", wrongJumin }, { "9001011234567", wrongJumin }, { "9001011234568", noTerms } };
		for (String[] c : cases)
		{
			ShadowToast.reset();
			// Term 2 is ticked only for the invalid numbers, so the number check must run before
			// the terms check, and the valid case fails on terms alone.
			fillPhoneForm(phone, c[0], true, c[1].equals(wrongJumin));
			phone.findViewById(R.id.ttp_btn_pay).performClick();
			// The number is the assertion message, naming the case that failed.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	private void register()
	{
		AccountManager account = new AccountManager(app);
		account.setAppCode("1000");
		assertEquals("100", account.registerUser(0).resultCode);
	}

	/** ActMain with the product code, as StoreActivity.inAppTTP starts it. */
	private ActMain startShop()
	{
		Intent intent = new Intent(app, ActMain.class);
		intent.putExtra("PARAM_VALUE", "ttp_heart_10");
		return Robolectric.buildActivity(ActMain.class, intent).setup().get();
	}

	private AlertDialog confirmDialog() throws Exception
	{
		AlertDialog[] dialog = new AlertDialog[1];
		// Polls until an AlertDialog exists and holds the TTP message view, so an earlier dialog
		// without that view is not taken.
		waitUntil(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && dialog[0].findViewById(R.id.ttp_tv_msg) != null);
		return dialog[0];
	}

	/** An unregistered buyer: ActMain loads the item and opens the pay tab. */
	private TabHost openPayTab() throws Exception
	{
		startShop();
		return Robolectric.buildActivity(ActPayTab.class, nextStarted()).setup().get().findViewById(android.R.id.tabhost);
	}

	/** A tab's screen, started with the intent the pay tab gave the tab (Robolectric runs no LocalActivityManager). */
	private static Activity openTab(TabHost tabs, String tag, Class<? extends Activity> screen)
	{
		// The tab's content intent is read from its spec and checked against the expected screen
		// before that screen is built.
		Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(screen.getName(), content.getComponent().getClassName());
		return Robolectric.buildActivity(screen, content).setup().get();
	}

	private static void fillPhoneForm(Activity phone, String jumin, boolean term1, boolean term2)
	{
		((EditText) phone.findViewById(R.id.ttp_et_jumin)).setText(jumin);
		((CheckBox) phone.findViewById(R.id.ttp_cb_term1)).setChecked(term1);
		((CheckBox) phone.findViewById(R.id.ttp_cb_term2)).setChecked(term2);
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Intent nextStarted() throws Exception
	{
		Intent[] next = new Intent[1];
		// Each intent taken leaves the application's started-activity queue, so successive calls
		// see successive starts.
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}
}
