package com.ralbetor.ttp.core;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 쿼리와 설정값의 암호화: 키 문자열의 앞 16바이트(모자라면 0)로 AES 를 하고,
 * 쿼리에 그대로 넣도록 URL-safe Base64 로 씁니다. 같은 값과 키는 같은 결과를 냅니다.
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

    /** 암호화된 상품 토큰이 가리키는 상품의 요청 URL 입니다. */
    public static String encryptItemQuery(String key, String token) {
        return "http://api.shop.example/Item/GetItemUrl.aspx?P=" + encrypt(key, "Url=" + token);
    }

    private static Cipher cipher(String key, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
        return cipher;
    }
}
