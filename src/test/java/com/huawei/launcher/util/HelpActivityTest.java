/*
 * Checks which help page HelpActivity loads and whether its title shows, both chosen through int
 * extras. Page code 205 loads the privacy policy and 206 the terms of service into the web view as
 * HTML data. Title flag 101 leaves the title view visible, and 0 hides it with GONE.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private HelpActivity open(int page, int titleFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("show_or_hide_title", titleFlag).putExtra("switch_webview_select", page);
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    @Test
    public void thePrivacyLinkShowsThePolicyUnderATitle() {
        HelpActivity help = open(205, 101);
        assertEquals(View.VISIBLE, help.findViewById(R.id.help_title).getVisibility());
        // The page is loaded with loadDataWithBaseURL, so the shadow's last loaded data holds the
        // HTML, and the test looks for the title string inside it.
        String page = shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(help.getString(R.string.help_privacy_policy_title)));
    }

    @Test
    public void theTermsLinkShowsTheTermsAndTheTitleCanBeHidden() {
        HelpActivity help = open(206, 0);
        assertEquals(View.GONE, help.findViewById(R.id.help_title).getVisibility());
        String page = shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(help.getString(R.string.help_terms_of_service_title)));
    }
}
