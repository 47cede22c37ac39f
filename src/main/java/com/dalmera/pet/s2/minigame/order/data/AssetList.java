/*
 * Keeps the eight order-item drawables and a shared, static pick of three distinct items.
 * resetOrderItems fills the index list and the drawable list together, so position k in one always
 * matches position k in the other. Both lists start empty, and before the first reset the getters
 * return three nulls.
 */
package com.dalmera.pet.s2.minigame.order.data;

import com.dalmera.pet.s2.minigame.R;

import java.util.ArrayList;

public class AssetList
{
	public final static int ITEM_SIZE = 3;
	public final static int[] ITEM = {R.drawable.order_item_1,
	                                  R.drawable.order_item_2,
	                                  R.drawable.order_item_3,
	                                  R.drawable.order_item_4,
	                                  R.drawable.order_item_5,
	                                  R.drawable.order_item_6,
	                                  R.drawable.order_item_7,
	                                  R.drawable.order_item_8};

	private static ArrayList<Integer> orderItemImgs = new ArrayList<Integer>(ITEM_SIZE);

	private static ArrayList<Integer> orderItems = new ArrayList<Integer>(ITEM_SIZE);

	public static Integer[] getOrderItems()
	{
		return orderItems.toArray(new Integer[ITEM_SIZE]);
	}

	public static Integer[] getorderItemImgs()
	{
		return orderItemImgs.toArray(new Integer[ITEM_SIZE]);
	}

	public static void resetOrderItems()
	{
		orderItemImgs.clear();
		orderItems.clear();
		int i;
		// The loop redraws random indices until three different ones are held, so it can end only
		// because ITEM has at least ITEM_SIZE entries.
		while(orderItems.size() != ITEM_SIZE)
		{
			i = (int)(Math.random() * ITEM.length);
			// indexOf boxes i and compares by value, so an index already drawn is skipped and
			// drawn again.
			if(orderItems.indexOf(i) == -1)
			{
				orderItems.add(i);
				orderItemImgs.add(ITEM[i]);
			}
		}
	}
}
