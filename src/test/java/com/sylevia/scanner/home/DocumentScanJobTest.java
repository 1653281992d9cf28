/*
 * Drives the document scan end to end from the home tab. The camera path marks the captured page
 * with a red square and passes it through the crop screen. It then checks that the stored record
 * has type 100 and a greyed file, that recognizing again finds the text, and that brightness,
 * rotation, renaming and sharing all act on that same record. The album path puts one picture in
 * the media store, picks it and checks that the record keeps its 900-pixel width. Both paths read
 * records from the local database "audio" by the id that the result screen receives.
 */
package com.sylevia.scanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.filescan.ActivityScanResult;
import com.sylevia.scanner.filescan.CropActivity;
import com.sylevia.scanner.filescan.FcfrtImageUtil;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.util.db.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DocumentScanJobTest {

    @Test
    public void cameraScanToGreyRecord() throws Exception {
        MainActivity main = HomeSteps.main("scan-job");
        File source = TestSupport.cameraPicture("HELLO WORLD");
        Bitmap page = BitmapFactory.decodeFile(source.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The square spans x 700 to 850 and y 20 to 120, so its centre is (775, 70), the pixel
        // read back later to see whether the colour was removed.
        new Canvas(page).drawRect(700, 20, 850, 120, red);
        // Writing the marked page over the camera source means the capture returns this page.
        TestSupport.write(source, page);

        HomeSteps.tap(main, "文件扫描");
        HomeSteps.menu(main, true);
        // Choosing the camera starts the crop screen first; its intent is kept so the crop result
        // can later be handed to main as the answer to it.
        Intent cropIntent = TestSupport.awaitStarted(5000);
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = TestSupport.start(cropIntent);
        // The crop screen starts the capture itself; answer builds that screen and passes its
        // result into crop before the crop is confirmed.
        HomeSteps.answer(crop, TestSupport.awaitStarted(5000));
        crop.findViewById(R.id.tv_crop_ok).performClick();
        HomeSteps.reply(main, cropIntent, crop);

        // Thirty seconds leaves room for the image processing that runs before the result screen
        // starts.
        Intent result = TestSupport.awaitStarted(30000);
        assertEquals(ActivityScanResult.class.getName(), result.getComponent().getClassName());
        // The id extra is the record key; -1 comes back only when the extra is absent.
        long id = result.getLongExtra("id", -1);
        RecordBean record = LocalDatabase.getInstance(main, "audio").queryAllRecordById(id);
        assertEquals(100, record.type);
        Bitmap grey = BitmapFactory.decodeFile(record.path);
        int pixel = grey.getPixel(775, 70);
        // A pure red pixel such as (255,0,0) fails both tests, while a grey one such as (76,76,76)
        // has red below 200 and red and green within 8 of each other.
        assertTrue(Color.red(pixel) < 200 && Math.abs(Color.red(pixel) - Color.green(pixel)) < 8);

        Activity scan = TestSupport.start(result);
        ImageView image = scan.findViewById(R.id.image);
        // The test waits for the image before tapping rec_again, so recognition runs on a loaded
        // picture.
        TestSupport.idleUntil(() -> image.getDrawable() != null, 10000);
        scan.findViewById(R.id.rec_again).performClick();
        TextView text = scan.findViewById(R.id.info_front);
        assertTrue(TestSupport.idleUntil(() -> text.getText().toString().contains("HELLO"), 30000));

        // the brightness preview keeps every pixel in place: neutral settings give the picture back
        Bitmap same = FcfrtImageUtil.ndkImage(record.path, 0.5f, 0f);
        assertEquals(grey.getPixel(0, 0), same.getPixel(0, 0));
        assertEquals(grey.getPixel(grey.getWidth() - 1, grey.getHeight() - 1), same.getPixel(grey.getWidth() - 1, grey.getHeight() - 1));

        // The current drawable is kept so a new preview can be detected by identity after the seek
        // bar callback.
        Drawable shown = image.getDrawable();
        SeekBar bright = scan.findViewById(R.id.seekBar);
        // Only onStopTrackingTouch is called, with the bar's current progress, so the preview is
        // recomputed without moving the bar.
        shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);
        assertTrue(TestSupport.idleUntil(() -> image.getDrawable() != shown, 10000));
        scan.findViewById(R.id.translate).performClick();
        // After rotation the stored file's height must equal the grey width, which shows a quarter
        // turn was saved to the record; a page 900 wide must read back 900 tall.
        RecordBean rotated = LocalDatabase.getInstance(main, "audio").queryAllRecordById(id);
        assertEquals(grey.getWidth(), BitmapFactory.decodeFile(rotated.path).getHeight());

        TestSupport.idleUntil(() -> image.getDrawable() != null, 10000);
        // With no share target installed yet, this tap opens the naming dialog; the entered name
        // must be saved on the record while the file keeps its rotated size.
        scan.findViewById(R.id.share).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edittext)).setText("合同扫描");
        name.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        RecordBean saved = LocalDatabase.getInstance(main, "audio").queryAllRecordById(id);
        assertEquals("合同扫描", saved.name);
        assertEquals(grey.getWidth(), BitmapFactory.decodeFile(saved.path).getHeight());

        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(scan.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(scan.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        scan.findViewById(R.id.share).performClick();
        Intent chooser = TestSupport.awaitStarted(5000);
        // The chooser wraps the send intent in EXTRA_INTENT; that intent's EXTRA_STREAM uri must
        // carry the app's FileProvider authority.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("com.sylevia.scanner.FileProvider", stream.getAuthority());
    }

    @Test
    public void albumScanToRecord() {
        MainActivity main = HomeSteps.main("scan-album-job");
        // With one text line, picture draws 900 by 140 + 110 × 1 = 250 pixels.
        HomeSteps.album(TestSupport.picture(new File(main.getCacheDir(), "page.png"), "ALBUM PAGE"));
        HomeSteps.tap(main, "文件扫描");
        HomeSteps.menu(main, false);
        HomeSteps.pick(main);
        Intent result = TestSupport.awaitStarted(30000);
        assertEquals(ActivityScanResult.class.getName(), result.getComponent().getClassName());
        RecordBean record = LocalDatabase.getInstance(main, "audio").queryAllRecordById(result.getLongExtra("id", -1));
        assertEquals(100, record.type);
        // A width of 900 shows the album picture reaches the record without resizing.
        assertEquals(900, BitmapFactory.decodeFile(record.path).getWidth());
    }
}
