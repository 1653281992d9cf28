/*
 * Runs each card recognizer end to end. The fake camera returns a picture of the given text lines,
 * the home item is tapped, and the text in ActivityRecResult's content field is compared with the
 * layout each recognizer produces. recognize does the shared path, and each test passes its own
 * code to HomeSteps.main.
 */
package com.sylevia.scanner.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.home.HomeSteps;
import com.sylevia.scanner.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10-14: home item -> camera -> RecognizeService -> record -> ActivityRecResult. */
@RunWith(RobolectricTestRunner.class)
public class CardRecognitionJobTest {

    /**
     * Sets the camera picture before opening main, so the capture made by HomeSteps.camera
     * contains these lines. It then waits up to 30000 ms for ActivityRecResult and returns the
     * content text.
     */
    private static String recognize(String code, String item, String... lines) {
        TestSupport.cameraPicture(lines);
        MainActivity main = HomeSteps.main(code);
        HomeSteps.camera(main, item);
        Intent next = TestSupport.awaitStarted(30000);
        assertEquals(ActivityRecResult.class.getName(), next.getComponent().getClassName());
        ActivityRecResult result = TestSupport.start(next);
        return ((EditText) result.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void handwriting() {
        String text = recognize("hw", "手写字体", "HELLO WORLD");
        assertTrue(text, text.contains("HELLO WORLD\n"));
    }

    @Test
    public void businessCard() {
        String text = recognize("card", "名片识别", "Tom Lee", "tom@example.com");
        // Each business card field comes out on its own bracketed line, with the name first.
        assertTrue(text, text.startsWith("[Tom Lee]\n") && text.contains("[tom@example.com]"));
    }

    @Test
    public void bankCard() {
        String text = recognize("bank", "银行卡", "6222021234567890", "CHINA BANK");
        // Bank card output is checked exactly: a labelled card number line and a labelled issuing
        // bank line, each ending in a newline.
        assertEquals("卡号：6222021234567890\n发卡行：CHINA BANK\n", text);
    }

    @Test
    public void businessLicence() {
        String text = recognize("lic", "营业执照", "ACME TRADING");
        // A licence with no legal person line shows "无" in that field.
        assertTrue(text, text.startsWith("单位名称: ACME TRADING\n法人:无\n"));
    }

    @Test
    public void licencePlate() {
        String text = recognize("plate", "车牌识别", "AB12345");
        // The plate number is followed by the colour "white", each on its own line.
        assertEquals("AB12345\nwhite\n", text);
    }
}
