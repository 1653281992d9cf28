/*
 * Builds the settings screen: the title bar, the app version text and the account-removal row.
 * Account removal and logout each show a two-button confirmation dialog. The left button only
 * dismisses it; the right one clears the stored user, calls FinishAllActivity.finish and opens
 * LoginActivity. The two flows differ only in the message string resource.
 */
package com.sylevia.scanner.mine.view;

import android.app.Dialog;
import android.view.View;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivitySettingBinding;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.mine.ui.SettingActivity;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.common.utils.AlertDialogUtils;
import com.wu.common.utils.AppUtil;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.ui.FinishAllActivity;
import com.wu.net.utils.UserUtil;

public class SettingView implements MvpView {

    /**
     * The activity whose binding supplies every view this class touches.
     */
    SettingActivity mActivity;

    public SettingView(SettingActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void initView() {
        // initTool fills the version text from AppUtil.getVersionName.
        initTool();
        initToolBar();
        // This row is handled here, not in SettingActivity.onClick.
        mActivity.binding.rlUnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processUnRegist();
            }
        });
    }

    private void processUnRegist() {
        AlertDialogUtils.showTwoButtonDialog(mActivity, "取消", "确认", mActivity.getResources().getString(R.string.string_un_regist), R.color.color_999, R.color.color_theme_base, new AlertDialogUtils.DialogTwoListener() {
            @Override
            public void onClickLeft(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickRight(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // Order matters: the stored user is cleared first, then FinishAllActivity.finish
                // runs, and only after that is LoginActivity started from this activity's context.
                UserUtil.clearUser(mActivity);
                FinishAllActivity.finish(mActivity);
                LoginActivity.startActivity(mActivity);
            }
        });
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarDarkMode(mActivity);
        StatusBarUtil.setColor(mActivity, mActivity.getResources().getColor(R.color.color_theme_base), 0);
        mActivity.binding.titlebar.setTitle("设置");
        mActivity.binding.titlebar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_theme_base));
        mActivity.binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    private void initTool() {
        mActivity.binding.tvVersion.setText(AppUtil.getVersionName(mActivity));
    }

    /**
     * Same confirmation and reset flow as processUnRegist, shown with the string_un_logout
     * message; SettingActivity.onClick calls it for the logout row.
     */
    public void processLogout() {
        AlertDialogUtils.showTwoButtonDialog(mActivity, "取消", "确认", mActivity.getResources().getString(R.string.string_un_logout), R.color.color_999, R.color.color_theme_base, new AlertDialogUtils.DialogTwoListener() {
            @Override
            public void onClickLeft(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickRight(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                UserUtil.clearUser(mActivity);
                FinishAllActivity.finish(mActivity);
                LoginActivity.startActivity(mActivity);
            }
        });
    }


}
