/*
 * Fills tried to a quarter and dirty to three quarters of their maxima, expects getTopHealth to
 * return the fuller need with its percentage, and expects resetFourCondition to bring both back to
 * zero.
 */
package com.dalmera.pet.s2.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalmera.pet.s2.object.HealthObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConditionDataTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theTopHealthIsTheNeedNearestItsMaxAndRevivalClearsTheNeeds()
	{
		ConditionData.appendTried(context, ConditionData.getTriedMax(context) / 4);
		ConditionData.appendDirty(context, ConditionData.getDirtyMax(context) * 3 / 4);
		// Dirty at 75% outranks tried at 25%, so the top entry is category 4 with value 75.
		HealthObject health = ConditionData.getTopHealth(context);
		assertEquals(4, health.category);
		assertEquals(75, health.value);

		ConditionData.resetFourCondition(context);
		assertEquals(0, ConditionData.getTried(context));
		assertEquals(0, ConditionData.getDirty(context));
	}
}
