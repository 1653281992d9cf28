/*
 * Checks what happens when a recognizer's answer lacks what the result screens need. For the card
 * items, noResult expects the toast "暂无结果" and no started activity. For the general object item,
 * fed bytes that are not an image, ActivityObjectResult still opens, but it toasts "暂未识别" and
 * finishes at once.
 */
package com.sylevia.scanner.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.home.HomeSteps;
import com.sylevia.scanner.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Recognition answers without the fields the result screens need: no record, "暂无结果" / "暂未识别". */
@RunWith(RobolectricTestRunner.class)
public class RecognitionParsingTest {

    /**
     * Resets the recorded toasts first, so an earlier item's toast cannot satisfy the wait. A null
     * from nextStarted confirms that no result screen opened.
     */
    private static void noResult(MainActivity main, String item, String... lines) {
        TestSupport.cameraPicture(lines);
        ShadowToast.reset();
        HomeSteps.camera(main, item);
        assertTrue(item, TestSupport.idleUntil(() -> "暂无结果".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertNull(item, TestSupport.nextStarted());
    }

    @Test
    public void missingFieldsGiveNoResult() {
        MainActivity main = HomeSteps.main("empty");
        // A single line "HELLO" holds no card number or plate. The three calls below pass no lines
        // at all.
        noResult(main, "银行卡", "HELLO");
        noResult(main, "车牌识别", "HELLO");
        noResult(main, "营业执照");
        noResult(main, "手写字体");
        noResult(main, "名片识别");
    }

    @Test
    public void objectAnswerWithoutResultIsNotRecognized() throws Exception {
        MainActivity main = HomeSteps.main("noobj");
        // Writes plain text bytes to the file the fake camera reads, so the picture cannot be
        // decoded as an image.
        Files.write(new File(System.getProperty("scan.camera_source")).toPath(), "not a picture".getBytes());
        HomeSteps.camera(main, "全能识别");
        Intent next = TestSupport.awaitStarted(30000);
        assertEquals(ActivityObjectResult.class.getName(), next.getComponent().getClassName());
        ActivityObjectResult result = TestSupport.start(next);
        // The toast is already shown once start returns, and the screen is finishing.
        assertEquals("暂未识别", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }
}
