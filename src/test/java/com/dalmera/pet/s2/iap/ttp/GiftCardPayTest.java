/*
 * Each test starts one screen from the number TTPView maps to it and drives its form by typing,
 * ticking boxes and clicking, idling the main looper after each click. Steps that need a server
 * answer wait through Host.waitUntil for a view to become visible. Every test ends by paying and
 * checking the intent handed to ActBSPayment. The @Before step saves session flags and a payment
 * for one item in AccountManager, so every screen has 1100 to pay.
 */
package com.dalmera.pet.s2.iap.ttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.priterix.util.R;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The six gift-card and cash screens the coupon tab opens, each started with the intent TTPView builds for its number:
 * the input rules of each form, the balance inquiry, and the payment the shop stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardPayTest extends Host
{
	/**
	 * Used by the tests to preset saved ids and to read back what a login stored.
	 */
	private AccountManager account;

	@Before
	public void itemChosenInTheGame()
	{
		// the payment TTPActBSMain.processPayment saves for item ttp_heart_10 before it opens the pay tab
		account = new AccountManager(RuntimeEnvironment.getApplication());
		account.saveSessionFlags("BS", "5", "Y", "Y");
		// The payment string carries the price 1100 and the encoded item line; every test checks
		// that same 1100 in the refusal reason.
		account.savePaymentInfo("AppCP=1000&CPSeq=1000&Price=1100&Ship=0&ShipFee=0&Item="
				+ CommonUtil.urlEncode("ttp_heart_10^^heart 10^^^1100^1^1100^") + "&Recv=", "1000", "Pet game shop", "1100", null, null, null);
	}

	@Test
	public void cultureGiftCardLogsInAfterTheRulesAndThePaymentIsRefused() throws Exception
	{
		Activity culture = start(23, ActPayCulture.class);
		// The second detail button starts ActWeb with the terms page URL.
		click(culture, R.id.ttp_btn_detail2);
		Intent term = Shadows.shadowOf(culture).getNextStartedActivity();
		assertEquals(ActWeb.class.getName(), term.getComponent().getClassName());
		assertEquals("http://m.shop.example/App/Term2.htm", term.getStringExtra("WebUrl"));

		// Checks run in a fixed order: empty id, empty password, then terms, each with its own
		// toast, so one more field is filled before each click.
		assertToast(R.string.ttp_msg_valid_empty_id, culture, R.id.ttp_btn_login);
		type(culture, R.id.ttp_et_id, "culture01");
		assertToast(R.string.ttp_msg_valid_empty_password, culture, R.id.ttp_btn_login);
		type(culture, R.id.ttp_et_pw, "secret");
		assertToast(R.string.ttp_msg_term_not_agree, culture, R.id.ttp_btn_login);
		agree(culture);
		// Paying with a complete form is still refused until a login has succeeded.
		assertToast(R.string.ttp_msg_valid_login, culture, R.id.ttp_btn_pay);
		((CheckBox) culture.findViewById(R.id.ttp_cb_save_id)).setChecked(true);
		click(culture, R.id.ttp_btn_login);
		// The login answer comes from another thread, so the test polls for the cash panel instead
		// of idling once.
		awaitVisible(culture, R.id.ttp_ll_cash);
		assertTrue(account.isRegistered());
		assertEquals("0 원", text(culture, R.id.ttp_tv_cash));
		assertEquals("culture01", account.getPreference("IDCulture"));
		// This screen pays with pay type 3.
		assertRefused(culture, "3");
	}

	@Test
	public void bookGiftCardLogsInWithTheSavedIdAndLogsOut() throws Exception
	{
		// The saved IDBook fills the id field when the screen opens.
		account.putPreference("IDBook", "book01");
		Activity book = start(25, ActPayBook.class);
		assertEquals("book01", text(book, R.id.ttp_et_id));
		type(book, R.id.ttp_et_pw, "secret");
		assertToast(R.string.ttp_msg_term_not_agree, book, R.id.ttp_btn_login);
		agree(book);
		click(book, R.id.ttp_btn_login);
		awaitVisible(book, R.id.ttp_ll_cash);
		click(book, R.id.ttp_btn_logout);
		assertEquals(View.VISIBLE, book.findViewById(R.id.ttp_ll_login).getVisibility());
		// After logout, paying meets the empty-id toast, so the id field was emptied.
		assertToast(R.string.ttp_msg_valid_empty_id, book, R.id.ttp_btn_pay);
		type(book, R.id.ttp_et_id, "book01");
		type(book, R.id.ttp_et_pw, "secret");
		// The terms stay ticked from before, so this login needs only an id and a password.
		click(book, R.id.ttp_btn_login);
		awaitVisible(book, R.id.ttp_ll_cash);
		assertRefused(book, "5");
	}

	@Test
	public void happyMoneyNeedsALoginBeforePaying() throws Exception
	{
		Activity happy = start(26, ActPayHappy.class);
		type(happy, R.id.ttp_et_id, "happy01");
		type(happy, R.id.ttp_et_pw, "secret");
		agree(happy);
		assertToast(R.string.ttp_msg_valid_login, happy, R.id.ttp_btn_pay);
		click(happy, R.id.ttp_btn_login);
		awaitVisible(happy, R.id.ttp_ll_cash);
		assertEquals("0 원", text(happy, R.id.ttp_tv_cash));
		assertRefused(happy, "6");
	}

	@Test
	public void gameCashNeedsAnEighteenCharacterNumberAndAnInquiry() throws Exception
	{
		Activity game = start(24, ActPayGame.class);
		// Seventeen digits fail the coupon check; eighteen pass it and reach the terms check.
		type(game, R.id.ttp_et_coupon_no, "12345678901234567");
		assertToast(R.string.ttp_msg_valid_coupon, game, R.id.ttp_btn_inquiry);
		type(game, R.id.ttp_et_coupon_no, "123456789012345678");
		assertToast(R.string.ttp_msg_term_not_agree, game, R.id.ttp_btn_inquiry);
		agree(game);
		// Paying needs a finished inquiry, not only a valid number.
		assertToast(R.string.ttp_msg_valid_inquiry, game, R.id.ttp_btn_pay);
		click(game, R.id.ttp_btn_inquiry);
		awaitVisible(game, R.id.ttp_ll_cash);
		assertEquals(View.GONE, game.findViewById(R.id.ttp_ll_term).getVisibility());
		assertRefused(game, "4");
	}

	@Test
	public void teencashInquiresByAccountThenByCardAndReinquiryRefillsItsOwnSavedId() throws Exception
	{
		Activity teencash = start(29, ActPayTeencash.class);
		// Paying before any inquiry is refused first; an eleven-digit card number then fails the
		// card check.
		assertToast(R.string.ttp_msg_valid_inquiry, teencash, R.id.ttp_btn_pay);
		type(teencash, R.id.ttp_et_coupon_no, "12345678901");
		assertToast(R.string.ttp_msg_valid_coupon, teencash, R.id.ttp_btn_inquiry_coupon);
		type(teencash, R.id.ttp_et_id, "teen01");
		type(teencash, R.id.ttp_et_pw, "secret");
		((CheckBox) teencash.findViewById(R.id.ttp_cb_save_id)).setChecked(true);
		click(teencash, R.id.ttp_btn_inquiry_account);
		awaitVisible(teencash, R.id.ttp_btn_reinquiry);
		assertToast(R.string.ttp_msg_term_not_agree, teencash, R.id.ttp_btn_pay);
		// A different id under IDOncash shows that the re-inquiry refill reads another key.
		account.putPreference("IDOncash", "other01");
		click(teencash, R.id.ttp_btn_reinquiry);
		assertEquals(View.VISIBLE, teencash.findViewById(R.id.ttp_ll_inquiry).getVisibility());
		assertEquals("teen01", text(teencash, R.id.ttp_et_id));
		type(teencash, R.id.ttp_et_coupon_no, "123456789012");
		click(teencash, R.id.ttp_btn_inquiry_coupon);
		awaitVisible(teencash, R.id.ttp_ll_cash);
		// The card inquiry empties the id field the re-inquiry had filled.
		assertEquals("", text(teencash, R.id.ttp_et_id));
		agree(teencash);
		assertRefused(teencash, "9");
	}

	@Test
	public void oncashInquiresByATwentyCharacterCard() throws Exception
	{
		Activity oncash = start(30, ActPayOncash.class);
		// An account inquiry without an id is refused; nineteen card digits fail and twenty pass
		// with no terms ticked, since this screen checks terms only at payment.
		assertToast(R.string.ttp_msg_valid_empty_id, oncash, R.id.ttp_btn_inquiry_account);
		type(oncash, R.id.ttp_et_coupon_no, "1234567890123456789");
		assertToast(R.string.ttp_msg_valid_coupon, oncash, R.id.ttp_btn_inquiry_coupon);
		type(oncash, R.id.ttp_et_coupon_no, "12345678901234567890");
		click(oncash, R.id.ttp_btn_inquiry_coupon);
		awaitVisible(oncash, R.id.ttp_ll_cash);
		assertEquals(View.GONE, oncash.findViewById(R.id.ttp_ll_inquiry).getVisibility());
		assertToast(R.string.ttp_msg_term_not_agree, oncash, R.id.ttp_btn_pay);
		agree(oncash);
		assertRefused(oncash, "10");
	}

	/** The screen TTPView maps the number to, started with the intent it builds. */
	private static Activity start(int number, Class<? extends Activity> screen)
	{
		// Both the target and the extras come from TTPView, so a number mapped to another screen
		// fails here.
		Intent intent = new TTPView(RuntimeEnvironment.getApplication()).GetIntent(number);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Pays; the screen hands the server's refusal to the result screen and closes. */
	private static void assertRefused(Activity screen, String payType) throws Exception
	{
		click(screen, R.id.ttp_btn_pay);
		// Polls until the screen finishes, which it does after passing the server's answer on.
		waitUntil(screen::isFinishing);
		Intent result = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ActBSPayment.class.getName(), result.getComponent().getClassName());
		assertEquals(payType, result.getStringExtra("PayType"));
		assertEquals("900", result.getStringExtra("RESULT_CODE"));
		assertEquals("The payment is refused.", result.getStringExtra("ResultMsg"));
		// The reason is also the failure message, so a mismatch prints the text received.
		assertTrue(result.getStringExtra("Reason"), result.getStringExtra("Reason").contains("1100 won were not charged"));
	}

	private static void assertToast(int message, Activity screen, int button)
	{
		// Earlier toasts are cleared so they cannot satisfy this assertion.
		ShadowToast.reset();
		click(screen, button);
		assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
	}

	private static void agree(Activity screen)
	{
		((CheckBox) screen.findViewById(R.id.ttp_cb_term1)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.ttp_cb_term2)).setChecked(true);
	}

	private static void type(Activity screen, int field, String text)
	{
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static String text(Activity screen, int view)
	{
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	private static void click(Activity screen, int button)
	{
		screen.findViewById(button).performClick();
		// Idling runs work the click posted, such as a toast, before the test reads it.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitVisible(Activity screen, int view) throws Exception
	{
		waitUntil(() -> screen.findViewById(view).getVisibility() == View.VISIBLE);
	}
}
