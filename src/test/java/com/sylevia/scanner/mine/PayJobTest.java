/*
 * Checks PayActivity's plan list, its single-choice selection, and its handling of WeChat pay
 * replies that are not a success. openWithPlans sets up the activity and waits until all three
 * plans are bound. pick taps one plan row. reply feeds a PayResp carrying a given error code into
 * a fresh WXPayEntryActivity, as WeChat's callback would. ServerCodesJobTest reuses openWithPlans
 * and pick.
 */
package com.sylevia.scanner.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.mine.adapter.PayVipAdapter;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wu.net.retrofit.NetWorkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @Test
    public void payPlansPickAndUnpaidReplies() {
        TestSupport.login("pay-job");
        ActivityController<PayActivity> controller = openWithPlans();
        PayActivity pay = controller.get();
        PayVipAdapter plans = (PayVipAdapter) pay.binding.rvVip.getAdapter();
        assertEquals("月度会员", plans.getItem(0).getProduct_name());
        // With no plan chosen, paying only shows the "请选择套餐" toast.
        pay.binding.btPay.performClick();
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());

        // Picking plan 1 must deselect plan 0, as the two asserts below check.
        pick(pay, 1);
        assertTrue(plans.getItem(1).isSelect());
        assertFalse(plans.getItem(0).isSelect());
        ShadowLog.clear();
        pay.binding.btPay.performClick();
        // The pay request is sent asynchronously, so the test waits for the OpenSDK log entry.
        assertTrue(TestSupport.idleUntil(MineJobTest::sentToWechat, 30000));

        // WeChat answers cancelled, then failed: the user stays without VIP
        reply(-2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        reply(-1);
        assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
        // Neither reply closes the pay screen.
        assertFalse(pay.isFinishing());
        // Asks the server directly for the user info, confirming that the VIP flag is still 0
        // after both replies.
        assertEquals(0, NetWorkUtil.create().getInfo().blockingFirst().data.getIs_vip());
        controller.destroy();
    }

    static ActivityController<PayActivity> openWithPlans() {
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class).setup();
        PayActivity pay = controller.get();
        // Waits until all three plans are bound and position 2 has a view holder, so pick can
        // click any position from 0 to 2.
        assertTrue(TestSupport.idleUntil(() -> pay.binding.rvVip.getAdapter().getItemCount() == 3
                && pay.binding.rvVip.findViewHolderForAdapterPosition(2) != null, 30000));
        return controller;
    }

    static void pick(PayActivity pay, int position) {
        pay.binding.rvVip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_root).performClick();
    }

    private static void reply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Each reply builds a new WXPayEntryActivity and calls onResp on it directly.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }
}
