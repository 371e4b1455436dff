/*
 * Checks the main WebView screen through Device. It covers the offline fallback text and its
 * retry, and the network-lost toast, which depends on the activity being in front. It also covers
 * how links, popups, SSL errors and back presses are handled.
 */
package com.belvono.jhdMemberH5App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MallPageTest {
    private static final String NO_NETWORK = "网络不可用，请检查网络后点击重试";
    private static final String GOODS = "https://app.store.example/item/v1/goods/detail?id=8";

    @Test
    public void offlineShowsTheNoNetworkTextWhichTriesAgain() {
        Device device = new Device();
        device.run("offline");
        // Agreeing while offline loads nothing; the app toasts, hides the WebView, shows the retry
        // text and switches to cache-first loading.
        assertEquals(Arrays.asList("toast " + NO_NETWORK), device.run("tap 同意"));
        assertEquals(View.GONE, device.webView().getVisibility());
        assertEquals(View.VISIBLE, device.activity.findViewById(R.id.tv_nointent).getVisibility());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, device.webView().getSettings().getCacheMode());

        device.run("online");
        // Once back online, tapping the retry text loads the mall again and shows the WebView.
        assertTrue(device.run("tap " + NO_NETWORK).get(0).startsWith("load https://mall.store.example/?aaa="));
        assertEquals(View.VISIBLE, device.webView().getVisibility());
    }

    @Test
    public void aLostNetworkIsToastedOnlyWhileInFront() {
        Device device = new Device();
        device.changes();
        // Going offline toasts while the activity is resumed and coming back is silent; after
        // pause the receiver is unregistered, so a further offline goes unreported.
        assertEquals(Arrays.asList("toast " + NO_NETWORK), device.run("offline"));
        assertEquals(Arrays.asList(), device.run("online"));
        device.controller.pause();
        assertEquals(Arrays.asList(), device.run("offline"));
    }

    @Test
    public void linksStayInTheWebViewButGoodsDetailsAreCaught() {
        Device device = new Device();
        String mall = device.run("tap 同意").get(0).substring("load ".length());
        WebView webView = device.webView();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_DEFAULT, webView.getSettings().getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
        // A link on the mall's own host loads in the WebView, followed by a javascript: call to
        // openApp once the page finishes.
        assertEquals(Arrays.asList("load https://mall.store.example/list", "load javascript:openApp('android','201')"),
                device.run("open https://mall.store.example/list"));
        // A goods-detail link is taken over and loads nothing; a link to another host leaves the
        // app as a VIEW intent.
        assertEquals(Arrays.asList(), device.run("open " + GOODS));
        assertEquals(Arrays.asList("intent android.intent.action.VIEW https://other.example/page"),
                device.run("open https://other.example/page"));
        // A popup's URL follows the same rules, in the new window's WebView.
        assertEquals(Arrays.asList("load https://mall.store.example/new"), device.run("popup https://mall.store.example/new"));
        assertEquals(Arrays.asList(), device.run("popup " + GOODS));

        final List<String> answers = new ArrayList<>();
        ((ShadowPageWebView) Shadow.extract(webView)).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                answers.add("cancel");
            }

            @Override
            public void proceed() {
                answers.add("proceed");
            }
        }, null);
        assertEquals(Arrays.asList("cancel"), answers);

        // Back from the list page returns to the mall page; back on the first page finishes the
        // activity.
        assertEquals(Arrays.asList("page " + mall), device.run("back"));
        assertEquals(Arrays.asList("finished"), device.run("back"));
    }
}
