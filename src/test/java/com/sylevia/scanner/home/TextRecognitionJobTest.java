/*
 * Runs text recognition from the camera: a two-line fake picture is queued, the home tile is
 * tapped, and the test follows the started ActivityRecResult intent. The intent's "id" extra names
 * the saved database row, which links the stored text, name and image file to what the result
 * screen shows.
 */
package com.sylevia.scanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.ocr.ActivityRecResult;
import com.sylevia.scanner.util.db.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TextRecognitionJobTest {

    @Test
    public void cameraTextToRecord() {
        MainActivity main = HomeSteps.main("text-job");
        TestSupport.cameraPicture("HELLO WORLD", "SCAN TEXT");
        HomeSteps.camera(main, "文字识别");

        Intent result = TestSupport.awaitStarted(30000);
        assertEquals(ActivityRecResult.class.getName(), result.getComponent().getClassName());
        // A missing extra falls back to -1, which matches no record.
        RecordBean record = LocalDatabase.getInstance(main, "audio").queryAllRecordById(result.getLongExtra("id", -1));
        assertEquals(107, record.type);
        assertTrue(record.name.startsWith("文字识别:"));
        // Each recognised line ends with a newline, so the two queued lines appear as "HELLO
        // WORLD\nSCAN TEXT\n"; contains allows other text around them.
        assertTrue(record.src_content, record.src_content.contains("HELLO WORLD\nSCAN TEXT\n"));
        assertTrue(new File(record.path).length() > 0);

        Activity screen = TestSupport.start(result);
        assertEquals(record.src_content, ((TextView) screen.findViewById(R.id.content)).getText().toString());
    }
}
