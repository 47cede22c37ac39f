package com.ralbetor.ttp.core;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The library's query and preference cipher: AES with the key text (its first 16 bytes, zero padded),
 * written as URL-safe Base64 so it can be put in a query as it is. The same text and key give the same result.
 */
public final class CipherUtil {
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String encrypt(String key, String plain) {
		try {
			return Base64.encodeToString(cipher(key, Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")), FLAGS);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String key, String text) throws Exception {
		return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, FLAGS)), "UTF-8");
	}

	/** The request URL of the item an encrypted item token stands for. */
	public static String encryptItemQuery(String key, String token) {
		return "http://api.shop.example/Item/GetItemUrl.aspx?P=" + encrypt(key, "Url=" + token);
	}

	private static Cipher cipher(String key, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return cipher;
	}
}
