/*
 * Checks object classification for each home item. classify writes a solid 200x200 bitmap to the
 * file named by the scan.camera_source system property, where the fake camera reads its picture,
 * then taps the item. It checks that the saved record has the item's type and that the result
 * screen shows the expected label. The types are 601 for animal, 602 for plant, 603 for car and
 * 600 for the general item.
 */
package com.sylevia.scanner.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.home.HomeSteps;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.util.db.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Animal / plant / car / general -> camera -> AipImageClassify -> record -> ActivityObjectResult. */
@RunWith(RobolectricTestRunner.class)
public class ObjectRecognitionJobTest {

    private static void classify(MainActivity main, String item, int color, String expected, int type) {
        Bitmap block = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        block.eraseColor(color);
        TestSupport.write(new File(System.getProperty("scan.camera_source")), block);
        HomeSteps.camera(main, item);
        Intent next = TestSupport.awaitStarted(30000);
        assertEquals(ActivityObjectResult.class.getName(), next.getComponent().getClassName());
        // The started intent carries the new record's id. Reading that record back from the
        // "audio" database checks the type stored for this item.
        assertEquals(type, LocalDatabase.getInstance(main, "audio").queryAllRecordById(next.getLongExtra("id", -1)).type);
        ActivityObjectResult result = TestSupport.start(next);
        // Gives the result screen 200 ms to fill in before searching its view tree for the label.
        TestSupport.idle(200);
        assertNotNull(expected, HomeSteps.find(result.getWindow().getDecorView(), expected));
    }

    @Test
    public void objectRecognition() {
        MainActivity main = HomeSteps.main("obj");
        classify(main, "动物识别", Color.RED, "红色动物", 601);
        classify(main, "植物识别", Color.GREEN, "绿色植物", 602);
        classify(main, "汽车识别", Color.BLUE, "蓝色汽车", 603);
        // The general item runs from a freshly opened main activity with its own code.
        main = HomeSteps.main("obj2");
        classify(main, "全能识别", Color.YELLOW, "黄色物体", 600);
    }
}
