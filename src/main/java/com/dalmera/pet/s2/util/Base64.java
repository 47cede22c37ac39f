/*
 * Turns a byte array into Base64 text through the platform encoder.
 */
package com.dalmera.pet.s2.util;

public class Base64 {
	// 不換行, 保留結尾的 =
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
