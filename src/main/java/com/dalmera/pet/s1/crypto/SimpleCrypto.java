/*
 * Turns a string into uppercase hex ciphertext and back with AES; both directions build their
 * cipher through cipher() from the same seed, so decrypt inverts encrypt only under the identical
 * seed.
 */
package com.dalmera.pet.s1.crypto;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES with a key made from the seed; no random IV, so the same text always gives the same hex string
public class SimpleCrypto
{
    public static String encrypt(String seed, String cleartext) throws Exception
    {
        // PKCS5 padding fills whole 16-byte blocks, so 3 bytes of text give 32 hex digits.
        return toHex(cipher(seed, Cipher.ENCRYPT_MODE).doFinal(cleartext.getBytes("UTF-8")));
    }

    public static String decrypt(String seed, String encrypted) throws Exception
    {
        return new String(cipher(seed, Cipher.DECRYPT_MODE).doFinal(toByte(encrypted)), "UTF-8");
    }

    private static Cipher cipher(String seed, int mode) throws Exception
    {
        // AES-128 key: the first 16 of SHA-256's 32 bytes.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    private static String toHex(byte[] buf)
    {
        StringBuilder result = new StringBuilder(2 * buf.length);
        // The mask prints a byte of -1 as FF.
        for (byte b : buf)
            result.append(String.format("%02X", b & 0xff));
        return result.toString();
    }

    private static byte[] toByte(String hex)
    {
        // An odd trailing digit is dropped.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++)
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return result;
    }
}
