/*
 * Opens ActivityImageTransRecResult on a stored image translation record of type 200 and drives
 * its buttons. Rows.add inserts the record with its source text and translation, and the activity
 * reads it back through the "id" extra. The test then checks the clipboard, sharing, renaming and
 * re-translation in order, each against the record or the on-screen text.
 */
package com.sylevia.scanner.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.ocr.ActivityImageTransRecResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageTransRecResultJobTest {

    @Test
    public void imageTranslationRecord() {
        TestSupport.login("image-trans-job");
        long id = Rows.add(200, "image-trans", System.currentTimeMillis(), "BONJOUR\nSALUT\n", "HELLO\n", "BONJOUR");
        ActivityImageTransRecResult activity = Robolectric.buildActivity(ActivityImageTransRecResult.class,
                new Intent().putExtra("id", id)).setup().get();
        EditText content = activity.findViewById(R.id.content);
        EditText trans = activity.findViewById(R.id.content_trans);
        ImageView image = activity.findViewById(R.id.thumb_image);
        assertEquals("BONJOUR\nSALUT\n", content.getText().toString());
        assertEquals("HELLO\n", trans.getText().toString());
        // The thumbnail loads asynchronously, so the test waits up to 10000 ms for a drawable.
        assertTrue(TestSupport.idleUntil(() -> image.getDrawable() != null, 10000));

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // On this screen rec_again copies the source text, while copy copies the translation.
        activity.findViewById(R.id.rec_again).performClick();
        assertEquals("BONJOUR\nSALUT\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.copy).performClick();
        assertEquals("HELLO\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser; the inner send intent under EXTRA_INTENT carries a labelled
        // source block followed by a labelled translation block.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("原文：\nBONJOUR\nSALUT\n\n译文:\nHELLO\n", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.result_save).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edittext)).setText("图片翻译");
        // Confirming the typed name writes it into the stored record.
        name.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("图片翻译", Rows.db().queryAllRecordById(id).name);

        activity.findViewById(R.id.translate).performClick();
        Dialog lang = ShadowDialog.getLatestDialog();
        // Index 0 on both wheels makes the new translation prefix each source line with "[zh] ".
        Rows.pick(lang, R.id.wheel_start, 0);
        Rows.pick(lang, R.id.wheel_end, 0);
        lang.findViewById(R.id.positiveButton).performClick();
        // Translation runs asynchronously and replaces the whole translation field.
        assertTrue(TestSupport.idleUntil(() -> trans.getText().toString().equals("[zh] BONJOUR\n[zh] SALUT\n"), 30000));
    }
}
