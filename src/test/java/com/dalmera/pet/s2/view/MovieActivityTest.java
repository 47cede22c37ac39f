/*
 * Exercises the movie gallery's three tabs of dating, secret and ending movies and its buy-all
 * flow. Thumbnails are read back by the resource name they were made from, where a "_lock" suffix
 * marks a locked movie; tapping a locked cell shows that tab's unlock message and tapping an owned
 * one starts the video screen. Buy-all first asks the game server, then either restores a purchase
 * the server already holds or moves on to billing, and a PURCHASED state unlocks the movies only
 * for the buy-all product.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SecretMovieData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.net.BuyAllMovieTaskObject;
import com.dalmera.pet.stub.GameServer;
import com.priterix.net.HttpTask;
import com.priterix.util.R;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest extends Host
{
	private final Context app = RuntimeEnvironment.getApplication();

	private MovieActivity open()
	{
		return Robolectric.buildActivity(MovieActivity.class).setup().get();
	}

	/** The drawable the grid shows at a position of the open tab. */
	private String thumb(Activity movies, int position)
	{
		GridView grid = (GridView) movies.findViewById(R.id.grid);
		ImageView img = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgThumb);
		// Gets the entry name of the resource the drawable was created from, such as
		// m_dating_0002_lock.
		return app.getResources().getResourceEntryName(Shadows.shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	private static void tap(Activity movies, int position)
	{
		((GridView) movies.findViewById(R.id.grid)).performItemClick(null, position, position);
		ShadowLooper.shadowMainLooper().idle();
	}

	@Test
	public void theGridsShowOwnedMoviesAndLockedOnes()
	{
		// Experience enough to own the first dating movie but not the second; one secret movie and
		// the second ending are granted directly.
		LevelData.addExp(app, 210);
		SecretMovieData.plus(app);
		ItemLockData.appendEnding(app, "m_ending_0002");
		Activity movies = open();
		assertEquals("m_dating_0001", thumb(movies, 0));
		assertEquals("m_dating_0002_lock", thumb(movies, 1));
		movies.findViewById(R.id.txtSecret).performClick();
		assertEquals("m_secret_0001", thumb(movies, 0));
		assertEquals("m_secret_0002_lock", thumb(movies, 1));
		movies.findViewById(R.id.txtEnding).performClick();
		assertEquals("m_ending_0001_lock", thumb(movies, 0));
		assertEquals("m_ending_0002", thumb(movies, 1));
	}

	@Test
	public void aLockedMovieSaysHowToUnlockItAndAnOwnedOnePlays()
	{
		LevelData.addExp(app, 210);
		Activity movies = open();
		tap(movies, 1);
		assertEquals(app.getString(R.string.msg_42), dialogText(R.id.txtMessage));
		tap(movies, 0);
		Intent video = Shadows.shadowOf(movies).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("m_dating_0001", video.getStringExtra("movie"));
		// Movies played from the gallery go with download list 3, where presents use 2.
		assertEquals(3, video.getIntExtra("xml_movie_pre_download_list", 0));

		movies.findViewById(R.id.txtSecret).performClick();
		tap(movies, 0);
		assertEquals(app.getString(R.string.msg_43), dialogText(R.id.txtMessage));
		movies.findViewById(R.id.txtEnding).performClick();
		tap(movies, 0);
		assertEquals(app.getString(R.string.msg_44), dialogText(R.id.txtMessage));
	}

	@Test
	public void buyAllAsksTheServerFirstThenBillingWhichIsNotAvailable() throws Exception
	{
		UserData.setUserIdx(app, 7001);
		Activity movies = open();
		// Counts the server calls made so far, so only those made after the click are searched.
		int calls = GameServer.calls().size();
		movies.findViewById(R.id.btnBuyAll).performClick();
		// a progress dialog, without a title view, stands while the server is asked
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle) != null
				&& dialogText(R.id.txtTitle).equals(app.getString(R.string.information_title)));
		assertTrue(GameServer.calls().stream().skip(calls).collect(Collectors.toList()).contains("buy_all_movie_verify.php"));
		// The information dialog's message, the second child of its content view, is drawn opaque
		// black.
		assertEquals(0xff000000, ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(1)).getCurrentTextColor());

		// Accepting moves on to billing, which has no service here, so a toast shows while the
		// movies stay locked and the button visible.
		press(R.id.btnPositive);
		assertEquals(app.getString(R.string.inapp_no_service), ShadowToast.getTextOfLatestToast());
		assertFalse(ItemLockData.getMovie(app));
		assertEquals(View.VISIBLE, movies.findViewById(R.id.btnBuyAll).getVisibility());
	}

	@Test
	public void buyAllRestoresWhatTheServerKnowsWasBought() throws Exception
	{
		UserData.setUserIdx(app, 7002);
		// Records a buy-all purchase for user 7002 on the server beforehand, so the click finds it
		// and unlocks the movies without billing.
		HttpTask.request("http://api.example/pet2/api/buy_all_movie.php",
				new BuyAllMovieTaskObject("http://api.example", 7002, UserData.getUserAndroidID(app.getContentResolver())).getData());
		Activity movies = open();
		movies.findViewById(R.id.btnBuyAll).performClick();
		waitUntil(() -> ItemLockData.getMovie(app));
		assertEquals(app.getString(R.string.msg_57), dialogText(R.id.txtMessage));
		assertEquals(View.GONE, movies.findViewById(R.id.btnBuyAll).getVisibility());
		// Position 24, the 25th dating movie, now shows without the lock suffix.
		assertEquals("m_dating_0025", thumb(movies, 24));
	}

	@Test
	public void aPaidPurchaseUnlocksOnceAndOnlyForTheBuyAllProduct()
	{
		MovieActivity movies = open();
		// A purchase of another product must leave the movies locked.
		movies.onPurchaseStateChanged("heart_10", Transaction.PurchaseState.PURCHASED);
		assertFalse(ItemLockData.getMovie(app));

		// The request is answered OK before its purchase state arrives, in that order.
		movies.onRequestPurchaseResponse("buy_all_movie", BillingRequest.ResponseCode.RESULT_OK);
		movies.onPurchaseStateChanged("buy_all_movie", Transaction.PurchaseState.PURCHASED);
		assertTrue(ItemLockData.getMovie(app));
		assertEquals(app.getString(R.string.msg_56), dialogText(R.id.txtMessage));
	}
}
