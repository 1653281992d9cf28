/*
 * Consent screen with two panels that replace each other: the tips panel holds linked policy text
 * and an agree checkbox, and the back panel appears after declining. Links in both texts open
 * WebActivity with a policy URL from AppUtil. Confirming with the box checked stores "isAllow" in
 * shared preferences, tells AllowObservable observers true, and finishes. The buttons and the back
 * key only switch panels, except cancel on the back panel, which calls FinishAllActivity.finish.
 */
package com.wu.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.wu.base.util.AlertUtil;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.common.R;
import com.wu.common.databinding.ActivityUserTipsBinding;
import com.wu.common.observable.AllowObservable;
import com.wu.common.utils.AppUtil;
import com.wu.common.utils.ThirdConstant;

/**
 * 弹窗提示
 */
public class UserTipsActivity extends AppCompatActivity {


    /**
     * Generated from activity_user_tips; holds both panels and their buttons.
     */
    private ActivityUserTipsBinding binding;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserTipsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_tips);
        initView();
    }

    private void initView() {
        // The span offsets below index into this resource text, so they must be updated whenever
        // the string's wording changes.
        String content = getString(R.string.user_tips);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //隐私政策
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView("隐私政策", AppUtil.getYSZC(UserTipsActivity.this));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so neither the default underline nor the default link
                // colour is drawn; the ForegroundColorSpan added later supplies the theme colour.
                ds.setUnderlineText(false);
            }
        };
        // Offsets 46 to 50 (end exclusive) cover four characters of user_tips and must line up
        // with the privacy policy title in that string.
        builder.setSpan(privacyClick, 46, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan ruleClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView("用户协议", AppUtil.getYHXY(UserTipsActivity.this));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(ruleClick, 53, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyColor = new ForegroundColorSpan(getResources().getColor(R.color.color_theme_base));
        builder.setSpan(privacyColor, 46, 50, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan rule = new ForegroundColorSpan(getResources().getColor(R.color.color_theme_base));
        builder.setSpan(rule, 53, 57, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // methods.
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text.setText(builder);
        // Cancel and exit share one handler, and ok and back share the other; each handler decides
        // its action from which panel is visible.
        binding.tvCancel.setOnClickListener(v -> cancel(v));
        binding.tvOk.setOnClickListener(v -> ok(v));
        binding.tvExit.setOnClickListener(v -> cancel(v));
        binding.tvBack.setOnClickListener(v -> ok(v));
        String cancelContent = "您需要同意《隐私政策》与《用户协议》，才能继续使用我们的服务。";
        SpannableStringBuilder cancelBuilder = new SpannableStringBuilder(cancelContent);
        ClickableSpan privacyClick1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView("隐私政策", AppUtil.getYSZC(UserTipsActivity.this));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // In cancelContent, index 5 is the first opening title mark, so 6 to 10 selects the four
        // title characters inside it and leaves out the marks.
        cancelBuilder.setSpan(privacyClick1, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan ruleClick1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView("用户协议", AppUtil.getYHXY(UserTipsActivity.this));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The second opening mark is at index 12, so 13 to 17 selects the four characters of the
        // agreement title.
        cancelBuilder.setSpan(ruleClick1, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyColor1 = new ForegroundColorSpan(getResources().getColor(R.color.color_theme_base));
        cancelBuilder.setSpan(privacyColor1, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan rule1 = new ForegroundColorSpan(getResources().getColor(R.color.color_theme_base));
        cancelBuilder.setSpan(rule1, 13, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.cancelText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.cancelText.setText(cancelBuilder);


    }

    /**
     * On the tips panel this accepts, or shows a toast while the box is unchecked. On the back
     * panel it only returns to the tips panel.
     */
    private void ok(View view) {
        if (binding.userTipsRoot.getVisibility() == View.VISIBLE) {
            if (binding.checkAgree.isChecked()) {
                SharedPreferencesHelper.getInstance(this).setValue("isAllow", true);
                // Observers hear true only after the flag has been saved, so a listener that reads
                // "isAllow" sees the new value.
                AllowObservable.getInstance().update(true);
                finish();
            } else {
                AlertUtil.showDeftToast(UserTipsActivity.this, "请阅读《隐私政策》与《用户协议》内容，并勾选同意协议。");
            }
        } else {
            binding.userTipsRoot.setVisibility(View.VISIBLE);
            binding.userBackRoot.setVisibility(View.GONE);
        }
    }

    /**
     * The first cancel shows the back panel. A second cancel, made from that panel, closes the
     * app's activities through FinishAllActivity.
     */
    private void cancel(View view) {
        if (binding.userTipsRoot.getVisibility() == View.VISIBLE) {
            binding.userTipsRoot.setVisibility(View.GONE);
            binding.userBackRoot.setVisibility(View.VISIBLE);
        } else {
            FinishAllActivity.finish(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key cannot dismiss this screen; it only swaps the two
        // panels.
        if (binding.userTipsRoot.getVisibility() == View.VISIBLE) {
            binding.userTipsRoot.setVisibility(View.GONE);
            binding.userBackRoot.setVisibility(View.VISIBLE);
        } else {
            binding.userTipsRoot.setVisibility(View.VISIBLE);
            binding.userBackRoot.setVisibility(View.GONE);
        }

    }


    private void startWebView(String title, String url) {
        WebActivity.startActivity(this, title, url);
    }

    /**
     * Puts the app_name string into the ThirdConstant.YSZC template with String.format. The spans
     * above build their URLs through AppUtil.getYSZC instead.
     */
    public String getYSZC(Context context) {

        String appName = context.getResources().getString(R.string.app_name);
        return String.format(ThirdConstant.YSZC, appName);
    }

    /**
     * Same as getYSZC, but formats the ThirdConstant.YHXY template.
     */
    public String getYHXY(Context context) {

        String appName = context.getResources().getString(R.string.app_name);
        return String.format(ThirdConstant.YHXY, appName);
    }
}
