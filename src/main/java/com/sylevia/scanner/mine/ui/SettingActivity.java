/*
 * Shows the settings screen and routes taps on its rows. The privacy policy, user agreement and
 * contact rows open WebActivity with a title and a URL, and the logout row asks SettingView for a
 * confirmation dialog. The account-removal row is wired separately in SettingView.initView.
 */
package com.sylevia.scanner.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivitySettingBinding;
import com.sylevia.scanner.mine.presenter.SettingPresenter;
import com.sylevia.scanner.mine.view.SettingView;
import com.wkq.base.frame.activity.MvpBindingActivity;
import com.wu.common.ui.WebActivity;
import com.wu.common.utils.AppUtil;
import com.wu.common.utils.ThirdConstant;

public class SettingActivity extends MvpBindingActivity<SettingView, SettingPresenter, ActivitySettingBinding> implements View.OnClickListener {


    public static void startActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpView().initView();
        // Sets this activity as the layout's click handler variable, so row clicks declared in the
        // layout arrive at onClick below.
        binding.setOnCLick(this);

    }

    @Override
    public void onClick(View v) {
        // An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.rl_ys:
                WebActivity.startActivity(this, "隐私政策", AppUtil.getYSZC(this));
                break;
            case R.id.rl_yh:
                WebActivity.startActivity(this, "用户协议", AppUtil.getYHXY(this));
                break;
            case R.id.rl_logout:
                // Logout is confirmed and carried out only through the dialog that SettingView
                // shows.
                getMvpView().processLogout();
                break;
            case R.id.rl_lxwm:
                WebActivity.startActivity(this, "联系我们", ThirdConstant.LXWM);
                break;

        }

    }
}
