/*
 * Checks each row of the settings screen: push toggles and stores its flag, reset clears progress
 * and restarts from the title, help shows the how-to pictures and marks them seen, contact opens a
 * mail chooser, ranking appears only for a registered user, and the notice shows text fetched from
 * the server.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.PushEnableData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.s2.view.popup.RankingActivity;
import com.priterix.util.R;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends Day
{
	private SettingActivity setting()
	{
		return start(SettingActivity.class, screen(SettingActivity.class));
	}

	@Test
	public void theRowTogglesPushAndTurnsWhiteAgain()
	{
		SettingActivity setting = setting();
		View row = setting.findViewById(R.id.layoutPush);
		// A tap turns push on, and the row's background is opaque white again afterwards.
		tap(row);
		assertTrue(((ToggleButton) setting.findViewById(R.id.btnPush)).isChecked());
		assertTrue(PushEnableData.getPush(app));
		assertEquals(0xffffffff, ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
		tap(row);
		assertFalse(PushEnableData.getPush(app));
	}

	@Test
	public void resetStartsANewGameFromTheTitle()
	{
		LevelData.addExp(app, 300);
		SettingActivity setting = setting();
		tap(setting.findViewById(R.id.layoutReset));
		press(R.id.btnPositive);
		// The 300 experience goes back to 0 once the reset is confirmed.
		assertEquals(0, LevelData.getExp(app));
		assertTrue(setting.isFinishing());
		Intent title = next();
		assertEquals(PetActivity.class.getName(), title.getComponent().getClassName());
		// The default here is true, so passing means the intro extra is present and false.
		assertFalse(title.getBooleanExtra("intro", true));
	}

	@Test
	public void helpShowsItsElevenPicturesInOrder()
	{
		SettingActivity setting = setting();
		tap(setting.findViewById(R.id.layoutHelp));
		// The pictures sit two levels under the dialog's content view, in order howtoplay_1 to
		// howtoplay_11.
		ViewGroup pictures = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < 11; i++)
			assertEquals(setting.getResources().getIdentifier("howtoplay_" + (i + 1), "drawable", setting.getPackageName()),
					drawn((ImageView) pictures.getChildAt(i)));
		press(R.id.btnPositive);
		// Closing help stores the same stage mark the stage tests set to start without their help
		// dialog.
		assertTrue(HowToPlayData.getMsgIndex(app, "stage") >= 0);
	}

	@Test
	public void contactMailsTheUserNumber() throws Exception
	{
		UserData.setUserIdx(app, 42);
		tap(setting().findViewById(R.id.layoutConntect));
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the mail intent in its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getData().toString().startsWith("mailto:support@mail.example"));
		// The user number is inside the encoded mailto data, so it is decoded before matching.
		assertTrue(URLDecoder.decode(mail.getData().toString(), "UTF-8").contains("user no : 42"));
	}

	@Test
	public void rankingIsForRegisteredUsers()
	{
		// With no user number stored, the ranking row and its arrow are gone.
		SettingActivity guest = setting();
		assertEquals(View.GONE, guest.findViewById(R.id.layoutRanking).getVisibility());
		assertEquals(View.GONE, guest.findViewById(R.id.imgArrowRanking).getVisibility());

		UserData.setUserIdx(app, 42);
		SettingActivity user = setting();
		assertEquals(View.VISIBLE, user.findViewById(R.id.imgArrowRanking).getVisibility());
		tap(user.findViewById(R.id.layoutRanking));
		assertEquals(RankingActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void theNoticeComesFromTheServer()
	{
		tap(setting().findViewById(R.id.layoutNotice));
		TextView notice = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(0);
		assertTrue(notice.getText().toString().startsWith("Welcome back!"));
		assertEquals(0xff000000, notice.getCurrentTextColor()); // dark on the dialog's light background
	}
}
