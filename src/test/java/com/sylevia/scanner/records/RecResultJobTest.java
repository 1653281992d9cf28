/*
 * Drives ActivityRecResult on a stored text record of type 107. The test covers copy, share
 * through a chooser, saving with and without a new name, recognizing again, and translating into
 * ActivityTransResult. Each step reads back from the record or from the started intent, so the
 * order matters: the re-recognized text written to the record is the src sent to translation.
 */
package com.sylevia.scanner.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.ocr.ActivityRecResult;
import com.sylevia.scanner.ocr.ActivityTransResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecResultJobTest {

    @Test
    public void textResult() {
        TestSupport.login("rec-result-job");
        long id = Rows.add(107, "rec", System.currentTimeMillis(), "OLD TEXT\n", "", "HELLO WORLD");
        ActivityRecResult activity = Robolectric.buildActivity(ActivityRecResult.class,
                new Intent().putExtra("id", id)).setup().get();
        EditText content = activity.findViewById(R.id.content);
        assertEquals("OLD TEXT\n", content.getText().toString());

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copy puts the current content text on the clipboard.
        assertEquals("OLD TEXT\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("OLD TEXT\n", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.result_save).performClick();
        // Confirming with the name field untouched keeps the stored name "rec".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("rec", Rows.db().queryAllRecordById(id).name);
        activity.findViewById(R.id.result_save).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edittext)).setText("新名字");
        name.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("新名字", Rows.db().queryAllRecordById(id).name);

        activity.findViewById(R.id.rec_again).performClick();
        // rec_again recognizes again asynchronously, replaces the content, and saves it to the
        // record, as the next assert shows.
        assertTrue(TestSupport.idleUntil(() -> content.getText().toString().startsWith("HELLO"), 30000));
        String text = content.getText().toString();
        assertEquals(text, Rows.db().queryAllRecordById(id).src_content);

        activity.findViewById(R.id.translate).performClick();
        Dialog lang = ShadowDialog.getLatestDialog();
        // Index 2 on both wheels selects the language that appears as "[jp] " in the translated
        // text.
        Rows.pick(lang, R.id.wheel_start, 2);
        Rows.pick(lang, R.id.wheel_end, 2);
        while (TestSupport.nextStarted() != null) ;
        // The loop above drains earlier starts, so awaitStarted returns the intent from this
        // confirmation.
        lang.findViewById(R.id.positiveButton).performClick();
        Intent next = TestSupport.awaitStarted(30000);
        assertEquals(ActivityTransResult.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("id", -1));
        assertEquals(text, next.getStringExtra("src"));
        // The regex matches the start of every line that has at least one character. So "HELLO\n"
        // becomes "[jp] HELLO\n", and empty lines get no prefix.
        assertEquals(text.replaceAll("(?m)^(?=.)", "[jp] "), next.getStringExtra("des"));
        ActivityTransResult trans = TestSupport.start(next);
        // The translation screen shows the des extra unchanged.
        assertEquals(next.getStringExtra("des"), ((EditText) trans.findViewById(R.id.content_trans)).getText().toString());
    }
}
