/*
 * Hashes a file's bytes with MD5 and returns the hex digest.
 */
package com.wu.base.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of the file at path, 32 lower-case hex digits.
     */
    public static String getMD5(String path) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks so the whole file is never held in memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        // Signum 1 keeps the number positive, and %032x restores the leading zeros the number
        // drops.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
