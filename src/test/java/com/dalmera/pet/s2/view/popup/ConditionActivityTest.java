/*
 * Fills the needs and stats, opens the condition popup, and checks its counters, bar widths and
 * store button.
 */
package com.dalmera.pet.s2.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.view.Day;
import com.dalmera.pet.s2.view.StoreActivity;
import com.priterix.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionActivityTest extends Day
{
	private String text(ConditionActivity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheFourNeedsAndTheStatsAndOpensTheStore()
	{
		ConditionData.appendTried(app, 30);
		ConditionData.appendHunger(app, 60);
		// appendDirtyMax adds 20 to the default maximum of 100, so dirty shows 0/120; boredom,
		// which is never set, reads 0.
		ConditionData.appendDirtyMax(app, 20);
		ConditionData.appendSmart(app, 1200);
		ConditionData.appendCute(app, 250);
		ConditionActivity screen = start(ConditionActivity.class, screen(ConditionActivity.class));

		assertEquals("30/100", text(screen, R.id.txtTried));
		assertEquals("60/100", text(screen, R.id.txtHunger));
		assertEquals("0/100", text(screen, R.id.txtBoring));
		assertEquals("0/120", text(screen, R.id.txtDirty));
		// Stats of 1000 or more are shown with grouping, so 1200 appears as "1,200".
		assertEquals("1,200", text(screen, R.id.txtSmart));
		assertEquals("250", text(screen, R.id.txtCute));
		int bar = screen.findViewById(R.id.imgTriedBg).getWidth();
		assertTrue(bar > 0);
		// A need's bar is scaled to its value over its maximum: hunger 60 of 100 on a bar 300
		// pixels wide gets 180.
		assertEquals(bar * 60 / 100, screen.findViewById(R.id.imgHunger).getLayoutParams().width);

		screen.findViewById(R.id.btnStore).performClick();
		Intent store = next();
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		// The store opens on its etc tab and the popup finishes.
		assertEquals(R.id.txtEtc, store.getIntExtra("tab", 0));
		assertTrue(screen.isFinishing());
	}
}
