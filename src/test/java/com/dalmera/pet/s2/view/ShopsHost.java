package com.dalmera.pet.s2.view;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.priterix.util.R;

import java.util.concurrent.Callable;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Host for the shop and gallery screens' tests: reads and answers the game's dialogs, waits for its tasks. */
public abstract class ShopsHost extends Host
{
	static void idle()
	{
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dialog()
	{
		idle();
		return ShadowDialog.getLatestDialog();
	}

	static String message()
	{
		return ((TextView) dialog().findViewById(R.id.txtMessage)).getText().toString();
	}

	/** Clicks a button of the latest CustomDialog (R.id.btnPositive, btnNegative, btnNeutral). */
	static void click(int button)
	{
		dialog().findViewById(button).performClick();
		idle();
	}

	/** Runs the main looper until the background tasks (downloads, server calls) have brought about the condition. */
	static void waitFor(Callable<Boolean> done) throws Exception
	{
		for (int i = 0; i < 600 && !done.call(); i++)
		{
			Thread.sleep(50);
			idle();
		}
		if (!done.call())
			throw new AssertionError("timed out");
	}
}
