/*
 * Byte-for-byte file copy in 8 KB chunks. try-with-resources closes both streams even when a read
 * or write fails.
 */
package com.sylevia.scanner.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTools {

    /**
     * Copies oldPath to newPath, replacing newPath. Failures are only printed.
     */
    public static void copyFile(String oldPath, String newPath) {
        // FileOutputStream creates or truncates newPath. If oldPath cannot be opened, newPath is
        // never opened.
        try (InputStream in = new FileInputStream(oldPath);
             OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, and a partial last chunk is written with its real
            // length.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
