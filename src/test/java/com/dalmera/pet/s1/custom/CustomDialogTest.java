/*
 * Builds a CustomDialog on a bare activity with a title, a message, a positive button with a
 * listener and a negative button without one, then shows it. The test checks both texts, the icon
 * drawn when none was set, which buttons are shown, that the listener gets BUTTON_POSITIVE, and
 * the window width once layout has run.
 */
package com.dalmera.pet.s1.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.pet.s1.crypto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest
{
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
	public void showsTitleMessageIconAndButtonsAndRunsTheListener()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener write the button code it receives; -1
		// means it was never called.
		final int[] clicked = { -1 };
		CustomDialog dialog = new CustomDialog.Builder(activity)
				.setTitle("Title")
				.setMessage("Message")
				.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface d, int which)
					{
						clicked[0] = which;
					}
				})
				.setNegativeButton(R.drawable.style_subpage_btn_no, null)
				.create();
		dialog.show();

		assertEquals("Title", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Message", ((CTextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
		assertEquals(R.drawable.alert_icon_basic,
				Shadows.shadowOf(((ImageView) dialog.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnNegative).getVisibility());
		// No neutral button was set, and the dialog hides its slot instead of showing an empty
		// button.
		assertEquals(View.GONE, dialog.findViewById(R.id.btnNeutral).getVisibility());
		assertTrue(((ImageButton) dialog.findViewById(R.id.btnPositive)).performClick());
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
		// the screen's width less its margins, so a one-line message is not broken
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Idling first lets the pending layout pass run, so the decor view has a width; the
		// expected width is 95% of the display width in whole pixels, for example 320 * 95 / 100 =
		// 304.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 95 / 100, dialog.getWindow().getDecorView().getWidth());
	}
}
