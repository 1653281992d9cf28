/*
 * Implements the login screen UI for LoginActivity. initView makes the window full screen and
 * wires three clicks. The WeChat button starts a WeChat login only when the agreement box is
 * checked. Two links open the privacy policy and the user agreement in a web page. When
 * LoginActivity receives a WeChat profile, processUser copies it and some device details into a
 * LoginUserInfo and turns that into JSON with Gson. It then passes the JSON to LoginPresenter,
 * which calls showLoading and cancel around the server request. showMessage shows non-empty text
 * as a toast while the activity is alive.
 */
package com.sylevia.scanner.launch.view;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.sylevia.scanner.R;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.util.LoginUserInfo;
import com.sylevia.scanner.util.PhoneInfoUtils;
import com.sylevia.scanner.wxapi.WeChatInfo;
import com.sylevia.scanner.wxapi.util.ThirdUtil;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.AlertUtil;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.ui.WebActivity;
import com.wu.common.utils.AppUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class LoginView implements MvpView {

    LoginActivity mActivity;
    /**
     * Holds the latest loading dialog. showLoading replaces it, and cancel dismisses whichever
     * dialog it holds.
     */
    MaterialDialog dialog;

    public LoginView(LoginActivity activity) {
        this.mActivity = activity;
    }

    public void initView() {
        processFullScreen();
        mActivity.binding.rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginChat();
            }
        });

        mActivity.binding.agreementdes2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startActivity(mActivity, "隐私政策", AppUtil.getYSZC(mActivity));
            }
        });

        mActivity.binding.agreementdes4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startActivity(mActivity, "用户协议", AppUtil.getYHXY(mActivity));
            }
        });
    }

    /**
     * 功能：界面全屏处理
     */
    public void processFullScreen() {
        // 1. 把statusbar设置成透明色
        StatusBarUtil.setTransparentForWindow(mActivity);
        // 2. 添加半透明statusbar颜色
        StatusBarUtil.addTranslucentView(mActivity, 0);
        // 3. 设置statusbar模式为浅色模式, 即黑色字体图标
        StatusBarUtil.setLightMode(mActivity);
        //最普通的沉浸式状态栏
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The cutout field exists only from API 28, so older devices skip it and keep the other
        // full-screen steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void showLoading() {
        // Builds a new indeterminate progress dialog on every call, and only the newest one is
        // kept in dialog.
        dialog = new MaterialDialog.Builder(mActivity)
                .iconRes(R.drawable.icon_tip)
                .limitIconToDefaultSize()
                .title("请稍后")
                .content("正在获取用户信息")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .negativeText("取消")
                .show();
    }

    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 功能：登录微信
     */
    private void loginChat() {
        // The agreement checkbox controls login: when it is unchecked, only a reminder toast is
        // shown and WeChat is not called.
        boolean isCheck = mActivity.binding.cbLogin.isChecked();
        if (isCheck) {
            ThirdUtil.loginWechat(mActivity);
        } else {
            showMessage("请阅读《隐私政策》与《用户协议》内容，并勾选同意协议。");
        }
    }

    public void showMessage(String info) {
        // Null activity, finishing activity and empty text are all dropped without any message.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (!TextUtils.isEmpty(info)) {
                // 提示信息
                AlertUtil.showDeftToast(mActivity, info);
            }
        }
    }

    /**
     * 功能：处理用户信息
     */
    public void processUser(WeChatInfo info) {
        LoginUserInfo loginUserInfo = new LoginUserInfo();
        loginUserInfo.setAccess_token(info.getAccessToken());
        loginUserInfo.setCity(info.getCity());
        loginUserInfo.setHeadimgurl(info.getHeadimgurl());
        loginUserInfo.setLanguage(info.getLanguage());
        loginUserInfo.setNickname(info.getNickname());
        loginUserInfo.setProvince(info.getProvince());
        loginUserInfo.setUnionid(info.getUnionid());
        // Integer.parseInt throws NumberFormatException when sex is null or not a number, and then
        // the rest of this method, including the server login, does not run.
        loginUserInfo.setSex(Integer.parseInt(info.getSex()));
        loginUserInfo.setOpenid(info.getOpenid());
        // Brand and Android id come from the device, not from WeChat, and go into the public
        // fields of the same object.
        loginUserInfo.device_brand = PhoneInfoUtils.getBrand();
        loginUserInfo.device_id = PhoneInfoUtils.getAndroidId(mActivity);
        loginUserInfo.user_from = "default";
        // Gson turns the filled LoginUserInfo into the JSON string that LoginPresenter sends as
        // the request body.
        String strUserInfo = new Gson().toJson(loginUserInfo, LoginUserInfo.class);
        // 登录服务器
        loginUser(strUserInfo);
    }

    /**
     * 功能：登录服务器
     */
    private void loginUser(String strUserInfo) {
        // The activity is passed along so the presenter's result and error consumers and its
        // navigation can use it.
        mActivity.getPresenter().processUser(mActivity, strUserInfo);

    }

}
