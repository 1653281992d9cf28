/*
 * Checks table recognition started from the album. A file is queued as the album result, openAlbum
 * is called with the table request code, and pick delivers the result. For a readable two-line
 * table picture, the loading dialog must close within 30 s with no toast shown. For a file that is
 * not an image, the dialog must still close, so an error path that leaves it open fails by
 * timeout.
 */
package com.sylevia.scanner.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TableUploadJobTest {

    @Test
    public void albumTableUpload() {
        MainActivity main = HomeSteps.main("table-job");
        HomeSteps.album(TestSupport.picture(new File(main.getCacheDir(), "table.png"), "NAME  AGE", "TOM  12"));
        HomeSteps.home(main).getMvpView().openAlbum(HomeFragment.REQUEST_CODE_OCREXCEL);
        HomeSteps.pick(main);

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(TestSupport.idleUntil(() -> !loading.isShowing(), 30000));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePictureStillEndsTheLoading() throws Exception {
        MainActivity main = HomeSteps.main("table-broken-job");
        File broken = new File(main.getCacheDir(), "broken.png");
        // The bytes are plain text under a .png name, so image decoding fails.
        Files.write(broken.toPath(), "not a picture".getBytes());
        HomeSteps.album(broken);
        HomeSteps.home(main).getMvpView().openAlbum(HomeFragment.REQUEST_CODE_OCREXCEL);
        HomeSteps.pick(main);

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.idleUntil(() -> !loading.isShowing(), 30000));
    }
}
