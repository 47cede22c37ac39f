/*
 * Drives the chosen activity through about ten seconds of real and looper time with the
 * choreographer paused. It then walks the decor view tree, and the latest dialog's if it is still
 * showing, printing buttons and non-empty texts. Last, it lays the root out at exactly 360x640 and
 * renders it into a PNG named after the activity class.
 */
package com.dalmera.pet.s2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmera.pet.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example: does the host's part (stand-in servers, media), launches the launcher activity
 * (or -Dactivity=<class>, with -Dvalue=<product id> as the PARAM_VALUE extra the game hands a billing screen), lets its looper run, prints what the screen shows and saves a screenshot
 * to target/screens/. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Host
{
	@Test
	public void start() throws Exception
	{
		String name = System.getProperty("activity", "com.dalmera.pet.s2.main.eng.PetActivity");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		ShadowChoreographer.setPaused(true); // frames come as the clock advances, so an endless animation ends no idle
		Intent intent = new Intent();
		// The extra is added only when -Dvalue is given; otherwise a screen reading PARAM_VALUE
		// gets null from getStringExtra.
		if (System.getProperty("value") != null)
			intent.putExtra("PARAM_VALUE", System.getProperty("value"));
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Fifty rounds of 200 ms sleep plus 200 ms of looper time give background threads and the
		// main clock about 10 s each before the screen is read.
		for (int i = 0; i < 50; i++)
		{
			Thread.sleep(200);
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + name);
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
		}
		// Measuring and laying out at exactly 360x640 fixes the screenshot size, so the bitmap and
		// the view bounds match.
		root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, type.getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getPath());
	}

	/**
	 * Prints the tree depth-first; an invisible or gone view is skipped together with its whole
	 * subtree.
	 */
	private static void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Views without an id print an empty id instead of asking the resources for a name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// Button is a TextView, so its label follows the tag; an ImageButton prints the tag alone.
		if (view instanceof Button || view instanceof ImageButton)
			System.out.println("  [button " + id + (view.isEnabled() ? "" : ", disabled") + "]"
					+ (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
