/*
 * Holds one shared first-in, first-out queue of EffectObject items: push adds to the back and pop
 * takes from the front.
 */
package com.dalmera.pet.s2.data;

import com.dalmera.pet.s2.object.EffectObject;

import java.util.ArrayList;

public class EffectData {

	private final static EffectData instance = new EffectData(
			new SingletonEnforcer());
	private ArrayList<EffectObject> list;

	// -------------------------------------------------
	// 인스턴스 싱글톤
	// -------------------------------------------------
	public EffectData(SingletonEnforcer singletonEnforcer) {
		list = new ArrayList<EffectObject>();
	}

	public static EffectData getInstance() {
		return instance;
	}

	public EffectObject pop() {
		EffectObject rtn = null;
		// Returns null on an empty queue; otherwise it takes the oldest item, and remove(0) shifts
		// the rest down one place.
		if (list.size() != 0) {
			rtn = list.get(0);
			list.remove(0);
		}
		return rtn;
	}

	public void push(EffectObject item) {
		list.add(item);
	}

	public int size() {
		return list.size();
	}
}
