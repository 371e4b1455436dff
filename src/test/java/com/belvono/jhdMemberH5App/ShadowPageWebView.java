package com.belvono.jhdMemberH5App;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView whose pages load at once: each URL handed to loadUrl is recorded, a page (not a
 * javascript: call) enters the history and its load finishes on the main looper.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    /**
     * Static and shared by every WebView. Device clears it when it builds a device.
     */
    static final List<String> LOADS = new ArrayList<>();
    @RealObject
    private WebView realView;

    @Implementation
    @Override
    protected void loadUrl(final String url) {
        // super keeps the shadow's own record, which getUrl reads.
        super.loadUrl(url);
        LOADS.add(url);
        // javascript: calls neither enter the history nor finish a page.
        if (!url.startsWith("javascript:")) {
            pushEntryToHistory(url);
            // Posted rather than called, so onPageFinished runs on the next idle, after loadUrl
            // has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getWebViewClient() != null) {
                        getWebViewClient().onPageFinished(realView, url);
                    }
                }
            });
        }
    }
}
