/*
 * Resolves layout and view resource ids from their string names.
 */
package com.ralbetor.ttp.core;

public interface ResourceLoader {
    int getLayoutId(String name);

    int getId(String name);
}
