/*
 * Robolectric tests for the pull-to-refresh web view. Each test builds the view in a bare
 * activity, lets layout run and loads a URL, then checks how the view's clients react. A load
 * error replaces the page with an inline error page that keeps the same base URL. A downward drag
 * shows the header in its refreshing state and reloads the page, and the header stays until the
 * chrome client reports full progress.
 */
package com.telrilia.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.IdRes;
import unnamed.StringRes;

/** Job 58: the pull-to-refresh web view with its error and progress clients, as a host lays it out. */
@RunWith(RobolectricTestRunner.class)
public class HAPullToRefreshWebviewTest {
    private static final String URL = "http://127.0.0.1:9/notice.html";
    private HAPullToRefreshWebview view;
    private WebView webView;

    @Before
    public void openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new HAPullToRefreshWebview(activity);
        activity.setContentView(view);
        // Idling runs layout work that was posted to the main thread before the web view is used.
        ShadowLooper.idleMainLooper();
        webView = view.getWebView();
        webView.loadUrl(URL);
    }

    @Test
    public void failedPageShowsErrorPage() {
        // Calls the client the view installed, as WebView would after a failed connection.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", URL);

        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(URL, shown.baseUrl);
        // The error page is loaded through loadDataWithBaseURL with the failed URL as its base.
        assertTrue(shown.data.contains("could not be loaded"));
    }

    @Test
    public void pullReloadsUntilPageHasLoaded() {
        long now = SystemClock.uptimeMillis();
        // Press at y 10, move to 40 and then 400, and release at 400: a 390-pixel pull down at x
        // 50.
        float[] ys = {10, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0));
        }
        View header = view.getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(view.getContext().getString(StringRes.ha_pull_to_refresh_refreshing_label), ((TextView) header.findViewById(IdRes.pull_to_refresh_text)).getText().toString());
        // The whole gesture triggers exactly one reload.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // Progress 100 ends the refresh and hides the header.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, header.getVisibility());
    }
}
