/*
 * Drives the ID-card job end to end under Robolectric. It goes from the home tile through the
 * warning dialog into ActivityIDCardWarn, takes a front and a back capture, runs recognition,
 * edits a watermark, saves a record and a file, renames the record, and checks that the watermark
 * settings come back in a fresh activity and in the application singleton. Each fake camera
 * picture must be queued with TestSupport.cameraPicture before the click that opens the camera,
 * because HomeSteps.answer returns the next queued picture to the started intent.
 */
package com.sylevia.scanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.application.ScanFileApplication;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.ocr.ActivityIDCardWarn;
import com.sylevia.scanner.ocr.IDCardWarnDialog;
import com.sylevia.scanner.util.db.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IdCardJobTest {

    @Test
    public void idCardCaptureWatermarkSave() {
        MainActivity main = HomeSteps.main("idcard-job");
        HomeSteps.tap(main, "身份证");
        // idleUntil runs the looper until the latest dialog is the warning dialog or 30 s pass,
        // since the tile may show it only after asynchronous work.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof IDCardWarnDialog, 30000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_idcard_warn_ok).performClick();
        // The dialog's OK button starts the card screen; awaitStarted returns that intent and
        // start builds the activity from it.
        Activity card = TestSupport.start(TestSupport.awaitStarted(5000));
        assertEquals(ActivityIDCardWarn.class, card.getClass());

        TestSupport.cameraPicture("Name ZHANGSAN", "110101199003071234");
        card.findViewById(R.id.frontside).performClick();
        HomeSteps.answer(card, TestSupport.awaitStarted(5000));
        TestSupport.cameraPicture("Authority CITY POLICE", "Valid 2015.01.01-2035.01.01");
        card.findViewById(R.id.backside).performClick();
        HomeSteps.answer(card, TestSupport.awaitStarted(5000));
        // rec_again starts recognition of both sides; the wait ends once the back-side label
        // appears in the front info text, which the name check below then also relies on.
        card.findViewById(R.id.rec_again).performClick();
        TextView info = card.findViewById(R.id.info_front);
        assertTrue(TestSupport.idleUntil(() -> info.getText().toString().contains("签发地："), 60000));
        assertTrue(info.getText().toString(), info.getText().toString().contains("姓名：ZHANGSAN"));

        card.findViewById(R.id.watermark).performClick();
        // Entering watermark mode hides the regular button bar.
        assertEquals(View.GONE, card.findViewById(R.id.button).getVisibility());
        card.findViewById(R.id.btn_text_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText("仅供办理业务使用");
        input.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.watermarkView).getVisibility());
        // The size label afterwards reads 35 for a progress of 30, so the label is not the raw
        // progress value, while rotation, alpha and spacing show their progress directly.
        drag(card, R.id.sb_wm_text_size, 30);
        drag(card, R.id.sb_wm_rotation, 90);
        drag(card, R.id.sb_wm_alpha, 200);
        drag(card, R.id.sb_wm_spacing, 10);
        assertEquals("35", ((TextView) card.findViewById(R.id.tv_wm_text_size)).getText().toString());
        card.findViewById(R.id.btn_color).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sb_color_red) != null, 5000);
        Dialog colour = ShadowDialog.getLatestDialog();
        ((SeekBar) colour.findViewById(R.id.sb_color_red)).setProgress(255);
        ((SeekBar) colour.findViewById(R.id.sb_color_green)).setProgress(0);
        ((SeekBar) colour.findViewById(R.id.sb_color_blue)).setProgress(0);
        colour.findViewById(R.id.tv_color_ok).performClick();

        card.findViewById(R.id.save).performClick();
        // Taking get(0) assumes this test's "audio" database held no record before the save.
        RecordBean record = LocalDatabase.getInstance(card, "audio").queryAllRecord().get(0);
        assertEquals(1001, record.type);
        assertTrue(new File(record.path).exists() && new File(record.content).exists());
        // Exactly one non-empty file ending in _idcard must exist in the files directory after a
        // single save.
        File[] pngs = card.getFilesDir().listFiles((dir, name) -> name.endsWith("_idcard"));
        assertTrue(pngs.length == 1 && pngs[0].length() > 0);
        // Saving opens a rename dialog, and its confirm button writes the new name to the record
        // found by id.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edittext)).setText("张三身份证");
        rename.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("张三身份证", LocalDatabase.getInstance(card, "audio").queryAllRecordById(record.id).name);

        card.findViewById(R.id.btn_save).performClick();
        assertTrue(card.isFinishing());
        // A new activity must restore the last watermark settings on its own, which the labels and
        // the application getters confirm.
        Activity again = Robolectric.buildActivity(ActivityIDCardWarn.class).setup().get();
        assertEquals("35", ((TextView) again.findViewById(R.id.tv_wm_text_size)).getText().toString());
        assertEquals("90", ((TextView) again.findViewById(R.id.tv_wm_rotation)).getText().toString());
        assertEquals("200", ((TextView) again.findViewById(R.id.tv_wm_alpha)).getText().toString());
        assertEquals("10", ((TextView) again.findViewById(R.id.tv_wm_spacing)).getText().toString());
        // The stored colour joins alpha 200 from the alpha slider with red 255, green 0 and blue 0
        // from the colour dialog.
        assertEquals(Color.argb(200, 255, 0, 0), ScanFileApplication.getInstance().getWmColor());
        assertEquals("仅供办理业务使用", ScanFileApplication.getInstance().getWmText());
    }

    /**
     * Sets the progress and then calls the listener again with fromUser true, so handlers that
     * react only to user changes also run.
     */
    private static void drag(Activity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }
}
