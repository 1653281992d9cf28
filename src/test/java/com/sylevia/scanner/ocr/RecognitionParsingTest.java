package com.sylevia.scanner.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylevia.scanner.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Recognition answers without the fields the result screens need: no record, "暂无结果" / "暂未识别". */
@RunWith(RobolectricTestRunner.class)
public class RecognitionParsingTest {

    private static void noResult(HomeScan home, String item, String... lines) {
        TestSupport.cameraPicture(lines);
        ShadowToast.reset();
        home.camera(item);
        assertTrue(item, TestSupport.idleUntil(() -> "暂无结果".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertNull(item, TestSupport.nextStarted());
    }

    @Test
    public void missingFieldsGiveNoResult() {
        HomeScan home = HomeScan.open("empty");
        noResult(home, "银行卡", "HELLO");
        noResult(home, "车牌识别", "HELLO");
        noResult(home, "营业执照");
        noResult(home, "手写字体");
        noResult(home, "名片识别");
        home.close();
    }

    @Test
    public void objectAnswerWithoutResultIsNotRecognized() throws Exception {
        HomeScan home = HomeScan.open("noobj");
        Files.write(new File(System.getProperty("scan.camera_source")).toPath(), "not a picture".getBytes());
        home.camera("全能识别");
        Intent next = TestSupport.awaitStarted(30000);
        assertEquals(ActivityObjectResult.class.getName(), next.getComponent().getClassName());
        ActivityObjectResult result = TestSupport.start(next);
        assertEquals("暂未识别", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        home.close();
    }
}
