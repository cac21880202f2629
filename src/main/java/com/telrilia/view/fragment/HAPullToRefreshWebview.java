package com.telrilia.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.ProgressWebChromeClient;
import unnamed.StreamUtils;
import unnamed.StringRes;
import unnamed.WebViewErrorClient;

/**
 * A WebView under a pull header: pulling down from the top of the page past a short distance and
 * letting go reloads the page. WebViewErrorClient shows the bundled error page when a load fails,
 * and ProgressWebChromeClient calls onRefreshComplete when the page has loaded, which hides the
 * header again.
 */
public class HAPullToRefreshWebview extends LinearLayout {
    /**
     * The header is hidden only in IDLE. It shows in PULL and RELEASE and stays while REFRESHING.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * How far, in dip, a finger must pull before letting go reloads.
     */
    private static final float RELEASE_DISTANCE_DIP = 60f;

    private View header;
    private TextView headerText;
    private TextView headerSubText;
    private ImageView headerImage;
    private View headerProgress;
    private WebView webView;

    private int state = STATE_IDLE;
    /**
     * Y of the latest ACTION_DOWN in this view's coordinates. Every pull distance is measured from
     * it.
     */
    private float startY;
    /**
     * A downward move shorter than this is left to the WebView as a tap or jitter.
     */
    private int touchSlop;
    private float releaseDistance;

    public HAPullToRefreshWebview(Context context) {
        super(context);
        initLayout();
    }

    public HAPullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        releaseDistance = StreamUtils.dipToPixels(getContext(), RELEASE_DISTANCE_DIP);

        header = LayoutInflater.from(getContext()).inflate(LayoutRes.pull_to_refresh_header, this, false);
        headerText = (TextView) header.findViewById(IdRes.pull_to_refresh_text);
        headerSubText = (TextView) header.findViewById(IdRes.pull_to_refresh_sub_text);
        headerImage = (ImageView) header.findViewById(IdRes.pull_to_refresh_image);
        headerProgress = header.findViewById(IdRes.pull_to_refresh_progress);
        // It is inflated without attaching and added first, so it sits above the WebView and takes
        // no room until a pull starts.
        header.setVisibility(View.GONE);
        addView(header);

        webView = new WebView(getContext());
        webView.setId(IdRes.webview);
        webView.setWebViewClient(new WebViewErrorClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The page view, for the host to load its URL and set its settings.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Hides the header and puts it back to its pull look, ready for the next pull.
     */
    public void onRefreshComplete() {
        state = STATE_IDLE;
        header.setVisibility(View.GONE);
        headerProgress.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(DrawableRes.pulltorefresh_down_arrow);
        headerText.setText(StringRes.ha_pull_to_refresh_pull_label);
    }

    /**
     * Takes over a downward move only while the page is scrolled to its top, so ordinary scrolling
     * stays with the WebView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Returning true takes the rest of the gesture from the WebView into onTouchEvent. No
            // new pull starts while a reload runs.
            return state != STATE_REFRESHING && webView.getScrollY() == 0
                    && event.getY() - startY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (state != STATE_REFRESHING) {
                // Dragging back above the down point (distance <= 0) hides the header again
                // mid-gesture.
                float distance = event.getY() - startY;
                if (distance >= releaseDistance) {
                    showPullState(STATE_RELEASE);
                } else if (distance > 0) {
                    showPullState(STATE_PULL);
                } else {
                    onRefreshComplete();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        // A cancelled gesture counts as letting go, so a pull past the distance still reloads.
        case MotionEvent.ACTION_CANCEL:
            // Letting go short of the release distance drops the pull without a reload.
            if (state == STATE_RELEASE) {
                refresh();
            } else if (state == STATE_PULL) {
                onRefreshComplete();
            }
            break;
        }
        // Consumes every event so the rest of the gesture stays in this view.
        return true;
    }

    private void showPullState(int newState) {
        state = newState;
        header.setVisibility(View.VISIBLE);
        // Shows the current URL under the label. It is null before any page has loaded.
        headerSubText.setText(webView.getUrl());
        if (newState == STATE_RELEASE) {
            headerText.setText(StringRes.ha_pull_to_refresh_release_label);
            headerImage.setImageResource(DrawableRes.pulltorefresh_up_arrow);
        } else {
            headerText.setText(StringRes.ha_pull_to_refresh_pull_label);
            headerImage.setImageResource(DrawableRes.pulltorefresh_down_arrow);
        }
    }

    /**
     * The header stays, with a spinner, until the page reports it has loaded.
     */
    private void refresh() {
        // Set first, so the touch handlers ignore moves until onRefreshComplete resets it.
        state = STATE_REFRESHING;
        headerText.setText(StringRes.ha_pull_to_refresh_refreshing_label);
        headerImage.setVisibility(View.GONE);
        headerProgress.setVisibility(View.VISIBLE);
        webView.reload();
    }
}
