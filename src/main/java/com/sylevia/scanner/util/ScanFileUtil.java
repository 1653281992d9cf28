package com.sylevia.scanner.util;

import android.content.Context;

import java.io.File;

public class ScanFileUtil {

    /**
     * A file with the given name in the app's own files directory. The file is not created here.
     */
    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
