/*
 * Shows a web page in an AgentWeb view inside webRoot, under a theme-coloured title bar.
 * startActivity puts the "title" and "url" extras on the Intent, and initView reads them back to
 * set the bar text and load the page. The left button of the title bar finishes the activity.
 */
package com.wu.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebIndicator;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.R;
import com.wu.common.databinding.ActivityWebBinding;

public class WebActivity extends AppCompatActivity {

    private ActivityWebBinding binding;

    /**
     * The extra keys must match the ones initView reads; a missing extra comes back as null from
     * getStringExtra.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);

        initView();
    }

    private void initView() {
        // The status bar and title bar both use color_theme_base, so the bar and the page header
        // share one colour.
        StatusBarUtil.setStatusBarDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_theme_base), 0);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        binding.titlebar.setTitle(title);
        binding.titlebar.setBackgroundColor(getResources().getColor(R.color.color_theme_base));
        // The left button always finishes the activity; it does not step back through the web
        // page's history.
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //进度条
        WebIndicator webIndicator = new WebIndicator(this);
        webIndicator.setColor(getResources().getColor(R.color.color_theme_base));
        // The page fills webRoot. The themed indicator replaces the default progress bar.
        AgentWeb.with(this).setAgentWebParent(binding.webRoot, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(webIndicator)
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
