package com.mivorio.dev597170.app561136;

import android.app.Activity;

/**
 * The dashboard's About button: not an Activity, so ActivityLauncher calls its runIntent.
 */
public final class AboutDialogLauncher {
    public void runIntent(final Activity activity) {
        AboutDialogFactory.create(activity).show();
    }
}
