/*
 * A WebViewClient that never navigates inside the WebView. Each URL passed to this callback is
 * handed to an external app with ACTION_VIEW.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DeepLinkOrExternalWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
            // activity.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
        // Returning true stops the WebView from loading the URL, even when no app could open it;
        // in that case nothing happens.
        return true;
    }
}
