/*
 * Builds one entry's page from its arguments. The title and date go into text views, and the
 * WebView either loads the entry's link or renders the stored text as HTML, as the ContentAction
 * name in the arguments says. A progress view is shown and hidden through showProgress and
 * hideProgress, and both need onCreateView to have run first.
 */
package com.mivorio.dev597170.app561136;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * One entry: its title and date, and a WebView with its content or its linked page.
 */
public class RSSContentFragment extends SherlockFragment {
    private static final String TITLE = "title";
    private static final String LINK = "link";
    private static final String TEXT = "text";
    private static final String DATE = "date";
    private static final String OPTIONS = "options";

    /** True while the WebView loads a page. */
    boolean loading = false;
    private View progress;
    WebView webView;

    static RSSContentFragment newInstance(final String title, final String link, final String defaultText,
                                          final String date, final ContentAction contentOptions) {
        final RSSContentFragment fragment = new RSSContentFragment();
        // The values go in the arguments bundle, which the framework restores when it recreates
        // the fragment, so no constructor parameters are needed.
        final Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(LINK, link);
        args.putString(TEXT, defaultText);
        args.putString(DATE, date);
        // Stored as the enum's name and read back with valueOf in onCreateView.
        args.putString(OPTIONS, contentOptions.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.content_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.content_date)).setText(args.getString(DATE));
        progress = view.findViewById(R.id.content_progress);
        webView = (WebView) view.findViewById(R.id.content_webview);
        webView.setWebViewClient(new RssWebViewClient(this, (byte) 0));
        final String link = args.getString(LINK);
        if (ContentAction.valueOf(args.getString(OPTIONS)) == ContentAction.OPEN_LINK_IN_APP) {
            webView.loadUrl(link);
        } else {
            // The link is the base URL, so relative links and images in the entry's HTML resolve
            // against it.
            webView.loadDataWithBaseURL(link, args.getString(TEXT), "text/html", "utf-8", null);
        }
        return view;
    }

    void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progress.setVisibility(View.GONE);
    }
}
