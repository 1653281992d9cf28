/*
 * Drives the membership purchase screen for PayActivity: a title bar, a three-column grid of
 * plans, a pay button and a fixed list of benefits. Tapping a plan makes it the only selected one
 * and allows paying. The pay button then asks the presenter for prepay data, which returns to
 * processInfo and launches the WeChat payment. The result code comes back through
 * PayActivity.update to processPaySucess.
 */
package com.sylevia.scanner.mine.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivityPayBinding;
import com.sylevia.scanner.mine.adapter.PayVipAdapter;
import com.sylevia.scanner.mine.adapter.PayVipToolAdapter;
import com.sylevia.scanner.mine.model.PayVipToolInfo;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.observable.VipPayObservable;
import com.sylevia.scanner.wxapi.util.ThirdUtil;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.AlertUtil;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.net.model.PayInfo;
import com.wu.net.model.PayVipInfo;

import java.util.List;

public class PayView implements MvpView {

    PayActivity mActivity;
    private PayVipAdapter vipAdapter;
    /**
     * False until a plan is tapped; the pay button checks it before sending a request.
     */
    boolean isPay;
    /**
     * The adapter list entry currently selected, which is sent to getPayInfo when paying.
     */
    PayVipInfo payVipInfo;

    public PayView(PayActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void initView() {
        initToolBar();
        vipAdapter = new PayVipAdapter(mActivity);
        mActivity.binding.rvVip.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mActivity.binding.rvVip.setAdapter(vipAdapter);
        vipAdapter.setOnViewClickListener(new DataBindingAdapter.OnAdapterViewClickListener<PayVipInfo>() {
            @Override
            public void onViewClick(View view, PayVipInfo payVipInfo) {
                processItem(payVipInfo);
            }
        });

        // Without a selection the button only shows a prompt toast, so from here getPayInfo never
        // receives a null plan.
        mActivity.binding.btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPay) {
                    mActivity.getPresenter().getPayInfo(mActivity, payVipInfo);
                } else {
                    showMessage("请选择套餐");
                }
            }
        });

        PayVipToolAdapter vipToolAdapter = new PayVipToolAdapter(mActivity);
        mActivity.binding.rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mActivity.binding.rvContent.setAdapter(vipToolAdapter);
        // The benefit rows are fixed in code and all use the launcher icon.
        vipToolAdapter.addItem(new PayVipToolInfo(R.mipmap.ic_launcher, "解锁所有识别功能", "各种工具无限次数免费使用"));
        vipToolAdapter.addItem(new PayVipToolInfo(R.mipmap.ic_launcher, "保存识别记录", "历史记录永久保留"));
        vipToolAdapter.addItem(new PayVipToolInfo(R.mipmap.ic_launcher, "更多工具升级使用", "不定期更新更多工具,会员免费使用"));

    }


    private void processItem(PayVipInfo info) {
        // Example: with ids 1, 2 and 3 listed and 2 tapped, entry 2 gets select true and becomes
        // payVipInfo, while 1 and 3 are cleared, so only one cell is highlighted after the rebind.
        for (PayVipInfo sInfo : vipAdapter.getList()) {
            if (sInfo.getProduct_id() == info.getProduct_id()) {
                sInfo.setSelect(true);
                payVipInfo = sInfo;
            } else {
                sInfo.setSelect(false);
            }
        }
        // A full rebind is needed because the background of any cell may have changed.
        vipAdapter.notifyDataSetChanged();
        mActivity.binding.btPay.setBackgroundResource(R.drawable.shape_pay_s);
        isPay = true;
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarDarkMode(mActivity);
        StatusBarUtil.setColor(mActivity, mActivity.getResources().getColor(R.color.color_theme_base), 0);
        mActivity.binding.titlebar.setTitle("购买会员");
        mActivity.binding.titlebar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_theme_base));
        mActivity.binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    public void showMessage(String msg) {
        // No toast is shown for an empty message or while the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing() && !TextUtils.isEmpty(msg)) {
            AlertUtil.showDeftToast(mActivity, msg);
        }
    }

    public void showVipInfo(List<PayVipInfo> data) {
        vipAdapter.addItems(data);
    }

    public void processInfo(PayInfo info) {
        ThirdUtil.payWechat(mActivity, info.getAppId(), info.getProductId(), info.getPrepay_id(), info.getNonceStr(), info.getTimeStamp(), info.getPaySign(), "", info.getMchId());
    }

    public void processPaySucess(int code) {
        // Code 0 means success: VipPayObservable is told the user paid and the screen closes. Code
        // -2 is reported as cancelled, and any other value as a payment error.
        if (code == 0) {
            showMessage("支付成功");
            VipPayObservable.getInstance().update(true);
            mActivity.finish();
        } else if (code == -2) {
            showMessage("支付取消");
        } else {
            showMessage("支付异常");
        }
    }
}
