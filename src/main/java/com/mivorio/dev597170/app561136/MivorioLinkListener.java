package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.view.View;

/**
 * Opens the Mivorio site when the About dialog's logo or banner is clicked.
 */
final class MivorioLinkListener implements View.OnClickListener {
    static final String MIVORIO_URL = "http://www.mivorio.com/";

    private final Context context;

    MivorioLinkListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        IntentLauncher.openUrl(context, MIVORIO_URL);
    }
}
