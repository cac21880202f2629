/*
 * A chrome client that tells the wrapped HAPullToRefreshWebview its refresh has ended once page
 * loading reports full progress.
 */
package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telrilia.view.fragment.HAPullToRefreshWebview;

public class ProgressWebChromeClient extends WebChromeClient {
    final HAPullToRefreshWebview webview;

    public ProgressWebChromeClient(HAPullToRefreshWebview webview) {
        super();

        this.webview = webview;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only progress 100 ends the refresh; lower values change nothing.
        if (newProgress == 100) {
            webview.onRefreshComplete();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Keeps the default WebView alert handling.
        return super.onJsAlert(view, url, message, result);
    }

}
