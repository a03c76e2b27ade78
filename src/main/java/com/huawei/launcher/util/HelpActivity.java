package com.huawei.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Shows the terms of service or the privacy policy in a web view.
 *
 * <p>Extras: "switch_webview_select" 205 for the privacy policy, 206 (or anything else) for the
 * terms of service; "show_or_hide_title" 101 shows a title bar above the text.
 */
public class HelpActivity extends Activity {
    private static final int SELECT_PRIVACY_POLICY = 205;
    private static final int SHOW_TITLE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        boolean privacy = getIntent().getIntExtra("switch_webview_select", 0) == SELECT_PRIVACY_POLICY;
        CharSequence title = getText(privacy ? R.string.help_privacy_policy_title : R.string.help_terms_of_service_title);
        CharSequence text = getText(privacy ? R.string.help_privacy_policy_text : R.string.help_terms_of_service_text);
        setTitle(title);
        TextView titleView = (TextView) findViewById(R.id.help_title);
        titleView.setText(title);
        titleView.setVisibility(getIntent().getIntExtra("show_or_hide_title", 0) == SHOW_TITLE ? View.VISIBLE : View.GONE);
        String html = "<html><body><h2>" + TextUtils.htmlEncode(title.toString()) + "</h2><p>"
                + TextUtils.htmlEncode(text.toString()).replace("\n", "</p><p>") + "</p></body></html>";
        ((WebView) findViewById(R.id.help_webview)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
