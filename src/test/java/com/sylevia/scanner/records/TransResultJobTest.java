/*
 * Drives the translation result screen under Robolectric. It stores a record row, opens
 * ActivityTransResult for it with source text in the intent, picks two languages from the screen's
 * popup menus, presses translate and waits for the translated text. The same run checks that copy
 * puts that text on the clipboard and that share sends the source and the translation together.
 * Last, a screen opened with only a stored record's id must show that record's saved translation.
 */
package com.sylevia.scanner.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.ocr.ActivityTransResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class TransResultJobTest {

    @Test
    public void translationScreen() {
        TestSupport.waitForServer();
        // The row's source_content has one line but the intent's src has two, and the expected
        // translation covers both, so the translated text comes from the src extra rather than
        // from the stored row.
        long id = Rows.add(107, "trans-screen", System.currentTimeMillis(), "GOOD MORNING\n", "");
        Intent intent = new Intent(TestSupport.app(), ActivityTransResult.class).putExtra("id", id)
                .putExtra("src", "GOOD MORNING\nGOOD NIGHT\n").putExtra("des", "");
        ActivityTransResult activity = Robolectric.buildActivity(ActivityTransResult.class, intent).setup().get();
        EditText trans = activity.findViewById(R.id.content_trans);
        pick(activity, R.id.drop_down_button1, 2);
        pick(activity, R.id.drop_down_button2, 4);
        activity.findViewById(R.id.translate).performClick();
        String expected = "[fra] GOOD MORNING\n[fra] GOOD NIGHT\n";
        // idleUntil must see the field equal both lines, each prefixed "[fra] ", within 30000, or
        // the assertion fails.
        assertTrue(TestSupport.idleUntil(() -> trans.getText().toString().equals(expected), 30000));

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.share).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, so the ACTION_SEND intent
        // and its text are read from that extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The full-width colon after 原文 and the ASCII colon after 译文 must both match exactly.
        assertEquals("原文：GOOD MORNING\nGOOD NIGHT\n\n译文:" + expected, send.getStringExtra(Intent.EXTRA_TEXT));

        // opened for a stored record alone, it shows that record's translation
        long stored = Rows.add(107, "trans-stored", System.currentTimeMillis(), "HELLO\n", "[eng] HELLO\n");
        ActivityTransResult reopened = Robolectric.buildActivity(ActivityTransResult.class,
                new Intent(TestSupport.app(), ActivityTransResult.class).putExtra("id", stored)).setup().get();
        assertEquals("[eng] HELLO\n", ((EditText) reopened.findViewById(R.id.content_trans)).getText().toString());
    }

    /**
     * Rather than tapping a menu row, this presses the button, takes the PopupMenu created last
     * from ShadowPopupMenu, and calls its item listener with the item at the zero-based index.
     */
    private static void pick(ActivityTransResult activity, int view, int item) {
        activity.findViewById(view).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }
}
