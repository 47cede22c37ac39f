/*
 * Checks two CommonUtil helpers: which text is accepted as safe, and how an amount is formatted in
 * won.
 */
package com.ralbetor.ttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetor.ttp.core.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules and formats the shop's forms and screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class TtpRulesTest
{
	@Test
	public void safeStringRejectsTheOrderDelimiters()
	{
		// Each of the five delimiter characters makes an otherwise plain string unsafe, while
		// commas, hyphens, spaces and parentheses pass; null is unsafe too.
		assertTrue(CommonUtil.isSafeString("Seoul, 12-3 (2F)"));
		for (String c : new String[] { "|", "^", "$", "*", "=" })
			assertFalse(c, CommonUtil.isSafeString("a" + c + "b"));
		assertFalse(CommonUtil.isSafeString(null));
	}

	@Test
	public void moneyIsShownInWonWithGrouping()
	{
		assertEquals("12,345 원", CommonUtil.formatWonString("12345"));
		// Both null and text that is not a number format as "0 원".
		assertEquals("0 원", CommonUtil.formatWonString(null));
		assertEquals("0 원", CommonUtil.formatWonString("a lot"));
		assertEquals("1,100 원", CommonUtil.formatWon(1100));
	}
}
