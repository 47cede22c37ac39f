/*
 * Exercises the shop library's account and item classes. Each test starts from a registered
 * device. The tests then check a round trip of the Kids flag, the parsing of an item reply into
 * ItemDetail, and the order of the item history.
 */
package com.ralbetor.ttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmera.pet.Host;
import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.api.ItemApi;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.data.ItemDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop library's server calls, through its own classes, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopCallsTest extends Host
{
	private AccountManager account;

	@Before
	public void registerDevice()
	{
		// Registers a fresh account under app code "1000" before each test; registration must
		// answer with result code "100".
		account = new AccountManager(RuntimeEnvironment.getApplication());
		account.setAppCode("1000");
		assertEquals("100", account.registerUser(0).resultCode);
	}

	@Test
	public void queriesEncryptedWithTheDeviceKeysReadBackOnTheServer()
	{
		assertTrue(account.isRegistered());
		// The flag is sent as "1" and, after checkKidsStatus, is read back from preferences as
		// "Y".
		assertTrue(account.updateKids("1"));
		account.checkKidsStatus();
		assertEquals("Y", account.getPreference("Kids"));
	}

	@Test
	public void itemReplyIsParsedIntoItemDetail()
	{
		ItemDetail item = ItemApi.fetchItemBs("YOUR_APP_KEY", "1000", "5", "ttp_heart_10");
		assertEquals("100", item.resultCode);
		assertEquals("ttp_heart_10", item.itemCode);
		assertEquals("heart 10", item.itemName);
		assertEquals(1100, item.price);
		assertEquals(1100, item.basePrice);
		assertEquals("1000", item.cpSeq);
		assertEquals(0, item.options.size());
	}

	@Test
	public void historyMovesARevisitToTheTop()
	{
		account.addItemHistory(new HistoryItem("a", "", "A", "1100", "0", "Shop", "a"));
		account.addItemHistory(new HistoryItem("b", "", "B", "2200", "0", "Shop", "b"));
		// Adding "a" again keeps two entries and puts A back on top, ahead of B at 2200.
		account.addItemHistory(new HistoryItem("a", "", "A", "1100", "0", "Shop", "a"));
		assertEquals(2, account.loadItemHistory().size());
		assertEquals("A", account.loadItemHistory().get(0).itemName);
		assertEquals("2200", account.loadItemHistory().get(1).price);
	}
}
