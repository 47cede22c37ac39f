/*
 * Launches the game's title activity the way the home screen or the game's own screens do, and
 * follows it through its splash, gift, start, settings, back and rooted-device paths. Frames are
 * paused, so each launch draws by advancing the main looper one frame delay at a time, and
 * waitUntil lets background work and timers run. A stub GameServer supplies gifts and records the
 * calls it receives. GoldData, CashData, UserData and LevelData hold the player state the screen
 * reads and writes. The start test empties and refills the movie folder on the host file system,
 * and the rooted test briefly swaps one entry of RootingHelper's su path list.
 */
package com.dalmera.pet.s2.main.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.view.DressUpActivity;
import com.dalmera.pet.s2.view.IntroActivity;
import com.dalmera.pet.s2.view.SettingActivity;
import com.dalmera.pet.s2.view.popup.DialogLanding;
import com.dalmera.pet.stub.GameServer;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The title screen, launched as the manifest's launcher (the game's screens come back to it with intro=false). */
@RunWith(RobolectricTestRunner.class)
public class PetActivityTest extends Host
{
	/**
	 * The folder the start flow downloads into; the tests delete and copy files here directly.
	 */
	private static final String MOVIE_DIR = "/sdcard/data/com.dalmera.pet/s2/";

	/**
	 * Gives the rooted test a file that really exists, in a folder that is removed after each
	 * test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	/** Frames come as the clock advances: the endless loading spinner would else keep the looper busy for ever. */
	@Before
	public void pauseFrames()
	{
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void splashShowsLogoThenRatingThenButtons()
	{
		// A null extra mirrors a home-screen launch, which shows the logo splash first.
		PetActivity activity = launch(null);
		View logo = activity.findViewById(R.id.imgLogo);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnStart).getVisibility());
		// The logo view's background switches to the rating image before the buttons appear.
		waitUntil(() -> shadowOf(logo.getBackground()).getCreatedFromResId() == R.drawable.rank);
		waitUntil(() -> activity.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, logo.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSetting).getVisibility());

		// A launch with intro=false skips the splash: the logo is gone from the start and the
		// buttons still appear.
		PetActivity back = launch(false);
		assertEquals(View.GONE, back.findViewById(R.id.imgLogo).getVisibility());
		waitUntil(() -> back.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);
	}

	@Test
	public void giftOnTheServerIsAddedConfirmedAndShownOnce()
	{
		// The gift is placed for user 77, so the stored user index must match it.
		UserData.setUserIdx(context, 77);
		// The message holds quotes and a \r\n break; the dialog shows it with the \r dropped.
		GameServer.placeGift(77, "Happy \"holidays\"!\r\nEnjoy.", 500, 5);
		PetActivity activity = launch(false);
		// Waits for both the gift dialog and the gift-check call to reach the server.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && GameServer.calls().contains("user_gift_check.php"));
		Dialog gift = ShadowDialog.getLatestDialog();
		assertEquals("Happy \"holidays\"!\nEnjoy.", dialogText(R.id.txtMessage));
		// Gold and cash are already credited while the dialog is open, before it is confirmed.
		assertEquals(500, GoldData.getGold(context));
		assertEquals(5, CashData.getCash(context));
		press(R.id.btnPositive);
		waitUntil(() -> activity.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);

		// A second launch finds no gift: the latest dialog is still the first one and the gold
		// stays at 500, so the gift is credited once.
		PetActivity again = launch(false);
		waitUntil(() -> again.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);
		assertSame(gift, ShadowDialog.getLatestDialog());
		assertEquals(500, GoldData.getGold(context));
	}

	@Test
	public void startShowsNoticeDownloadsMoviesRegistersAndEntersTheGame() throws Exception
	{
		// Empties the movie folder so the download prompt appears; listFiles gives null when the
		// folder does not exist.
		File[] movies = new File(MOVIE_DIR).listFiles();
		for (File movie : movies == null ? new File[0] : movies)
			movie.delete();
		PetActivity activity = ready(launch(false));
		activity.findViewById(R.id.btnStart).performClick();
		// The notice comes first, with its text as the first child of the content view.
		Dialog notice = ShadowDialog.getLatestDialog();
		TextView text = (TextView) ((ViewGroup) notice.findViewById(R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Welcome back!"));
		assertEquals(0xff000000, text.getCurrentTextColor()); // dark on the dialog's light background
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		// The notice holds one link, made clickable through LinkMovementMethod.
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
		press(R.id.btnPositive);

		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// After the notice, the download prompt states the size to fetch.
		assertTrue(shadowOf(ask).getMessage().toString().contains("Movie data of 10 MB"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One frame lets the progress dialog appear.
		frame();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The maximum counts bytes: 10 × 1024 × 1024 = 10,485,760, plus 1,024, gives 10,486,784.
		assertEquals(10 * 1024 * 1024 + 1024, progress.getMax()); // the intro is 1 KB, as bundled
		// The next screen starts only after the download ends, so reaching it means the progress
		// is full.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(progress.getMax(), progress.getProgress());
		assertEquals(1024, new File(MOVIE_DIR + "intro_0001.mp4.rox").length());
		// Entering the game registered a user and granted the starting 3000 gold and 10 cash.
		assertTrue(UserData.getUserIdx(context) > 0);
		assertEquals(3000, GoldData.getGold(context));
		assertEquals(10, CashData.getCash(context));
		// With the intro not yet seen, the game enters the intro screen.
		assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		LevelData.setIntro(context, 1); // as the intro's OK does
		// the Tutorial's copy of the bundled intro is not downloaded again
		Files.copy(context.getAssets().open("movie/intro_0001.mp4.rox"), Paths.get(MOVIE_DIR + "intro_0001.mp4.rox"), StandardCopyOption.REPLACE_EXISTING);
		PetActivity later = ready(launch(false));
		later.findViewById(R.id.btnStart).performClick();
		// Only the notice is confirmed; no download prompt follows because the file is already in
		// place.
		press(R.id.btnPositive);
		Intent next = shadowOf(later).getNextStartedActivity();
		// With the intro level set, Start goes to the dress-up screen with goStage true.
		assertEquals(DressUpActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("goStage", false));
	}

	@Test
	public void settingButtonOpensSettings()
	{
		PetActivity activity = ready(launch(false));
		activity.findViewById(R.id.btnSetting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backShowsLandingPopupWhoseCloseEndsTheApp()
	{
		PetActivity activity = ready(launch(false));
		// Back opens the landing popup instead of finishing the activity.
		activity.onBackPressed();
		Dialog landing = ShadowDialog.getLatestDialog();
		assertTrue(landing instanceof DialogLanding);
		assertFalse(activity.isFinishing());
		// The popup's close button is what ends the activity.
		landing.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rootedDeviceGetsToastAndScreenCloses() throws Exception
	{
		// Reflection reaches the private static path list; its entries are changed in place, so
		// every reader of the array sees the swap.
		Field field = RootingHelper.class.getDeclaredField("SU_PATHS");
		field.setAccessible(true);
		String[] paths = (String[]) field.get(null);
		String first = paths[0];
		paths[0] = temp.newFile("su").getPath(); // an su binary, where the host's system paths cannot be touched
		try
		{
			PetActivity activity = launch(false);
			// The check runs at launch: a toast with msg_45, and the activity finishes.
			assertEquals(context.getString(R.string.msg_45), ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
		finally
		{
			// Restored in finally, so the array holds its original entry again even when an
			// assertion fails.
			paths[0] = first;
		}
	}

	/**
	 * Launches the manifest's launcher (intro=false as the game's screens send it, null as the home screen does),
	 * draws its first frame and gives its window the focus, as the device does once it is shown.
	 */
	private PetActivity launch(Boolean intro)
	{
		// The launcher intent comes from the manifest and must resolve to PetActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(PetActivity.class.getName(), intent.getComponent().getClassName());
		// Without the extra the activity gets no intro value at all, as when started from the home
		// screen.
		if (intro != null)
			intent.putExtra("intro", intro);
		ActivityController<PetActivity> controller = Robolectric.buildActivity(PetActivity.class, intent).setup();
		// One frame is drawn before the focus change and one after it, for work the focus change
		// posts.
		frame();
		controller.windowFocusChanged(true);
		frame();
		return controller.get();
	}

	private static void frame()
	{
		// With frames paused, advancing the clock by one frame delay runs one frame along with any
		// messages that are due.
		ShadowLooper.shadowMainLooper().idleFor(ShadowChoreographer.getFrameDelay());
	}

	private PetActivity ready(PetActivity activity)
	{
		// Waits past the splash or loading until Start shows, for tests that need the title's
		// buttons.
		waitUntil(() -> activity.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);
		return activity;
	}
}
