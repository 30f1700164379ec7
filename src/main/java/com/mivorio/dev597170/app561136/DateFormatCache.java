package com.mivorio.dev597170.app561136;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * SimpleDateFormat can't be used by several threads at once, so each thread keeps its own
 * instances.
 */
final class DateFormatCache {

	/**
	 * Per-thread cache of date format objects, held through a soft reference to a Map&lt;String, SimpleDateFormat&gt;.
	 */
	private static final ThreadLocal formatCache = new SoftMapThreadLocal();

	/**
	 * Gets a SimpleDateFormat for the specified string from this thread's cache, creating one if necessary.
	 * 
	 * @param format The string format that defines the SimpleDateFormat
	 * @param useDefaultLocale true to create the format in the default locale, false for Locale.US
	 * @return A SimpleDateFormat in the UTC time zone for the specified format
	 */
	public static SimpleDateFormat getFormat(String format, boolean useDefaultLocale) {
		// The map sits behind a soft reference, so the collector may clear it under memory
		// pressure.
		Map<String, SimpleDateFormat> formats = (Map<String, SimpleDateFormat>) ((SoftReference) formatCache.get()).get();
		if (formats == null) {
			// if the reference was garbage collected, apparently there
			// was memory pressure and this is the correct behavior.
			// start with a new HashMap and set a new SoftReference for this thread.
			formats = new HashMap<String, SimpleDateFormat>();
			formatCache.set(new SoftReference(formats));
		}

		// The cache key is the pattern and the locale choice.
		final String key = useDefaultLocale + format;
		SimpleDateFormat timeFormat = formats.get(key);

		if (timeFormat == null) {
			if (useDefaultLocale) {
				timeFormat = new SimpleDateFormat(format, Locale.getDefault());
			} else {
				timeFormat = new SimpleDateFormat(format, Locale.US);
			}
			// Every format uses UTC, whichever locale is chosen.
			timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			formats.put(key, timeFormat);
		}
		return timeFormat;
	}
}
