/*
 * Tests the cover pop-up one mode at a time; the test names give the modes as 0 ending, 1 date, 2
 * secret schedule, 3 training, 4 pet star, 5 model club, 6 fortune and 7 game over. Each cover
 * gets a title, message, image, movie and a price under the key "gold" or "cash". The test then
 * checks the charge, the stat changed, the message and the next screen. Expected texts are built
 * from string resources and passed through Html.fromHtml so they match what the TextView shows.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SecretMovieData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.stub.GameServer;
import com.priterix.util.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest extends Day
{
	/** The cover as the stage opens it. */
	private CoverActivity cover(int mode, String price, int amount)
	{
		Intent intent = screen(CoverActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("title", "Title");
		intent.putExtra("msg", "Message");
		intent.putExtra("img", R.drawable.cover_img_1);
		intent.putExtra("movie", "m_secret_0001");
		// The price key decides the currency: cover(3, "gold", 1000) charges 1000 gold, while
		// cover(2, "cash", 100) charges 100 cash.
		intent.putExtra(price, amount);
		return start(CoverActivity.class, intent);
	}

	private String msg(CoverActivity cover)
	{
		return ((TextView) cover.findViewById(R.id.txtMsg)).getText().toString();
	}

	private String text(int id, Object... more)
	{
		StringBuilder sb = new StringBuilder(app.getString(id));
		for (Object part : more)
			sb.append(part instanceof Integer ? app.getString((Integer) part) : part);
		return Html.fromHtml(sb.toString()).toString();
	}

	@Test
	public void theEndingClosesAndTheDatePlaysItsMovie()
	{
		CoverActivity ending = cover(0, "gold", 0);
		assertEquals(View.GONE, ending.findViewById(R.id.btnYes).getVisibility());
		ending.findViewById(R.id.btnOk).performClick();
		assertTrue(ending.isFinishing());

		CoverActivity date = cover(1, "cash", 0);
		date.findViewById(R.id.btnOk).performClick();
		Intent movie = next();
		assertEquals(VideoViewActivity.class.getName(), movie.getComponent().getClassName());
		assertEquals("m_secret_0001", movie.getStringExtra("movie"));
		// The date's movie is sent with 0 for the pre-download list.
		assertEquals(0, movie.getIntExtra("xml_movie_pre_download_list", -1));
	}

	@Test
	public void theSecretScheduleCostsHeartsOrSendsToTheStore()
	{
		CoverActivity poor = cover(2, "cash", 100);
		poor.findViewById(R.id.btnYes).performClick();
		// With no cash, Yes asks a question, and its positive answer opens the store on the cash
		// tab.
		press(R.id.btnPositive);
		Intent store = next();
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(R.id.txtCash, store.getIntExtra("tab", 0));

		CashData.appendCash(app, 150);
		CoverActivity secret = cover(2, "cash", 100);
		secret.findViewById(R.id.btnYes).performClick();
		// 150 - 100 leaves 50 cash. The secret movie counter moves to 1, and its movie is sent
		// with 4.
		assertEquals(50, CashData.getCash(app));
		assertEquals(1, SecretMovieData.getLast(app));
		Intent movie = next();
		assertEquals(VideoViewActivity.class.getName(), movie.getComponent().getClassName());
		assertEquals(4, movie.getIntExtra("xml_movie_pre_download_list", -1));
	}

	@Test
	public void trainingCostsGoldAndGivesExpOrFails()
	{
		GoldData.appendGold(app, 1500);
		CoverActivity cover = cover(3, "gold", 1000);
		cover.findViewById(R.id.btnYes).performClick();
		assertEquals(500, GoldData.getGold(app));
		// it fails or gives 10 to 49 EXP by chance: whichever, the message tells the EXP given
		int exp = LevelData.getExp(app);
		// The EXP is 0 for a failed training, or 10 to 49.
		assertTrue(exp == 0 || (exp >= 10 && exp < 50));
		assertTrue(Arrays.asList(text(R.string.msg_37), text(R.string.msg_38, String.valueOf(exp), R.string.msg_39)).contains(msg(cover)));
		// Every non-digit is stripped and "0" is put in front. A message without digits becomes
		// "0", and one containing 23 becomes "023", which parses as 23. So the number shown must
		// equal the EXP given.
		assertEquals(exp, Integer.parseInt("0" + msg(cover).replaceAll("\\D", "")));
		assertEquals(View.VISIBLE, cover.findViewById(R.id.btnOk).getVisibility());
	}

	@Test
	public void thePetStarPaysThePrizeShownWhenStopped()
	{
		CashData.appendCash(app, 100);
		CoverActivity cover = cover(4, "cash", 100);
		cover.findViewById(R.id.btnYes).performClick();
		assertEquals(0, CashData.getCash(app));
		// The 100 cash is spent, and the message offers 1,000 gold as the next prize.
		assertEquals(text(R.string.popup_pet_star_msg_next_front, "1,000", R.string.gold, R.string.popup_pet_star_msg_next_back), msg(cover));

		cover.findViewById(R.id.btnNo).performClick();
		// No stops the run and pays the 1000 gold shown.
		assertEquals(1000, GoldData.getGold(app));
		press(R.id.btnPositive);
		assertEquals(StageActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void theModelClubRaisesAStat()
	{
		GoldData.appendGold(app, 1000);
		cover(5, "gold", 1000).findViewById(R.id.btnYes).performClick();
		assertEquals(0, GoldData.getGold(app));
		int raised = ConditionData.getSmart(app) + ConditionData.getSexy(app) + ConditionData.getPure(app) + ConditionData.getCute(app);
		// The sum of the four stats must be a multiple of 10 from 50 to 90.
		assertTrue(raised >= 50 && raised <= 90 && raised % 10 == 0);
	}

	@Test
	public void theFortuneTellsTheComingEnding()
	{
		GoldData.appendGold(app, 1000);
		ConditionData.appendPure(app, 100);
		CoverActivity cover = cover(6, "gold", 1000);
		cover.findViewById(R.id.btnYes).performClick();
		// With pure at 100, the coming ending is given as "Sweetheart".
		assertEquals(text(R.string.popup_ball_msg_front, "Sweetheart", R.string.popup_ball_msg_back), msg(cover));
	}

	@Test
	public void noToAPaidCoverReturnsToTheStage()
	{
		CoverActivity cover = cover(3, "gold", 1000);
		// No sends the player back to StageActivity and finishes the cover.
		cover.findViewById(R.id.btnNo).performClick();
		assertEquals(StageActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(cover.isFinishing());
	}

	@Test
	public void gameOverRevivalIsNotPaidAndNoStartsANewGame() throws Exception
	{
		ConditionData.appendHunger(app, ConditionData.getHungerMax(app));
		LevelData.addExp(app, 500);
		int before = GameServer.calls().size();
		// Hunger at its maximum and 500 EXP set up the game over. The call count taken before lets
		// the checks skip earlier server calls.
		CoverActivity cover = cover(7, "cash", 1000);

		cover.findViewById(R.id.btnYes).performClick();
		// After 10 ms the no-service toast is shown and hunger is still at its maximum. The server
		// saw invoice_pre.php but not invoice.php.
		later(10);
		assertEquals(app.getString(R.string.inapp_no_service), ShadowToast.getTextOfLatestToast());
		assertEquals(ConditionData.getHungerMax(app), ConditionData.getHunger(app));
		waitUntil(() -> GameServer.calls().stream().skip(before).anyMatch("invoice_pre.php"::equals)); // other screens' calls may come first
		List<String> calls = GameServer.calls().stream().skip(before).collect(Collectors.toList());
		assertTrue(calls.contains("invoice_pre.php"));
		assertFalse(calls.contains("invoice.php"));

		// No resets hunger and EXP to 0 and opens PetActivity without the intro, with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		cover.findViewById(R.id.btnNo).performClick();
		assertEquals(0, ConditionData.getHunger(app));
		assertEquals(0, LevelData.getExp(app));
		Intent title = next();
		assertEquals(PetActivity.class.getName(), title.getComponent().getClassName());
		assertFalse(title.getBooleanExtra("intro", true));
		assertTrue((title.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(cover.isFinishing());
	}
}
