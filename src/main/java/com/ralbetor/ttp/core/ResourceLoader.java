package com.ralbetor.ttp.core;

/**
 * Finds the app's resource ids by name.
 */
public interface ResourceLoader {
	int getLayoutId(String name);

	int getId(String name);
}
