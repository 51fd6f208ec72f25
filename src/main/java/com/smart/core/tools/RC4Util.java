/*
 * Decrypts RC4 ciphertext given as hex. The hex is turned into bytes, the key schedule fills the
 * 256-entry state, and each byte is XORed with the next keystream byte. The result is read as
 * UTF-8.
 */
package com.smart.core.tools;

import java.nio.charset.StandardCharsets;

/**
 * RC4解密
 */
public class RC4Util {

    /**
     * @param data 密文的小写十六进制
     * @param key  密钥
     * @return UTF-8明文
     */
    public static String decryRC4(String data, String key) {
        // Two hex digits make one byte, so "0aff" gives two bytes; a trailing odd digit is
        // ignored.
        byte[] in = new byte[data.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // Key schedule: each state entry is swapped with one chosen by the running sum of state
        // and key bytes, reusing the key cyclically.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        // Output stage: i steps by one, j follows the state, the pair is swapped, and the byte at
        // s[i] + s[j] masks the ciphertext byte in place.
        for (int n = 0, i = 0, j = 0; n < in.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            in[n] ^= s[(s[i] + s[j]) & 0xff];
        }
        return new String(in, StandardCharsets.UTF_8);
    }
}
