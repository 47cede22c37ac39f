/*
 * Checks that DressData reads back the one-piece number before anything is saved, that saving the
 * nurse name makes it read the nurse number, and that the entry is kept in the dressDataTitle
 * preferences under the SimpleCrypto form of the key code.
 */
package com.dalmera.pet.s1.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalmera.pet.s2.data.DressData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleCryptoTest
{
	@Test
	public void theDressIsSavedUnderEncryptedKeys() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(DressData.CODE_ONEPIECE_NO, DressData.getDressNo(context));

		DressData.setDressName(context, DressData.CODE_NURSE_NAME);
		assertEquals(DressData.CODE_NURSE_NO, DressData.getDressNo(context));
		assertTrue(context.getSharedPreferences("dressDataTitle", Context.MODE_PRIVATE)
				.contains(SimpleCrypto.encrypt("SECRET_KEY_HERE!", "code")));
	}
}
