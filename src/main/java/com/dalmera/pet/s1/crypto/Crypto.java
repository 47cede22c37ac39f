/*
 * Decodes a byte buffer as a chain of big-endian 32-bit words, each XORed with a key from a native
 * routine; each key depends on the previous decoded word, so decrypt walks the buffer in order
 * from the start.
 */
package com.dalmera.pet.s1.crypto;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Crypto
{
    static
    {
        // Loading in the class initializer ensures the native scramble is bound before decrypt
        // first calls it.
        System.loadLibrary("keysets");
    }

    // Each 32-bit word is XORed with a native key derived from its index and the previous plain word.
    public static byte[] decrypt(ByteBuffer enc)
    {
        int nEnc = enc.capacity();
        int nIntegers = nEnc >> 2;
        int xor = 0;
        
        ByteBuffer dec = ByteBuffer.allocate(nEnc);
        enc.position(0);
        for (int i = 0; i < nIntegers; i++)
        {
            // Seeds cycle from 0 to 15, so word 17 uses seed 1; the first word uses xor 0.
            int key = scramble(i & 0xf, xor);
            int dword = enc.getInt() ^ key;
            dec.putInt(dword);
            xor = dword;
        }
        while (nEnc != dec.capacity())
        {
            dec.put(enc.get());
        }
        dec.position(0);
        byte[] bytes = new byte[dec.remaining()];
        dec.get(bytes);
        
        return bytes;
    }

    public native static int scramble(int seed, int xor);
}
