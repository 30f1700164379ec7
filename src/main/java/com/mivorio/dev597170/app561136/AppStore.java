package com.mivorio.dev597170.app561136;

/**
 * Only the constant whose id is 0 counts as the target; with the ids below that is GOOGLE_PLAY.
 */
public enum AppStore {
	GOOGLE_PLAY    (0),
	AMAZON_APP_STORE    (1),
	SAMSUNG_APP_STORE    (2)
	;
	private final int id;

	AppStore(int id) {
		this.id = id;
	}

	// The store whose id is 0 is the one this build targets.
	public static AppStore current() {
		if (GOOGLE_PLAY.id == 0) {
			return GOOGLE_PLAY;
		}
		if (AMAZON_APP_STORE.id == 0) {
			return AMAZON_APP_STORE;
		}
		if (SAMSUNG_APP_STORE.id == 0) {
			return SAMSUNG_APP_STORE;
		}
		// Reached only when no constant has id 0.
		return GOOGLE_PLAY;
	}
}
