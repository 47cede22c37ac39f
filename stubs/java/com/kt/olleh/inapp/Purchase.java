package com.kt.olleh.inapp;

/** Stand-in for the KT olleh in-app billing SDK's purchase state (only the dialog mode its dialogs reset). */
public class Purchase {
	public static int Dialog_Mode = -1;
}
