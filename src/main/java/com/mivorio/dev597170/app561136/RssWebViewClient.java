package com.mivorio.dev597170.app561136;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssWebViewClient extends WebViewClient {
    final RSSContentFragment fragment;

    private RssWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored and only gives callers a non-private constructor.
     */
    RssWebViewClient(RSSContentFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.fragment.loading = false;
        this.fragment.hideProgress();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.fragment.loading = true;
        this.fragment.showProgress();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Example: tel:123 opens the dialer, and if starting the activity throws, the URL loads in
        // the WebView instead.
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                this.fragment.startActivity(intent);
                return true;
            } catch (Exception e) {
                view.loadUrl(url);
                return true;
            }
        }
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.fragment.startActivity(intent);
                return true;
            } catch (Exception e) {
                view.loadUrl(url);
                return true;
            }
        }
        boolean isFromUserGesture;
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        // An unknown type means no tapped element, so the load is not treated as a user gesture.
        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            isFromUserGesture = false;
        } else {
            isFromUserGesture = true;
        }
        if (!isFromUserGesture) {
            view.loadUrl(url);
            return true;
        }
        try {
            // URLs under the app's asset path skip the external open and load in the WebView.
            if (!URLUtil.isAssetUrl(url)) {
                try {
                    IntentLauncher.openUrl(view.getContext(), url);
                    return true;
                } catch (ActivityNotFoundException e2) {
                    view.loadUrl(url);
                    return true;
                }
            }
            view.loadUrl(url);
            return true;
        } catch (Exception e3) {
            view.loadUrl(url);
            return true;
        }
    }
}
