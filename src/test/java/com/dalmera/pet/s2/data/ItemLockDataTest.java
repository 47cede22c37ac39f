package com.dalmera.pet.s2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemLockDataTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void boughtKeysAreOwnedOthersNot()
	{
		// the pet wears the onepiece from the start
		assertTrue(ItemLockData.getDressIndex(context, DressData.CODE_ONEPIECE_NAME) >= 0);
		assertEquals(-1, ItemLockData.getDressIndex(context, DressData.CODE_NURSE_NAME));

		// "buy all" hands the keys run together
		ItemLockData.appendDress(context, DressData.CODE_TEACHER_NAME + DressData.CODE_NURSE_NAME);
		assertTrue(ItemLockData.getDressIndex(context, DressData.CODE_NURSE_NAME) >= 0);
		assertTrue(ItemLockData.getDressIndex(context, DressData.CODE_TEACHER_NAME) >= 0);
		assertEquals(-1, ItemLockData.getDressIndex(context, DressData.CODE_BIKINI_NAME));

		ItemLockData.appendPresent(context, "m_present_0001");
		assertTrue(ItemLockData.getPresentIndex(context, "m_present_0001") >= 0);
		assertEquals(-1, ItemLockData.getPresentIndex(context, "m_present_0002"));
		assertEquals(-1, ItemLockData.getEndingIndex(context, "m_present_0001"));
	}
}
