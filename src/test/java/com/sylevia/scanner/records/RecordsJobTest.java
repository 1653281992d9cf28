/*
 * Covers the records tab and how RecordAdapter routes a record to its screen. recordsTab stores
 * two records, opens tab 1 and checks newest-first order, opening, deleting, and refreshing
 * through ScanResultObservable. recordTypeRouting binds one bean per type to a standalone
 * RecordAdapter. It checks which activity a tap starts, its id extra and the isResult flag.
 */
package com.sylevia.scanner.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.filescan.ActivityScanResult;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.adapter.RecordAdapter;
import com.sylevia.scanner.main.ui.fragment.InfoFragment;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.ocr.ActivityIDCardWarn;
import com.sylevia.scanner.ocr.ActivityImageTransRecResult;
import com.sylevia.scanner.ocr.ActivityObjectResult;
import com.sylevia.scanner.ocr.ActivityRecResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

    @Test
    public void recordsTab() {
        TestSupport.login("records-job");
        long now = System.currentTimeMillis();
        // This record is 1000 ms older than trans, which fixes the list order.
        long text = Rows.add(107, "text", now - 1000, "TEXT", "");
        long trans = Rows.add(200, "trans", now, "TRANS", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tabs.getTabAt(1).select();
        InfoFragment[] info = new InfoFragment[1];
        // Waits until the fragment is bound and the list shows more than one row, meaning both
        // records are visible.
        assertTrue(TestSupport.idleUntil(() -> (info[0] = (InfoFragment) main.getMvpView().getCurrentFragment(1)) != null
                && info[0].binding != null && info[0].binding.rvContent.getChildCount() > 1, 10000));
        RecyclerView list = info[0].binding.rvContent;
        assertEquals("trans", title(list, 0));
        assertEquals("text", title(list, 1));

        while (TestSupport.nextStarted() != null) ;
        // After the drain loop above, row 0 is the newest record, type 200, which opens the image
        // translation screen with its id.
        list.getChildAt(0).findViewById(R.id.container_layout).performClick();
        Intent open = TestSupport.nextStarted();
        assertEquals(ActivityImageTransRecResult.class.getName(), open.getComponent().getClassName());
        assertEquals(trans, open.getLongExtra("id", -1));
        list.getChildAt(1).findViewById(R.id.container_layout).performClick();
        open = TestSupport.nextStarted();
        assertEquals(ActivityRecResult.class.getName(), open.getComponent().getClassName());
        assertEquals(text, open.getLongExtra("id", -1));

        // Deleting removes the row from the database at once, but the list updates later, hence
        // the wait below.
        list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        assertEquals(0, Rows.db().queryAllRecordById(trans).id);
        assertTrue(TestSupport.idleUntil(() -> "text".equals(title(list, 0)), 5000));

        // Inserting a record alone is not relied on; the test notifies ScanResultObservable and
        // then waits for the new row at the top.
        Rows.add(129, "later", System.currentTimeMillis(), "LATER", "");
        ScanResultObservable.getInstance().update(0);
        assertTrue(TestSupport.idleUntil(() -> "later".equals(title(list, 0)), 5000));
        assertEquals("text", title(list, 1));
    }

    @Test
    public void recordTypeRouting() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Types are paired with screens by index. Every type past the end of screens (107, 129,
        // 128, 111, 123, 122) expects ActivityRecResult.
        int[] types = {200, 100, 1001, 600, 601, 602, 603, 107, 129, 128, 111, 123, 122};
        Class<?>[] screens = {ActivityImageTransRecResult.class, ActivityScanResult.class, ActivityIDCardWarn.class,
                ActivityObjectResult.class, ActivityObjectResult.class, ActivityObjectResult.class, ActivityObjectResult.class};
        List<RecordBean> beans = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            RecordBean bean = new RecordBean();
            // Ids start at 50, so the id extra can be matched to position i.
            bean.id = 50 + i;
            bean.type = types[i];
            beans.add(bean);
        }
        RecordAdapter adapter = new RecordAdapter(beans, host);
        for (int i = 0; i < types.length; i++) {
            // Each position gets a fresh holder; the FrameLayout serves only as the inflation
            // parent.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.container_layout).performClick();
            Intent open = shadowOf(host).getNextStartedActivity();
            Class<?> screen = i < screens.length ? screens[i] : ActivityRecResult.class;
            assertEquals("type " + types[i], screen.getName(), open.getComponent().getClassName());
            assertEquals(50 + i, open.getLongExtra("id", -1));
            // The isResult extra must be true only for type 100.
            assertEquals(types[i] == 100, open.getBooleanExtra("isResult", false));
        }
    }

    /**
     * Reads the title of the child view at the given index. Children are the rows currently laid
     * out, not adapter positions.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }
}
