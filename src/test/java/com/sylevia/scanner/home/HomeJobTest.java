/*
 * Checks from a signed-in home tab that tapping an entry opens the scan menu and that the chosen
 * option starts the right screen. Camera for 文字识别, with the menu titled after the entry; the
 * single-pick media picker for 植物识别; and the camera again for 名片识别.
 */
package com.sylevia.scanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.ui.MainActivity;
import com.wu.media.ui.MediaPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void homeListAndFreeUseGate() {
        MainActivity main = HomeSteps.main("home-job");

        HomeSteps.tap(main, "文字识别");
        Dialog menu = HomeSteps.menu(main, true);
        assertEquals("文字识别", ((TextView) menu.findViewById(R.id.tv_comment_num)).getText().toString());
        Intent camera = TestSupport.awaitStarted(5000);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Only the suffix is checked, so the folder of the output file can change without breaking
        // this test.
        assertTrue(camera.getStringExtra("outputFilePath").endsWith("pic"));

        HomeSteps.tap(main, "植物识别");
        HomeSteps.menu(main, false);
        Intent album = TestSupport.awaitStarted(5000);
        assertEquals(MediaPickerActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra(MediaPickerActivity.EXTRA_SINGLE_PICK, false));

        HomeSteps.tap(main, "名片识别");
        HomeSteps.menu(main, true);
        assertEquals(CameraActivity.class.getName(), TestSupport.awaitStarted(5000).getComponent().getClassName());
    }
}
