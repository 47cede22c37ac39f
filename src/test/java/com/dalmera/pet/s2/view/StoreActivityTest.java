/*
 * Opens the store screen on a chosen tab and buys items by title. It checks the tab contents, the
 * refusal when hearts run short, and the hand-off of a real-money item to billing. It also checks
 * the caps on the four need-maximum items and the one-time etc items. Purchases go through the
 * list's item click and the confirmation dialog's positive button. Each check then reads back the
 * message shown and the stored cash, gold and condition data.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.object.StoreObject;
import com.dalmera.pet.stub.GameServer;
import com.priterix.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest extends Host
{
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Passes the tab's view id as the "tab" extra and runs the activity through its full start-up
	 * before returning it.
	 */
	private Activity open(int tab)
	{
		Intent intent = new Intent(app, StoreActivity.class);
		intent.putExtra("tab", tab);
		return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
	}

	private static ListView list(Activity store)
	{
		return (ListView) store.findViewById(R.id.list);
	}

	/** Taps the item with this title, answers the purchase question Yes and returns the answer's message. */
	private static String buy(Activity store, String title)
	{
		ListView list = list(store);
		// Clicks every row whose title matches, then answers the question that the click opened.
		for (int i = 0; i < list.getCount(); i++)
			if (((StoreObject) list.getItemAtPosition(i)).title.equals(title))
				list.performItemClick(null, i, i);
		press(R.id.btnPositive);
		return dialogText(R.id.txtMessage);
	}

	@Test
	public void theFourTabsListTheirItems()
	{
		Activity store = open(R.id.txtAll);
		// The All tab's 16 rows are the 4 gold, 4 cash and 8 etc rows that the tabs below show.
		assertEquals(16, list(store).getCount());
		store.findViewById(R.id.txtGold).performClick();
		// The first gold-tab row carries currency_kind 4 and the first cash-tab row carries 3,
		// which tells the two sets apart.
		assertEquals(4, ((StoreObject) list(store).getItemAtPosition(0)).currency_kind);
		assertEquals(4, list(store).getCount());
		store.findViewById(R.id.txtCash).performClick();
		assertEquals(3, ((StoreObject) list(store).getItemAtPosition(0)).currency_kind);
		assertEquals(4, list(store).getCount());
		store.findViewById(R.id.txtEtc).performClick();
		assertEquals(8, list(store).getCount());
	}

	@Test
	public void aHeartItemIsRefusedWithoutEnoughHearts()
	{
		CashData.appendCash(app, 20);
		Activity store = open(R.id.txtEtc);
		// With only 20 hearts, the refusal comes straight from the click, with no question to
		// answer first, and the hearts stay at 20.
		list(store).performItemClick(null, 6, 6);
		assertEquals(app.getString(R.string.cash) + app.getString(R.string.buy_msg_fin_f), dialogText(R.id.txtMessage));
		assertEquals(10, GoldData.getSec(app));
		assertEquals(20, CashData.getCash(app));
	}

	@Test
	public void aRealMoneyItemReachesBillingAndIsNotAvailable() throws Exception
	{
		buy(open(R.id.txtGold), "10,000 Gold");
		assertEquals(app.getString(R.string.inapp_no_service), ShadowToast.getTextOfLatestToast());
		// waitUntil polls until the server has recorded invoice_pre.php; the gold balance stays 0
		// because billing reports no service and nothing is bought.
		waitUntil(() -> GameServer.calls().contains("invoice_pre.php"));
		assertEquals(0, GoldData.getGold(app));
	}

	@Test
	public void conditionItemsRaiseTheirMaxUntil300AndProteinResetsTheNeeds()
	{
		CashData.appendCash(app, 1000);
		Activity store = open(R.id.txtEtc);
		// Each need maximum starts at 100 and an item raises it to 120; the four buys take 40
		// hearts together, from 1000 down to 960.
		assertEquals(app.getString(R.string.msg_25) + 120, buy(store, "Energy Drink"));
		assertEquals(app.getString(R.string.msg_23) + 120, buy(store, "Big Lunchbox"));
		assertEquals(app.getString(R.string.msg_19) + 120, buy(store, "Game Console"));
		assertEquals(app.getString(R.string.msg_21) + 120, buy(store, "Vitamins"));
		assertEquals(960, CashData.getCash(app));

		// Adding 180 brings each maximum to 300, the cap. Every item below is then refused with
		// its own message and takes no hearts.
		ConditionData.appendTriedMax(app, 180);
		ConditionData.appendHungerMax(app, 180);
		ConditionData.appendBoringMax(app, 180);
		ConditionData.appendDirtyMax(app, 180);
		assertEquals(app.getString(R.string.msg_24), buy(store, "Energy Drink"));
		assertEquals(app.getString(R.string.msg_22), buy(store, "Big Lunchbox"));
		assertEquals(app.getString(R.string.msg_18), buy(store, "Game Console"));
		assertEquals(app.getString(R.string.msg_20), buy(store, "Vitamins"));
		assertEquals(300, ConditionData.getTriedMax(app));
		assertEquals(960, CashData.getCash(app));

		ConditionData.appendHunger(app, 50);
		ConditionData.appendDirty(app, 30);
		// Protein costs 20 hearts, from 960 to 940, and sets hunger 50 and dirty 30 back to 0.
		assertEquals(app.getString(R.string.msg_26), buy(store, "Protein"));
		assertEquals(0, ConditionData.getHunger(app));
		assertEquals(0, ConditionData.getDirty(app));
		assertEquals(940, CashData.getCash(app));
	}

	@Test
	public void etcItemsApplyOnceAndAreThenRefusedAsOwned()
	{
		CashData.appendCash(app, 1000);
		Activity store = open(R.id.txtEtc);
		assertEquals(app.getString(R.string.msg_49), buy(store, "Magnifier"));
		assertTrue(ItemLockData.getGlass(app));
		assertEquals(app.getString(R.string.msg_30), buy(store, "Golden Egg"));
		assertEquals(20, GoldData.getValue(app));
		assertEquals(app.getString(R.string.msg_29), buy(store, "Golden Hand"));
		// The three etc items cost 130 hearts together, from 1000 down to 870.
		assertEquals(870, CashData.getCash(app));

		// Bought a second time, each item is refused with msg_27 and the hearts stay at 870.
		assertEquals(app.getString(R.string.msg_27), buy(store, "Magnifier"));
		assertEquals(app.getString(R.string.msg_27), buy(store, "Golden Egg"));
		assertEquals(app.getString(R.string.msg_27), buy(store, "Golden Hand"));
		assertEquals(870, CashData.getCash(app));
	}
}
