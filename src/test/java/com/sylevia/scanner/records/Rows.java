package com.sylevia.scanner.records;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.util.db.LocalDatabase;

import java.io.File;

/** Saves record rows as the recognition flows do, each with a picture drawn here. */
final class Rows {

    private Rows() {
    }

    static LocalDatabase db() {
        return LocalDatabase.getInstance(TestSupport.app(), "audio");
    }

    static long add(int type, String name, long time, String src, String trans, String... picture) {
        ContentValues cv = new ContentValues();
        cv.put("imagepath", TestSupport.picture(new File(TestSupport.app().getFilesDir(), name + ".png"), picture).getPath());
        cv.put("name", name);
        cv.put("type", type);
        cv.put("lastModifyTime", time);
        cv.put("source_content", src);
        cv.put("trans_content", trans);
        return db().insertaData(cv, "record");
    }

    /** Taps row i of a wheel in the language dialog. */
    static void pick(Dialog dialog, int wheel, int i) {
        View column = ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0);
        ((ViewGroup) column).getChildAt(i).performClick();
    }
}
