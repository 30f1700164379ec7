/*
 * Refreshes the feed on the IntentService's worker thread, handling one intent at a time.
 * onHandleIntent opens the URL from the intent's data. parse turns the XML into a list whose first
 * row is the channel, followed by one row per item, using one FeedEntry as scratch space for the
 * item being read. store then writes that list through the ContentResolver, skipping items already
 * held and fetching thumbnails for new ones. Failures become a toast posted to the main thread.
 * The done broadcast is sent in every case, so a screen waiting on it always queries again.
 */
package com.mivorio.dev597170.app561136;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Xml;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the feed whose URL is the intent's data into the provider, then tells the screens that the
 * refresh has ended.
 */
public class RssService extends IntentService {
    static final String ACTION_REFRESH_DONE = "com.mivorio.dev597170.app561136.REFRESH_DONE";

    /**
     * onHandleIntent runs off the main thread, so the toast is posted through a handler on the
     * main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RssService() {
        super("RssService");
    }

    /**
     * Starts a refresh of the feed that the app's setting names.
     */
    static void refresh(final Context context) {
        context.startService(new Intent(context, RssService.class)
                .setData(Uri.parse(context.getString(R.string.feed_url))));
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            // This one FeedEntry serves every item of the document, because parse resets it at
            // each item's start tag. Its resolver is what store writes through.
            final FeedEntry entry = new FeedEntry(getContentResolver(), 0L, true, false);
            final String url = intent.getDataString();
            final InputStream in = new URL(url).openStream();
            try {
                store(entry, parse(url, in, entry));
            } finally {
                in.close();
            }
        } catch (final IOException | XmlPullParserException | RuntimeException e) {
            mainHandler.post(new ToastRunnable(this, getString(R.string.refresh_failed) + ": " + e.getMessage()));
        }
        // The broadcast is sent after both success and failure.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_REFRESH_DONE));
    }

    /**
     * Reads an RSS 2.0 or Atom document. The first row of the result holds the channel's title,
     * link and last_update; each further row is one item, in the provider's entry columns.
     */
    static List<ContentValues> parse(final String url, final InputStream in, final FeedEntry entry)
            throws IOException, XmlPullParserException {
        final XmlPullParser parser = Xml.newPullParser();
        // Elements and attributes are read by their prefixed names, such as media:thumbnail.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect it from the document.
        parser.setInput(in, null);
        final List<ContentValues> rows = new ArrayList<ContentValues>();
        // The channel row goes in at index 0 before any item, which store relies on. Empty title
        // and link mean the first value found wins.
        final ContentValues channel = new ContentValues();
        channel.put("title", "");
        channel.put("link", "");
        channel.put("last_update", entry.fetchedDate);
        rows.add(channel);
        // Items resolve against the feed URL unless a channel or feed element gives its own
        // xml:base.
        entry.setField("feed_xmlbase", url);
        boolean inItem = false;
        boolean inImage = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            final String name = parser.getName();
            if (event == XmlPullParser.END_TAG) {
                // RSS uses item and Atom uses entry.
                if (name.equals("item") || name.equals("entry")) {
                    inItem = false;
                    // The description is searched for a thumbnail only at the item's end tag,
                    // after all of the item's children have been read.
                    entry.findThumbnail(entry.description);
                    addItem(rows, entry);
                } else if (name.equals("image")) {
                    inImage = false;
                }
                continue;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Each attribute is null when the element lacks it.
            final String base = parser.getAttributeValue(null, "xml:base");
            final String href = parser.getAttributeValue(null, "href");
            final String mediaUrl = parser.getAttributeValue(null, "url");
            final String type = parser.getAttributeValue(null, "type");
            if (name.equals("item") || name.equals("entry")) {
                // Clears the previous item's fields from the shared FeedEntry.
                entry.reset();
                inItem = true;
                if (base != null) {
                    entry.setField("xmlbase", base);
                }
            } else if (name.equals("channel") || name.equals("feed")) {
                if (base != null) {
                    entry.setField("feed_xmlbase", base);
                }
            } else if (name.equals("image") && !inItem) {
                inImage = true;
            } else if (name.equals("link") && href != null) {
                final String rel = parser.getAttributeValue(null, "rel");
                if (rel == null || rel.equals("alternate")) {
                    if (inItem) {
                        entry.setField("link", href);
                    } else if (channel.getAsString("link").equals("")) {
                        channel.put("link", href);
                    }
                } else if (inItem && rel.equals("enclosure") && type != null && type.startsWith("image")) {
                    entry.setField("media_link", href);
                }
            } else if (inItem && name.equals("media:thumbnail") && mediaUrl != null) {
                entry.setField("thumb", mediaUrl);
            } else if (inItem && (name.equals("media:content") || name.equals("enclosure")) && mediaUrl != null) {
                if ((type != null && type.startsWith("image"))
                        || "image".equals(parser.getAttributeValue(null, "medium"))) {
                    entry.setField("media_link", mediaUrl);
                }
            } else if (inItem) {
                // An element without a field is skipped here, and its children are visited by the
                // main loop as ordinary events.
                final String field = itemField(name);
                if (field != null) {
                    // readText consumes everything up to the element's end tag, so that tag never
                    // reaches the main loop.
                    entry.setField(field, readText(parser));
                }
            } else if (inImage && name.equals("url")) {
                entry.setField("channel_image", readText(parser));
            } else if (!inImage && (name.equals("title") || name.equals("link"))
                    && channel.getAsString(name).equals("")) {
                channel.put(name, readText(parser).trim());
            }
        }
        return rows;
    }

    /**
     * The FeedEntry field that an item's element fills, or null for an element it ignores.
     */
    private static String itemField(final String name) {
        // RSS and Atom synonyms share a field; for example, Atom's summary and RSS's description
        // both fill description.
        if (name.equals("title")) {
            return "title";
        } else if (name.equals("link")) {
            return "link";
        } else if (name.equals("description") || name.equals("summary")) {
            return "description";
        } else if (name.equals("content")) {
            return "content";
        } else if (name.equals("content:encoded")) {
            return "encoded";
        } else if (name.equals("guid") || name.equals("id")) {
            return "guid";
        } else if (name.equals("pubDate") || name.equals("published") || name.equals("dc:date")) {
            return "pubdate";
        } else if (name.equals("updated")) {
            return "updated";
        }
        return null;
    }

    /**
     * The text inside the current element, markup left out; the parser ends on its end tag.
     */
    private static String readText(final XmlPullParser parser) throws IOException, XmlPullParserException {
        final StringBuilder text = new StringBuilder();
        // depth counts open elements, starting at 1 for the current one. For <d>a<b>b</b>c</d>,
        // the events run TEXT a, START (depth 2), TEXT b, END (depth 1), TEXT c, END (depth 0),
        // giving "abc".
        for (int depth = 1; depth > 0; ) {
            final int event = parser.next();
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // The document ended before this element closed.
                throw new XmlPullParserException("The document ends inside <" + parser.getName() + ">");
            }
        }
        return text.toString();
    }

    /**
     * Adds the parsed item.
     */
    private static void addItem(final List<ContentValues> rows, final FeedEntry entry) {
        // An item with only an updated date (Atom) is dated by it.
        final String pubDate = entry.pubDate == entry.fetchedDate && !entry.updatedDate.equals("")
                ? entry.updatedDate : entry.pubDate;
        // Keys match the provider's entry columns.
        final ContentValues values = new ContentValues();
        values.put("title", entry.title);
        values.put("link", entry.link);
        values.put("description", entry.description);
        // Jsoup keeps only the text, so "<p>Hi <b>there</b></p>" becomes "Hi there".
        values.put("summary", Jsoup.parse(entry.description).text());
        // Full content is preferred, then content:encoded, then the description.
        values.put("content", !entry.content.equals("") ? entry.content
                : !entry.encoded.equals("") ? entry.encoded : entry.description);
        values.put("pubdate", pubDate);
        values.put("updated", entry.updatedDate);
        values.put("thumb", entry.thumbnail);
        values.put("media_link", entry.mediaLink);
        values.put("guid", entry.guid);
        values.put("last_update", entry.fetchedDate);
        // Every newly parsed item starts unread.
        values.put("has_been_read", false);
        rows.add(values);
    }

    /**
     * Stores the channel, then each item that the channel does not hold yet (same guid, else same
     * link), and fetches the thumbnails of the new ones.
     */
    static void store(final FeedEntry entry, final List<ContentValues> rows) {
        final ContentResolver resolver = entry.resolver;
        // The channel is stored first because its row id becomes each item's channel_id.
        final long channelId = storeChannel(resolver, rows.get(0));
        // Index 0 is the channel row, so only the items are iterated.
        for (final ContentValues values : rows.subList(1, rows.size())) {
            values.put("channel_id", channelId);
            final String key = values.getAsString("guid").equals("") ? "link" : "guid";
            final long id = findId(resolver, EntriesColumns.ENTRIES_URI, "channel_id=? AND " + key + "=?",
                    String.valueOf(channelId), values.getAsString(key));
            // A stored item is left as it is and is not updated.
            if (id != -1) {
                continue;
            }
            // The insert returns entries/<id>, and that id names the thumbnail file.
            final long stored = ContentUris.parseId(resolver.insert(EntriesColumns.ENTRIES_URI, values));
            final String thumb = values.getAsString("thumb");
            // Thumbnails are fetched one at a time during the store loop, and only for new items
            // with a non-empty thumb.
            if (entry.autoFetch && !thumb.equals("")) {
                fetchThumbnail(resolver, thumb, stored);
            }
        }
    }

    private static long storeChannel(final ContentResolver resolver, final ContentValues channel) {
        // A channel is identified by its link, or by its title when the link is empty.
        final String key = channel.getAsString("link").equals("") ? "title" : "link";
        final long id = findId(resolver, ChannelsColumns.CONTENT_URI, key + "=?", channel.getAsString(key));
        if (id == -1) {
            return ContentUris.parseId(resolver.insert(ChannelsColumns.CONTENT_URI, channel));
        }
        // A known channel is updated with the new title, link and last_update.
        resolver.update(ChannelsColumns.CONTENT_URI, channel, "_id=?", new String[]{String.valueOf(id)});
        return id;
    }

    /**
     * Returns the first matching _id, or -1 when no row matches. The cursor is closed on every
     * path.
     */
    private static long findId(final ContentResolver resolver, final Uri uri, final String selection,
                               final String... args) {
        final Cursor cursor = resolver.query(uri, new String[]{"_id"}, selection, args, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Downloads the thumbnail into the cache dir and records its path in the entry's _data. An
     * image that can't be had leaves the entry with the default icon.
     */
    private static void fetchThumbnail(final ContentResolver resolver, final String link, final long id) {
        final File dir = RssDatabaseHelper.cacheDir();
        // mkdirs does nothing when the directory already exists.
        dir.mkdirs();
        // The entry's row id makes each file name unique, for example thumb_17.
        final File file = new File(dir, "thumb_" + id);
        try {
            final InputStream in = new SkipFullyInputStream(new URL(link).openStream());
            final OutputStream out = new FileOutputStream(file);
            try {
                final byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1.
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (final IOException e) {
            // On a failed download, the method returns before the update, so the row's _data is
            // left as it was.
            return;
        }
        final ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // The entries/<id> URI limits the update to that one row, and the provider's openFile
        // later serves this path.
        resolver.update(ContentUris.withAppendedId(EntriesColumns.ENTRIES_URI, id), values, null, null);
    }
}
