/*
 * A web view client that replaces a failed page with the bundled error.html asset and stops loads
 * that hit SSL errors.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrilia.view.fragment.HAPullToRefreshWebview;

public class WebViewErrorClient extends WebViewClient {
    final HAPullToRefreshWebview webview;

    public WebViewErrorClient(HAPullToRefreshWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String error = AssetReader.readAsset("error.html");
        // Uses the failing URL as both base and history URL, so the error page stands in for that
        // entry. An unreadable asset gives an empty page.
        view.loadDataWithBaseURL(failingUrl, error, "text/html", "utf-8", failingUrl);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load for every SSL error.
        handler.cancel();
    }
}
