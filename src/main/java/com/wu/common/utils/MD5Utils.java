/*
 * Turns a string into the hex form of its MD5 digest.
 */
package com.wu.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes of text, 32 lower-case hex digits.
     */
    public static String encrypt(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // BigInteger with signum 1 reads the 16 digest bytes as unsigned, and %032x pads with
            // leading zeros, so a digest starting with byte 0x0f still gives 32 digits. A null
            // text throws NullPointerException at getBytes.
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
