package com.sylevia.scanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TableUploadJobTest {

    @Test
    public void albumTableUpload() {
        MainActivity main = HomeSteps.main("table-job");
        HomeSteps.album(TestSupport.picture(new File(main.getCacheDir(), "table.png"), "NAME  AGE", "TOM  12"));
        HomeSteps.home(main).getMvpView().openAlbum(HomeFragment.REQUEST_CODE_OCREXCEL);
        Intent pick = TestSupport.awaitStarted(5000);
        Activity picker = TestSupport.start(pick);
        RecyclerView list = picker.findViewById(R.id.media_list);
        TestSupport.idleUntil(() -> list.getChildCount() == 1, 5000);
        list.getChildAt(0).performClick();
        HomeSteps.reply(main, pick, picker);

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(TestSupport.idleUntil(() -> !loading.isShowing(), 30000));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
