package com.mivorio.dev597170.app561136;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {

	/**
	 * Returns a soft reference to an empty map of Strings to SimpleDateFormats.
	 * 
	 * @return A fresh SoftReference to Map of SimpleDateFormats.
	 */
	@Override
	protected final Object initialValue() {
		// Each thread gets its own empty map, so formats are never shared across threads.
		return new SoftReference(new HashMap());
	}
}
