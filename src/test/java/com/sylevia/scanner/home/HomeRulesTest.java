/*
 * Covers two home-tab rules. fourthUseOfADayIsRefused lets isCanScan allow three uses, recording
 * each with addRecord. It then taps an entry and expects a dialog offering 开通会员 instead of the
 * scan menu; that button must start PayActivity while the user stays signed in and Main stays
 * open. homeSectionTypes builds HomeAdapter from HomePresenter's data on a bare activity and
 * checks each of the four sections' view type, binding class, inner entry count and title.
 */
package com.sylevia.scanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.databinding.LayoutHomeBannerBinding;
import com.sylevia.scanner.databinding.LayoutHomeFileBinding;
import com.sylevia.scanner.databinding.LayoutHomeImageBinding;
import com.sylevia.scanner.main.presenter.HomePresenter;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.adapter.HomeAdapter;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.util.ScanUtil;
import com.wu.common.adapter.DataBindingViewHolder;
import com.wu.net.utils.UserUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void fourthUseOfADayIsRefused() {
        MainActivity main = HomeSteps.main("free-use-rule");
        // each use is counted before the next check (the counter's request runs on this thread)
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Resetting in finally restores the default schedulers even when an assertion fails, so
        // later tests get real background threads again.
        try {
            for (int i = 0; i < 3; i++) {
                // The one-slot array lets the lambda store the answer; null means not answered
                // yet, which is what the wait checks.
                Boolean[] can = new Boolean[1];
                ScanUtil.isCanScan(main, v -> can[0] = v);
                TestSupport.idleUntil(() -> can[0] != null, 30000);
                // The message names the use that failed, for example "use 2".
                assertEquals("use " + (i + 1), Boolean.TRUE, can[0]);
                ScanUtil.addRecord(main);
            }
        } finally {
            RxJavaPlugins.reset();
        }
        HomeSteps.tap(main, "文字识别");
        // The wait ends only on a dialog that carries btn_right, so a dialog with another layout
        // does not satisfy it.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null, 30000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开通会员", ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MenuDialogFragment"));
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(PayActivity.class.getName(), TestSupport.awaitStarted(5000).getComponent().getClassName());
        // Opening payment must neither clear the stored user nor finish Main.
        assertTrue(UserUtil.getUserInfo(main) != null && !main.isFinishing());
    }

    @Test
    public void homeSectionTypes() {
        // A plain AppCompatActivity is enough to inflate the bindings; this test signs nobody in.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity);
        adapter.addItems(new HomePresenter().initData());
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // The arrays are parallel: index i gives section i's view type, binding class, entry count
        // and title. For example, section 2 has type 48, LayoutHomeImageBinding, 4 entries and the
        // title 常用识别.
        int[] types = {17, 18, 48, 49};
        Class<?>[] layouts = {LayoutHomeBannerBinding.class, LayoutHomeFileBinding.class, LayoutHomeImageBinding.class,
                LayoutHomeImageBinding.class};
        int[] counts = {1, 2, 4, 6};
        String[] titles = {null, null, "常用识别", "更多识别"};
        assertEquals(4, adapter.getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
            DataBindingViewHolder holder = (DataBindingViewHolder) adapter.onCreateViewHolder(parent, types[i]);
            adapter.onBindViewHolder(holder, i);
            assertTrue(layouts[i].isInstance(holder.getBinding()));
            // Banner and file sections keep their entries in vpContent and image sections in
            // rvContent; binding must already have set that inner adapter.
            RecyclerView.Adapter<?> entries = i == 0 ? ((LayoutHomeBannerBinding) holder.getBinding()).vpContent.getAdapter()
                    : i == 1 ? ((LayoutHomeFileBinding) holder.getBinding()).vpContent.getAdapter()
                    : ((LayoutHomeImageBinding) holder.getBinding()).rvContent.getAdapter();
            assertEquals(counts[i], entries.getItemCount());
            // Only image sections, at indexes 2 and 3, are checked for a title, so titles[0] and
            // titles[1] stay null and unused.
            if (i > 1) {
                assertEquals(titles[i], ((LayoutHomeImageBinding) holder.getBinding()).tvTitle.getText().toString());
            }
        }
    }
}
