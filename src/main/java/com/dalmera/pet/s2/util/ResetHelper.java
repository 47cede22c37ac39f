/*
 * Resets the app's stored state by clearing the condition, level, sleep and event data in that
 * order.
 */
package com.dalmera.pet.s2.util;

import android.content.Context;

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.EventData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SleepData;

public class ResetHelper {

	/**
	 * 初始化
	 */
	public static void factoryReset(Context context) {
		ConditionData.clear(context);
		LevelData.clear(context);
		SleepData.clear(context);
		EventData.clear(context);
	}
}
