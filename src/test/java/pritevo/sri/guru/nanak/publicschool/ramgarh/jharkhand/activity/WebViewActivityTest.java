/*
 * Starts WebViewActivity with URL and TITLE extras and checks that the title is set, that the URL
 * is the last one loaded, and that a WebViewClient is installed.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageOpensWithItsTitleAndUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "http://school-portal.example/mw/user/attendance?LoginId=SGN2040")
                .putExtra("TITLE", "Attendance");
        // setup runs onCreate through onResume, where the extras are read.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);

        assertEquals("Attendance", activity.getTitle());
        assertEquals("http://school-portal.example/mw/user/attendance?LoginId=SGN2040", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getWebViewClient());
    }
}
