/*
 * Displays one feed photo as a pager page and offers wallpaper and download actions. newInstance
 * stores the photo link, caption texts and size bounds in the arguments and keeps the caller's
 * image loader in a field. onCreateView fills the caption panel, shows the spinner and asks the
 * loader for a bitmap bounded by those sizes. Tapping the photo toggles the panel. Set wallpaper
 * loads the full image through SaveImageListener, which reports back through onWallpaperSet.
 * Download enqueues the file with DownloadManager and registers a completion receiver once, which
 * onDestroy unregisters.
 */
package com.mivorio.dev597170.app561136;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.toolbox.ImageLoader;

/**
 * One photo, zoomable, with its caption in a sliding panel; it can become the wallpaper or be
 * downloaded.
 */
public class RSSPhotoContentFragment extends SherlockFragment implements WallpaperCallback {
    /**
     * Keys of the argument Bundle, which is kept when the system recreates the fragment.
     */
    private static final String PHOTO_LINK = "photoLink";
    private static final String TITLE = "title";
    private static final String SUMMARY = "summary";
    private static final String DATE = "date";
    private static final String MAX_WIDTH = "maxWidth";
    private static final String MAX_HEIGHT = "maxHeight";

    /** The DownloadManager id of this photo's download, or -1. */
    long downloadId = -1;
    private ImageLoader imageLoader;
    private DownloadCompleteReceiver downloadReceiver;
    ImageViewTouchViewPager photoView;
    View progress;
    View error;
    SlidingPanel panel;

    static RSSPhotoContentFragment newInstance(final String photoLink, final String title, final String link,
                                               final String summary, final String date, final int contentStyle,
                                               final ContentAction contentOptions, final int maxWidth,
                                               final int maxHeight, final ImageLoader imageLoader) {
        final RSSPhotoContentFragment fragment = new RSSPhotoContentFragment();
        final Bundle args = new Bundle();
        args.putString(PHOTO_LINK, photoLink);
        args.putString(TITLE, title);
        args.putString(SUMMARY, summary);
        args.putString(DATE, date);
        args.putInt(MAX_WIDTH, maxWidth);
        args.putInt(MAX_HEIGHT, maxHeight);
        fragment.setArguments(args);
        // The loader is a plain field rather than an argument, so a recreated fragment comes back
        // without it.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    /**
     * The error view replaces the spinner.
     */
    static void showError(final RSSPhotoContentFragment fragment) {
        fragment.progress.setVisibility(View.GONE);
        fragment.error.setVisibility(View.VISIBLE);
    }

    static void setProgressVisible(final RSSPhotoContentFragment fragment, final boolean visible) {
        fragment.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        // A fragment the system recreates through its empty constructor skips newInstance, so it
        // falls back to the shared loader from ImageLoaderHolder.
        if (imageLoader == null) {
            imageLoader = ImageLoaderHolder.get(getActivity());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rss_photo_fragment, container, false);
        final Bundle args = getArguments();
        photoView = (ImageViewTouchViewPager) view.findViewById(R.id.photo);
        progress = view.findViewById(R.id.photo_progress);
        error = view.findViewById(R.id.photo_error);
        panel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        ((TextView) view.findViewById(R.id.caption_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption_date)).setText(args.getString(DATE));
        ((TextView) view.findViewById(R.id.caption_summary)).setText(args.getString(SUMMARY));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                panel.toggle();
            }
        });
        // The spinner is shown before the image request starts.
        setProgressVisible(this, true);
        // Volley's ImageLoader scales the decoded bitmap down to fit maxWidth by maxHeight, and 0
        // leaves that side unbounded.
        imageLoader.get(args.getString(PHOTO_LINK), new PhotoImageListener(this, photoView),
                args.getInt(MAX_WIDTH), args.getInt(MAX_HEIGHT));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.set_wallpaper, Menu.NONE, R.string.set_wallpaper);
        menu.add(Menu.NONE, R.id.download, Menu.NONE, R.string.download);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final String photoLink = getArguments().getString(PHOTO_LINK);
        if (item.getItemId() == R.id.set_wallpaper) {
            // Without size bounds, the loader fetches the image at full size for the wallpaper.
            imageLoader.get(photoLink, new SaveImageListener(this));
            return true;
        }
        if (item.getItemId() == R.id.download) {
            final DownloadManager downloadManager =
                    (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            final Uri photo = Uri.parse(photoLink);
            // Each download replaces downloadId, so only the most recent request's id is kept.
            downloadId = downloadManager.enqueue(new DownloadManager.Request(photo)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, photo.getLastPathSegment()));
            // The receiver is registered at most once per fragment, however many downloads are
            // started.
            if (downloadReceiver == null) {
                downloadReceiver = new DownloadCompleteReceiver(this);
                getActivity().registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWallpaperSet(final boolean success) {
        // The callback can arrive after the fragment has left its activity, in which case
        // getActivity is null and no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), success ? R.string.wallpaper_set : R.string.wallpaper_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (downloadReceiver != null) {
            // The receiver is unregistered from the activity it was registered with, and the field
            // is cleared.
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }
}
