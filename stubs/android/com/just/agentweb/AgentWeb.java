// Stand-in for AgentWeb (com.just.agentweb, not served): a WebView added to the given parent that
// loads the URL, with the indicator line over its top edge.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A frame holding the WebView and a 3 dp indicator line is added to the parent, and page progress
 * drives the indicator. setAgentWebParent and setCustomIndicator must both precede createAgentWeb;
 * ready() does nothing here.
 */
public class AgentWeb {

    private final WebView webView;

    private AgentWeb(AgentBuilder b) {
        final WebIndicator indicator = b.indicator;
        FrameLayout frame = new FrameLayout(b.activity);
        webView = new WebView(b.activity);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                indicator.setProgress(newProgress);
            }
        });
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int height = (int) (3 * b.activity.getResources().getDisplayMetrics().density + 0.5f);
        frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        b.parent.addView(frame, b.params);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams params;
        WebIndicator indicator;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public AgentBuilder setCustomIndicator(WebIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
