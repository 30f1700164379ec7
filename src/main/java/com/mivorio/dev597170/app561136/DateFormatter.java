package com.mivorio.dev597170.app561136;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Feed dates are stored in one sortable UTC text form, so that ordering pubdate as TEXT orders
 * entries by time. Formats come from DateFormatCache.
 */
final class DateFormatter {
    static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * RSS (RFC 822) dates first, then Atom (ISO 8601) dates.
     */
    private static final String[] FEED_FORMATS = {
            "EEE, d MMM yyyy HH:mm:ss Z",
            "EEE, d MMM yyyy HH:mm:ss z",
            "d MMM yyyy HH:mm:ss Z",
            "EEE, d MMM yyyy HH:mm Z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
    };

    /**
     * Turns a feed's date into the stored form. A date that no format reads gives now.
     */
    static String formatDate(final String raw) {
        final String value = raw == null ? "" : raw.trim();
        for (final String format : FEED_FORMATS) {
            try {
                final Date date = DateFormatCache.getFormat(format, false).parse(value);
                return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
            } catch (final ParseException e) {
                // try the next format
            }
        }
        return getCurrentDate();
    }

    static String getCurrentDate() {
        return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
    }

    /**
     * Reads the stored form back; null when it can't.
     */
    static Date parseDate(final String stored) {
        try {
            return DateFormatCache.getFormat(STORED_FORMAT, false).parse(stored);
        } catch (final ParseException e) {
            return null;
        }
    }

    /**
     * Text such as "5 minutes ago".
     */
    static String formatRelative(final Date date, final Date now) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
